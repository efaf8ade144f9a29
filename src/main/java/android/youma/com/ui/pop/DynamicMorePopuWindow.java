/*
 * Shows an anchored more-actions menu for one post with share, collect and a third entry that acts
 * as delete for the signed-in user's own post and as report for anyone else's. When the menu is
 * built, the collect icon and label follow the bean's isCollect flag and the third label follows
 * the ownership check. Every entry dismisses the window and then calls OnButtonOnClick with one of
 * SHARE, COLLECT, DELETE or REPORT. The bean itself is never changed here.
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
import android.youma.com.ben.CircleDynamicBean;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

public class DynamicMorePopuWindow extends RelativePopupWindow {

    /**
     * Codes handed to OnButtonOnClick; DELETE and REPORT have the same values as in
     * DynamicDetailsMorePopuWindow.
     */
    public static final int SHARE=1;
    public static final int COLLECT=2;
    public static final int DELETE=3;
    public static final int REPORT=4;


    private View root_view;

    private LinearLayout llShare;
    private LinearLayout llCollect;
    private LinearLayout llDelete;

    private ImageView ivCollect;
    private ImageView ivDelete;
    private TextView tvCollect;
    private TextView tvDelete;

    /**
     * Held for the delete/report entry, which repeats the ownership check at click time.
     */
    private CircleDynamicBean mCircleDynamicBean;
    private OnButtonOnClick onButtonOnClick;


    public DynamicMorePopuWindow(Context conteng,CircleDynamicBean circleDynamicBean, OnButtonOnClick onButtonOnClick) {
        this.onButtonOnClick=onButtonOnClick;
        this.mCircleDynamicBean=circleDynamicBean;


        root_view = LayoutInflater.from(conteng).inflate(R.layout.pop_dynamic_more, null);

        llShare = root_view.findViewById(R.id.ll_share);
        llCollect = root_view.findViewById(R.id.ll_collect);
        llDelete = root_view.findViewById(R.id.ll_delete);

        ivCollect = root_view.findViewById(R.id.iv_collect);
        ivDelete = root_view.findViewById(R.id.iv_delete);

        tvCollect = root_view.findViewById(R.id.tv_collect);
        tvDelete = root_view.findViewById(R.id.tv_delete);

        if (MyApplication.getInstances().getUserid().equals(circleDynamicBean.getMemberId())){
            tvDelete.setText("删除");
        }else {
            tvDelete.setText("举报");
        }


        // Only the exact string "1" counts as collected; null, empty or any other value shows the
        // uncollected icon, and null cannot throw because the constant is the receiver of equals.
        ivCollect.setSelected("1".equals(circleDynamicBean.getIsCollect()));

        // The label uses the same "1" test as the icon, so the two agree when the menu opens.
        if ("1".equals(circleDynamicBean.getIsCollect())){
            tvCollect.setText("已收藏");
        }else {
            tvCollect.setText("收藏");
        }

        // 设置弹出窗体的View
        this.setContentView(root_view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // Together with focusable and the background drawable below, this lets a touch outside the
        // menu close it.
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.small_pop_anim);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable drawables= new ColorDrawable(0);
        this.setBackgroundDrawable(drawables);


        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DynamicMorePopuWindow.this.onButtonOnClick.onClick(SHARE);
            }
        });

        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is flipped just before dismissal, but the listener is told only
                // COLLECT, so the caller has to work out and store the new collect state itself.
                ivCollect.setSelected(!ivCollect.isSelected());

                dismiss();
                DynamicMorePopuWindow.this.onButtonOnClick.onClick(COLLECT);
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                //1.如果动态是自己的
                if (MyApplication.getInstances().getUserid().equals(mCircleDynamicBean.getMemberId())){

                    // Codes 3 and 4 go to the same listener as SHARE and COLLECT, so its handling
                    // must tell all four apart.
                    DynamicMorePopuWindow.this.onButtonOnClick.onClick(DELETE);
                }else {
                    //2.如果动态不是自己的
                    DynamicMorePopuWindow.this.onButtonOnClick.onClick(REPORT);
                }


            }
        });

    }

    @Override
    public void showOnAnchor(@NonNull View anchorView, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchorView, vertPos, horizPos, x, y, fitInScreen);

    }


    public interface OnButtonOnClick{
        /**
         * position carries one of the four action codes from this class, not an item index.
         */
        void onClick(int position);
    }
}
