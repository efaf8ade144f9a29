/*
 * Bottom action sheet for one private message, with delete, more and cancel entries. show()
 * remembers the message, dims the activity window to 0.3 alpha and shows the sheet at the bottom
 * using the pop_bottom_anim style. onDismiss puts back the alpha saved at show time. Delete hands
 * the remembered message to the listener, and each entry closes the sheet.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.PrivateMessageListBean;

public class PrivateMessagePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private Activity mActivity;
    private View rootView;
    private View anchorView;
    private TextView tvDelete;
    private TextView tvMore;
    private TextView tvCancel;
    public onOperationClickListener listener;
    /**
     * Window alpha from before show(), restored in onDismiss.
     */
    private float preAlpha;
    /**
     * Message passed to the latest show(). It is handed to onDelete.
     */
    private PrivateMessageListBean bean;


    public PrivateMessagePopupWindow(Activity activity, View anchorView, onOperationClickListener listener) {
        mActivity = activity;
        this.anchorView = anchorView;
        this.listener = listener;

        if (rootView == null) {
            rootView = LayoutInflater.from(mActivity).inflate(R.layout.pop_private_message, null, false);
            tvDelete = (TextView) rootView.findViewById(R.id.tv_delete);
            tvMore = (TextView) rootView.findViewById(R.id.tv_more);
            tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        }

        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setOutsideTouchable(false);
        setTouchable(true);
        setOnDismissListener(this);
        setAnimationStyle(R.style.pop_bottom_anim);
    }

    public void show(PrivateMessageListBean item) {
        bean = item;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Saved before being overwritten, so dismissal restores the exact prior value rather than
        // assuming full opacity.
        preAlpha = lp.alpha;
        lp.alpha = 0.3f;
        mActivity.getWindow().setAttributes(lp);
        showAtLocation(anchorView,Gravity.BOTTOM,0,0);
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = preAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Delete and more notify the listener first and then dismiss, which restores the window
        // alpha. Cancel only dismisses and does not call onCancel.
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_delete:
                listener.onDelete(bean);
                dismiss();
                break;
            case R.id.tv_more:
                listener.onMore();
                dismiss();
                break;
        }
    }

    public  interface onOperationClickListener{
        void onDelete(PrivateMessageListBean item);

        void onMore();

        void onCancel();
    }
}
