/*
 * Shows the members of one school group in a paged list that can be narrowed by school, grade and
 * gender, and lets the user open a member's profile or toggle following them. onCreate takes the
 * group id and school options from the intent, initView builds the grade and gender options and
 * starts the first load, and every load goes through loadData, which either replaces the list
 * (clean) or appends the next page. Row taps and picks from the three filter popups all come back
 * through onItemClick, which updates the shared filter fields and reloads from page 1.
 * setAttention changes a row's follow state at once, and revertAttention undoes it when the
 * request does not succeed.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.SchoolTeamMemberAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamFilterBean;
import android.youma.com.ben.SchoolTeamMemberBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.pop.SchoolStudentFilterPopuWindow;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;
import android.youma.youmalible.utils.DateUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolTeamMemberActivity extends BaseActivity implements View.OnClickListener, IOnItemClick {
    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SchoolTeamMemberAdapter mSchoolTeamMemberAdapter;
    private String groupId;
    private TextView tvSchool, tvGrade, tvSex;

    /**
     * Last page asked for: load-more raises it, a clean load that returns rows resets it to 1, and
     * an empty page or a failed append lowers it again.
     */
    private int mPageNum = 1;
    private List<SchoolTeamMemberBean> mSchoolTeamMemberBeanList = new ArrayList<>();

    /**
     * School options are replaced by the intent extra in onCreate, while the grade and gender
     * lists are filled in initView.
     */
    private List<SchoolTeamFilterBean> mSchoolList = new ArrayList<>();
    private List<SchoolTeamFilterBean> mgGradelList = new ArrayList<>();
    private List<SchoolTeamFilterBean> sexList = new ArrayList<>();

    /**
     * Current filters, each copied from a chosen option's facultyId; they stay null until the user
     * picks one and are passed to the request as they are.
     */
    private String facultyId, gradeNumber, gender;
    private FrameLayout flNodata;
    private TextView tvNodata;

    /**
     * Set after the first successful response, so the title count is written only once, even when
     * later filtered loads report another total.
     */
    private boolean hasTotal;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_team_member);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate; groupId goes to every member request and to the search
        // screen, and mSchoolList feeds the school popup.
        groupId = getIntent().getStringExtra("GROUP_ID_KEY");
        mSchoolList = (List<SchoolTeamFilterBean>) getIntent().getSerializableExtra("LIST");
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {

        setRightImgView(R.drawable.ic_title_search_black);
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
        tvSchool = (TextView) findview(R.id.tv_school);
        tvGrade = (TextView) findview(R.id.tv_grade);
        tvSex = (TextView) findview(R.id.tv_sex);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data_search);

        tvSchool.setOnClickListener(this);
        tvGrade.setOnClickListener(this);
        tvSex.setOnClickListener(this);

        tvNodata.setText("还没有学生哦");

        // grade filter: the current year and the three before it
        int year = ConvertToUtils.toInt(DateUtils.getCurrentTimeInString("yyyy")) - 3;
        for (int i = year; i < year + 4; i++) {
            SchoolTeamFilterBean schoolTeamFilterBean = new SchoolTeamFilterBean();
            // The year goes in the facultyId slot, which onItemClick copies into gradeNumber, so
            // the request gets the year itself as the grade.
            schoolTeamFilterBean.setFacultyId(i + "");
            schoolTeamFilterBean.setName(i + "级");
            mgGradelList.add(schoolTeamFilterBean);
        }

        // The first argument is the value copied into gender on selection, and the second is the
        // text shown on tvSex.
        sexList.add(new SchoolTeamFilterBean("0", "女"));
        sexList.add(new SchoolTeamFilterBean("1", "男"));

        mSchoolTeamMemberAdapter = new SchoolTeamMemberAdapter(mActivity, mSchoolTeamMemberBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mSchoolTeamMemberAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; an empty page or a failed request lowers
                // it back.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only when at least a full page is shown is the footer set back to loading,
                // before page 1 is reloaded with the list replaced.
                if (mSchoolTeamMemberBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                loadData(1, true);
            }
        });
        // The spinner is turned on by hand for the first load, since no pull gesture started it;
        // loadData's callbacks turn it off.
        mSwipeRefreshLayout.setRefreshing(true);

        loadData(1, true);

    }


    /**
     * Fetches one page for the group with the current filters; clean means the page replaces the
     * list instead of being appended.
     */
    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.getSchoolTeamMmberList(null, groupId, facultyId, gradeNumber, gender, pageNum, page_size, new Callback<ResponseT<ResurtT<SchoolTeamMemberBean>>>() {

            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamMemberBean>>> call, Response<ResponseT<ResurtT<SchoolTeamMemberBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<SchoolTeamMemberBean> data = response.body().getData();

                    // Title counts: 0 shows no number, 1 to 999 show the exact count, and anything
                    // else is shown in units of 10,000, e.g. 1500 gives 1500 / 10000 = 0.15 and
                    // shows 0.15万.
                    if (!hasTotal) {
                        if (data.getTotal() == 0) {
                            setTitleTextView("本校学生");
                        } else if (data.getTotal() > 0 && data.getTotal() < 1000) {
                            setTitleTextView("本校学生" + data.getTotal());
                        } else {
                            setTitleTextView("本校学生" + ((float) data.getTotal() / (float) 10000) + "万");
                        }
                        hasTotal = true;
                    }


                    // A total of zero shows the empty view and leaves the list and page number as
                    // they were.
                    if (data.getTotal() == 0) {
                        flNodata.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        // Clearing waits for the response, so the old rows stay visible while a
                        // refresh or filter change is pending.
                        if (clean) {
                            mPageNum = 1;
                            mSchoolTeamMemberBeanList.clear();
                            mSchoolTeamMemberAdapter.clearData();
                        }
                        flNodata.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        mSchoolTeamMemberBeanList.addAll(data.getResult());
                        // A page with no rows while the total is above zero marks the end: the
                        // page is stepped back so the next load-more asks for it again, and the
                        // footer shows the end text.
                        if (data.getResult().size() == 0) {
                            mPageNum--;
                            mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                        } else {
                            mSchoolTeamMemberAdapter.setSchoolTeamMemberBeanList(mSchoolTeamMemberBeanList);
                        }
                        mSchoolTeamMemberAdapter.notifyDataSetChanged();
                    }
                } else if (!clean) {
                    // A refused reply undoes the load-more increment; a clean load never raised
                    // mPageNum, so it is left alone.
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SchoolTeamMemberBean>>> call, Throwable t) {
                t.printStackTrace();
                // Same rollback on a network failure, so a later load-more retries the page that
                // failed.
                if (!clean) {
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each filter popup is built on first tap with its own option list and this activity as
        // listener, then reused; a pick arrives in onItemClick under the popup's type.
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                Intent intent = new Intent(mActivity, SchoolTeamMemberSearchActivity.class);
                // The search screen reads this group id under the same "ID" key in its onCreate.
                intent.putExtra("ID", groupId);
                starActivity(intent);
                break;
            case R.id.tv_sex:
                if (mSchoolStudentSexFilterPopuWindow == null) {
                    mSchoolStudentSexFilterPopuWindow = new SchoolStudentFilterPopuWindow(mActivity, SchoolStudentFilterPopuWindow.SEX_TYPE, sexList, this);
                }
                mSchoolStudentSexFilterPopuWindow.showPopWin(tvSex);

                break;
            case R.id.tv_school:
                if (mSchoolStudentSchoolFilterPopuWindow == null) {
                    mSchoolStudentSchoolFilterPopuWindow = new SchoolStudentFilterPopuWindow(mActivity, SchoolStudentFilterPopuWindow.SCHOLL_TYPE, mSchoolList, this);
                }
                mSchoolStudentSchoolFilterPopuWindow.showPopWin(tvSchool);
                break;
            case R.id.tv_grade:
                if (mSchoolStudentGradeFilterPopuWindow == null) {
                    mSchoolStudentGradeFilterPopuWindow = new SchoolStudentFilterPopuWindow(mActivity, SchoolStudentFilterPopuWindow.GRADE_TYPE, mgGradelList, this);
                }
                mSchoolStudentGradeFilterPopuWindow.showPopWin(tvGrade);

                break;
        }
    }


    @Override
    public void onItemClick(int position, int type, Object o) {
        // Adapter row taps and popup picks share this switch; Java rejects duplicate case labels,
        // so their type constants must stay distinct.
        switch (type) {
            case SchoolTeamMemberAdapter.PERSON_TYPE:
                SchoolTeamMemberBean schoolTeamMemberBean1 = (SchoolTeamMemberBean) o;
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", schoolTeamMemberBean1.getMemberId());
                startActivity(intent);
                break;
            case SchoolTeamMemberAdapter.STATUS_TYPE:
                setAttention(position);
                break;

            case SchoolStudentFilterPopuWindow.SCHOLL_TYPE:
                SchoolTeamFilterBean bean3 = (SchoolTeamFilterBean) o;
                // Each pick changes one filter and keeps the others, then reloads page 1 with the
                // list replaced.
                facultyId = bean3.getFacultyId();
                tvSchool.setText(bean3.getName());
                loadData(1, true);
                break;
            case SchoolStudentFilterPopuWindow.GRADE_TYPE:

                SchoolTeamFilterBean bean4 = (SchoolTeamFilterBean) o;
                gradeNumber = bean4.getFacultyId();
                tvGrade.setText(bean4.getName());
                loadData(1, true);
                break;
            case SchoolStudentFilterPopuWindow.SEX_TYPE:
                SchoolTeamFilterBean bean5 = (SchoolTeamFilterBean) o;
                gender = bean5.getFacultyId();
                tvSex.setText(bean5.getName());
                loadData(1, true);
                break;
        }
    }


    /**
     * The follow state is flipped locally and the row redrawn before the request: "1" becomes "2",
     * while "2" and "3" become "1". A failed or refused request flips the row back.
     * Any other type is left unchanged, but the request is still sent.
     */
    private void setAttention(final int position) {
        showLoad("加载中...");
        // Kept before the flip so revertAttention can restore the exact earlier value.
        final String oldType = mSchoolTeamMemberBeanList.get(position).getType();
        switch (mSchoolTeamMemberBeanList.get(position).getType()) {
            case "1":
                mSchoolTeamMemberBeanList.get(position).setType("2");
                break;
            case "2":
                mSchoolTeamMemberBeanList.get(position).setType("1");
                break;
            case "3":
                mSchoolTeamMemberBeanList.get(position).setType("1");
                break;
        }
        // The "ATTENTION" payload is passed with the change, so the adapter's bind can tell a
        // follow update from a full rebind.
        mSchoolTeamMemberAdapter.notifyItemChanged(position, "ATTENTION");
        // Only the member id is sent; the state chosen on the client is not part of the request.
        APIServiceImp.addAttention(mSchoolTeamMemberBeanList.get(position).getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {

                if (response.isSuccessful() && response.body().isSuccess()) {
                    Logger.e(response.body().getMsg());
                } else {
                    revertAttention(position, oldType);
                    // A reply that is not successful may have a null body, so the body is checked
                    // before logging.
                    if (response.body() != null) {
                        Logger.e(response.body().getMsg());
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                revertAttention(position, oldType);
                t.printStackTrace();
            }
        });
    }

    private void revertAttention(int position, String oldType) {
        // The index was taken at tap time and a refresh may have shrunk the list since, so it is
        // checked against the current size before use.
        if (position < mSchoolTeamMemberBeanList.size()) {
            mSchoolTeamMemberBeanList.get(position).setType(oldType);
            mSchoolTeamMemberAdapter.notifyItemChanged(position, "ATTENTION");
        }
    }


    /**
     * Filter popups, created on first use in onClick and kept for later taps.
     */
    SchoolStudentFilterPopuWindow mSchoolStudentSchoolFilterPopuWindow;
    SchoolStudentFilterPopuWindow mSchoolStudentGradeFilterPopuWindow;
    SchoolStudentFilterPopuWindow mSchoolStudentSexFilterPopuWindow;

}
