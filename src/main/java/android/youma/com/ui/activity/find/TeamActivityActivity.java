/*
 * Shows a paged, pull-to-refresh list of one team's activities. The team comes from the intent's
 * BEAN extra and the team type from TEAM_TYPE. onCreate decides whether the add button appears and
 * starts the first getData request; onRefresh, onLoadMore, the retry view and the
 * ACTION_TEAM_ACTIVITY_CREATE broadcast all call getData again. getData shares the paging state
 * page_indx, total, page_size_max and the isR and isL flags with those handlers: a total of zero
 * marks a fresh load that replaces the list, and any other total means a page to append. Tapping a
 * row opens TeamActivityDetailActivity with edit and membership flags taken from this team.
 */
package android.youma.com.ui.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.youma.com.R;
import android.youma.com.adapter.TeamActivityAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des: 团活动列表
 */

public class TeamActivityActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, IOnItemClick<TeamActivityBean> {

    TeamActivityAdapter mTeamActivityAdapter;
    /**
     * Replaced by the BEAN extra in onCreate; its id keys every list request and the create
     * intent.
     */
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();
    /**
     * Holds the first page only; later pages are appended through the adapter's addList, not
     * through this field.
     */
    List<TeamActivityBean> mTeamActivityBeanList = new ArrayList<>();
    private XRecyclerView teamActivityXview;
    /**
     * Forwarded to the detail screen as the edit permission for each tapped activity.
     */
    private boolean isCreater;
    /**
     * Stays 0 when TEAM_TYPE is absent from the intent.
     */
    private int teamType;

