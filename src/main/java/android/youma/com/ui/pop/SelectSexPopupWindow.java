/*
 * Bottom wheel picker with two fixed entries, male and female, that reports the chosen index and
 * its text, or a cancellation. The wheel's selection callback keeps selectIndex current, and
 * confirm reads mList at that index. show() moves the wheel to the caller's current index,
 * treating -1 as the first entry. It then dims the host window to 0.3 alpha, and onDismiss
 * restores the alpha saved there.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.youma.com.R;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectSexPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, WheelView.OnWheelItemSelectedListener<String> {
    /**
     * Static, filled once by the static block and shared by every instance; its two entries set
     * the valid index range to 0..1.
     */
    private static List<String> mList = new ArrayList<>();

    static {
        mList.add("男");
        mList.add("女");
    }

    private Activity mActivity;
    private View rootView;
    private WheelView wheelView;
    private TextView tvSure;
    private TextView tvCancel;
    private View anchorView;
    private onSelectSexListener listener;
    /**
     * Starts at 0, the first entry, and is changed only by onItemSelected; confirm uses it as the
     * index into mList.
     */
    private int selectIndex = 0;
    private float preAlpha = 0.0f;

    public SelectSexPopupWindow(Activity activity, View mView, onSelectSexListener listener) {
        mActivity = activity;
        anchorView = mView;
        this.listener = listener;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_sex, null, false);
        tvSure = rootView.findViewById(R.id.tv_confirm);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        wheelView = rootView.findViewById(R.id.wheelview);
        setContentView(rootView);
        initWheelView();

        // A tap on the dimmed area closes the popup without calling onCancel, unlike the cancel
        // text.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setOutsideTouchable(false);
        setTouchable(true);
        setOnDismissListener(this);
        setAnimationStyle(R.style.pop_bottom_anim);
    }


    private void initWheelView() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = mActivity.getResources().getColor(R.color.back_lable_text_color_3);
        style.selectedTextSize = 15;
        style.holoBorderColor = mActivity.getResources().getColor(R.color.match_eroll_hint_color);
        style.textColor = mActivity.getResources().getColor(R.color.back_lable_text_color_9);
        style.textSize = 15;

        // Looping is off, so the two entries appear once rather than repeating around the wheel.
        wheelView.setLoop(false);
        wheelView.setSelection(0);
        wheelView.setWheelSize(3);
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(mActivity));
        wheelView.setOnWheelItemSelectedListener(this);
        wheelView.setStyle(style);
        // The data is set last, after the adapter, listener and style are in place.
        wheelView.setWheelData(mList);
    }


    public void show(int mCurIndex) {
        // -1 means there is no previous choice and maps to the first entry; other values go
        // straight to setSelection.
        if(mCurIndex == -1){
            mCurIndex = 0;
        }
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        preAlpha = lp.alpha;
        lp.alpha = 0.3f;
        mActivity.getWindow().setAttributes(lp);
        wheelView.setSelection(mCurIndex);
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                listener.onCancel();
                dismiss();
                break;
            case R.id.tv_confirm:
                // Example: after the wheel settles on the second row, selectIndex is 1 and the
                // listener receives 1 and "女".
                listener.onSelectSex(selectIndex, mList.get(selectIndex));
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = preAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemSelected(int position, String o) {
        // The wheel reports each settled position here, and only this method writes selectIndex.
        selectIndex = position;
    }

    public interface onSelectSexListener {
        void onCancel();

        void onSelectSex(int index, String mSelectValue);

    }
}
