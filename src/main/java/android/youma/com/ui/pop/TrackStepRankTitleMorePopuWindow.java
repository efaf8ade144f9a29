/*
 * Slides up a full-size menu with share, target-setting and data-visibility entries, and reports
 * the picked entry to a MyOnItemLister. showPopWin sets the data entry's text and visibility, dims
 * the host activity's window, and shows the menu at the bottom. The popup is its own dismiss
 * listener, and onDismiss restores the window alpha. The two methods share the saved alpha in
 * preAlpha, so onDismiss relies on showPopWin having run first.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.widget.MyPopupWindow;
import android.youma.youmalible.lister.MyOnItemLister;

public class TrackStepRankTitleMorePopuWindow extends MyPopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Codes handed to the listener, one per entry: SHARE, TARGET and OPEN.
     */
    public static final int SHARE = 1;
    public static final int TARGET = 2;
    public static final int OPEN = 3;

    /**
     * Holds the window alpha that showPopWin saves before dimming; it stays 0 until the first
     * show.
     */
    private float preAlpha = 0;


    private View contentView;
    private Activity mActivity;
    private MyOnItemLister myOnItemLister;
    private TextView tvShare;
    private TextView tvTargetSet;
    private TextView tvOpenData;
    private RelativeLayout root;

    public TrackStepRankTitleMorePopuWindow(Activity context, MyOnItemLister myOnItemLister) {
        this.mActivity = context;
        this.myOnItemLister = myOnItemLister;
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_step_rank_title_more, null);

        setContentView(contentView);

        tvShare = contentView.findViewById(R.id.tv_share);
        tvTargetSet = contentView.findViewById(R.id.tv_target_set);
        tvOpenData = contentView.findViewById(R.id.tv_open_data);
        root = contentView.findViewById(R.id.root);
        root.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvTargetSet.setOnClickListener(this);
        tvOpenData.setOnClickListener(this);

        // Outside touches are off, and the content fills the window anyway, so closing comes from
        // the root's click listener.
        setOutsideTouchable(false);
        setTouchable(true);

        setOnDismissListener(this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.pop_bottom_anim);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {

        // The root gets taps that miss the three entries, so tapping the backdrop closes the menu
        // without reporting a choice.
        if (v == root) {
            dismiss();
        } else if (v == tvShare) {
            if (myOnItemLister != null) myOnItemLister.myOnItemLister(SHARE);
            dismiss();
        } else if (v == tvTargetSet) {
            if (myOnItemLister != null) myOnItemLister.myOnItemLister(TARGET);
            dismiss();
        } else if (v == tvOpenData) {
            if (myOnItemLister != null) myOnItemLister.myOnItemLister(OPEN);
            dismiss();
        }


    }


    /**
     * 显示popWindow
     *
     * @param view 锚点视图
     */
    public void showPopWin(View view, boolean isOpen, boolean isShowOpen) {


        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Saving the current alpha before setting 0.3 lets onDismiss put back whatever the
        // activity had, for example 1.0.
        preAlpha = lp.alpha;
        lp.alpha = 0.3f;
        mActivity.getWindow().setAttributes(lp);

        // When isOpen is true the entry reads "hide personal data", and when false it reads "make
        // personal data public". When isShowOpen is false, GONE removes the entry from the layout.
        tvOpenData.setText(isOpen ? "隐藏个人数据" : "公开个人数据");
        tvOpenData.setVisibility(isShowOpen ? View.VISIBLE : View.GONE);

        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismiss, including those from onClick, and writes back preAlpha so the
        // dimming from showPopWin is undone.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = preAlpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
