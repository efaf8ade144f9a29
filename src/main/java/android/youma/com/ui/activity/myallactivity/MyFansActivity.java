/*
 * Shows a paged list of the user's fans with pull-to-refresh, load-more at the list footer, a tap
 * to open a fan's profile and a follow toggle on each row. Every page request goes through
 * loadData, which asks the server for pageNum with page_size rows; a clean load replaces the list
 * and any other load appends. mPageNum is the shared cursor: load-more raises it before asking,
 * and loadData lowers it again when an appended page fails or is empty. The follow toggle is
 * optimistic: the row changes at once, and revertAttention restores it if the server call does not
 * succeed.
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

/**
 *
 * 我的粉丝
 */

public class MyFansActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<MyVisitorBean> {

    private TextView tvNodata;
    private FrameLayout flNodata;
    private ImageView ivNodata;
    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MyVisitorAdapter myVisitorAdapter;
    /**
     * Last page appended. Any clean load that returns data resets it to 1.
     */
    private int mPageNum = 1;
    /**
     * Backing list handed to the adapter; clean loads clear it before adding.
     */
    private List<MyVisitorBean> mMyVisitorBeanList = new ArrayList<>();
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_fans);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("我的粉丝");
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        tvNodata.setText("还没有粉丝");
        myVisitorAdapter = new MyVisitorAdapter(mActivity,mMyVisitorBeanList,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(myVisitorAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is incremented before the request. loadData rolls it back if
                // that page comes back empty or the load fails.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When at least a full page is shown, the footer is put back into its loading
                // state through setLoading before page 1 is fetched again.
                if (mMyVisitorBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                loadData(1, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 with clean set on every resume, including the first one after creation.
        loadData(1, true);
    }


    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.getMyFansList(pageNum, page_size, new Callback<ResponseT<ResurtT<MyVisitorBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MyVisitorBean>>> call, Response<ResponseT<ResurtT<MyVisitorBean>>> response) {
                try {
                    // A missing body or data throws here and is handled in the catch below, the
                    // same as a failed request.
                    if(response.isSuccessful()&&response.body().isSuccess()){
                        ResurtT<MyVisitorBean> data = response.body().getData();
                        // A total of 0 swaps the list for the no-data frame and leaves the list
                        // and mPageNum untouched.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // Clearing happens only once data has arrived, so a failed refresh
                            // keeps the old rows on screen.
                            if (clean) {
                                mPageNum = 1;
                                mMyVisitorBeanList.clear();
                                myVisitorAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mMyVisitorBeanList.addAll(data.getResult());
                            // An empty page means the end. Example: load-more raised mPageNum from
                            // 2 to 3 and page 3 came back empty, so it drops back to 2 and the
                            // footer shows the end text; the next load-more asks for page 3 again.
                            if(data.getResult().size()==0){
                                mPageNum--;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            }else{
                                myVisitorAdapter.setMyVisitorBeanList(mMyVisitorBeanList);
                            }
                            myVisitorAdapter.notifyDataSetChanged();
                        }
                    } else if (!clean) {
                        mPageNum--;
                    }
                    // The refresh spinner is stopped on every path, successful or not.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!clean) {
                        mPageNum--;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MyVisitorBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!clean) {
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_but_view:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, MyVisitorBean myVisitorBean) {
        // PERSON_TYPE opens the fan's profile by member id; STATUS_TYPE toggles following for that
        // row.
        switch (type){
            case MyVisitorAdapter.PERSON_TYPE:
                Intent intent=new Intent(mActivity,PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY",myVisitorBean.getMemberId());
                startActivity(intent);
                break;
            case MyVisitorAdapter.STATUS_TYPE:
                setAttention(position);
                break;
        }
    }

    private void setAttention(final int position) {
        showLoad("处理中...");
        // The bean object and its old state are captured, so the callback can undo the change even
        // if the list was refreshed and the row moved.
        final MyVisitorBean bean = mMyVisitorBeanList.get(position);
        final int oldState = bean.getState();
        // States flip in pairs, 1↔2 and 3↔4. Any other state is left as it is, but the request is
        // still sent.
        switch (mMyVisitorBeanList.get(position).getState()){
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
        // The ATTENTION payload asks the adapter for a partial rebind of that row instead of a
        // full one.
        myVisitorAdapter.notifyItemChanged(position, "ATTENTION");
        APIServiceImp.addAttention(mMyVisitorBeanList.get(position).getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // On success only the message is logged, because the row already shows the new
                // state.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    Logger.e(response.body().getMsg());
                } else {
                    if (response.body() != null) {
                        Logger.e(response.body().getMsg());
                    }
                    revertAttention(bean, oldState);
                }
                // The loading dialog opened by showLoad is closed on every outcome.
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
     * Restores the old state on the captured object and redraws its row only if indexOf still
     * finds it. A bean no longer in the list just keeps the restored value.
     */
    private void revertAttention(MyVisitorBean bean, int oldState) {
        bean.setState(oldState);
        int index = mMyVisitorBeanList.indexOf(bean);
        if (index >= 0) {
            myVisitorAdapter.notifyItemChanged(index, "ATTENTION");
        }
    }
}
