/*
 * Shows a list of school terms in a full-screen popup and reports the term the user picks. It uses
 * the same layout as the student filter popup. An adapter click is forwarded to the caller's
 * callback with the type fixed to 1, and then the popup closes. A tap on the root layout around
 * the list closes it without a pick, and it can be shown centred over the activity or as a
 * drop-down under a view.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.youma.com.R;
import android.youma.com.adapter.SchoolTermFilterAdapter;
import android.youma.com.ben.SchoolTermFilterBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SchoolTermFilterPopuWindow extends MyPopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private View contentView;
    RecyclerView mRecyclerView;
    LinearLayout mLinearLayout;
    SchoolTermFilterAdapter mSchoolTermFilterAdapter;
    private List<SchoolTermFilterBean> mSchoolTermFilterBeanList = new ArrayList<>();
    private IOnItemClick mIOnItemClick;

    public SchoolTermFilterPopuWindow(Activity activity, List<SchoolTermFilterBean> schoolTermFilterBeanList, IOnItemClick iOnItemClick) {
        mActivity = activity;
        mIOnItemClick = iOnItemClick;
        mSchoolTermFilterBeanList = schoolTermFilterBeanList;
        contentView = LayoutInflater.from(activity).inflate(
                R.layout.pop_motion_degree_filter, null);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);
        mLinearLayout = (LinearLayout) contentView.findViewById(R.id.root_view);
        mLinearLayout.setOnClickListener(this);
        // The adapter is built from the list the caller supplied, so those items are the rows
        // shown.
        mSchoolTermFilterAdapter = new SchoolTermFilterAdapter(mActivity, schoolTermFilterBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mSchoolTermFilterAdapter);
        mSchoolTermFilterAdapter.setIOnItemClick(new IOnItemClick<SchoolTermFilterBean>() {
            @Override
            public void onItemClick(int position, int type, SchoolTermFilterBean schoolTermFilterBean) {
                // If no callback was given, tapping a term does nothing and the popup stays open.
                if (mIOnItemClick != null) {
                    // Whatever type the adapter reports, it is replaced by the constant 1 here, so
                    // a pick at position 0 arrives as (0, 1, bean).
                    mIOnItemClick.onItemClick(position, 1, schoolTermFilterBean);
                    dismiss();
                }
            }
        });
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Of the two views checked, only mLinearLayout has this class registered as its click
        // listener.
        if (v == contentView || v == mLinearLayout) {
            dismiss();
        }

    }

    /**
     * Shows nothing when the activity is null; otherwise the popup is centred over the decor view.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

    }

    public void showPopWin(View view) {
        showAsDropDown(view);
    }
}
