/*
 * Shows visitors as a paged list with a load-more footer and pull-to-refresh, plus a summary line
 * of total and today's visitor counts. initView builds the adapter over mMyVisitorBeanList, wires
 * load-more and refresh to loadData, and fetches the counts once. onResume then loads page 1, so
 * the list is rebuilt each time the screen returns to the foreground. mMyVisitorBeanList is shared
 * by the adapter, loadData and setAttention. Tapping an item either opens the visitor's profile or
 * toggles attention with an immediate state change that is undone if the request fails.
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
import android.youma.com.ben.VisitorNumBean;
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

public class MyVisitorActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<MyVisitorBean> {

    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MyVisitorAdapter myVisitorAdapter;
    /**
     * Last page requested. Load-more bumps it first, and loadData steps it back when that page is
     * empty or fails, so the next load-more asks for the same page.
     */
    private int mPageNum = 1;
    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;
    private TextView tvTotal;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_visitor);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("我的访客");
        tvTotal = (TextView) findview(R.id.tv_total);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        tvNodata.setText("还没有访客");
        // mMyVisitorBeanList is initialised when the object is constructed, so it is already a
        // list here even though it is declared further down.
        myVisitorAdapter = new MyVisitorAdapter(mActivity, mMyVisitorBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(myVisitorAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum = mPageNum + 1;
                loadData(mPageNum, false);
            }
        });
        //刷新监听事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setLoading is called only once the list holds at least one full page (page_size
                // items); shorter lists skip it.
                if (mMyVisitorBeanList.size() >= page_size)
                    mRecyclerView.setLoading();
                loadData(1, true);
            }
        });
        // The visitor counts are fetched once per creation, not on refresh or resume.
        getVisitorsNumber();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first, so returning from a profile shows
        // fresh states; initView itself loads no list.
        loadData(1, true);
    }

    /**
     * Accumulates all loaded pages. The same instance is given to the adapter, so clearing or
     * adding here changes what the adapter shows.
     */
    private List<MyVisitorBean> mMyVisitorBeanList = new ArrayList<>();

    public void loadData(int pageNum, boolean clean) {
        APIServiceImp.getMyVisitorList(pageNum, page_size, new Callback<ResponseT<ResurtT<MyVisitorBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MyVisitorBean>>> call, Response<ResponseT<ResurtT<MyVisitorBean>>> response) {
                try {
                    // A null body throws and is caught below, which only stops the spinner.
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        ResurtT<MyVisitorBean> data = response.body().getData();
                        // Total 0 switches to the empty view but leaves the list contents as they
                        // were.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // A refresh resets the counter and empties both the local list and the
                            // adapter before page 1 is added.
                            if (clean) {
                                mPageNum = 1;
                                mMyVisitorBeanList.clear();
                                myVisitorAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mMyVisitorBeanList.addAll(data.getResult());
                            // An empty page means the end: the counter returns to the last page
                            // that had data and the footer shows the end text. For example,
                            // mPageNum 4 with no items goes back to 3.
                            if (data.getResult().size() == 0) {
                                mPageNum = mPageNum - 1;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            } else {
                                // Passing the same accumulated list keeps the adapter in step with
                                // mMyVisitorBeanList.
                                myVisitorAdapter.setMyVisitorBeanList(mMyVisitorBeanList);
                            }
                            myVisitorAdapter.notifyDataSetChanged();
                        }
                    } else if (!clean) {
                        mPageNum = mPageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MyVisitorBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!clean) {
                    mPageNum = mPageNum - 1;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getVisitorsNumber() {
        APIServiceImp.getVisitorsNumber(new Callback<ResponseT<VisitorNumBean>>() {
            @Override
            public void onResponse(Call<ResponseT<VisitorNumBean>> call, Response<ResponseT<VisitorNumBean>> response) {
                // The count line is revealed only after a successful response with data. Failures
                // are ignored, so otherwise tvTotal keeps its layout visibility.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    VisitorNumBean visitorNumBean = response.body().getData();
                    if (visitorNumBean != null) {
                        // With a total of 12 and 3 today it reads 累计访客：12   今日访客：3.
                        tvTotal.setText("累计访客：" + visitorNumBean.getTotal() + "   今日访客：" + visitorNumBean.getToday());
                        tvTotal.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<VisitorNumBean>> call, Throwable t) {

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
    public void onItemClick(int position, int type, MyVisitorBean bean) {
        // The adapter reports which part was tapped through type. The person area opens the
        // profile by member id, and the status area toggles attention.
        switch (type) {
            case MyVisitorAdapter.PERSON_TYPE:
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", bean.getMemberId());
                startActivity(intent);
                break;
            case MyVisitorAdapter.STATUS_TYPE:
                setAttention(position);
                break;
        }
    }

    /**
     * Updates the item before the request is sent. States 1 and 2 swap, as do 3 and 4, and any
     * other value stays unchanged. The same addAttention call is made whichever way the state
     * moves.
     */
    private void setAttention(final int position) {
        showLoad("处理中...");
        // bean and oldState are captured so the callbacks restore exactly this object's previous
        // state.
        final MyVisitorBean bean = mMyVisitorBeanList.get(position);
        final int oldState = bean.getState();
        switch (mMyVisitorBeanList.get(position).getState()) {
            case 1:
                mMyVisitorBeanList.get(position).setState(2);
                break;
            case 2:
                mMyVisitorBeanList.get(position).setState(1);
                break;
            case 3:
                mMyVisitorBeanList.get(position).setState(4);
                break;
            case 4:
                mMyVisitorBeanList.get(position).setState(3);
                break;
        }
        // "ATTENTION" is passed as a change payload, so the adapter can update the row without a
        // full rebind.
        myVisitorAdapter.notifyItemChanged(position, "ATTENTION");
        APIServiceImp.addAttention(mMyVisitorBeanList.get(position).getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, final Response<ResponsBase> response) {
                // On success the new state stays. The dialog from showLoad is dismissed in every
                // callback path.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    Logger.e(response.body().getMsg());
                } else {
                    if (response.body() != null) {
                        Logger.e(response.body().getMsg());
                    }
                    // Rejected request: the state flips back and the row is redrawn.
                    bean.setState(oldState);
                    myVisitorAdapter.notifyItemChanged(position, "ATTENTION");
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                // A network failure undoes the change in the same way.
                bean.setState(oldState);
                myVisitorAdapter.notifyItemChanged(position, "ATTENTION");
                dismissload();
            }
        });
    }
}
