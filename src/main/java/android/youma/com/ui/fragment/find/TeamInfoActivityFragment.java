/*
 * Shows a paged, pull-to-refresh list of team messages for one message type and group, both taken
 * from the fragment arguments. The view is inflated once and kept, and initView and initData run
 * only on the first onViewCreated; later calls only restore the loading overlay from the inherited
 * xviewshow, nodata and loadtype flags. initData, onRefresh and onLoadMore all lead into
 * teamMsgList. Its callback either fills the list through initRview or appends a page, and uses
 * the inherited isR and isL flags to know which spinner to stop.
 */
package android.youma.com.ui.fragment.find;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.adapter.TeamInfoAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.TeamInfoBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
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
 * Handles taps on its own retry view and the list's refresh and load-more gestures, so all three
 * ways of starting a request are in this class.
 */
public class TeamInfoActivityFragment extends BaseFragment implements View.OnClickListener,XRecyclerView.LoadingListener{


    private XRecyclerView teamInfoXview;

    public TeamInfoActivityFragment() {
    }

    /**
     * Set to false after the first onViewCreated, so attaching the cached view again does not
     * rebuild the adapter or repeat the first request.
     */
    boolean  first=true;
    TeamInfoAdapter mTeamInfoAdapter;
    /**
     * Backing list given to the adapter; when page one arrives, teamMsgList replaces this
     * reference with the server's result and passes it to the adapter again.
     */
    List<TeamInfoBean> mTeamInfoBeanList = new ArrayList<>();
    private int msgType;

    String  groupId;
    /**
     * Builds a new fragment rather than setting up this one. The two argument keys must match
     * those read in onViewCreated, so the arguments have to be set before the view is created.
     */
    public TeamInfoActivityFragment createInstance(int type,String  groupId) {
        TeamInfoActivityFragment teamInfoActivityFragment = new TeamInfoActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TEAM_MSG_TYPE",type);
        bundle.putString("groupId",groupId);
        teamInfoActivityFragment.setArguments(bundle);
        return teamInfoActivityFragment;
    }
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in the inherited field and reused, so returning to this
        // fragment shows the same list instead of an empty layout.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_team_info_activity, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLoadOClick(this);
        // The arguments are read before initData on each call, because teamMsgList sends msgType
        // and groupId with the request.
        msgType=  getArguments().getInt("TEAM_MSG_TYPE");
       groupId= getArguments().getString("groupId");
        if (first) {
            initView();
            initData();
            first = false;
        }

        // When the fragment is shown again, the overlay is rebuilt from saved flags. A visible
        // list comes first, then the empty state, then the last stored loadtype; any other
        // loadtype falls to the default branch and leaves the overlay as it is.
        if (xviewshow)

        {
            teamInfoXview.setVisibility(View.VISIBLE);
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
        } else if (

                nodata

                )

        {
            setLoadType(AllCode.LOADING_TYPE_NODATA);
        } else

