/*
 * Shows a full-screen popup with LabelBean tags in a four-column grid. Tapping a tag sends its
 * position, type and bean to the caller's listener and closes the popup; the close icon closes it
 * with no choice. A current index is stored here and copied into the adapter by setCurrentIndex.
 * Showing the popup as a dropdown rebinds the grid, so list or index changes made since creation
 * appear on screen.
 */
package android.youma.com.ui.pop;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.youma.com.R;
import android.youma.com.adapter.MotionSecondTagFilterAdapter;
import android.youma.com.ben.LabelBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MotionFilterPopuWindow extends MyPopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private View contentView;

    private ImageView ivCancel;
    RecyclerView mRecyclerView;
    MotionSecondTagFilterAdapter mMotionSecondTagAdapter;
    private IOnItemClick mIOnItemClick;
    private List<LabelBean> mLabelBeanList = new ArrayList<>();
    /**
     * Mirrored into the adapter only through setCurrentIndex; the starting 0 is never sent to the
     * adapter.
     */
    private int currentIndex = 0;

    public MotionFilterPopuWindow(Activity mActivity, List<LabelBean> mLabelBeanList, IOnItemClick mIOnItemClick) {
        this.mActivity = mActivity;
        this.mIOnItemClick = mIOnItemClick;
        this.mLabelBeanList = mLabelBeanList;
        // 通过布局文件，获得View对象
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_motion_filter, null);
        ivCancel = (ImageView) contentView.findViewById(R.id.iv_cancel);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);
        ivCancel.setOnClickListener(this);

        mMotionSecondTagAdapter = new MotionSecondTagFilterAdapter(mActivity, mLabelBeanList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // All four spacing values are given in dp and converted with DisplayUtil.dip2px, so the
        // gaps follow screen density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoratio(DisplayUtil.dip2px(mActivity, 15), DisplayUtil.dip2px(mActivity, 15), DisplayUtil.dip2px(mActivity, 7), DisplayUtil.dip2px(mActivity, 7), true));
        mRecyclerView.setAdapter(mMotionSecondTagAdapter);
        mMotionSecondTagAdapter.setIOnItemClick(new IOnItemClick<LabelBean>() {
            @Override
            public void onItemClick(int position, int Type, LabelBean object) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, Type, object);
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
        if (v == ivCancel) {
            dismiss();
        }
    }

    /**
     * Does nothing for a null activity; this path does not refresh the grid.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void showPopWin(View view) {
        showAsDropDown(view);
        // Runs after the window is shown so every cell is rebound with the latest list and current
        // index.
        mMotionSecondTagAdapter.notifyDataSetChanged();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Updates both this field and the adapter but triggers no refresh here; showPopWin(View) does
     * that.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        mMotionSecondTagAdapter.setCurrentIndex(currentIndex);
    }
}
