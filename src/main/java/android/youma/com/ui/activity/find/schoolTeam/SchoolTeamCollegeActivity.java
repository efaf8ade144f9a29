/*
 * Lets the user pick one entry from a list passed in as the "LIST" extra and returns that entry's
 * name to the caller. The "type" extra only chooses the title: 4 for choosing a school, 5 for a
 * department, 6 for a major, 10014 for current status. Picking a row sends back its name under
 * "name" with RESULT_OK and closes the screen.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.youma.com.R;
import android.youma.com.adapter.SchoolTeamCollegeAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamCollegeBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择院校、院系、专业或当前状态
 */

public class SchoolTeamCollegeActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<SchoolTeamCollegeBean> {

    private RecyclerView mRecyclerView;
    SchoolTeamCollegeAdapter mSchoolTeamCollegeAdapter;

    private List<SchoolTeamCollegeBean> mSchoolTeamCollegeBeanList = new ArrayList<>();

    /**
     * Read from the intent before super.onCreate; it only affects the title.
     */
    private int type;

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_school_team_college);
    }

    @Override
    protected void initView() {

        setLeftButOnClickLister(this);
        // Unchecked cast of the extra; if "LIST" is absent the adapter receives null.
        mSchoolTeamCollegeBeanList = (List) getIntent().getSerializableExtra("LIST");

        mRecyclerView = (RecyclerView) findview(R.id.recycleview);

        // This activity is passed as the item click handler, so taps arrive at onItemClick below.
        mSchoolTeamCollegeAdapter = new SchoolTeamCollegeAdapter(mActivity, mSchoolTeamCollegeBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mSchoolTeamCollegeAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default of 4 means a missing extra gives the school-choosing title.
        type = getIntent().getIntExtra("type", 4);
        super.onCreate(savedInstanceState);
        // A type with no matching case leaves the title unchanged.
        switch (type) {
            case 4:
                setTitleTextView("选择院校");
                break;
            case 5:
                setTitleTextView("选择院系");
                break;
            case 6:
                setTitleTextView("选择专业");
                break;
            case 10014:
                setTitleTextView("当前状态");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                // Closing here sets no result, so the caller gets the default RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, SchoolTeamCollegeBean bean) {
        Intent i = new Intent();
        // Only the name is returned; the position and type arguments are ignored.
        i.putExtra("name", bean.getName());
        setResult(RESULT_OK, i);
        finish();
    }
}