        {
            switch (loadtype) {
                case AllCode.LOADING_TYPE_NONETWORK:
                    setLoadType(AllCode.LOADING_TYPE_NONETWORK);
                    break;
                case AllCode.LOADING_TYPE_LOADERR:
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    break;
                case AllCode.LOADING_TYPE_NODATA:
                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                    break;
                default:
                    break;

            }
        }


    }

    /**
     * Must run before any request, since the callbacks use teamInfoXview and mTeamInfoAdapter.
     */
    private void initView() {
        initLoadView();
        teamInfoXview = (XRecyclerView) findview(R.id.team_info_xview);
        mTeamInfoAdapter = new TeamInfoAdapter(mActivity,mTeamInfoBeanList );
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teamInfoXview.setLayoutManager(layoutManager);

        teamInfoXview.setRefreshProgressStyle(22);
        teamInfoXview.setLoadingMoreProgressStyle(7);
        teamInfoXview.setLoadingMoreEnabled(true);
        teamInfoXview.setFootViewText( getString(R.string.app_load_more),getString(R.string.app_ts_st_6));
        teamInfoXview.setAdapter(mTeamInfoAdapter);
        teamInfoXview.setLoadingListener(this);
        teamInfoXview.setPullRefreshEnabled(true);
    }

    /**
     * With no network, no request is made and the no-network state is shown; tapping no_data_view
     * calls this again through onClick as a retry.
     */
    @Override
    public void initData() {
        super.initData();
        if (AppUtil.NetworkAvailable(mActivity)) {
            setLoadType(AllCode.LOADING_TYPE_LOAD);
            teamMsgList();
        } else

        {
            setLoadType(AllCode.LOADING_TYPE_NONETWORK);
        }
    }




    private void teamMsgList() {
            // page_indx and page_size select the page; the callback tells the first load from
            // later pages by whether total is still zero.
            APIServiceImp.teamMsgList(page_indx, page_size,msgType,groupId, new Callback<ResponseT<ResurtT<TeamInfoBean>>>() {
                @Override
                public void onResponse(Call<ResponseT<ResurtT<TeamInfoBean>>> call, Response<ResponseT<ResurtT<TeamInfoBean>>> response) {
                    // A null body throws inside this try, so it is handled like any other bad
                    // reply by the catch block below.
                    try {
                    if (response.body().isSuccess()) {
                        ResurtT<TeamInfoBean> teamInfoBeanResurtT = response.body().getData();
                        // total is zero only before the first page has been counted, so this
                        // branch treats the reply as page one and replaces the list.
                        if (total == 0) {
                            total = teamInfoBeanResurtT.getTotal();
                            if (total != 0) {
                                nodata = false;
                                // The page count is total divided by page_size, rounded up, with
                                // at least one page. Total 25 with page_size 10 gives 2, plus 1
                                // for the remainder 5, so 3; total 20 gives exactly 2; total 5
                                // gives 0, raised to 1.
                                page_size_max = total / page_size;
                                if (page_size_max == 0) {
                                    page_size_max = 1;
                                } else {
                                    int td = total % page_size;
                                    if (td != 0) {
                                        page_size_max++;
                                    }
                                }
                                mTeamInfoBeanList = teamInfoBeanResurtT.getResult();
                                initRview();
                            }
                            // After a pull-to-refresh the spinner is stopped here; an empty result
                            // also clears the adapter so old rows do not stay on screen.
                            if (isR) {
                                if (total == 0) {
                                    Logger.e("查询发现无数据-刷新");
                                    mTeamInfoBeanList = new ArrayList<>();
                                    mTeamInfoAdapter.setTeamInfoBeanList(mTeamInfoBeanList);
                                    mTeamInfoAdapter.notifyDataSetChanged();
                                }
                                teamInfoXview.refreshComplete();
                                isR = false;

                            } else {
                                // An empty first load outside a refresh switches to the no-data
                                // state and records it in nodata, so onViewCreated can restore it
                                // later.
                                if (total == 0) {
                                    Logger.e("查询发现无数据-非刷新");
                                    nodata = true;
                                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                                }
                            }

                        } else {
                            // Later pages are appended through the adapter, not added to
                            // mTeamInfoBeanList directly.
                            mTeamInfoAdapter.addlist(teamInfoBeanResurtT.getResult());
                            mTeamInfoAdapter.notifyDataSetChanged();
                            if (isL) {
                                loadMoerComt();
                                isL = false;
                            }
                        }
                    } else {
                        // If the server rejects a load-more request, page_indx steps back so the
                        // next load-more asks for the same page again.
                        if (isL) {
                            page_indx = page_indx - 1;
                            loadMoerComt();
                            isL = false;
                        }
                        // The full-screen error state is used only while no list has been shown;
                        // once rows are visible they stay.
                        if (!xviewshow) {
                            setLoadType(AllCode.LOADING_TYPE_LOADERR);
                        }
                        if (isR) {
                            teamInfoXview.refreshComplete();
                            isR = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Same clean-up as the rejected branch above, but an already visible list gets
                    // an error toast instead of the error screen.
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    } else {
                        ShowEreToast();
                    }
                    if (isL) {
                        page_indx = page_indx - 1;
                        loadMoerComt();
                        isL = false;
                    }

                    if (isR) {
                        teamInfoXview.refreshComplete();
                        isR = false;
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamInfoBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!xviewshow) {
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                } else {
                    ShowTimeOutToast();
                }
                if (isR) {
                    teamInfoXview.refreshComplete();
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
     * Runs only with a non-zero total. The first time, it shows the list, sets the overlay to
     * success and sets xviewshow; on every call it hands the current list to the adapter.
     */
    private  void  initRview(){
        if (!xviewshow) {
            teamInfoXview.setVisibility(View.VISIBLE);
            // If the whole result fits in one page, for example total 7 with page_size 10, the
            // footer is set to no-more at once; otherwise load-more stays enabled.
            if (total < page_size) {
                if (total == 0) {
                    teamInfoXview.setNoMore(false);
                } else {
                    teamInfoXview.setNoMore(true);
                }
            } else {
                teamInfoXview.setNoMore(false);
            }
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
            xviewshow = true;

        }
        mTeamInfoAdapter.setTeamInfoBeanList(mTeamInfoBeanList);
        mTeamInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.no_data_view:
                // The retry is skipped while the inherited isclick flag is set.
                if (!isclick) {
                    initData();
                }

                break;
            default:
                break;

        }
    }

    @Override
    public void onRefresh() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // refData runs before the request, so whatever state it prepares is in place before
            // teamMsgList reads page_indx.
            refData();
            teamMsgList();
        } else {
            teamInfoXview.refreshComplete();
            ShowNoNetWortToast();
        }

    }
    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {

            // ismax records that the last page was reached, so later pulls only close the footer
            // without checking counts.
            if (ismax) {
                teamInfoXview.loadMoreComplete();
                teamInfoXview.setNoMore(true);
            } else {
                // The next page is requested only while its index stays within page_size_max. With
                // 3 pages and page_indx 3, the next index 4 exceeds it, so the list is marked
                // finished.
                if ((page_indx + 1) > page_size_max) {
                    teamInfoXview.loadMoreComplete();
                    teamInfoXview.setNoMore(true);
                    ismax = true;
                } else {
                    // page_indx is raised and isL set before the call, so the callback knows to
                    // append and, on failure, to roll the index back.
                    page_indx = page_indx + 1;
                    isL = true;
                    teamMsgList();
                }
            }


        } else {
            // Offline, the footer is closed but left able to load more, so the user can try again.
            loadMoerComt();
            ShowNoNetWortToast();
        }

    }

    /**
     * Ends the footer spinner and keeps load-more enabled; used after each load-more attempt that
     * did not reach the last page.
     */
    private void loadMoerComt() {
        teamInfoXview.loadMoreComplete();
        teamInfoXview.setNoMore(false);
    }
}
