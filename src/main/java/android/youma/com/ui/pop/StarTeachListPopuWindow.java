/*
 * Lists StarTeachDireBean entries in a vertically scrolling RecyclerView under a title the caller
 * supplies. The close icon is the only control this class handles. The constructor binds the list
 * passed in to a StarTeachDireAdapter and a LinearLayoutManager, so any click inside the rows is
 * up to the adapter. Callers can either centre the popup over an activity or drop it from an
 * anchor view.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.StarTeachDireAdapter;
import android.youma.com.ben.StarTeachDireBean;
import android.youma.com.widget.MyPopupWindow;
import android.youma.youmalible.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class StarTeachListPopuWindow extends MyPopupWindow implements View.OnClickListener {

    private View contentView;
    private Activity mActivity;

    private TextView tvTitle;
    private ImageView ivCancel;

    RecyclerView mRecyclerView;
    StarTeachDireAdapter mStarTeachDireAdapter;
    private List<StarTeachDireBean> mStarTeachDireBeanList = new ArrayList<>();

    public StarTeachListPopuWindow(Activity context, List<StarTeachDireBean> mStarTeachDireBeanList, String name) {
        this.mActivity = context;

        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_motion_title_filter, null);

        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        ivCancel = (ImageView) contentView.findViewById(R.id.iv_cancel);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);

        ivCancel.setOnClickListener(this);

        tvTitle.setText(name);

        // The adapter gets the constructor's list argument, so the rows shown are whatever the
        // caller passed when building the popup.
        mStarTeachDireAdapter = new StarTeachDireAdapter(mActivity, mStarTeachDireBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mStarTeachDireAdapter);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions fill the parent, so when centred the popup covers the whole window.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon has a listener here; taps anywhere else are not handled by this
        // class.
        if (v == ivCancel)
            dismiss();
    }

    /**
     * 显示popWindow
     *
     * @param activity 上下文
     */
    public void showPopWin(Activity activity) {
        // Ignores a null activity; otherwise it centres the popup over the activity's decor view.
        if (null != activity)
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showPopWin(View view) {
        // The vertical offset is -44 passed through DisplayUtil.dip2px with mActivity. A negative
        // result moves the popup up toward the anchor instead of starting below its bottom edge.
        showAsDropDown(view, 0, DisplayUtil.dip2px(mActivity, -44));
    }
}
