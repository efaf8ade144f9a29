/*
 * Shows one filter list (school, grade or sex) in a full-screen popup. The chosen item is reported
 * together with the filter kind given at construction. The adapter's item clicks are wrapped so
 * that the caller's callback receives degreeType in place of the adapter's own type, letting a
 * single callback serve several filter popups. Tapping the root layout around the list closes the
 * popup, and it can be shown centred over the activity or as a drop-down under a view.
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
import android.youma.com.adapter.SchoolStudentFilterAdapter;
import android.youma.com.ben.SchoolTeamFilterBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SchoolStudentFilterPopuWindow extends MyPopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private View contentView;
    RecyclerView mRecyclerView;
    LinearLayout mLinearLayout;
    SchoolStudentFilterAdapter mSchoolStudentFilterAdapter;
    private List<SchoolTeamFilterBean> mSchoolTeamFilterBeanList = new ArrayList<>();
    private IOnItemClick mIOnItemClick;
    /**
     * Filter kind sent back with each pick; the constants below are the values defined here for
     * it.
     */
    private int degreeType;

    public static final int SCHOLL_TYPE = 2;  //学校类型
    public static final int GRADE_TYPE = 3;   //年级类型
    public static final int SEX_TYPE = 4;     //性别

    public SchoolStudentFilterPopuWindow(Activity activity, int degreeType, List<SchoolTeamFilterBean> schoolTeamFilterBeanList, IOnItemClick iOnItemClick) {
        mActivity = activity;
        mIOnItemClick = iOnItemClick;
        this.degreeType = degreeType;
        mSchoolTeamFilterBeanList = schoolTeamFilterBeanList;
        contentView = LayoutInflater.from(activity).inflate(
                R.layout.pop_motion_degree_filter, null);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);
        mLinearLayout = (LinearLayout) contentView.findViewById(R.id.root_view);
        mLinearLayout.setOnClickListener(this);
        // The adapter is built from the same list the caller passed in, so the caller's items are
        // what is shown.
        mSchoolStudentFilterAdapter = new SchoolStudentFilterAdapter(mActivity, schoolTeamFilterBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mSchoolStudentFilterAdapter);
        mSchoolStudentFilterAdapter.setIOnItemClick(new IOnItemClick<SchoolTeamFilterBean>() {
            @Override
            public void onItemClick(int position, int type, SchoolTeamFilterBean schoolTeamFilterBean) {
                // With no callback set, a tap on an item neither reports anything nor closes the
                // popup.
                if (mIOnItemClick != null) {
                    // Here the adapter's type argument is replaced: for a popup built with
                    // GRADE_TYPE, a pick at position 2 arrives as (2, 3, bean).
                    mIOnItemClick.onItemClick(position, SchoolStudentFilterPopuWindow.this.degreeType, schoolTeamFilterBean);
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
        // Only mLinearLayout is registered for clicks here, so a tap on the area around the list
        // is what closes the popup.
        if (v == contentView || v == mLinearLayout) {
            dismiss();
        }

    }

    /**
     * Centres the popup over the activity's decor view; a null activity means nothing is shown.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Anchors the popup under the given view instead of centring it.
     */
    public void showPopWin(View view) {
        showAsDropDown(view);
    }
}
