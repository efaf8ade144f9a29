/*
 * Shows topics matching a search key in a paged, pull-to-refresh list, and shows a no-data frame
 * when the server reports none. Setup runs once from onActivityCreated, and initData starts the
 * page-1 load. Pull-to-refresh and search reload page 1 with clean set, while scrolling to the
 * footer asks for the next page. loadData handles every response and shares mPageNum and
 * mCircleTopicBeanList with those listeners. Any row click opens the topic detail screen.
 */
package android.youma.com.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.youma.com.R;
import android.youma.com.adapter.CircleTopicAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.circle.TopicDetailsActivity;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTopicFragment extends BaseFragment implements IOnItemClick<CircleTopicBean> {

    public static final String TAG = "SearchTopicFragment";
    private CircleTopicAdapter mCircleTopicAdapter;
    private RecyclerViewWithFooter mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout flNodata;
    /**
     * Guards the one-time setup, so a repeated onActivityCreated does not add listeners or start a
     * second first load.
     */
    private boolean isFrist = true;
    /**
     * Page last asked for. The footer listener moves it forward, a clean load with results resets
     * it to 1, and a next page that yields nothing steps it back.
     */
    private int mPageNum = 1;
    private List<CircleTopicBean> mCircleTopicBeanList = new ArrayList<>();
    /**
     * Sent with every topic request; null until search is called.
     */
    private String searchKey;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the inflated view keeps the list and the views found by initFragmentView when
        // the view is recreated.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_search_topic, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isFrist) {
            isFrist = false;
            initFragmentView();
            initData();
        }
    }

    @Override
    protected void initFragmentView() {
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
    }

    @Override
    public void initData() {
        // The adapter shares the list that loadData fills, so appending and notifying shows the
        // new rows.
        mCircleTopicAdapter = new CircleTopicAdapter(mActivity, mCircleTopicBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mCircleTopicAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves on before the request; an empty page or a failure steps it back
                // in loadData.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCircleTopicBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                loadData(1, true);
            }
        });
        // setRefreshing(true) does not fire onRefresh, so the spinner is shown and the first load
        // is started by hand.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);
    }


    /**
     * clean marks a page-1 load whose results replace the list; otherwise results are appended.
     */
    public void loadData(final int pageNum, final boolean clean) {
        // The first argument is always null here, followed by searchKey and the paging values.
        APIServiceImp.getAllTopicList(null, searchKey, pageNum, page_size, new Callback<ResponseT<ResurtT<CircleTopicBean>>>() {

            @Override
            public void onResponse(
                    Call<ResponseT<ResurtT<CircleTopicBean>>> call,
                    Response<ResponseT<ResurtT<CircleTopicBean>>> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            ResurtT<CircleTopicBean> data = response.body().getData();
                            // With a total of 0 the no-data frame replaces the list, and neither
                            // the list nor mPageNum is touched.
                            if (data.getTotal() == 0) {//无数据
                                //tab无数据
                                flNodata.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                // The old rows are dropped only after results have arrived, so a
                                // failed refresh leaves them in place.
                                if (clean) {
                                    mPageNum = 1;
                                    mCircleTopicBeanList.clear();
                                    mCircleTopicAdapter.clearData();
                                }
                                flNodata.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                mCircleTopicBeanList.addAll(data.getResult());
                                // Past the end: after page 2, scrolling asks for 3, an empty
                                // result sets mPageNum back to 2, and the footer shows the end
                                // text.
                                if (data.getResult().size() == 0) {
                                    mPageNum--;
                                    mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));
                                } else {
                                    mCircleTopicAdapter.setCircleTopicBeanList(mCircleTopicBeanList);
                                }
                                mCircleTopicAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (!clean) {
                        mPageNum = pageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!clean) {
                        mPageNum = pageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(
                    Call<ResponseT<ResurtT<CircleTopicBean>>> call, Throwable t) {

                t.printStackTrace();
                // On failure only a next-page load gives back its step; a clean load leaves the
                // counter and list as they were.
                if (!clean) {
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, CircleTopicBean circleTopicBean) {
        Intent topicDetailsIntent = new Intent(mActivity, TopicDetailsActivity.class);
        topicDetailsIntent.putExtra("BEAN", circleTopicBean);
        startActivity(topicDetailsIntent);
    }

    public void search(String key) {
        searchKey=key;
        // Before the views are set up only the key is stored; the first load in initData then uses
        // it.
        if (mSwipeRefreshLayout != null) {
            // A new key starts a new list, with the footer loading as on opening.
            mRecyclerView.setLoading();
            loadData(1, true);
        }
    }

}
