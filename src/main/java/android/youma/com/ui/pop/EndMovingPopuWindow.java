/*
 * Shows a full-screen prompt saying the run is too short to save and offering restart or end. A
 * tap on the backdrop only dismisses. Restart sends 1 and end sends 2 to IOnItemClick, repeating
 * the code in all three arguments, and each then dismisses. The caller builds it with an activity
 * and a listener and opens it with showPopWin.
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

public class EndMovingPopuWindow extends PopupWindow implements View.OnClickListener{
    private Activity mActivity;
    private View contentView;
    private TextView tvContent;
    private TextView tvRestar;
    private TextView tvEnd;
    private RelativeLayout rootView;
    private IOnItemClick mIOnItemClick;

    public EndMovingPopuWindow(Activity mActivity, IOnItemClick mIOnItemClick) {
        this.mActivity = mActivity;
        this.mIOnItemClick = mIOnItemClick;
        initView();
    }
    private void initView(){
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_end_moving, null);

        tvContent = contentView.findViewById(R.id.tv_content);
        tvRestar = contentView.findViewById(R.id.tv_restar);
        tvEnd = contentView.findViewById(R.id.tv_end);
        rootView = contentView.findViewById(R.id.root_view);
        tvEnd.setOnClickListener(this);
        tvRestar.setOnClickListener(this);
        rootView.setOnClickListener(this);

        // The message is fixed here, not taken from the layout; the embedded newline breaks it
        // over two lines.
        tvContent.setText("本次跑步距离太短，无法保存记录。\n 键坚持一下吧！");
        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        // At full-screen size rootView covers the whole screen, so any tap outside the two buttons
        // reaches rootView and closes the prompt.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onClick(View v) {

        if (v == rootView){
            dismissPopWin();
        }else if (v == tvRestar){
            // A null listener is allowed; the buttons then only close the window.
            if (mIOnItemClick != null){
                {
                    mIOnItemClick.onItemClick(1, 1, 1);
                }
            }
            dismissPopWin();
        }else if (v == tvEnd){
            if (mIOnItemClick != null){
                mIOnItemClick.onItemClick(2, 2, 2);
            }
            dismissPopWin();
        }
    }

    public void showPopWin(Activity mActivity) {
        if (null != mActivity) {
            // Centered over the activity's decor view; nothing is shown when the activity is null.
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
    }

    public void dismissPopWin() {
        dismiss();
    }
}
