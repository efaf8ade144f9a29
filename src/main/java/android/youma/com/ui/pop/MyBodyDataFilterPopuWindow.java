/*
 * Presents a full-screen popup with one non-looping wheel over a copy of the given values, plus a
 * title and a unit label. setMydata sets the labels and, when the value is found in the list,
 * moves both loop_pos and the wheel to it. After that, the wheel listener keeps loop_pos current.
 * Confirm passes loop_pos, 0 and the matching string from mList to the IOnItemClick callback.
 * Cancel and root-view taps only dismiss, with no slide animation.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.listeners.IOnItemClick;

import com.bruce.pickerview.LoopListener;
import com.bruce.pickerview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 身体数据选择弹窗
 * One wheel over the values (height, weight, chest, waist, hip) with a title and the unit beside
 * the wheel. setMydata gives the title, the unit and the value to start on; confirm reports the
 * selected index and value.
 */
public class MyBodyDataFilterPopuWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private LoopView loopView;
    private Button cancelBtn, confirmBtn;
    private TextView tvTitle, tvUnit;
    private List<String> mList;
    private IOnItemClick<String> mIOnItemClick;
    private int loop_pos = 0;

    public MyBodyDataFilterPopuWindow(Activity activity, List<String> list, IOnItemClick<String> iOnItemClick) {
        // mList is the caller's list itself, while the wheel gets its own copy; setMydata and
        // confirm look values up in mList, so the caller should not change it while the popup is
        // in use.
        this.mList = list;
        this.mIOnItemClick = iOnItemClick;
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_my_body_data_filter, null);
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvUnit = (TextView) contentView.findViewById(R.id.tv_unit);
        loopView = (LoopView) contentView.findViewById(R.id.loop_view);

        loopView.setNotLoop();
        loopView.setTextSize(16);
        loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                loop_pos = item;
            }
        });
        loopView.setArrayList(new ArrayList<String>(list));
        loopView.setInitPosition(loop_pos);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
    }

    /**
     * Sets the title and unit, and moves the wheel to value when it is in the list (otherwise the
     * wheel stays on its first item).
     */
    public void setMydata(String title, String unit, String value) {
        tvTitle.setText(title);
        tvUnit.setText(unit);
        // indexOf compares with equals, so value must match an entry's text exactly: "170" matches
        // an entry "170", but "170.0" does not.
        int index = mList.indexOf(value);
        if (index >= 0) {
            // Both the field and the wheel move, so confirming without touching the wheel reports
            // this index.
            loop_pos = index;
            loopView.setInitPosition(index);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismiss();
        } else if (v == confirmBtn) {
            // The second argument is always 0. The bounds check keeps get from throwing; with an
            // empty list, 0 < 0 fails and no callback is made.
            if (mIOnItemClick != null && loop_pos >= 0 && loop_pos < mList.size()) {
                mIOnItemClick.onItemClick(loop_pos, 0, mList.get(loop_pos));
            }
            dismiss();
        }
    }

    public void showPopWin(Activity activity) {
        if (null != activity) {
            // Bottom gravity on the decor view; a null activity shows nothing.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
