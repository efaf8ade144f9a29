/*
 * Shows match group names on a three-row wheel in a bottom popup and reports the group the user
 * confirms. Each show call dims the activity window to 30% alpha and saves the previous alpha;
 * onDismiss restores it, so every dismissal path undoes the dimming. The wheel's selection
 * callback keeps selectIndex current. Confirm sends that index and its name to the listener,
 * cancel calls onCancel, and a tap outside the wheel closes the popup without calling either.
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
import android.youma.com.ben.MatchGoupListBean;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectMatchGroupPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, WheelView.OnWheelItemSelectedListener<String> {

    private Activity mActivity;
    private View rootView;
    private WheelView wheelView;
    private TextView tvSure, tvCancel;
    private View anchorView;
    private onSelectGroupListener listener;
    /**
     * Group names in the order of the data passed to the latest show call; selectIndex is a
     * position in this list.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Starts at 0 and changes only when the wheel reports a selection.
     */
    private int selectIndex = 0;

    public SelectMatchGroupPopupWindow(Activity activity, View anchor, onSelectGroupListener listener) {
        mActivity = activity;
        anchorView = anchor;
        this.listener = listener;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_sex, null, false);
        tvSure = ((TextView) rootView.findViewById(R.id.tv_confirm));
        tvCancel = ((TextView) rootView.findViewById(R.id.tv_cancel));
        wheelView = ((WheelView) rootView.findViewById(R.id.wheelview));
        setContentView(rootView);

        initWheelView();

        // A tap on the background closes the popup without calling onCancel; only onDismiss runs.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * curSelectIndex is a position in data, since the names are added to mList in the same order.
     */
    public void show(int curSelectIndex, List<MatchGoupListBean> data) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // The alpha is saved before it is changed, so onDismiss can put back the exact earlier
        // value rather than a fixed one.
        preAlpha = params.alpha;
        params.alpha = 0.3f;
        mActivity.getWindow().setAttributes(params);

        getWheelData(data);

        wheelView.setWheelData(mList);
        wheelView.setSelection(curSelectIndex);

        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void getWheelData(List<MatchGoupListBean> data) {
        // Cleared first, so a second show call replaces the names instead of adding to them.
        mList.clear();
        for (MatchGoupListBean item : data) {
            mList.add(item.getMatchGroupName());
        }
    }

    private void initWheelView() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = mActivity.getResources().getColor(R.color.back_lable_text_color_3);
        style.selectedTextSize = 15;
        style.holoBorderColor = mActivity.getResources().getColor(R.color.match_eroll_hint_color);
        style.textColor = mActivity.getResources().getColor(R.color.back_lable_text_color_9);
        style.textSize = 15;

        wheelView.setLoop(false);
        wheelView.setSelection(0);
        // The wheel shows three rows at once, and setLoop(false) stops it from wrapping from the
        // last group back to the first.
        wheelView.setWheelSize(3);
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(mActivity));
        wheelView.setOnWheelItemSelectedListener(this);
        wheelView.setStyle(style);
    }

    /**
     * Written by show and read by onDismiss; if the popup is dismissed without going through show,
     * this value is 0f.
     */
    private float preAlpha = 0f;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.onCancel();
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener gets both the index and its name, for example (1, "B") when the
                // wheel stops on the second entry of ["A", "B"].
                listener.onSelectGroup(selectIndex, mList.get(selectIndex));
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // Undoes the dimming from show on every dismissal, whether from confirm, cancel or a
        // background tap.
        params.alpha = preAlpha;
        mActivity.getWindow().setAttributes(params);
    }

    @Override
    public void onItemSelected(int position, String name) {
        selectIndex = position;
    }

    public interface onSelectGroupListener {
        void onSelectGroup(int position, String name);

        void onCancel();
    }
}
