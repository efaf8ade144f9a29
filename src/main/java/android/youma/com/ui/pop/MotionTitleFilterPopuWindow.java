/*
 * Shows a full-screen popup that lists MotionSecondTagBean items in a vertical RecyclerView and
 * passes the picked item to the caller's IOnItemClick. The adapter's own click callback is
 * wrapped, so a selection reaches the caller tagged with TITLE_TYPE, and then the popup closes.
 * The cancel icon closes it without a selection. Callers open it either centred over an activity's
 * decor view or dropped down from an anchor view.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MotionSecondTagTitleFilterAdapter;
import android.youma.com.ben.MotionSecondTagBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;
import android.youma.youmalible.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选类别标题
 */

public class MotionTitleFilterPopuWindow extends MyPopupWindow implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivCancel;
    RecyclerView mRecyclerView;
    MotionSecondTagTitleFilterAdapter mMotionSecondTagTitleFilterAdapter;
    private View contentView;
    private Activity mActivity;
    private List<MotionSecondTagBean> mMotionSecondTagBeanList=new ArrayList<>();
    private IOnItemClick mIOnItemClick;
    /**
     * Type code sent to the caller in place of whatever type the adapter reports, so the receiver
     * can tell selections made in this popup apart.
     */
    public static final int TITLE_TYPE=1;

    public MotionTitleFilterPopuWindow(Activity context, List<MotionSecondTagBean> motionSecondTagBeanList, IOnItemClick iOnItemClick) {
        mActivity = context;
        this.mIOnItemClick=iOnItemClick;
        mMotionSecondTagBeanList = motionSecondTagBeanList;
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_motion_title_filter, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        ivCancel = (ImageView) contentView.findViewById(R.id.iv_cancel);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);


        ivCancel.setOnClickListener(this);
        mMotionSecondTagTitleFilterAdapter = new MotionSecondTagTitleFilterAdapter(mActivity, motionSecondTagBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMotionSecondTagTitleFilterAdapter);
        mMotionSecondTagTitleFilterAdapter.setIOnItemClick(new IOnItemClick<MotionSecondTagBean>() {
            @Override
            public void onItemClick(int position, int type, MotionSecondTagBean motionSecondTagBean) {
                // The popup closes only when a caller listener exists. With a null listener a tap
                // does nothing and the popup stays open.
                if (mIOnItemClick!=null) {
                    mIOnItemClick.onItemClick(position,TITLE_TYPE,motionSecondTagBean);
                    dismiss();
                }
            }
        });
        this.setTouchable(true);
        this.setFocusable(true);
        // Touchable and focusable are set together with a background drawable before the content
        // view and the full-screen size are applied.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void onClick(View v) {
        if (v==ivCancel){
            dismiss();
        }
    }

    public void showPopWin(Activity activity) {
        if (null != activity) {
            // Centres the popup over the activity's decor view. A null activity is ignored and
            // nothing is shown.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
    }

    public void showPopWin(View view) {
        // Drops the popup below the anchor, shifted up by 40 dp. DisplayUtil.dip2px converts that
        // value to pixels for the activity's display.
        showAsDropDown(view,0, DisplayUtil.dip2px(mActivity,-40));
    }
}
