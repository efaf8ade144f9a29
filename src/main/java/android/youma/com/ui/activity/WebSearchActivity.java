/*
 * Searches remotely as the user types and lets them pick a result or reuse an earlier pick. Each
 * text change issues a request through getData for the trimmed text and records it in mySearchKey,
 * whose replies are dropped once the key changes. The first reply fixes the page count, and
 * onLoadMore then fetches one page at a time into the result list. Picked results are saved
 * through SqlHelper and shown in a history panel whenever the box is empty. Picking a result
 * returns it to the caller and closes the screen.
 */
package android.youma.com.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.WebSearchAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.WebSearchBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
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

/**
 * 搜索
 */

public class WebSearchActivity extends BaseActivity implements XRecyclerView.LoadingListener, IOnItemClick<WebSearchBean>, View.OnClickListener {
    /**
     * Cleared when a search reply reports a nonzero total.
     */
    protected boolean nodata = false;
    private EditText etSearch;
    private TextView tvCancel;
    private RecyclerView historyXview;
    private TextView tvClearHistory;
    private LinearLayout flHistory;
    private XRecyclerView searchXview;
    private WebSearchAdapter mWebSearchAdapter;
    private WebSearchAdapter mWebSearchHistoryAdapter;
    /**
     * Holds the rows of the first page of the current search; the reply's own list replaces it.
     */
    List<WebSearchBean> mWebSearchBeanList = new ArrayList<WebSearchBean>();
    List<WebSearchBean> mWebSearchHistoryList = new ArrayList<WebSearchBean>();
    /**
     * The last trimmed non-empty text sent to the server; it is reused by load-more and the
     * no-data retry and decides which replies count.
     */
    private String mySearchKey;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web_search);
    }

    @Override
    protected void initView() {
        initLoadView();
        setLoadOClick(this);
        etSearch = (EditText) findview(R.id.et_search);
        tvCancel = (TextView) findview(R.id.tv_cancle);
        historyXview = (RecyclerView) findview(R.id.history_xview);
        tvClearHistory = (TextView) findview(R.id.tv_clear_history);
        searchXview = (XRecyclerView) findview(R.id.search_xview);
        flHistory = (LinearLayout) findview(R.id.fl_history);
        searchXview.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are read right after this call, so they must already be bound by then.
        super.onCreate(savedInstanceState);
        tvCancel.setOnClickListener(this);
        tvClearHistory.setOnClickListener(this);
        mWebSearchHistoryList = SqlHelper.getWebSearchBeanList();
        // The history panel is hidden when storage returns no entries, so an empty box on first
        // open shows nothing.
        if (mWebSearchHistoryList.size() == 0) {
            flHistory.setVisibility(View.GONE);
        } else {
            flHistory.setVisibility(View.VISIBLE);
        }
        // The third argument separates the history adapter from the result adapter created below
        // with false.
        mWebSearchHistoryAdapter = new WebSearchAdapter(this, mWebSearchHistoryList, true);
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(mActivity);
        historyLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        historyLayoutManager.setAutoMeasureEnabled(true);
        historyXview.setLayoutManager(historyLayoutManager);
        historyXview.setAdapter(mWebSearchHistoryAdapter);
        mWebSearchHistoryAdapter.setIOnItemClick(this);

        /**************已搜索到的列表***********************/
        mWebSearchAdapter = new WebSearchAdapter(this, mWebSearchBeanList, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        searchXview.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, which is why onRefresh does nothing; only load-more drives
        // paging.
        searchXview.setPullRefreshEnabled(false);
        searchXview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        searchXview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        searchXview.setLoadingMoreEnabled(true);
        searchXview.setLoadingListener(this);
        searchXview.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));
        searchXview.setAdapter(mWebSearchAdapter);
        mWebSearchAdapter.setIOnItemClick(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty and brings back the history panel without a
                // request.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    searchXview.setVisibility(View.GONE);
                    flHistory.setVisibility(View.VISIBLE);
                } else {
                    flHistory.setVisibility(View.GONE);
                    searchXview.setVisibility(View.VISIBLE);
                    // Without a network no request is made and mySearchKey keeps its older value.
                    if (AppUtil.NetworkAvailable(mActivity)) {
                        refData();
                        getData(s.toString().trim());
                        // The key is stored right after the request is issued, so the callback for
                        // this text matches it, while any older reply still in flight is
                        // discarded.
                        mySearchKey = s.toString().trim();
                    } else {
                        ShowNoNetWortToast();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**编辑完后关闭软键盘*/
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                saveEditTextAndCloseIMM();
                // Returning false leaves the editor action to the default handling after the
                // keyboard is closed.
                return false;
            }
        });
    }

    /**
     * @Description 网络获取搜索到的数据，然后更新列表
     */
    private void getData(final String searchKey) {
        // 获取搜索到的列表
        APIServiceImp.webSearchList(page_indx, page_size, searchKey, "YOUR_TEAM_ID".trim(),
                new Callback<ResponseT<ResurtT<WebSearchBean>>>() {

                    @Override
                    public void onResponse(Call<ResponseT<ResurtT<WebSearchBean>>> call, Response<ResponseT<ResurtT<WebSearchBean>>> response) {
                        // Replies for a key that is no longer the current one are dropped.
                        if (!TextUtils.equals(searchKey, mySearchKey)) {
                            return;
                        }
                        // Any exception here, such as a null body, is handled like a failed
                        // load-more.
                        try {
                            if (response.body().isSuccess()) {
                                ResurtT<WebSearchBean> WebSearchResurtBen = response.body().getData();
                                // A zero total marks the reply as the first page of a fresh
                                // search; otherwise it is a further page and its rows are
                                // appended.
                                if (total == 0) {
                                    total = WebSearchResurtBen.getTotal();
                                    if (total != 0) {
                                        nodata = false;
                                        // Rounds the page count up, for example total 25 and
                                        // page_size 10 give 25 / 10 = 2 with remainder 5, so 3
                                        // pages; total 5 gives 0, forced to 1; total 20 gives
                                        // exactly 2.
                                        page_size_max = total / page_size;
                                        if (page_size_max == 0) {
                                            page_size_max = 1;
                                        } else {
                                            int mod = total % page_size;
                                            if (mod != 0) {
                                                page_size_max = page_size_max + 1;
                                            }
                                        }
                                        Logger.e("总条数=" + total + " 每页最大显示数量=" + page_size + " 计算得到总页数=" + page_size_max);
                                        // Keeps the list instance that initRview hands to the
                                        // adapter.
                                        mWebSearchBeanList = WebSearchResurtBen.getResult();
                                        initRview();
                                    } else {
                                        // No matches: shows the no-data state, hides the list and
                                        // empties the adapter so rows from an earlier key
                                        // disappear.
                                        setLoadType(AllCode.LOADING_TYPE_NODATA);
                                        searchXview.setVisibility(View.GONE);
                                        mWebSearchBeanList = new ArrayList<WebSearchBean>();
                                        mWebSearchAdapter.setList(mWebSearchBeanList);
                                        mWebSearchAdapter.notifyDataSetChanged();

                                    }

                                    if (isR) {
                                        searchXview.refreshComplete();
                                        isR = false;
                                    }
                                } else {
                                    // Adds the new page below the rows already shown.
                                    mWebSearchAdapter.addList(WebSearchResurtBen.getResult());
                                    mWebSearchAdapter.notifyDataSetChanged();
                                    if (isL) {
                                        loadMoerComt();
                                        isL = false;
                                    }
                                }
                            } else {
                                if (isL) {
                                    // The page index was raised before the request, so it is moved
                                    // back and the same page is asked for on the next load-more.
                                    page_indx = page_indx - 1;
                                    loadMoerComt();
                                    isL = false;
                                }
                                if (isR) {
                                    searchXview.refreshComplete();
                                    isR = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Stops the refresh indicator even if no refresh was running, then
                            // rolls back a pending load-more as on failure.
                            searchXview.refreshComplete();
                            if (isL) {
                                page_indx = page_indx - 1;
                                loadMoerComt();
                                isL = false;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseT<ResurtT<WebSearchBean>>> call, Throwable t) {
                        t.printStackTrace();
                        // A failure for an outdated key must not touch the paging state of the
                        // current search.
                        if (!TextUtils.equals(searchKey, mySearchKey)) {
                            return;
                        }
                        searchXview.refreshComplete();
                        if (isL) {
                            page_indx = page_indx - 1;
                            loadMoerComt();
                            isL = false;
                        }
                    }
                });
    }


    private void initRview() {
        searchXview.setVisibility(View.VISIBLE);
        // Switches the load state to success, replacing any no-data view from an earlier search.
        setLoadType(AllCode.LOADING_TYPE_SUSSIC);
        mWebSearchAdapter.setList(mWebSearchBeanList);
        // Loading more is switched back on for each fresh result set.
        searchXview.setLoadingMoreEnabled(true);
        // Fewer results than one page leave nothing more to load.
        searchXview.setNoMore(total < page_size);
        mWebSearchAdapter.notifyDataSetChanged();
    }


    /**
     * Ends the load-more indicator but keeps loading possible, so the user can pull again after a
     * failed page.
     */
    private void loadMoerComt() {
        searchXview.loadMoreComplete();
        searchXview.setNoMore(false);
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // Once the last page was passed, further pulls just end the indicator.
            if (ismax) {
                searchXview.loadMoreComplete();
                searchXview.setNoMore(true);
            } else {
                int tempPage = page_indx + 1;
                // Stops before asking past the last page, for example with 3 pages and page_indx
                // 3, tempPage 4 sets ismax and shows the end-of-list toast.
                if (tempPage > page_size_max) {
                    searchXview.loadMoreComplete();
                    searchXview.setNoMore(true);
                    ismax = true;
                    shortToast(getString(R.string.app_ts_st_6));
                } else {
                    // The index is raised before the request; failure paths in getData move it
                    // back.
                    page_indx++;
                    isL = true;
                    getData(mySearchKey);
                }

            }
        } else {
            loadMoerComt();
            ShowNoNetWortToast();
        }

    }

    @Override
    public void onItemClick(int position, int type, WebSearchBean webSearchBean) {
        // Type 1 picks the bean: it is saved to history, returned with RESULT_OK under the
        // WEB_RESULT_URL extra, and the screen closes.
        if (type == 1) {
            SqlHelper.saveWebSearchBean(webSearchBean);
            Intent intent = new Intent();
            intent.putExtra("WEB_RESULT_URL", webSearchBean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Any other type deletes the entry from storage and from the list at position, so
            // position must index mWebSearchHistoryList.
            SqlHelper.removeWebSearchBean(webSearchBean);
            mWebSearchHistoryList.remove(position);
            mWebSearchHistoryAdapter.setList(mWebSearchHistoryList);
            mWebSearchHistoryAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_clear_history:
                // Clears stored history and the shown list together so they stay in step; the
                // history panel itself stays visible.
                SqlHelper.removeALLWebSearchBean();
                mWebSearchHistoryList.clear();
                mWebSearchHistoryAdapter.setList(mWebSearchHistoryList);
                mWebSearchHistoryAdapter.notifyDataSetChanged();
                break;
            case R.id.no_data_view:

                // Retries the current key from the no-data view unless isclick is set.
                if (!isclick) {
                    getData(mySearchKey);
                }
                break;
        }
    }
}
