/*
 * Searches teams by keyword, of the type passed in the intent, and shows the results in a paged
 * pull-to-refresh list. A search-key action or a pull refresh calls refData and then getData,
 * which asks teamList for one page and, on the first page, works out the page count. onLoadMore
 * advances the page index and appends each later page. The paging and loading state (page_indx,
 * page_size, total, page_size_max, isR, isL, xviewshow, ismax, isclick) is inherited and shared by
 * every callback here.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTeamActivity
        extends BaseActivity
        implements
        View.OnClickListener,
        IOnItemClick<OfficialTeamBean>,
        XRecyclerView.LoadingListener {
    /**
     * Backing list given to the adapter; a first-page response replaces it rather than filling it.
     */
    List<OfficialTeamBean> mOfficialTeamBeanList = new ArrayList<>();
    OfficialTeamAdapter mOfficialTeamAdapter;
    protected boolean nodata = false;
    private XRecyclerView teamXview;
    private int teamType;
    private EditText etSearch;
    private String searchKey = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search_team);
    }

    /**
     * Wires the list to a vertical layout, the adapter and this activity as refresh and load-more
     * listener, and hides the load view until a search runs.
     */
    @Override
    protected void initView() {

        initLoadView();
        setLoadOClick(this);
        setLeftButOnClickLister(this);
        teamXview = (XRecyclerView) findview(R.id.search_x_view);
        etSearch = (EditText) findview(R.id.search_connect_view);
        mOfficialTeamAdapter = new OfficialTeamAdapter(this, mOfficialTeamBeanList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teamXview.setLayoutManager(layoutManager);
        teamXview.setRefreshProgressStyle(22);
        teamXview.setLoadingMoreProgressStyle(7);
        teamXview.setLoadingMoreEnabled(true);
        teamXview.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));
        teamXview.setAdapter(mOfficialTeamAdapter);
        teamXview.setPullRefreshEnabled(true);
        teamXview.setLoadingListener(this);
        gonoreLoadViwe(View.GONE);

    }

    /**
     * etSearch is read right after super.onCreate, so initView must already have assigned it by
     * then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to teamTypeNormal when the extra is absent. The same value picks the hint and is sent
        // with every query.
        teamType = getIntent().getIntExtra("TEAM_TYPE", AllCode.teamTypeNormal);
        etSearch.setHint(teamType == AllCode.teamTypeNormal ? "搜索大众团" : "搜索官方团");

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers a query; returning false lets the
                // editor's default handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKey)) {

                        // An empty or blank key hides the list and sends no request.
                        teamXview.setVisibility(View.GONE);

                    } else {
                        teamXview.setVisibility(View.VISIBLE);
                        // refData runs before getData so that the response is handled as a first
                        // page.
                        refData();
                        getData();
                        saveEditTextAndCloseIMM();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Does nothing while searchKey is empty, so both the retry click and a pull refresh are no-ops
     * until a key is entered.
     */
    private void getData() {
        if (!TextUtils.isEmpty(searchKey)) {
            APIServiceImp.teamList(page_indx, page_size, teamType, searchKey, new Callback<ResponseT<ResurtT<OfficialTeamBean>>>() {
                @Override
                public void onResponse(Call<ResponseT<ResurtT<OfficialTeamBean>>> call, Response<ResponseT<ResurtT<OfficialTeamBean>>> response) {
                    try {
                        // A null body or data throws here and lands in the catch block, which
                        // handles it like a failed load.
                        if (response.body().isSuccess()) {
                            ResurtT<OfficialTeamBean> officialTeamBeanResurtT = response.body().getData();
                            // total is still 0 on the first page after a refresh
                            if (total == 0) {
                                total = officialTeamBeanResurtT.getTotal();
                                if (total != 0) {
                                    nodata = false;
                                    // Rounds the page count up, with at least one page: total 25
                                    // and page_size 10 give 2 plus 1 for the remainder 5, so 3
                                    // pages; total 5 gives 0, forced to 1; total 20 gives exactly
                                    // 2.
                                    page_size_max = total / page_size;
                                    if (page_size_max == 0) {
                                        page_size_max = 1;
                                    } else {
                                        int remainder = total % page_size;
                                        if (remainder != 0) {
                                            page_size_max += 1;
                                        }
                                    }
                                    Logger.e("总条数=" + total + " 每页最大显示数量=" + page_size + " 计算得到总页数=" + page_size_max);
                                    mOfficialTeamBeanList = officialTeamBeanResurtT.getResult();
                                    initRview();
                                } else {
                                    // No results: the adapter is cleared so an earlier search's
                                    // teams disappear. The full-screen no-data state appears only
                                    // if the list has never been shown.
                                    mOfficialTeamBeanList = new ArrayList<>();
                                    mOfficialTeamAdapter.setOfficialTeamBeanList(mOfficialTeamBeanList);
                                    mOfficialTeamAdapter.notifyDataSetChanged();
                                    if (!xviewshow) {
                                        setLoadType(AllCode.LOADING_TYPE_NODATA);
                                    }
                                }
                                // isR is set by the pull-refresh path, and only that path's
                                // spinner needs stopping.
                                if (isR) {
                                    teamXview.refreshComplete();
                                    isR = false;
                                }
                            } else {
                                // A non-zero total means this is a later page, so its items are
                                // appended to what the adapter already holds.
                                mOfficialTeamAdapter.addlist(officialTeamBeanResurtT.getResult());
                                mOfficialTeamAdapter.notifyDataSetChanged();
                                if (isL) {
                                    loadMoerComt();
                                    isL = false;
                                }
                            }
                        } else {
                            // A rejected load-more rolls page_indx back, because onLoadMore
                            // incremented it before sending the request; the same page is then
                            // asked for again next time.
                            if (isL) {
                                page_indx -= 1;
                                loadMoerComt();
                                isL = false;
                            } else if (!xviewshow) {
                                setLoadType(AllCode.LOADING_TYPE_LOADERR);
                            } else {
                                ShowEreToast();
                            }
                            if (isR) {
                                teamXview.refreshComplete();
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
                        if (isL) {
                            page_indx -= 1;
                            loadMoerComt();
                            isL = false;
                        }
                        if (isR) {
                            teamXview.refreshComplete();
                            isR = false;
                        }
                    }
                }

                // Network failure gets the same cleanup as a rejected response, but with a timeout
                // toast instead of the generic error toast.
                @Override
                public void onFailure(Call<ResponseT<ResurtT<OfficialTeamBean>>> call, Throwable t) {
                    t.printStackTrace();
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    } else {
                        ShowTimeOutToast();
                    }
                    if (isR) {
                        teamXview.refreshComplete();
                        isR = false;
                    }
                    if (isL) {
                        page_indx -= 1;
                        loadMoerComt();
                        isL = false;
                    }
                }
            });
        }
    }

    /**
     * Ends the footer's loading state and keeps load-more enabled, so a failed or offline attempt
     * can be retried.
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
            case R.id.no_data_view:
                // Retrying from the no-data view is skipped while isclick is set.
                if (!isclick) {
                    getData();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Without a network no request is made, but the refresh spinner still has to be stopped by
        // hand.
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
            // Once ismax is set, every later load-more closes the footer as "no more" at once.
            if (ismax) {
                teamXview.loadMoreComplete();
                teamXview.setNoMore(true);
            } else {
                // Stops past the last page: with page_size_max 3 and page_indx 3, 4 > 3 marks the
                // end and sets ismax; otherwise the index moves ahead before the request.
                if (page_indx + 1 > page_size_max) {
                    teamXview.loadMoreComplete();
                    teamXview.setNoMore(true);
                    ismax = true;
                    shortToast(getString(R.string.app_ts_st_6));
                } else {
                    page_indx += 1;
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
     * The first display makes the list visible, switches the load view to success and sets
     * xviewshow. Later calls only push the new list and team type into the adapter.
     */
    private void initRview() {
        if (!xviewshow) {
            teamXview.setVisibility(View.VISIBLE);
            // A non-zero total below one page means everything is already loaded, so the footer
            // shows "no more" at once; otherwise load-more stays enabled.
            if (total < page_size) {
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
        mOfficialTeamAdapter.setTeamType(teamType);
        mOfficialTeamAdapter.setOfficialTeamBeanList(mOfficialTeamBeanList);
        mOfficialTeamAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the detail screen for the tapped team and passes on the same team type used for the
     * search.
     */
    @Override
    public void onItemClick(int position, int type, OfficialTeamBean officialTeamBean) {
        Intent intent = new Intent(mActivity, OfficialTeamDetailActivity.class);
        intent.putExtra("BEAN", officialTeamBean);
        intent.putExtra("TEAM_TYPE", teamType);
        startActivity(intent);
    }
}
