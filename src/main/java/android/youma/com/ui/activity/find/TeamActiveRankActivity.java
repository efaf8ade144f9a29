/*
 * Shows a team's activity ranking as a paged, pull-to-refresh list, and optionally a header card
 * with the current user's own rank. onCreate reads the team from the launching intent and, when
 * online, starts two independent requests: getData for the shared paged list and getMydata for the
 * user's header card. getData's callback decides between first load, appended page, rollback and
 * error display using the paging fields total, page_indx, page_size and page_size_max and the
 * flags isL, isR and xviewshow. onRefresh, onLoadMore and the retry click feed back into that same
 * callback.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.TeamRankAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ben.TeamRankBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the back button and retry click target, and as the XRecyclerView's refresh and load-more
 * listener.
 */
public class TeamActiveRankActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    private XRecyclerView teamActiveRankXview;
    TeamRankAdapter mTeamRankAdapter;
    List<TeamRankBean> mTeamRankBeanList = new ArrayList<>();
    /**
     * Holds the unpaged result of getMydata, which is scanned only to locate the current user's
     * entry.
     */
    List<TeamRankBean> myRank = new ArrayList<>();
    /**
     * Replaced in onCreate by the serialized team passed under the "BEAN" extra; its id scopes
     * every ranking request.
     */
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();
    protected boolean nodata = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_active_rank);
    }

    @Override
    protected void initView() {
        teamActiveRankXview = (XRecyclerView) findview(R.id.rank_xview);
        setLeftButOnClickLister(this);
        setTitleTextView("活跃度榜单");
        initLoadView();
        setLoadOClick(this);
        // The adapter starts with the initial empty list; later data arrives through
        // setTeamRankBeanList or addList.
        mTeamRankAdapter = new TeamRankAdapter(this, mTeamRankBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teamActiveRankXview.setLayoutManager(layoutManager);
        teamActiveRankXview.setRefreshProgressStyle(22);
        teamActiveRankXview.setLoadingMoreProgressStyle(7);
        teamActiveRankXview.setLoadingMoreEnabled(true);
        teamActiveRankXview.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));
        teamActiveRankXview.setAdapter(mTeamRankAdapter);
        teamActiveRankXview.setPullRefreshEnabled(true);
        teamActiveRankXview.setLoadingListener(this);
        // Tapping any ranked row opens that member's profile, passing the member id under
        // "USERID_KEY".
        mTeamRankAdapter.setIOnItemClick(new IOnItemClick<TeamRankBean>() {
            @Override
            public void onItemClick(int position, int type, TeamRankBean teamRankBean) {
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", teamRankBean.getMemberId());
                startActivity(intent);
            }
        });
    }

    /**
     * Header card views, assigned only when the team reports isExist(); getMydata is guarded by
     * the same check before touching them.
     */
    private View headerView;
    private RelativeLayout rlRoot;
    private ImageView ivRank;
    private SimpleDraweeView sdImg;
    private TextView tvName;
    private TextView tvRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "BEAN" extra, or if it deserializes to null, no request is made and no load
        // state is set here.
        if (getIntent().hasExtra("BEAN")) {
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN");
            if (mOfficialTeamBean != null) {
                if (mOfficialTeamBean.isExist()) {
                    // The header is inflated into teamActiveRankXview, so that view must already
                    // be assigned by initView before this point.
                    if (headerView == null) {
                        headerView = getLayoutInflater().inflate(R.layout.include_team_rank_head, teamActiveRankXview, false);
                        teamActiveRankXview.addHeaderView(headerView);
                    }
                    tvRank = (TextView) headerView.findViewById(R.id.tv_rank);
                    tvName = (TextView) headerView.findViewById(R.id.tv_name);
                    ivRank = (ImageView) headerView.findViewById(R.id.iv_rank);
                    sdImg = (SimpleDraweeView) headerView.findViewById(R.id.iv_img);
                    rlRoot = (RelativeLayout) headerView.findViewById(R.id.rl_card);
                }
                // Offline at start, only the no-network state (LOADING_TYPE_NONETWORK) is shown. The user can
                // retry through the load view's click.
                if (AppUtil.NetworkAvailable(mActivity)) {
                    setLoadType(AllCode.LOADING_TYPE_LOAD);
                    getData();
                    getMydata();
                } else {
                    ShowNoNetWortToast();
                    setLoadType(AllCode.LOADING_TYPE_NONETWORK);
                }
            }
        }
    }

    /**
     * Fetches page 1 with size 1000, filtered by the logged-in user id, and fills the header card
     * from the matching entry.
     */
    private void getMydata() {

        if (mOfficialTeamBean.isExist()) {

            APIServiceImp.teamRankList(1, 1000, mOfficialTeamBean.getId(), MyApplication.getInstances().getUserid(), new Callback<ResponseT<ResurtT<TeamRankBean>>>() {
                @Override
                public void onResponse(Call<ResponseT<ResurtT<TeamRankBean>>> call, Response<ResponseT<ResurtT<TeamRankBean>>> response) {
                    if (response.body() != null && response.body().isSuccess()) {
                        ResurtT<TeamRankBean> teamRankBeanResurtT = response.body().getData();
                        myRank = teamRankBeanResurtT.getResult();
                        TeamRankBean myTeamRankBean = null;
                        // If several entries share the user's id, the last one wins, because the
                        // loop does not stop at the first match.
                        for (TeamRankBean teamRankBean : myRank) {
                            if (teamRankBean.getMemberId().equals(MyApplication.getInstances().getUserid()))
                                myTeamRankBean = teamRankBean;
                        }
                        // When no entry matches, the whole card is hidden instead of showing stale
                        // data.
                        if (myTeamRankBean != null) {
                            rlRoot.setVisibility(View.VISIBLE);
                            sdImg.setImageURI(myTeamRankBean.getPhotoUrl());
                            tvName.setText(myTeamRankBean.getNick());
                            tvRank.setText(myTeamRankBean.getRanking() + "");
                            ivRank.setVisibility(View.INVISIBLE);
                        } else {
                            rlRoot.setVisibility(View.GONE);
                        }
                    }
                }

                // Header failures are only logged; the list and its load state are left untouched.
                @Override
                public void onFailure(Call<ResponseT<ResurtT<TeamRankBean>>> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Requests the page at page_indx with no user filter; the callback routes the result by
     * whether total is still 0.
     */
    private void getData() {
        APIServiceImp.teamRankList(page_indx, page_size, mOfficialTeamBean.getId(), "", new Callback<ResponseT<ResurtT<TeamRankBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamRankBean>>> call, Response<ResponseT<ResurtT<TeamRankBean>>> response) {
                try {
                    // A null body throws here and lands in the catch block, which handles it like
                    // a failed load.
                    if (response.body().isSuccess()) {
                        ResurtT<TeamRankBean> teamRankBeanResurtT = response.body().getData();
                        // A total of 0 marks a first load or a reset: the page count is computed
                        // once and the list is replaced, not appended.
                        if (total == 0) {
                            total = teamRankBeanResurtT.getTotal();
                            if (total != 0) {
                                nodata = false;
                                // Page count is total / page_size rounded up, at least 1. For
                                // example, total 25 and page_size 10 gives 2 with remainder 5, so
                                // 3 pages; total 20 gives exactly 2; total 7 gives 0, which is
                                // raised to 1.
                                page_size_max = total / page_size;
                                if (page_size_max == 0) {
                                    page_size_max = 1;
                                } else {
                                    int sy = total % page_size;
                                    if (sy != 0) {
                                        page_size_max = page_size_max + 1;
                                    }
                                }

                                Logger.e("总条数=" + total + " 每页最大显示数量=" + page_size + " 计算得到总页数=" + page_size_max);
                                mTeamRankBeanList = teamRankBeanResurtT.getResult();
                                initRview();
                            } else {
                                mTeamRankBeanList = new ArrayList<>();
                                mTeamRankAdapter.setTeamRankBeanList(mTeamRankBeanList);
                                mTeamRankAdapter.notifyDataSetChanged();
                                // 判断是否是空数据
                                if (!xviewshow) {
                                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                                }
                            }

                            if (isR) {
                                teamActiveRankXview.refreshComplete();
                                isR = false;
                            }
                        } else {
                            // Once total is known, every later success is treated as a further
                            // page and appended to the adapter's list.
                            mTeamRankAdapter.addList(teamRankBeanResurtT.getResult());
                            mTeamRankAdapter.notifyDataSetChanged();
                            if (isL) {
                                loadMoerComt();
                                isL = false;
                            }
                        }

                    } else {
                        // A failed load-more steps page_indx back, so the next scroll asks for the
                        // same page again and pages are not skipped.
                        if (isL) {
                            page_indx = page_indx - 1;
                            loadMoerComt();
                            isL = false;
                        } else {
                            // Before the first successful display the error fills the screen;
                            // after it, a toast keeps the existing rows in view.
                            if (!xviewshow) {
                                setLoadType(AllCode.LOADING_TYPE_LOADERR);
                            } else {
                                ShowEreToast();
                            }
                        }
                        if (isR) {
                            teamActiveRankXview.refreshComplete();
                            isR = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    } else {
                        ShowEreToast();
                    }
                    // Each completion path clears isL and isR after stopping the matching
                    // indicator, so a spinner is never left running.
                    if (isL) {
                        page_indx = page_indx - 1;
                        loadMoerComt();
                        isL = false;
                    }
                    if (isR) {
                        teamActiveRankXview.refreshComplete();
                        isR = false;
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamRankBean>>> call, Throwable t) {
                t.printStackTrace();

                // Transport failures follow the same rules as a rejected response, but show the
                // timeout toast once the list is visible.
                if (!xviewshow) {

                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                } else {

                    ShowTimeOutToast();
                }
                if (isR) {
                    teamActiveRankXview.refreshComplete();
                    isR = false;
                }

                if (isL) {
                    page_indx = page_indx - 1;
                    loadMoerComt();
                    isL = false;
                }
            }
        });
    }

    /**
     * Ends the footer spinner and keeps load-more enabled, so a failed or retried page can be
     * requested again.
     */
    private void loadMoerComt() {
        teamActiveRankXview.loadMoreComplete();
        teamActiveRankXview.setNoMore(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.no_data_view:
                // Retry from the no-data view reloads both the list and the header unless isclick
                // is set.
                if (!isclick) {
                    getData();
                    getMydata();
                }
                break;
        }

    }

    @Override
    public void onRefresh() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // getData replaces the list only while total is 0, so a refresh relies on refData
            // resetting the paging state; otherwise the result is appended.
            refData();
            getData();
            getMydata();
        } else {
            teamActiveRankXview.refreshComplete();
            ShowNoNetWortToast();

        }
    }

    @Override
    public void onLoadMore() {

        if (AppUtil.NetworkAvailable(mActivity)) {
            // ismax latches once the last page is passed, so later scrolls stop at once without
            // another toast.
            if (ismax) {
                teamActiveRankXview.loadMoreComplete();
                teamActiveRankXview.setNoMore(true);
            } else {
                // Stops when the next page would exceed the computed count. For example, with
                // page_size_max 3 and page_indx 3, the request for 4 is refused.
                if ((page_indx + 1) > page_size_max) {
                    teamActiveRankXview.loadMoreComplete();
                    teamActiveRankXview.setNoMore(true);
                    ismax = true;
                    shortToast(getString(R.string.app_ts_st_6));
                } else {
                    page_indx = page_indx + 1;
                    // isL is set before the request so the callback knows this was a load-more and
                    // can roll page_indx back on failure.
                    isL = true;
                    getData();
                }
            }

        } else {
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }

    private void initRview() {
        // xviewshow makes this setup run once; later calls only swap the adapter's data.
        if (!xviewshow) {
            teamActiveRankXview.setVisibility(View.VISIBLE);
            // When total is under page_size, every row fits on the first page, so the footer is
            // set to no-more at once.
            if (total < page_size) {
                //一页就显示完全不属于分页加载
                if (total == 0) {

                    teamActiveRankXview.setNoMore(false);
                } else {
                    teamActiveRankXview.setNoMore(true);
                }
            } else {

                teamActiveRankXview.setNoMore(false);
            }
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
            xviewshow = true;
        }
        mTeamRankAdapter.setTeamRankBeanList(mTeamRankBeanList);
        mTeamRankAdapter.notifyDataSetChanged();
    }
}
