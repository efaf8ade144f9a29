/*
 * Shows the signed-in user's point balance and a list of point records that the server sends in
 * pages of page_size. The balance comes from the user record that setContentView reads from the
 * local store. A scroll listener and a pull-to-refresh listener both call loadData, whose callback
 * appends each page to the adapter and corrects mPageNum. mIsLoading and mRequestSeq are shared
 * between the listeners and the callback: paging by scroll waits for the pending request, and only
 * the reply to the newest request is applied.
 */
package android.youma.com.ui.activity.myallactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MyIntegralAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.IntegralBean;
import android.youma.com.ben.NewUserBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyIntegralActivity extends BaseActivity implements IOnItemClick, View.OnClickListener {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MyIntegralAdapter mMyIntegralAdapter;
    private ImageView ivTask;
    private TextView tvIntegral;
    private List<IntegralBean> mIntegralBeans = new ArrayList<>();
    private boolean mIsFirstTimeTouchBottom = true;// 是否是第一次到达底部
    /**
     * Last page requested, starting at 1. A paging load that fails or returns no rows steps it
     * back by one, so the next scroll asks for the same page again.
     */
    private int mPageNum = 1;
    private NewUserBen mNewUserBen;
    private boolean mIsLoading;
    /**
     * Raised on every loadData call. Each callback compares this with the value it captured and
     * drops replies to requests that a later one has replaced.
     */
    private int mRequestSeq;

    @Override
    protected void setContentView() {
        mNewUserBen = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        setContentView(R.layout.activity_my_integral);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("我的积分");
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        ivTask = (ImageView) findview(R.id.iv_task);
        tvIntegral = (TextView) findview(R.id.tv_integral);
        ivTask.setOnClickListener(this);
        tvIntegral.setText(mNewUserBen.getIntegral());

        mMyIntegralAdapter = new MyIntegralAdapter(mActivity, mIntegralBeans,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMyIntegralAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // No paging while the refresh spinner shows or a request is pending, so repeated
                // onScrolled calls at the bottom cannot start several page loads.
                if (mSwipeRefreshLayout.isRefreshing() == false && !mIsLoading) {
                    if (isBottom) {
                        // Example: after page 1 loads, the first bottom hit only clears
                        // mIsFirstTimeTouchBottom; the second raises mPageNum to 2 and requests
                        // page 2.
                        if (!mIsFirstTimeTouchBottom) {
                            mPageNum += 1;
                            loadData(mPageNum, false);
                        } else {
                            mIsFirstTimeTouchBottom = false;
                        }
                    }
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Re-arms the rule that skips the first bottom hit, so the refreshed list starts
                // again from page 1.
                mIsFirstTimeTouchBottom = true;
                loadData(1,true);
            }
        });
        loadData(1,true);
    }

    /**
     * 获取数据
     */
    public void loadData(int pageNum, final boolean clean) {
        mIsLoading = true;
        // Captured for this call; a refresh started while a page load is pending makes the older
        // reply stale.
        final int seq = ++mRequestSeq;
        APIServiceImp.myIntegralList(pageNum, page_size, new Callback<ResponseT<ResurtT<IntegralBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<IntegralBean>>> call, Response<ResponseT<ResurtT<IntegralBean>>> response) {
                // Stale reply: ignored entirely, leaving mIsLoading, mPageNum and the spinner for
                // the newest request to settle.
                if (seq != mRequestSeq) {
                    return;
                }
                mIsLoading = false;
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<IntegralBean> data = response.body().getData();
                        // A total of zero leaves the current rows and page number untouched.
                        if (data.getTotal() != 0) {
                            if (clean) {//刷新数据
                                // Old rows are cleared only once a good reply arrives, so a failed
                                // refresh keeps them on screen.
                                mPageNum = 1;
                                mIntegralBeans.clear();
                                mMyIntegralAdapter.clearData();
                            }
                            // mIntegralBeans now refers only to this page's rows, which are then
                            // appended to the adapter.
                            mIntegralBeans = data.getResult();
                            if (data.getResult().size() == 0) {
                                // Empty page: undoes the increment made by the scroll listener,
                                // e.g. 2 goes back to 1, so page 2 is requested again on the next
                                // scroll.
                                mPageNum -= 1;
                            } else {
                                mMyIntegralAdapter.addlist(mIntegralBeans);
                                mMyIntegralAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (!clean) {
                        // The server reported a failure on a paging load, so the page number is
                        // rolled back; a refresh leaves it unchanged.
                        mPageNum -= 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    // Any exception in handling the reply, such as a null body, gets the same
                    // rollback and spinner reset as a failed request.
                    e.printStackTrace();
                    if (!clean) {
                        mPageNum -= 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<IntegralBean>>> call, Throwable t) {
                if (seq != mRequestSeq) {
                    return;
                }
                mIsLoading = false;
                if (!clean) {
                    mPageNum -= 1;
                }
                t.printStackTrace();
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
            case R.id.iv_task:
                starActivity(TaskTodayActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Taps on point records have no action.
     */
    @Override
    public void onItemClick(int position, int type, Object o) {

    }
}
