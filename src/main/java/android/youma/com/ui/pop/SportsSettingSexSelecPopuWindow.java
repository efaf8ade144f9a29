/*
 * Shows a full-screen, centred choice popup with two options and a cancel entry, and reports the
 * chosen option to an IOnItemClick callback. The constructor inflates the layout and sends every
 * clickable view to the single onClick. The caller then shows the popup with showPopWin and an
 * Activity. Every handled click ends in dismissPopWin, so one show covers one choice.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.listeners.IOnItemClick;

public class SportsSettingSexSelecPopuWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private Activity mActivity;
    private IOnItemClick mIOnItemClick;

    private TextView tvMan, tvWoman, tvCancel;
    private RelativeLayout rootView;

    public SportsSettingSexSelecPopuWindow(Activity context, IOnItemClick onItemClick) {
        this.mActivity = context;

        this.mIOnItemClick = onItemClick;

        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_sports_sex_select, null);

        tvMan = (TextView) contentView.findViewById(R.id.tv_man);
        tvWoman = (TextView) contentView.findViewById(R.id.tv_woman);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        rootView = (RelativeLayout) contentView.findViewById(R.id.root_view);


        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The root layout fills the window and takes any tap that misses the three text views, so
        // tapping the backdrop closes the popup just as cancel does.
        rootView.setOnClickListener(this);

        setTouchable(true);
        setFocusable(true);
        // A background drawable lets the focusable popup be closed with the back key on platform
        // versions that need one.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        if (v == rootView || v == tvCancel) {
            dismissPopWin();

        } else if (v == tvMan) {
            // The first option reports 1 in all three callback arguments and the second option
            // reports 2. With a null callback, the popup still closes.
            if (null != mIOnItemClick)
                mIOnItemClick.onItemClick(1, 1, 1);
            dismissPopWin();

        } else if (v == tvWoman) {
            if (null != mIOnItemClick)
                mIOnItemClick.onItemClick(2, 2, 2);
            dismissPopWin();

        }
    }


    /**
     * 显示popWindow
     *
     * @param activity 上下文
     */
    public void showPopWin(Activity activity) {

        if (null != activity) {

            // A null activity makes this call do nothing; otherwise the popup is centred over the
            // activity's decor view with no offset.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 消失popWindow
     */
    public void dismissPopWin() {
        dismiss();
    }
}
