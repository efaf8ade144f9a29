/*
 * Shows the user's subscriptions as a paged list with pull-to-refresh and load-more on scroll, and
 * lets the user open an item or unsubscribe. initView wires up the list and listeners and requests
 * page 1, and loadData replaces or appends adapter data. Item clicks carry a type: 0 remembers the
 * subscription and shows a delete popup, 1 opens a video detail screen, and 2 sends the request
 * for the remembered subscription and reloads page 1 on success. Paging shares mPageNum,
 * mIsLoading and a first-bottom guard between the scroll listener, the refresh listener and the
 * request callbacks.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MySubscriptionsAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SubscriptionsBean;
import android.youma.com.ben.VideoListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.video.MotionTeachDetailsActivity;
import android.youma.com.ui.pop.SubscriptionsDelPopuWindow;
import android.youma.com.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySubscriptionsActivity extends BaseActivity implements View.OnClickListener, IOnItemClick {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MySubscriptionsAdapter mMySubscriptionsAdapter;
    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;

    private boolean mIsFirstTimeTouchBottom = true;
    private int mPageNum = 1;
    /**
     * Set by the scroll listener just before a load-more and cleared only by load-more callbacks;
     * refresh and initial loads never touch it.
     */
    private boolean mIsLoading = false;
    /**
     * Reassigned by loadData to each page's result, so after a load it holds only that page.
     */
    private List<SubscriptionsBean> mSubscriptionsBeanList = new ArrayList<>();
    SubscriptionsDelPopuWindow mSubscriptionsDelPopuWindow;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_subscriptions);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("订阅");
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        tvNodata.setText("还没有订阅号？马上去看看吧");
        mMySubscriptionsAdapter = new MySubscriptionsAdapter(mActivity, mSubscriptionsBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMySubscriptionsAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // The first bottom hit after creation or a refresh only clears the guard. Later
                // hits mark loading, bump mPageNum and request that page.
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom && !mIsLoading) {
                    if (!mIsFirstTimeTouchBottom) {
                        mIsLoading = true;
                        mPageNum++;
                        loadData(mPageNum, false);
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mPageNum is left as is; loadData sets it to 1 only when the refreshed response
                // has items.
                mIsFirstTimeTouchBottom = true;
                loadData(1, true);
            }
        });

        loadData(1, true);
    }

    public void loadData(final int pNum, final boolean clean){

        APIServiceImp.getMySubscriptionsList(pNum, page_size, new Callback<ResponseT<ResurtT<SubscriptionsBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SubscriptionsBean>>> call, Response<ResponseT<ResurtT<SubscriptionsBean>>> response) {
                // Only load-more calls clear the flag the scroll listener set; clean loads leave
                // it alone.
                if (!clean) {
                    mIsLoading = false;
                }
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<SubscriptionsBean> data = response.body().getData();
                        // An empty total shows the no-data view, and the adapter data and page
                        // counter are left as they were.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // Old items are dropped only once refreshed data arrives, so a failed
                            // refresh keeps them on screen.
                            if (clean){
                                mPageNum = 1;
                                mSubscriptionsBeanList.clear();
                                mMySubscriptionsAdapter.clearData();
                            }

                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mSubscriptionsBeanList = data.getResult();
                            // An empty page undoes the increment. For example, if page 4 is empty,
                            // mPageNum returns to 3, so the next bottom hit retries page 4.
                            if (data.getResult().size() == 0) {
                                mPageNum--;
                            } else {
                                mMySubscriptionsAdapter.addlist(mSubscriptionsBeanList);
                                mMySubscriptionsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SubscriptionsBean>>> call, Throwable t) {
                t.printStackTrace();
                // For load-more, a failure steps mPageNum back unconditionally; for example, page
                // 2 failing returns it to 1. A failed refresh changes nothing here.
                if (!clean) {
                    mIsLoading = false;
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                this.finish();
                break;
        }
    }




    /**
     * The subscription chosen by the last type 0 click. It starts as a new empty bean, so it is
     * non-null before any click.
     */
    SubscriptionsBean mSubscriptionsBean = new SubscriptionsBean();

    @Override
    public void onItemClick(int position, int type, Object o) {
        switch (type){
            case 0:
                mSubscriptionsBean = (SubscriptionsBean) o;
                if (null == mSubscriptionsDelPopuWindow) {
                    mSubscriptionsDelPopuWindow = new SubscriptionsDelPopuWindow(mActivity, this);
                }
                mSubscriptionsDelPopuWindow.showPopWin(mActivity);
                break;
            case 1:
                VideoListBean videoListBean = (VideoListBean) o;
                Intent intent = new Intent(mActivity, MotionTeachDetailsActivity.class);
                intent.putExtra("BEAN",videoListBean);
                startActivity(intent);
                break;
            case 2:
                saveSubscription();
                break;
        }
    }

    /**
     * Sends the id of the remembered subscription. A successful body shows a toast and reloads
     * page 1 with clean; otherwise the server message is shown. A non-2xx status or a network
     * failure shows nothing.
     */
    private void saveSubscription() {
        if (null!= mSubscriptionsBean){
            APIServiceImp.saveSubscription(mSubscriptionsBean.getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    if (response.isSuccessful()){
                        if (response.body().isSuccess()) {
                            shortToast("取消订阅成功");
                            loadData(1,true);
                        }else{
                            shortToast(response.body().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

}
