/*
 * Shows a small anchored menu for one comment with a reply entry and a second entry that acts as
 * delete when the signed-in user's id equals the comment's memberId, and as report otherwise. The
 * constructor inflates the layout, picks the second entry's label, configures the window and wires
 * both entries. Each entry dismisses the window first and then calls the supplied OnButtonOnClick
 * with REPLY, DELETE or REPORT, together with the same comment bean. Callers position it through
 * showOnAnchor.
 */
package android.youma.com.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.CircleDynamicCommentBean;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

public class DynamicCommentsMorePopuWindow extends RelativePopupWindow {
    /**
     * Action codes passed to OnButtonOnClick; they belong to this class alone, so 1 and 2 here do
     * not mean the same actions as codes 1 and 2 in DynamicMorePopuWindow.
     */
    public static final int REPLY=0;
    public static final int DELETE=1;
    public static final int REPORT=2;


    private View root_view;

    private LinearLayout llReply;
    private LinearLayout llDelete;

    private ImageView ivDelete;
    private TextView tvDelete;


    private OnButtonOnClick onButtonOnClick;



    public DynamicCommentsMorePopuWindow(Context conteng, final CircleDynamicCommentBean circleDynamicCommentBean, OnButtonOnClick onButtonOnClick) {
        this.onButtonOnClick=onButtonOnClick;



        root_view = LayoutInflater.from(conteng).inflate(R.layout.pop_dynamic_comments_more, null);

        llReply = root_view.findViewById(R.id.ll_reply);
        llDelete = root_view.findViewById(R.id.ll_delete);

        ivDelete = root_view.findViewById(R.id.iv_delete);
        tvDelete = root_view.findViewById(R.id.tv_delete);

        // The label is chosen once, at construction; the click handler repeats the same id
        // comparison when tapped to pick the action code.
        if (MyApplication.getInstances().getUserid().equals(circleDynamicCommentBean.getMemberId())){
            tvDelete.setText("删除");
        }else {
            tvDelete.setText("举报");
        }


        // 设置弹出窗体的View
        this.setContentView(root_view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // With the window focusable, outside-touchable and given a background drawable, a touch
        // outside the menu closes it.
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.small_pop_anim);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable drawables= new ColorDrawable(0);
        this.setBackgroundDrawable(drawables);


        llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means anything the listener opens next appears
                // with this menu already closed.
                dismiss();
                DynamicCommentsMorePopuWindow.this.onButtonOnClick.onClick(REPLY,circleDynamicCommentBean);

            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                //1.如果删除的评论是自己的
                if (MyApplication.getInstances().getUserid().equals(circleDynamicCommentBean.getMemberId())){
                    // The ownership check is redone here instead of reading the label, so DELETE
                    // is sent only for the user's own comment and REPORT for anyone else's.
                    DynamicCommentsMorePopuWindow.this.onButtonOnClick.onClick(DELETE,circleDynamicCommentBean);
                }else {
                    //2.如果删除的评论不是自己的
                    DynamicCommentsMorePopuWindow.this.onButtonOnClick.onClick(REPORT,circleDynamicCommentBean);
                }


            }
        });

    }

    @Override
    public void showOnAnchor(@NonNull View anchorView, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchorView, vertPos, horizPos, x, y, fitInScreen);

    }


    /**
     * Receives one of REPLY, DELETE or REPORT plus the comment bean captured by the constructor.
     */
    public interface OnButtonOnClick{
        void onClick(int position,CircleDynamicCommentBean circleDynamicCommentBean);
    }
}
