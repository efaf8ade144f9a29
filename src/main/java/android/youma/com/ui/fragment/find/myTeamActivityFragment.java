/*
 * Shows the current user's team activities in a paged list with pull-to-refresh, and opens a
 * detail screen when an item is tapped. The inflated view is kept and reused, so the list setup
 * and the first request run only once, guarded by first. Later re-attachments only restore the
 * load state from flags held in BaseFragment. Every request goes through getData, whose callback
 * reads isR and isL to tell a refresh or a load-more apart from the first load, and clears the
 * flag it handled. The page count comes from the first response's total, and onLoadMore checks the
 * next page index against it before it sends a request.
 */
package android.youma.com.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.adapter.MyTeamActivityAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.find.TeamActivityDetailActivity;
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
 * 我的群活动
 */
public class myTeamActivityFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, IOnItemClick<TeamActivityBean> {



    /**
     * Holds a reference to the list it is given; initRview and the refresh branch hand it a new
     * list and notify it.
     */
    MyTeamActivityAdapter mMyTeamActivityAdapter;
    /**
     * Starts empty and is replaced by the first page's results rather than filled in place.
     */
    List<TeamActivityBean> mTeamActivityBeanList = new ArrayList<>();
    private XRecyclerView activityXview;
    /**
     * Stays true until the first onActivityCreated has set up the list and started the first load.
     */
    boolean first = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the first inflated view so findview results, the adapter binding and the loaded
        // rows survive the fragment's view being recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_activity,container,false);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment for load-view clicks, which onClick handles by retrying when
        // no_data_view is tapped.
        setLoadOClick(this);
        if (first) {
            initView();
            initData();
            first = false;
        }
        // xviewshow is set by initRview once rows have been shown; otherwise the empty or error
        // state recorded earlier is shown again.
        if (xviewshow) {
            activityXview.setVisibility(View.VISIBLE);
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
        }else {
            if (nodata) {
                setLoadType(AllCode.LOADING_TYPE_NODATA);
            }else {
                // restore the previous load state
                switch (loadtype) {
                    // Only these three states are restored; any other loadtype value leaves the
                    // load view untouched.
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
    }

    private void initView() {
        initLoadView();
        // The adapter gets this fragment as its IOnItemClick, so row taps arrive in onItemClick.
        mMyTeamActivityAdapter = new MyTeamActivityAdapter(mActivity, mTeamActivityBeanList,this);
        activityXview = (XRecyclerView) findview(R.id.activity_xview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        activityXview.setLayoutManager(layoutManager);
        activityXview.setRefreshProgressStyle(22);
        activityXview.setLoadingMoreProgressStyle(7);
        activityXview.setLoadingMoreEnabled(true);
        activityXview.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));
        activityXview.setAdapter(mMyTeamActivityAdapter);
        activityXview.setPullRefreshEnabled(true);
        // Pull-to-refresh and scrolling to the footer call back into onRefresh and onLoadMore.
        activityXview.setLoadingListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Without a network no request is sent and the no-network state is shown; a tap on
        // no_data_view retries.
        if (AppUtil.NetworkAvailable(mActivity)) {
            //有网络
            setLoadType(AllCode.LOADING_TYPE_LOAD);
            getData();
        }else {
            //无网络
            setLoadType(AllCode.LOADING_TYPE_NONETWORK);
        }
    }


    private  void getData(){
        // Requests the page at the current page_indx and page_size; every path below must clear
        // isR or isL and end the matching list animation.
        APIServiceImp.myTeamActivityList(page_indx, page_size, new Callback<ResponseT<ResurtT<TeamActivityBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamActivityBean>>> call, Response<ResponseT<ResurtT<TeamActivityBean>>> response) {
                try {
                    // A null body throws here, and the catch block handles it as a load error.
                    if (response.body().isSuccess()) {
                        ResurtT<TeamActivityBean> teamActivityBeanResurtT = response.body().getData();
                        // While total is 0 no page has been counted yet, so the response is
                        // handled as a first page; once total is set, later responses take the
                        // append branch.
                        if (total == 0) {
                            total = teamActivityBeanResurtT.getTotal();
                            if (total == 0) {
                                //无数据
                            }else {
                                nodata = false;
                                // Rounds up: total 25 and page_size 10 give 2, and the remainder
                                // of 5 makes it 3; total 5 gives 0, which becomes 1.
                                page_size_max = total / page_size;
                                if (page_size_max == 0) {
                                    page_size_max = 1;
                                }else {
                                    int y = total%page_size;
                                    if (y != 0) {
                                        page_size_max++;
                                    }
                                }
                                mTeamActivityBeanList = teamActivityBeanResurtT.getResult();
                                initRview();
                            }
                            // A refresh that finds no rows empties the adapter, so old rows do not
                            // stay on screen.
                            if (isR) {
                                //刷新加载
                                if (total == 0) {
                                    Logger.e("查询发现无数据-刷新");
                                    mTeamActivityBeanList = new ArrayList<>();
                                    mMyTeamActivityAdapter.setTeamActivityBeanList(mTeamActivityBeanList);
                                    mMyTeamActivityAdapter.notifyDataSetChanged();
                                }
                                activityXview.refreshComplete();
                                isR = false;
                            }else {
                                //初始化加载
                                if (total == 0) {
                                    Logger.e("查询发现无数据-非刷新");
                                    // nodata lets onActivityCreated show the empty state again
                                    // after the view is re-attached.
                                    nodata = true;
                                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                                }
                            }
                        }else {
                            // Later pages are appended to the adapter's rows.
                            mMyTeamActivityAdapter.addList(teamActivityBeanResurtT.getResult());
                            mMyTeamActivityAdapter.notifyDataSetChanged();
                            if (isL) {
                                //加载更多
                                loadMoerComt();
                                isL = false;
                            }
                        }
                    }else {
                        // Undoes the page_indx increment made in onLoadMore, so the same page is
                        // requested on the next attempt.
                        if (isL) {
                            page_indx = page_indx - 1;
                            loadMoerComt();
                            isL = false;
                        }
                        // Before any rows are shown, the whole screen switches to the error state;
                        // once the list is visible, the rows stay and only the animations end.
                        if (!xviewshow) {
                            setLoadType(AllCode.LOADING_TYPE_LOADERR);
                        }
                        if (isR) {
                            activityXview.refreshComplete();
                            isR = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also catches exceptions thrown while handling the body; a toast replaces the
                    // error screen when rows are already visible.
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    }else {
                        ShowEreToast();
                    }
                    if (isL) {
                        page_indx = page_indx - 1;
                        loadMoerComt();
                        isL = false;
                    }
                    if (isR) {
                        activityXview.refreshComplete();
                        isR = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamActivityBean>>> call, Throwable t) {
                // Network failures show a timeout toast over visible rows and get the same
                // rollback of refresh and load-more state.
                t.printStackTrace();
                if (!xviewshow) {
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                }else {
                    ShowTimeOutToast();
                }
                if (isR) {
                    activityXview.refreshComplete();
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

    private void initRview() {
        // The list is revealed and its footer set only on the first successful load. For example,
        // total 7 with page_size 10 sets no-more at once. Later calls only rebind the data.
        if (!xviewshow) {
            activityXview.setVisibility(View.VISIBLE);
            if (total < page_size) {
                if (total == 0) {
                    activityXview.setNoMore(false);
                }else {
                    activityXview.setNoMore(true);
                }
            }else {
                activityXview.setNoMore(false);
            }
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
            xviewshow = true;
        }
        mMyTeamActivityAdapter.setTeamActivityBeanList(mTeamActivityBeanList);
        mMyTeamActivityAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_view:
                // The retry is skipped while isclick is true.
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
        // refData runs before getData, so whatever state it sets is in place when the request is
        // built and its response handled.
        if (AppUtil.NetworkAvailable(mActivity)) {
            //有网络
            refData();
            getData();
        }else {
            //无网络
            activityXview.refreshComplete();
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            //有网络
            if (ismax) {
                activityXview.loadMoreComplete();
                activityXview.setNoMore(true);
            }else {
                // With page_size_max 3, page_indx 3 gives 4 > 3, so paging stops and ismax is set.
                if ((page_indx + 1) > page_size_max) {
                    activityXview.loadMoreComplete();
                    activityXview.setNoMore(true);
                    ismax = true;
                }else {
                    // The index is raised before the request, and each failure path lowers it
                    // again.
                    page_indx++;
                    isL = true;
                    getData();
                }
            }
        }else {
            //无网络
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }


    private void loadMoerComt() {
        // Leaves load-more enabled so the user can retry the page that failed.
        activityXview.loadMoreComplete();
        activityXview.setNoMore(false);
    }


    @Override
    public void onItemClick(int position, int type, TeamActivityBean teamActivityBean) {
        //进入详情
        Intent intent = new Intent(mActivity,TeamActivityDetailActivity.class);
        // The detail screen receives the whole bean plus flags marking the user as not the creator
        // and isExist as true.
        intent.putExtra("BEAN",teamActivityBean);
        intent.putExtra("isCreater",false);
        intent.putExtra("isExist",true);
        startActivity(intent);
    }

}
