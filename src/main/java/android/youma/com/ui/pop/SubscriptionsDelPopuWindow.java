/*
 * Asks the user to confirm a delete in a full-screen, centred popup and reports a confirmed delete
 * to an IOnItemClick callback. The constructor inflates the layout and sends the delete, cancel
 * and backdrop views to the single onClick. Callers then show it with showPopWin. Any of the three
 * clicks dismisses the popup.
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

public class SubscriptionsDelPopuWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private Activity mActivity;
    private IOnItemClick mIOnItemClick;

    private TextView tvDel, tvCancel;
    private RelativeLayout rootView;

    public SubscriptionsDelPopuWindow(Activity context, IOnItemClick onItemClick) {
        this.mActivity = context;

        this.mIOnItemClick = onItemClick;

        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_subscriptions_del, null);

        tvDel = (TextView) contentView.findViewById(R.id.tv_delete);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        rootView = (RelativeLayout) contentView.findViewById(R.id.root_view);

        tvDel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The full-size root catches taps that miss both text entries, so tapping the backdrop
        // acts as cancel.
        rootView.setOnClickListener(this);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Cancel and backdrop close without calling the callback, so the caller only hears about a
        // confirmed delete.
        if (v == rootView || v == tvCancel) {
            dismissPopWin();
        } else if (v == tvDel) {
            // Delete reports 2 in all three callback arguments. With no callback set, the popup
            // still closes.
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

        // A null activity leaves the popup hidden; otherwise it is centred over the decor view.
        if (null != activity)
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 消失popWindow
     */
    public void dismissPopWin() {
        dismiss();
    }
}