    /**
     * Cleared when a fresh load reports a non-zero total.
     */
    protected boolean nodata = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_activity);
    }

    @Override
    protected void initView() {
        teamActivityXview = (XRecyclerView) findview(R.id.activity_xview);

        setLeftButOnClickLister(this);
        setTitleTextView("团活动");
        gonRightTextView();
        initLoadView();
        setLoadOClick(this);

        // The adapter starts over the empty list field; initRview later rebinds it to the fetched
        // first page.
        mTeamActivityAdapter = new TeamActivityAdapter(this, mTeamActivityBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teamActivityXview.setLayoutManager(layoutManager);
        teamActivityXview.setRefreshProgressStyle(22);
        teamActivityXview.setLoadingMoreProgressStyle(7);
        teamActivityXview.setLoadingMoreEnabled(true);
        teamActivityXview.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));

        teamActivityXview.setAdapter(mTeamActivityAdapter);
        teamActivityXview.setPullRefreshEnabled(true);
        // Pull-down calls onRefresh and scrolling to the end calls onLoadMore.
        teamActivityXview.setLoadingListener(this);
        mTeamActivityAdapter.setIOnItemClick(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter used further down is built in initView, so it must already exist by the time
        // this method continues.
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("TEAM_TYPE")) {
            teamType = getIntent().getIntExtra("TEAM_TYPE", AllCode.teamTypeNormal);
        }
        // Without a BEAN extra, or with a null one, nothing is loaded and the right-hand header
        // buttons are left as they are.
        if (getIntent().hasExtra("BEAN")) {
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN");
            if (mOfficialTeamBean != null) {
                // Only a teamTypeNormal team's creator gets the add button. isCreater is set only on this
                // path, which later gates edit rights on the detail screen.
                if (teamType == AllCode.teamTypeNormal) {
                    if (mOfficialTeamBean.isCreator()) {
                        setRightImgView(R.drawable.add_circle);
                        setRightButOnClickLister(this);
                        isCreater = true;
                    } else {
                        gonRightimgView();
                    }
                } else {
                    gonRightimgView();
                }
                // When offline, the load view switches to the no-network state and no request is
                // made.
                if (AppUtil.NetworkAvailable(mActivity)) {
                    setLoadType(AllCode.LOADING_TYPE_LOAD);
                    // The team label is handed to the adapter before the first page arrives.
                    mTeamActivityAdapter.setTeamLable(mOfficialTeamBean.getLabel());
                    getData();
                } else {
                    ShowNoNetWortToast();
                    setLoadType(AllCode.LOADING_TYPE_NONETWORK);
                }
            }
        }
    }

    private void getData() {
        // Requests page page_indx with page_size rows for this team. The branch taken depends on
        // total: zero means a fresh load, so the total and page count are read and the list is
        // replaced; any other value means a load-more page that is appended.
        APIServiceImp.teamActivityList(page_indx, page_size, mOfficialTeamBean.getId(), new Callback<ResponseT<ResurtT<TeamActivityBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamActivityBean>>> call, Response<ResponseT<ResurtT<TeamActivityBean>>> response) {
                try {
                    // A null body throws here, and the catch below then puts the screen into the
                    // error state.
                    if (response.body().isSuccess()) {
                        ResurtT<TeamActivityBean> teamActivityBeanResurtT = response.body().getData();
                        if (total == 0) {
                            total = teamActivityBeanResurtT.getTotal();
                            if (total != 0) {
                                nodata = false;
                                // The page count is total divided by page_size, rounded up, with a
                                // minimum of one: total 23 and page_size 10 give 2, the remainder
                                // 3 adds one for 3 pages; total 5 gives 0, which is raised to 1.
                                page_size_max = total / page_size;
                                if (page_size_max == 0) {
                                    page_size_max = 1;
                                } else {
                                    int remainder = total % page_size;
                                    if (remainder != 0) {
                                        page_size_max = page_size_max + 1;
                                    }
                                }
                                Logger.e("总条数=" + total + " 每页最大显示数量=" + page_size + " 计算得到总页数=" + page_size_max);
                                mTeamActivityBeanList = teamActivityBeanResurtT.getResult();
                                initRview();
                            } else {
                                // An empty team clears the adapter; the no-data view is shown only
                                // if the list has never been made visible.
                                mTeamActivityBeanList = new ArrayList<>();
                                mTeamActivityAdapter.setTeamActivityBeanList(mTeamActivityBeanList);
                                mTeamActivityAdapter.notifyDataSetChanged();
                                if (!xviewshow) {
                                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                                }
                            }
                            // isR marks a pending pull-to-refresh whose spinner must be stopped
                            // once the reload finishes.
                            if (isR) {
                                teamActivityXview.refreshComplete();
                                isR = false;
                            }
                        } else {
                            mTeamActivityAdapter.addList(teamActivityBeanResurtT.getResult());
                            mTeamActivityAdapter.notifyDataSetChanged();
                            if (isL) {
                                loadMoerComt();
                                isL = false;
                            }
                        }
                    } else {
                        // A failed load-more moves page_indx back one step, so the next scroll
                        // asks for the same page again.
                        if (isL) {
                            page_indx--;
                            loadMoerComt();
                            isL = false;
                        } else {
                            // Before the list is first shown, the full-screen error view is used;
                            // after that only a toast appears, so rows already loaded stay
                            // visible.
                            if (!xviewshow) {
                                setLoadType(AllCode.LOADING_TYPE_LOADERR);
                            } else {
                                ShowEreToast();
                            }
                            if (isR) {
                                teamActivityXview.refreshComplete();
                                isR = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from handling the response, a missing body included, gets the
                    // same handling as a failed server reply, and both the refresh and the
                    // load-more indicators are released.
                    e.printStackTrace();
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    } else {
                        ShowEreToast();
                    }

                    if (isL) {
                        page_indx--;
                        loadMoerComt();
                        isL = false;
                    }
                    if (isR) {
                        teamActivityXview.refreshComplete();
                        isR = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamActivityBean>>> call, Throwable t) {
                // Network failure is handled like a server error, except that a time-out toast is
                // shown once the list is visible.
                t.printStackTrace();
                if (!xviewshow) {
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                } else {
                    ShowTimeOutToast();
                }
                if (isR) {
                    teamActivityXview.refreshComplete();
                    isR = false;
                }
                if (isL) {
                    page_indx--;
                    loadMoerComt();
                    isL = false;
                }
            }
        });
    }


    /**
     * Ends the load-more footer but keeps more loading allowed, so the user can scroll again to
     * retry.
     */
    private void loadMoerComt() {
        teamActivityXview.loadMoreComplete();
        teamActivityXview.setNoMore(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            // Creation path: an empty ACTIVITY_ID is passed, whereas the detail screen's edit
            // button passes the real activity id.
            case R.id.right_but_view:
                Intent intent = new Intent(TeamActivityActivity.this, CreateTeamActivityActivity.class);
                intent.putExtra("TEAM_ID", mOfficialTeamBean.getId());
                intent.putExtra("ACTIVITY_ID", "");
                startActivity(intent);
                break;
            case R.id.no_data_view:
                // The retry request is skipped while isclick is set.
                if (!isclick)
                    getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Offline, the refresh spinner is stopped at once so it does not stay visible.
        if (AppUtil.NetworkAvailable(mActivity)) {
            refData();
            getData();
        } else {
            teamActivityXview.refreshComplete();
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // Once ismax is set, further scrolls only show the no-more footer and send no request.
            if (ismax) {
                teamActivityXview.loadMoreComplete();
                teamActivityXview.setNoMore(true);
            } else {
                // Example: with page_size_max 3 and page_indx 2, page 3 is requested; at page_indx
                // 3 the check fails, so ismax is set and the end-of-list toast appears. isL tells
                // getData to append the result and to step back on failure.
                if ((page_indx + 1) <= page_size_max) {
                    page_indx++;
                    isL = true;
                    getData();
                } else {
                    teamActivityXview.loadMoreComplete();
                    teamActivityXview.setNoMore(true);
                    ismax = true;
                    shortToast(getString(R.string.app_ts_st_6));
                }

            }
        } else {
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }

    /**
     * Makes the list visible and sets its footer only on the first call; every call rebinds the
     * adapter to mTeamActivityBeanList.
     */
    private void initRview() {
        if (!xviewshow) {
            teamActivityXview.setVisibility(View.VISIBLE);
            // When every row fits on one page (total under page_size), the footer shows no-more
            // straight away.
            if (total < page_size) {
                if (total == 0) {
                    teamActivityXview.setNoMore(false);
                } else {
                    teamActivityXview.setNoMore(true);
                }
            } else {
                teamActivityXview.setNoMore(false);
            }
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
            xviewshow = true;
        }
        mTeamActivityAdapter.setTeamActivityBeanList(mTeamActivityBeanList);
        mTeamActivityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, int type, TeamActivityBean bean) {
        Intent intent = new Intent(TeamActivityActivity.this, TeamActivityDetailActivity.class);
        intent.putExtra("BEAN", bean);
        // Edit rights go only to the team creator, and only while the activity's state is not the
        // ended text; isExist is passed on from the team bean and controls the sign-in button on
        // the detail screen.
        intent.putExtra("isCreater", isCreater && !"已经结束".equals(bean.getState()));
        intent.putExtra("isExist", mOfficialTeamBean.isExist());
        startActivity(intent);
    }

    @Override
    public String[] filterActions() {
        // The detail screen sends this action after a successful sign-up.
        return new String[]{"ACTION_TEAM_ACTIVITY_CREATE"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_TEAM_ACTIVITY_CREATE":
                // Reloads the list the same way a pull-to-refresh does, calling refData before
                // getData.
                refData();
                getData();
                break;
        }
    }
}
