/*
 * Lists the topics the user has taken part in, paged through APIServiceImp.getMyTopicList, using
 * the same layout and flow as MyInterestGroupActivity. Refresh, load-more and the first load all
 * go through loadData. A clean call resets the list to page 1, and a non-clean call appends the
 * next page. Unlike the interest-group screen, the first load starts once in initView rather than
 * on every resume, so returning to this screen does not reload it. Tapping a topic opens
 * TopicDetailsActivity with its bean.
 */
package android.youma.com.ui.activity.circle;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.CircleTopicAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTopicsActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<CircleTopicBean> {
    RecyclerViewWithFooter mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    private FrameLayout flNodata;
    private TextView tvNodata;
    private ImageView ivNodata;

    private boolean mIsFirstTimeTouchBottom = true;
    /**
     * Tracks the page last requested. A clean reply sets it back to 1.
     */
    private int mPageNum = 1;
    /**
     * This same instance is passed to CircleTopicAdapter and later handed back through
     * setCircleTopicBeanList, so it must be cleared in place, not reassigned.
     */
    private List<CircleTopicBean> mCircleTopicBeanList = new ArrayList<>();
    private CircleTopicAdapter mCircleTopicAdapter;

    @Override
    protected void setContentView() {
        // Reuses the interest-group layout, so the view ids looked up below are the same ones.
        setContentView(R.layout.activity_my_interest);
    }

    @Override
    protected void initView() {
        setTitleTextView("参与的话题");
        setLeftButOnClickLister(this);

        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);

        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        // This text appears only when the server's total is 0.
        tvNodata.setText("您还没有参与任何话题哦");

        mCircleTopicAdapter = new CircleTopicAdapter(mActivity, mCircleTopicBeanList, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mCircleTopicAdapter);

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request. An empty or failed reply steps it back.
                mPageNum = mPageNum + 1;
                loadData(mPageNum, false);
            }
        });

        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is only put back into loading when at least a full page of topics is
                // already shown.
                if (mCircleTopicBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                // Refresh asks for page 1 with clean set, so the rows are replaced once the reply
                // arrives.
                loadData(1, true);

            }
        });

        // The spinner is started by hand because setRefreshing(true) does not trigger the refresh
        // listener. This first load runs once, when the views are set up.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);
    }

    //获取数据
    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.getMyTopicList(pageNum, page_size, new Callback<ResponseT<ResurtT<CircleTopicBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CircleTopicBean>>> call, Response<ResponseT<ResurtT<CircleTopicBean>>> response) {
                try {
                    // When the HTTP call fails, body() is never read, because the left-hand test
                    // short-circuits.
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        ResurtT<CircleTopicBean> data = response.body().getData();
                        // A total of 0 swaps the list for the no-data frame and leaves the counter
                        // unchanged.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // Clearing waits for a successful reply that has topics, so a refresh
                            // that fails keeps the current rows.
                            if (clean) {
                                mPageNum = 1;
                                mCircleTopicBeanList.clear();
                                mCircleTopicAdapter.clearData();//还原adapter的初始化状态
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mCircleTopicBeanList.addAll(data.getResult());

                            // For example, a load-more for page 4 that returns no topics sets
                            // mPageNum back to 3 and ends the footer with its empty text.
                            if (data.getResult().size() == 0) {//已加载最后一页
                                mPageNum = mPageNum - 1;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));//无数据
                            } else {
                                mCircleTopicAdapter.setCircleTopicBeanList(mCircleTopicBeanList);
                            }
                            // The adapter is told to redraw even when the page was empty, so a
                            // cleared list still updates on screen.
                            mCircleTopicAdapter.notifyDataSetChanged();
                        }
                    } else if (!clean) {
                        mPageNum = mPageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while handling the reply still turns off the spinner.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CircleTopicBean>>> call, Throwable t) {
                t.printStackTrace();
                // Undoes the load-more increment when the request itself fails.
                if (!clean) {
                    mPageNum = mPageNum - 1;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only view this handler reacts to.
            case R.id.left_but_view:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, int who, CircleTopicBean circleTopicBean) {
        Intent intent = new Intent(mActivity, TopicDetailsActivity.class);
        // CircleTopicBean must be Serializable or Parcelable for this putExtra call to compile.
        // The detail screen gets it under "BEAN".
        intent.putExtra("BEAN", circleTopicBean);
        starActivity(intent);
    }
}
