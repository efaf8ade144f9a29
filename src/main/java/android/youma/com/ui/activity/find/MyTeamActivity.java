/*
 * Shows a paged, pull-to-refresh list of the user's teams of one type, with an optional search
 * keyword, using XRecyclerView and OfficialTeamAdapter. Startup, keyword search, pull refresh,
 * load-more and the team-creation broadcast all lead to getData, which requests page page_indx of
 * size page_size. A reply is treated as the first page while the inherited total is still 0: it
 * computes the page count and replaces the list. Later replies are appended. The callbacks share
 * the inherited paging fields and the isR, isL, xviewshow and ismax flags; isL marks a pending
 * load-more so that a failure can roll back the page. Tapping a row opens the team detail screen,
 * and the right button opens team creation.
 */
package android.youma.com.ui.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.OfficialTeamAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<OfficialTeamBean>, XRecyclerView.LoadingListener {
    /**
     * The adapter gets this list instance when it is built, but getData later swaps in new list
     * objects, so each swap must pass the new reference to the adapter through
     * setOfficialTeamBeanList.
     */
    OfficialTeamAdapter mOfficialTeamAdapter;
    List<OfficialTeamBean> mOfficialTeamBeanList = new ArrayList<>();
    private XRecyclerView teamXview;
    private EditText etSearch;
    private int teamType;
    /**
     * Keyword sent with every page request. It stays empty until the user submits a search and is
     * kept across refresh and load-more.
     */
    private String searchKey = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_team);
    }

    @Override
    protected void initView() {
        initLoadView();
        setLoadOClick(this);
        setLeftButOnClickLister(this);
        setTitleTextView("我的团");
        gonRightTextView();

        teamXview = (XRecyclerView) findview(R.id.team_xview);
        etSearch = (EditText) findview(R.id.search_connect_view);
        mOfficialTeamAdapter = new OfficialTeamAdapter(this, mOfficialTeamBeanList, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teamXview.setLayoutManager(layoutManager);
        teamXview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        teamXview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        teamXview.setLoadingMoreEnabled(true);
        // The second string is the footer's no-more text, and it is also the toast that onLoadMore
        // shows after the last page.
        teamXview.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));
        teamXview.setAdapter(mOfficialTeamAdapter);
        teamXview.setPullRefreshEnabled(true);
        teamXview.setLoadingListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TEAM_TYPE defaults to teamTypeNormal when absent; only that type gets the add button that
        // opens team creation, and the same value goes to the API, to creation and to the detail
        // screen.
        teamType = getIntent().getIntExtra("TEAM_TYPE", AllCode.teamTypeNormal);
        if (teamType == AllCode.teamTypeNormal) {
            setRightImgView(R.drawable.add_circle);
            setRightButOnClickLister(this);
        } else {
            gonRightimgView();
        }

        // The first request is made only when a network is available; otherwise only the
        // no-network state is shown.
        if (AppUtil.NetworkAvailable(mActivity)) {
            setLoadType(AllCode.LOADING_TYPE_LOAD);
            getData();
        } else {
            ShowNoNetWortToast();
            setLoadType(AllCode.LOADING_TYPE_NONETWORK);
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action reloads. refData runs before getData, the same order
                // that onRefresh and onReceive use. Returning false leaves the event unconsumed,
                // so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = etSearch.getText().toString().trim();
                    refData();
                    getData();
                    saveEditTextAndCloseIMM();
                }
                return false;
            }
        });

    }

    private void getData() {
        APIServiceImp.myTeamList(page_indx, page_size, searchKey, teamType + "", null, new Callback<ResponseT<ResurtT<OfficialTeamBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<OfficialTeamBean>>> call, Response<ResponseT<ResurtT<OfficialTeamBean>>> response) {
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<OfficialTeamBean> officialTeamBeanResurtT = response.body().getData();
                        // total == 0 marks the first page of a load: the total is read once here,
                        // and later replies go to the append branch. For example, total 25 with
                        // page_size 10 gives 2 remainder 5, so page_size_max is 3; total 5 gives
                        // 0, which is forced up to 1; total 20 gives exactly 2.
                        if (total == 0) {
                            total = officialTeamBeanResurtT.getTotal();
                            if (total != 0) {
                                page_size_max = total / page_size;
                                if (page_size_max == 0) {
                                    page_size_max = 1;
                                } else {
                                    int a = total % page_size;
                                    if (a != 0) {
                                        page_size_max++;
                                    }
                                }
                                Logger.e("总条数=" + total + " 每页最大显示数量=" + page_size + " 计算得到总页数=" + page_size_max);
                                // The first page replaces the list instead of being appended, and
                                // initRview then hands it to the adapter.
                                mOfficialTeamBeanList = officialTeamBeanResurtT.getResult();
                                initRview();
                            } else {
                                // A zero total clears any earlier rows from the adapter. The
                                // no-data view is shown only if the list has never been displayed.
                                mOfficialTeamBeanList = new ArrayList<>();
                                mOfficialTeamAdapter.setOfficialTeamBeanList(mOfficialTeamBeanList);
                                mOfficialTeamAdapter.notifyDataSetChanged();
                                if (!xviewshow)
                                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                                //直接标识不显示XVIEW布局，显示没有数据布局
                            }
                            if (isR == true) {
                                teamXview.refreshComplete();
                                isR = false;
                            }
                        } else {
                            // Pages after the first are appended to the adapter's own list. When
                            // isL is set, this reply answers onLoadMore, so the footer spinner is
                            // closed.
                            mOfficialTeamAdapter.addlist(officialTeamBeanResurtT.getResult());
                            mOfficialTeamAdapter.notifyDataSetChanged();
                            if (isL == true) {
                                loadMoerComt();
                                isL = false;
                            }
                        }
                    } else {
                        // A rejected reply to a load-more steps page_indx back so that the same
                        // page is asked for next time. Without a pending load-more, the error view
                        // is shown before the list has first appeared, and after that only a
                        // toast.
                        if (isL == true) {
                            page_indx = page_indx - 1;
                            loadMoerComt();
                            isL = false;
                        } else {
                            if (!xviewshow) {
                                setLoadType(AllCode.LOADING_TYPE_LOADERR);
                            } else {
                                ShowEreToast();
                            }
                        }
                        if (isR == true) {
                            teamXview.refreshComplete();
                            isR = false;
                        }
                    }
                } catch (Exception e) {
                    // A null body, which Retrofit returns for a non-2xx reply, throws above and
                    // lands here. It is handled like a failed load, including the page rollback.
                    e.printStackTrace();
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    } else {
                        ShowEreToast();
                    }
                    if (isL == true) {
                        page_indx = page_indx - 1;
                        loadMoerComt();
                        isL = false;
                    }
                    if (isR == true) {
                        teamXview.refreshComplete();
                        isR = false;
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<OfficialTeamBean>>> call, Throwable t) {
                // There was no usable reply at all. This follows the catch branch, except that it
                // shows the timeout toast once the list is visible.
                t.printStackTrace();
                if (!xviewshow) {
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                } else {
                    ShowTimeOutToast();
                }
                if (isR == true) {
                    teamXview.refreshComplete();
                    isR = false;
                }
                if (isL == true) {
                    page_indx = page_indx - 1;
                    loadMoerComt();
                    isL = false;
                }
            }
        });
    }

    /**
     * Closes the footer spinner but keeps further pages allowed. It is used after a finished or
     * rolled-back load-more.
     */
    private void loadMoerComt() {
        teamXview.loadMoreComplete();
        teamXview.setNoMore(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                // The current team type is passed on. The list reloads through onReceive when the
                // creation broadcast arrives.
                Intent intent = new Intent(this, CreateTeamActivity.class);
                intent.putExtra("TEAM_TYPE", teamType);
                startActivity(intent);
                break;
            case R.id.no_data_view:
                // A tap on the empty or error view retries only while isclick is false.
                if (!isclick)
                    getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, OfficialTeamBean officialTeamBean) {
        Intent intent = new Intent(mActivity, OfficialTeamDetailActivity.class);
        intent.putExtra("BEAN", officialTeamBean);
        intent.putExtra("TEAM_TYPE", teamType);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Without a network, the pull spinner still has to be stopped here, because no callback
        // will stop it.
        if (AppUtil.NetworkAvailable(mActivity)) {
            refData();
            getData();
        } else {
            teamXview.refreshComplete();
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // ismax stays set once paging has run past the last page, so later pulls just close
            // the footer again.
            if (ismax) {
                teamXview.loadMoreComplete();
                teamXview.setNoMore(true);
            } else {
                // Paging ends when the next index would pass page_size_max. With page_size_max 3
                // and page_indx 3, 4 > 3, so the footer switches to no-more and the end toast is
                // shown once.
                if (page_indx + 1 > page_size_max) {
                    teamXview.loadMoreComplete();
                    teamXview.setNoMore(true);
                    ismax = true;
                    shortToast(getString(R.string.app_ts_st_6));
                } else {
                    // page_indx is advanced before the request and isL is set, so the failure
                    // paths in getData know to undo this increment.
                    page_indx++;
                    isL = true;
                    getData();
                }
            }

        } else {
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }

    /**
     * Runs for the first page of every load. Only on the first display does it show the list,
     * switch the overlay to success and set the footer. If everything fits on one page, for
     * example total 7 with page_size 10, it sets no-more right away; total 25 leaves more pages
     * allowed. xviewshow then keeps this block from running again.
     */
    private void initRview() {
        if (!xviewshow) {
            teamXview.setVisibility(View.VISIBLE);

            if (total < page_size) {//如果总数小于最大显示数量，就直接显示加载完毕
                if (total == 0) {
                    teamXview.setNoMore(false);
                } else {
                    teamXview.setNoMore(true);
                }
            } else {
                teamXview.setNoMore(false);
            }
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);


            xviewshow = true;
        }

        // The team type and the newly fetched list are given to the adapter on every first page,
        // not only the first time.
        mOfficialTeamAdapter.setTeamType(teamType);
        mOfficialTeamAdapter.setOfficialTeamBeanList(mOfficialTeamBeanList);
        mOfficialTeamAdapter.notifyDataSetChanged();

    }

    @Override
    public String[] filterActions() {
        // The one broadcast action that onReceive handles.
        return new String[]{"ACTION_TEAM_CREATE"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            // A team-creation broadcast reloads the list in the same refData-then-getData order as
            // a pull refresh.
            case "ACTION_TEAM_CREATE":
                refData();
                getData();
                break;
            default:
                break;
        }
    }
}
