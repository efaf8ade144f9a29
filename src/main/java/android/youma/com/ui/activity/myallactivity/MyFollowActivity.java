/*
 * Shows the members the user follows as a paged list, with pull-to-refresh and loading at the
 * list's end, all fetched through APIServiceImp.getMyFollowList. onResume and every refresh
 * request page 1 with clean set, which replaces the rows, while load-more raises mPageNum and
 * appends the next page. The activity and MyVisitorAdapter work on mMyVisitorBeanList, which is
 * also handed to the adapter after each non-empty page. Tapping a row either opens that member's
 * profile or flips its follow state at once, then sends addAttention and restores the earlier
 * state if the call does not succeed.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MyVisitorAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MyVisitorBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFollowActivity extends BaseActivity implements View.OnClickListener,IOnItemClick<MyVisitorBean> {
    /**
     * Next page to request. Load-more raises it first, a clean load resets it to 1, and an empty
     * page or a failed load-more lowers it again.
     */
    private int mPageNum = 1;
    /**
     * Rows backing the adapter. Each non-empty page is appended, and the list is emptied only by a
     * clean load whose reply reports a non-zero total.
     */
    private List<MyVisitorBean> mMyVisitorBeanList = new ArrayList<>();


    /**
     * Empty-state views, shown in place of the swipe layout when the server reports a total of
     * zero.
     */
    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;
    MyVisitorAdapter myVisitorAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_fans);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("我的关注");
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);

        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        tvNodata.setText("还未关注任何人");

        // The adapter gets this activity as its click listener, so row taps come back through
        // onItemClick.
        myVisitorAdapter = new MyVisitorAdapter(mActivity, mMyVisitorBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(myVisitorAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request is sent. Every failure path in loadData lowers it
                // again, so the same page is asked for on the next attempt.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer's setLoading is called only when at least page_size rows are shown.
                // For example, if page_size were 10, a list of 7 rows skips it.
                if (mMyVisitorBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                // A refresh always asks for page 1 with clean set. mPageNum is reset to 1 only
                // once a non-empty reply arrives.
                loadData(1, true);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is fetched each time the activity resumes, so on a non-empty reply the shown rows
        // are replaced.
        loadData(1, true);
    }

    /**
     * Requests page pageNum of page_size rows. With clean set, the existing rows are dropped only
     * after a successful reply with a non-zero total. Without it, the page is appended, and any
     * failure undoes the increment made by the load-more listener.
     */
    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.getMyFollowList(pageNum, page_size, new Callback<ResponseT<ResurtT<MyVisitorBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MyVisitorBean>>> call, Response<ResponseT<ResurtT<MyVisitorBean>>> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            ResurtT<MyVisitorBean> myVisitorResurtT = response.body().getData();
                            // A total of zero swaps the swipe layout for the empty view. The list
                            // itself is not cleared in this branch.
                            if (myVisitorResurtT.getTotal() == 0) {//无数据
                                flNodata.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                // Clearing waits until a usable reply has arrived, so a failed
                                // refresh leaves the old rows on screen.
                                if (clean) {
                                    mPageNum = 1;
                                    mMyVisitorBeanList.clear();
                                    myVisitorAdapter.clearData();
                                }
                                flNodata.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                mMyVisitorBeanList.addAll(myVisitorResurtT.getResult());
                                // An empty page lowers the counter so a later load-more asks for
                                // the same page again. For example, page 3 comes back empty,
                                // mPageNum drops to 2, and the next scroll raises it back to 3.
                                // The footer is then switched to its end text.
                                if (myVisitorResurtT.getResult().size() == 0) {//没有更多数据
                                    mPageNum--;
                                    mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                                } else {
                                    myVisitorAdapter.setMyVisitorBeanList(mMyVisitorBeanList);
                                }
                                myVisitorAdapter.notifyDataSetChanged();

                            }
                        } else if (!clean) {
                            // The server reported no success. Only a load-more undoes its
                            // increment; a clean load leaves mPageNum as it was.
                            mPageNum--;
                        }
                    } else if (!clean) {
                        mPageNum--;
                    }
                    // The refresh spinner is stopped on every path that does not throw.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while reading the reply, for instance from a missing
                    // body or data, is handled like a failed request.
                    if (!clean) {
                        mPageNum--;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MyVisitorBean>>> call, Throwable t) {
                // Network or conversion failure. It gets the same rollback as a rejected reply.
                t.printStackTrace();
                if (!clean) {
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, MyVisitorBean data) {
        // PERSON_TYPE opens the profile keyed by memberId. STATUS_TYPE toggles following for that row.
        switch (type) {
            case MyVisitorAdapter.PERSON_TYPE:
                Intent toNormalInfoActivity = new Intent(mActivity, PersonProfileActivity2.class);
                // The profile screen reads the member id from the "USERID_KEY" extra.
                toNormalInfoActivity.putExtra("USERID_KEY", data.getMemberId());
                startActivity(toNormalInfoActivity);
                break;

            case MyVisitorAdapter.STATUS_TYPE:
                setAttention(position);
                break;
        }
    }

    /**
     * Both are assigned in initView and used by the loadData callbacks and the refresh listener.
     */
    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Optimistically flips the follow state of row pos, shows a loading dialog and sends one
     * addAttention call for that member. The dialog is dismissed when the call completes either
     * way.
     */
    private void setAttention(final int pos) {
        showLoad("处理中...");
        // The row object and its prior state are captured, so the callback can restore that exact
        // object even if a reload has shifted positions in the meantime.
        final MyVisitorBean bean = mMyVisitorBeanList.get(pos);
        final int oldState = bean.getState();
        // toggle the follow state locally before the request completes
        switch (mMyVisitorBeanList.get(pos).getState()) {
            // States are paired: 1 and 2 swap, as do 3 and 4. Any other value is left unchanged,
            // but the request is still sent.
            case 1:
                mMyVisitorBeanList.get(pos).setState(2);
                break;
            case 2:
                mMyVisitorBeanList.get(pos).setState(1);
                break;
            case 3:
                mMyVisitorBeanList.get(pos).setState(4);
                break;
            case 4:
                mMyVisitorBeanList.get(pos).setState(3);
                break;
        }
        // The "ATTENTION" payload lets the adapter rebind just that part of the row instead of the
        // whole item.
        myVisitorAdapter.notifyItemChanged(pos, "ATTENTION");
        // The same call serves both directions. The reply is logged, and the state set above is
        // reverted when the request fails or the server reports no success.
        APIServiceImp.addAttention(mMyVisitorBeanList.get(pos).getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Logger.e(response.body().getMsg());
                    } else {
                        Logger.e(response.body().getMsg());
                    }
                } else if (response.body() != null) {
                    Logger.e(response.body().getMsg());
                }
                // The state is reverted when the HTTP status is not successful or the body reports
                // failure. The status check comes first, so an unsuccessful response never reaches
                // body().isSuccess().
                if (!response.isSuccessful() || !response.body().isSuccess()) {
                    revertAttention(bean, oldState);
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                revertAttention(bean, oldState);
                dismissload();
            }
        });
    }

    /**
     * Restores oldState on the captured object, then looks up its current position by indexOf. If
     * a clean reload has replaced the list, the object is no longer found (index -1), and no row
     * is notified.
     */
    private void revertAttention(MyVisitorBean bean, int oldState) {
        bean.setState(oldState);
        int index = mMyVisitorBeanList.indexOf(bean);
        if (index >= 0) {
            myVisitorAdapter.notifyItemChanged(index, "ATTENTION");
        }
    }
}
