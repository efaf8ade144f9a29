/*
 * Shows the user's matches as a paged list, with pull-to-refresh and load-more when the list
 * reaches the bottom. loadData fetches one page. A clean load resets to page 1 and replaces the
 * list, while a load-more appends its page. When a load-more fails or comes back empty, mPagerNum
 * is rolled back. Each request takes a new id, and callbacks whose id is no longer the latest are
 * dropped, so only the newest request updates the list. The footer text and hadMoreDATA follow
 * whether a page came back shorter than page_size.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.youma.com.R;
import android.youma.com.adapter.MatchListAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MatchListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.diffUtils.MatchListDiff;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的赛事列表
 */

public class MyMatchActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<MatchListBean>,
        SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DiffUtil.DiffResult diffResult;
    private List<MatchListBean> oldData;
    private LinearLayout llNoData;
    /**
     * Last page number requested; it is raised before a load-more and lowered when that page
     * yields nothing, so the next bottom scroll retries the same page.
     */
    private int mPagerNum = 1;
    private MatchListAdapter adapter;
    private List<MatchListBean> mList = new ArrayList<>();
    /**
     * isLoading blocks overlapping load-mores, and hadMoreDATA stops them once a short page has
     * been seen.
     */
    private boolean isLoading = false;
    private boolean hadMoreDATA = true;
    private int mRequestId = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_match);
    }

    @Override
    protected void initView() {
        setTitleTextView("我的赛事");
        setLeftButOnClickLister(this);
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MatchListAdapter(this, mList, true, this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) returning false means the list cannot move further down,
                // so the user is at the bottom.
                if (!recyclerView.canScrollVertically(1)){
                    if (hadMoreDATA & !isLoading){
                        mPagerNum++;
                        loadData(mPagerNum, false);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);

        refreshLayout.setRefreshing(true);
        loadData(1, true);

    }

    private void loadData(final int pagerNum, final boolean isClean) {
        isLoading = true;
        // Any later call raises mRequestId, so an older request still in flight sees a mismatch
        // and is ignored, leaving isLoading and the spinner to the newest one.
        final int requestId = ++mRequestId;
        APIServiceImp.getMyMatchList(pagerNum, page_size, new Callback<ResponseT<ResurtT<MatchListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MatchListBean>>> call, Response<ResponseT<ResurtT<MatchListBean>>> response) {
                if (requestId != mRequestId) return;
                refreshLayout.setRefreshing(false);
                isLoading = false;
                if (response.isSuccessful() && response.body().isSuccess()) {
                    List<MatchListBean> mList = response.body().getData().getResult();
                    // Captured before mList changes so DiffUtil can compare the earlier contents
                    // with the new ones.
                    oldData = adapter.getData();
                    if (isClean){
                        mPagerNum = 1;
                        MyMatchActivity.this.mList.clear();
                    }else if (mList.size() == 0){
                        mPagerNum--;
                    }

                    // A page shorter than page_size is treated as the last one; on page 1 the
                    // footer is blank, otherwise it shows the end-of-list text.
                    if (mList.size() < page_size){
                        hadMoreDATA = false;
                        if (mPagerNum == 1){
                            adapter.setFootData("");
                        }else {
                            adapter.setFootData(getString(R.string.rv_with_footer_empty));
                        }
                    }else {
                        hadMoreDATA = true;
                        adapter.setFootData(getString(R.string.rv_with_footer_loading));
                    }

                    MyMatchActivity.this.mList.addAll(mList);
                    llNoData.setVisibility(MyMatchActivity.this.mList.size() == 0?View.VISIBLE:View.GONE);
                    // An empty adapter gets a full refresh; otherwise a diff with move detection
                    // sends fine-grained updates.
                    if (oldData.size() == 0){
                        adapter.notifyDataSetChanged();
                    }else {
                        diffResult = DiffUtil.calculateDiff(new MatchListDiff(oldData, MyMatchActivity.this.mList), true);
                        diffResult.dispatchUpdatesTo(adapter);
                    }
                } else if (!isClean) {
                    mPagerNum--;
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MatchListBean>>> call, Throwable t) {
                t.printStackTrace();
                // Stale failures are ignored entirely, including the page rollback.
                if (requestId != mRequestId) return;
                if (!isClean) {
                    mPagerNum--;
                }
                refreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(int position, int type, MatchListBean matchListBean) {
        Intent intent = new Intent(mActivity, MatchDetailActivity.class);
        intent.putExtra("MATCH_ID_KEY", matchListBean.getMatchId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // When at least a full page is showing, load-more is re-enabled and the hint footer is
        // shown before page 1 is reloaded; a shorter list keeps its state until the response
        // resets it.
        if (mList.size() >= page_size){
            hadMoreDATA = true;
            adapter.setFootData("上滑加载更多");
        }

        loadData(1, true);
    }
}
