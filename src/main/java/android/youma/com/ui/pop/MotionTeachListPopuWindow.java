/*
 * Shows a full-screen course list popup, titled "课程目录", of VideoListBean rows. The popup is the
 * adapter's own item listener: a row tap comes back through onItemClick, which forwards it to the
 * caller and closes. The list in the constructor is only the starting data; showPopWin(View, List)
 * swaps in a new list and redraws each time it is shown.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MotionTeachInfoAdapter;
import android.youma.com.ben.VideoListBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;
import android.youma.youmalible.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MotionTeachListPopuWindow extends MyPopupWindow implements View.OnClickListener,IOnItemClick<VideoListBean> {

    private Activity mActivity;
    private View contentView;

    private TextView tvTitle;
    private ImageView ivCancel;
    RecyclerView mRecyclerView;
    MotionTeachInfoAdapter mMotionTeachInfoAdapter;

    private IOnItemClick mIOnItemClick;
    private List<VideoListBean> mMotionList=new ArrayList<>();

    public MotionTeachListPopuWindow(Activity mActivity, List<VideoListBean> mMotionList, IOnItemClick mIOnItemClick) {
        this.mActivity = mActivity;
        this.mIOnItemClick = mIOnItemClick;
        this.mMotionList = mMotionList;
        // 通过布局文件，获得View对象
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_motion_title_filter, null);
        tvTitle=(TextView)contentView.findViewById(R.id.tv_title);
        ivCancel = (ImageView) contentView.findViewById(R.id.iv_cancel);//关闭
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);
        ivCancel.setOnClickListener(this);
        // Fixed title set in code, not taken from data.
        tvTitle.setText("课程目录");

        // Passing this makes row taps arrive at onItemClick below.
        mMotionTeachInfoAdapter = new MotionTeachInfoAdapter(mActivity, mMotionList,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMotionTeachInfoAdapter);

        this.setTouchable(true);
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
    }
    @Override
    public void onItemClick(int position, int Type, VideoListBean object) {
        if (mIOnItemClick != null) {
            mIOnItemClick.onItemClick(position, Type, object);
            dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        if (v == ivCancel) {
            dismiss();
        }
    }

    /**
     * Does nothing for a null activity; this path keeps whatever list the adapter already holds.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void showPopWin(View view,List<VideoListBean> mMotionList) {
        // The y offset of -44 dp moves the popup up from its normal place just below the anchor,
        // so it overlaps the anchor's bottom 44 dp.
        showAsDropDown(view, 0, DisplayUtil.dip2px(mActivity, -44));
        // Replaces the adapter's data on every show. The notify call that follows is needed to
        // redraw the rows with the new list.
        mMotionTeachInfoAdapter.setVideoListBeanList(mMotionList);
        mMotionTeachInfoAdapter.notifyDataSetChanged();
    }

}
