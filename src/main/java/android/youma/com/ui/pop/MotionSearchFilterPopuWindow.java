/*
 * Shows a full-screen popup with two choices. Tapping one sends NORMAL (1) or STAR (2) to the
 * listener, marks that TextView as selected and the other as unselected, then closes. The same
 * instance keeps its views, so the last choice stays highlighted the next time it is shown.
 * Tapping the backdrop closes the popup with no choice. It is only shown as a dropdown under an
 * anchor view.
 */
package android.youma.com.ui.pop;

import android.app.ActionBar;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.widget.MyPopupWindow;
import android.youma.youmalible.lister.MyOnItemLister;

public class MotionSearchFilterPopuWindow extends MyPopupWindow implements View.OnClickListener {

    /**
     * Codes passed to MyOnItemLister for the two options.
     */
    public final static int NORMAL = 1;
    public final static int STAR = 2;

    private Activity mActivity;
    private View contentView;

    private TextView tvNormal, tvStar;
    private MyOnItemLister myOnItemLister;

    public MotionSearchFilterPopuWindow(Activity mActivity, MyOnItemLister myOnItemLister) {
        this.mActivity = mActivity;
        this.myOnItemLister = myOnItemLister;
        // 通过布局文件，获得View对象
        this.contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_motion_search_filter, null);
        // 设置弹窗的View
        this.setContentView(contentView);
        tvNormal = (TextView) contentView.findViewById(R.id.tv_normal);
        tvStar = (TextView) contentView.findViewById(R.id.tv_star);
        contentView.setOnClickListener(this);
        tvNormal.setOnClickListener(this);
        tvStar.setOnClickListener(this);

        this.setTouchable(true);
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Backdrop tap: closes without calling the listener or changing selection.
        if (v == contentView) {
            dismiss();
        } else if (v == tvNormal) {
            if (myOnItemLister != null)
                myOnItemLister.myOnItemLister(NORMAL);
            // Selection is set even when no listener is given, so the highlight still follows the
            // tap.
            tvNormal.setSelected(true);
            tvStar.setSelected(false);
            dismiss();
        } else if (v == tvStar) {
            if (myOnItemLister != null)
                myOnItemLister.myOnItemLister(STAR);
            tvNormal.setSelected(false);
            tvStar.setSelected(true);
            dismiss();
        }
    }

    public void showPopWin(View view) {
        showAsDropDown(view);
    }
}
