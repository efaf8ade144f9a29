/*
 * Shows an anchored menu on a post's detail view with one entry that means delete when the
 * signed-in user's id equals the post's memberId, and report otherwise. The constructor stores the
 * bean, inflates the layout, sets the entry label, makes the window focusable and closable by an
 * outside touch, and attaches the click handler. That handler dismisses the window first and then
 * reports DELETE or REPORT to OnButtonOnClick.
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

public class DynamicDetailsMorePopuWindow extends RelativePopupWindow {
    /**
     * Same values as DELETE and REPORT in DynamicMorePopuWindow, so a caller can handle the two
     * codes the same way for both menus.
     */
    public static final int DELETE=3;
    public static final int REPORT=4;


    private View root_view;

    private LinearLayout llDelete;

    private ImageView ivDelete;
    private TextView tvDelete;


    /**
     * Kept so the click handler can repeat the ownership check against the same bean when the
     * entry is tapped.
     */
    private CircleDynamicBean mCircleDynamicBean;
    private OnButtonOnClick onButtonOnClick;


    public DynamicDetailsMorePopuWindow(Context conteng, final CircleDynamicBean circleDynamicBean, OnButtonOnClick onButtonOnClick) {
        this.onButtonOnClick=onButtonOnClick;
        this.mCircleDynamicBean=circleDynamicBean;

        root_view = LayoutInflater.from(conteng).inflate(R.layout.pop_dynamic_details_more, null);


        llDelete = root_view.findViewById(R.id.ll_delete);

        ivDelete = root_view.findViewById(R.id.iv_delete);
        tvDelete = root_view.findViewById(R.id.tv_delete);


        if (MyApplication.getInstances().getUserid().equals(circleDynamicBean.getMemberId())){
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

        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable drawables= new ColorDrawable(0);
        this.setBackgroundDrawable(drawables);




        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                //1.如果动态是自己的
                if (MyApplication.getInstances().getUserid().equals(mCircleDynamicBean.getMemberId())){

                    // The listener gets only the code, so it must already know which post it
                    // opened this menu for.
                    DynamicDetailsMorePopuWindow.this.onButtonOnClick.onClick(DELETE);
                }else {
                    //2.如果动态不是自己的
                    DynamicDetailsMorePopuWindow.this.onButtonOnClick.onClick(REPORT);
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
         * Called with DELETE or REPORT after the window has been dismissed.
         */
        void onClick(int position);
    }
}
