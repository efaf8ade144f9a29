/*
 * Shows a paged list of one interest group's activities, the group id coming from the "ID" extra.
 * loadData fetches one page; the first load and pull-to-refresh ask for page 1 and replace the
 * list, while reaching the bottom asks for the next page and appends it. mPageNum, mIsLoadingMore
 * and mIsFirstTimeTouchBottom are shared by the scroll listener and the request callbacks to keep
 * load-more requests from overlapping and to step the page number back when a page comes back
 * empty or fails. Tapping an item opens a web page, a detail screen or a fetched URL, chosen by
 * the item's type.
 */
package android.youma.com.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.InterestGroupActivityAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.ben.WebSearchBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.WebActivity;
import android.youma.com.ui.activity.find.TeamActivityDetailActivity;
import android.youma.com.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterestGroupActivityActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<TeamActivityBean> {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    //记录第一次滑动到底部
    private boolean mIsFirstTimeTouchBottom = true;
    //第一次请求数据为第一页
    private int mPageNum = 1;
    /**
     * True while a load-more request is in flight, blocking further ones; only non-refresh loads
     * reset it, in either callback.
     */
    private boolean mIsLoadingMore = false;
    private TextView tvNodata;
    private FrameLayout flNodata;
    private String iGroupId;
    private InterestGroupActivityAdapter mInterestGroupActivityAdapter;
    /**
     * Items handed to the adapter; pages are appended through the adapter's addlist.
     */
    private List<TeamActivityBean> mTeamActivityBeanList = new ArrayList<>();
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_team_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate, so it is already set for anything that call runs.
        iGroupId = getIntent().getStringExtra("ID");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("活动");
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data_search);
        tvNodata.setText("还没有活动哦");
        mInterestGroupActivityAdapter = new InterestGroupActivityAdapter(mActivity, mTeamActivityBeanList, InterestGroupActivityActivity.this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mInterestGroupActivityAdapter);

        //监听recyclerView滑动到底部
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean bottom = CommonUtils.isSlideToBottom(recyclerView);
                // A load-more starts only at the bottom, with no refresh spinning and no load-more
                // pending.
                if (!mSwipeRefreshLayout.isRefreshing() && bottom && !mIsLoadingMore) {
                    // After each refresh the first bottom hit only clears the flag; the next hit
                    // requests the following page.
                    if (!mIsFirstTimeTouchBottom) {
                        //pageNum + 1 请求
                        mPageNum = mPageNum + 1;
                        // Set before the request so later scroll events skip while it runs.
                        mIsLoadingMore = true;
                        loadData(mPageNum,false);

                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        });

        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the flag makes the first bottom hit after this refresh load nothing.
                mIsFirstTimeTouchBottom = true;
                loadData(1,true);

            }
        });
        // Initial load of page 1 as a refresh, which replaces whatever the list holds.
        loadData(1,true);
    }

    public void loadData(int pageNum, final boolean isFresh) {
        APIServiceImp.getInterestGroupActivity(iGroupId,pageNum, page_size, new Callback<ResponseT<ResurtT<TeamActivityBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamActivityBean>>> call, Response<ResponseT<ResurtT<TeamActivityBean>>> response) {
                // Any load-more clears its in-flight flag as soon as a response arrives, whatever
                // its content.
                if (!isFresh) {
                    mIsLoadingMore = false;
                }
                // Any exception while reading the response is caught, and the spinner is still
                // stopped.
                try {
                    if(response.isSuccessful()&& response.body().isSuccess()){
                        ResurtT<TeamActivityBean> data = response.body().getData();
                        // A total of zero swaps the list for the no-data panel.
                        if(data.getTotal() == 0){
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        }else{
                            // A refresh resets the page counter and empties the list and the
                            // adapter before the new page is added, so old items do not stay.
                            if(isFresh){
                                mPageNum = 1;
                                mTeamActivityBeanList.clear();
                                mInterestGroupActivityAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mTeamActivityBeanList = data.getResult();
                            // An empty page with a nonzero total means the end was passed: if page
                            // 3 comes back empty, mPageNum drops to 2 and the next bottom hit asks
                            // for 3 again.
                            if(data.getResult().size() == 0){
                                mPageNum = mPageNum - 1;
                            }else{
                                mInterestGroupActivityAdapter.addlist(mTeamActivityBeanList);
                                mInterestGroupActivityAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                    // Stops the spinner whether or not the response succeeded.
                    mSwipeRefreshLayout.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamActivityBean>>> call, Throwable t) {
                t.printStackTrace();
                // A failed load-more rolls the page back: page 4 failing leaves mPageNum at 3, so
                // the next bottom hit retries 4. A failed refresh leaves the counter alone.
                if (!isFresh) {
                    mPageNum = mPageNum - 1;
                    mIsLoadingMore = false;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, TeamActivityBean bean) {
        // The type string picks the target: "1" opens the item's HTML URL with its title, "2"
        // opens the detail screen marked as not the creator, the third case fetches a URL first,
        // and any other type does nothing.
        switch (bean.getType()){
            case "1":
                Intent serviceIntent = new Intent(this, GeneralWebActivity.class);
                serviceIntent.putExtra("WEB_URL", bean.getHtmlUrl());
                serviceIntent.putExtra("WEB_TITLE", bean.getTitle());
                startActivity(serviceIntent);
                break;
            case "2":
                Intent intent = new Intent(this, TeamActivityDetailActivity.class);
                intent.putExtra("BEAN", bean);
                intent.putExtra("isCreater", false);
                startActivity(intent);
                break;
            case "一校一品":
                getActivtyUrl();
                break;
        }

    }

    private void getActivtyUrl() {
        // A fixed id is passed to activityUrl instead of anything from the tapped item.
        APIServiceImp.activityUrl("2c9293025d3f081e015d3f1fd1a30021".trim(), new Callback<ResponseT<WebSearchBean>>() {
            @Override
            public void onResponse(Call<ResponseT<WebSearchBean>> call, Response<ResponseT<WebSearchBean>> response) {
                // On success a non-empty URL opens WebActivity; a body reporting failure shows the
                // server's message; no body does nothing.
                if (response.body() != null && response.body().isSuccess()) {
                    WebSearchBean webSearchBean = response.body().getData();
                    if (!TextUtils.isEmpty(webSearchBean.getHtmlUrl())) {
                        Intent intent = new Intent(mActivity, WebActivity.class);
                        intent.putExtra("WEB_URL", webSearchBean.getHtmlUrl());
                        startActivity(intent);
                    }
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
            }


            @Override
            public void onFailure(Call<ResponseT<WebSearchBean>> call, Throwable t) {
                t.printStackTrace();
                // A network failure shows the timeout toast from BaseActivity.
                ShowTimeOutToast();
            }
        });
    }
}
