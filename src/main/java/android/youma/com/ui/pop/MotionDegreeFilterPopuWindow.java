/*
 * Shows a full-screen popup that lists MotionSecondTagBean items in a vertical RecyclerView.
 * Tapping a row sends the row's position and bean to the caller's listener, tagged with the
 * degreeType given at construction instead of the adapter's own type, and then closes the popup.
 * Tapping the root layout closes it without a choice. It can be shown centred over an activity or
 * as a dropdown below an anchor view.
 */
package android.youma.com.ui.pop;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.youma.com.R;
import android.youma.com.adapter.MotionSecondTagTitleFilterAdapter;
import android.youma.com.ben.MotionSecondTagBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MotionDegreeFilterPopuWindow extends MyPopupWindow implements View.OnClickListener {

    /**
     * Type codes that callers can pass as degreeType. This class only forwards the value and does
     * not check it.
     */
    public final static int PHASE_TYPE = 2;
    public final static int DIFFICULT_TYPE = 3;
    public final static int TECHONOLOGY_TYPE = 4;

    private Activity mActivity;
    private View contentView;

    /**
     * Replaces the adapter's Type in the forwarded callback, so one listener can tell which filter
     * popup a choice came from.
     */
    private int degreeType;
    LinearLayout mLinearLayout;
    RecyclerView mRecyclerView;
    MotionSecondTagTitleFilterAdapter mMotionSecondTagTitleFilterAdapter;
    private List<MotionSecondTagBean> mMotionSecondTagBeanList = new ArrayList<>();
    private IOnItemClick mIOnItemClick;

    public MotionDegreeFilterPopuWindow(Activity mActivity, int degreeType, List<MotionSecondTagBean> mMotionSecondTagBeanList, IOnItemClick mIOnItemClick) {
        this.mActivity = mActivity;
        this.mIOnItemClick = mIOnItemClick;
        this.degreeType = degreeType;
        this.mMotionSecondTagBeanList = mMotionSecondTagBeanList;
        // 通过布局文件，获得View对象
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_motion_degree_filter, null);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);
        mLinearLayout = (LinearLayout) contentView.findViewById(R.id.root_view);
        // A tap on the root layout reaches onClick below and closes the popup.
        mLinearLayout.setOnClickListener(this);
        mMotionSecondTagTitleFilterAdapter = new MotionSecondTagTitleFilterAdapter(mActivity, mMotionSecondTagBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMotionSecondTagTitleFilterAdapter);
        // The adapter's Type argument is dropped. The popup closes only when a listener exists;
        // with a null listener a row tap leaves it open.
        mMotionSecondTagTitleFilterAdapter.setIOnItemClick(new IOnItemClick<MotionSecondTagBean>() {
            @Override
            public void onItemClick(int position, int Type, MotionSecondTagBean object) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, degreeType, object);
                    dismiss();
                }
            }
        });

        this.setTouchable(true);
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        if (v == contentView || v == mLinearLayout) {
            dismiss();
        }
    }

    /**
     * Does nothing for a null activity; otherwise the popup is centred on the activity's decor
     * view.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Opens below the anchor view; the list is not refreshed here.
     */
    public void showPopWin(View view) {
        showAsDropDown(view);
    }

}
