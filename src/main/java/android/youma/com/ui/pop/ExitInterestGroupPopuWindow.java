/*
 * Shows a full-screen confirm prompt for leaving an interest group. Cancel and the backdrop both
 * just dismiss. The confirm entry sends 2 in all three IOnItemClick arguments when a listener is
 * set, then dismisses. Open it with showPopWin after construction.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.listeners.IOnItemClick;

public class ExitInterestGroupPopuWindow extends PopupWindow implements View.OnClickListener{
    private Activity mActivity;
    private View contentView;
    private TextView tvDel;
    private TextView tvCancel;

    private RelativeLayout rootView;
    private IOnItemClick mIOnItemClick;

    public ExitInterestGroupPopuWindow(Activity mActivity, IOnItemClick mIOnItemClick) {
        this.mActivity = mActivity;
        this.mIOnItemClick = mIOnItemClick;
        initView();
    }
    private void initView(){
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_interest_group_exit, null);

        tvDel = contentView.findViewById(R.id.tv_delete);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        rootView = contentView.findViewById(R.id.root_view);
        tvDel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rootView.setOnClickListener(this);


        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onClick(View v) {

        // Cancel and backdrop share one branch because neither reports anything to the listener.
        if (v == rootView||v == tvCancel){
            dismissPopWin();

        }else if (v == tvDel){
            if (mIOnItemClick != null){
                // This is the same code 2 that EndMovingPopuWindow sends for its end entry; the
                // listener sees only numbers, so it must know from context which prompt raised
                // them.
                mIOnItemClick.onItemClick(2, 2, 2);
            }
            dismissPopWin();
        }
    }

    public void showPopWin(Activity mActivity) {
        if (null != mActivity) {
            // Centered over the decor view; a null activity leaves the prompt hidden.
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
    }

    public void dismissPopWin() {
        dismiss();
    }
}
