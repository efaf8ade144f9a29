/*
 * Shows the signed-in user's interest groups as a paged list fetched through
 * APIServiceImp.getMyInterrestList, with pull-to-refresh and load-more at the bottom. onResume,
 * the refresh listener and the load-more listener all call loadData. A clean call requests page 1
 * and replaces the rows, while a load-more call requests the next page and appends it. mPageNum
 * and mInterestListBeanList are shared by these callbacks and the adapter, so each reply adjusts
 * both. Tapping a row opens InterestGroupDetailActivity with that group's bean.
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
import android.youma.com.adapter.MyInterestGroupAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.InterestListBean;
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

public class MyInterestGroupActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<InterestListBean> {
    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private FrameLayout flNodata;
    private TextView tvNodata;
    private ImageView ivNodata;

    /**
     * Holds the page last asked for. Load-more raises it before the request, a clean reply resets
     * it to 1, and an empty page or a failed load-more lowers it again.
     */
    private int mPageNum = 1;
    /**
     * The adapter gets this same list instance. Refresh clears it in place rather than replacing
     * it, so the adapter and this field stay in step.
     */
    private List<InterestListBean> mInterestListBeanList = new ArrayList<>();
    private MyInterestGroupAdapter mMyInterestGroupAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_interest);
    }

    @Override
    protected void initView() {
        setTitleTextView("我的兴趣组");
        setLeftButOnClickLister(this);

        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);

        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        // Only shown when the server reports a total of 0.
        tvNodata.setText("您还没有加入任何兴趣组哦");

        mMyInterestGroupAdapter = new MyInterestGroupAdapter(mActivity, mInterestListBeanList, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMyInterestGroupAdapter);

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After the first page mPageNum is 1, so this requests page 2. If page 2 comes
                // back empty, the reply puts the counter back to 1.
                mPageNum = mPageNum + 1;
                loadData(mPageNum, false);
            }
        });

        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setLoading is only called when the list already holds at least page_size rows,
                // meaning more than one page could exist.
                if (mInterestListBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                // A refresh always requests page 1 with clean set, so the reply replaces the rows
                // instead of appending to them.
                loadData(1, true);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Calling setRefreshing(true) from code does not fire the OnRefreshListener, so the
        // spinner is turned on here and the load is started by hand.
        mSwipeRefreshLayout.setRefreshing(true);
        // This runs on every resume, not only on creation, so returning from a group's detail
        // screen reloads the first page.
        loadData(1, true);
    }

    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.getMyInterrestList(pageNum, page_size, new Callback<ResponseT<ResurtT<InterestListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<InterestListBean>>> call, Response<ResponseT<ResurtT<InterestListBean>>> response) {
                try {
                    // The && short-circuits, so body() is only read when the HTTP call succeeded.
                    // isSuccess is the server's own flag inside the body.
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        ResurtT<InterestListBean> data = response.body().getData();

                        // A total of 0 hides the whole swipe layout, and the list with it, behind
                        // the no-data frame.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // The rows are only cleared once a non-empty reply has arrived. A
                            // failed refresh therefore leaves the old rows on screen.
                            if (clean) {
                                mPageNum = 1;
                                mInterestListBeanList.clear();
                                mMyInterestGroupAdapter.clearData();//还原adapter的初始化状态
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mInterestListBeanList.addAll(data.getResult());

                            // For example, if load-more requested page 3 and got nothing back,
                            // mPageNum drops from 3 to 2 and the footer shows its end text.
                            if (data.getResult().size() == 0) {//已加载最后一页
                                mPageNum = mPageNum - 1;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));//无数据
                            } else {
                                mMyInterestGroupAdapter.setInterestListBeanList(mInterestListBeanList);
                            }
                            // This runs for both empty and non-empty pages, so the adapter redraws
                            // after a clear as well as after an append.
                            mMyInterestGroupAdapter.notifyDataSetChanged();
                        }
                    } else if (!clean) {
                        mPageNum = mPageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    // An exception thrown while reading the reply, such as missing data, still
                    // stops the spinner.
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<InterestListBean>>> call, Throwable t) {
                t.printStackTrace();
                // This follows the same rule as onResponse: only a failed load-more undoes its
                // increment.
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
            case R.id.left_but_view:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, int who, InterestListBean interestListBean) {
        Intent intent = new Intent(mActivity, InterestGroupDetailActivity.class);
        // This compiles only because InterestListBean is Serializable or Parcelable. The detail
        // screen receives the whole bean under the key "BEAN".
        intent.putExtra("BEAN", interestListBean);
        starActivity(intent);
    }
}
