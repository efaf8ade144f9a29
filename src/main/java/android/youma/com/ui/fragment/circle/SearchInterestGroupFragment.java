/*
 * Shows interest groups matching a search key in a paged, pull-to-refresh list, and shows a
 * no-data frame when the server reports none. onActivityCreated wires the views and listeners
 * once, then initData starts the first load. Pull-to-refresh and search reload page 1 with clean
 * set, while scrolling to the footer fetches the next page. Every load goes through loadData,
 * which shares mPageNum and mInterestListBeanList with those listeners and keeps the page counter
 * in step with what arrived. A row click opens the group's detail screen, and the other click type
 * joins or quits the group, updating the row before the server answers.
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
import android.youma.com.adapter.InterestListAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.InterestListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.circle.InterestGroupDetailActivity;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchInterestGroupFragment extends BaseFragment implements IOnItemClick<InterestListBean> {

    public static final String TAG = "SearchInterestGroupFragment";
    private InterestListAdapter mInterestListAdapter;
    private RecyclerViewWithFooter mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout flNodata;
    /**
     * Guards the one-time setup in onActivityCreated, so a second call on the same instance does
     * not rebind views or start another first load.
     */
    private boolean isFrist = true;
    /**
     * Page last asked for. The footer listener moves it forward, a clean load with results resets
     * it to 1, and an empty or failed next page steps it back.
     */
    private int mPageNum = 1;
    /**
     * Backing list handed to the adapter; loadData appends each page here and empties it on a
     * clean load that brings results.
     */
    private List<InterestListBean> mInterestListBeanList = new ArrayList<>();
    /**
     * Sent with every list request; it stays null until search is called.
     */
    private String searchKey;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so a recreated view shows the
        // same list and the views found earlier stay valid.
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
        // The adapter is given the same list object that loadData fills, so appending to it and
        // notifying is enough to show new rows.
        mInterestListAdapter = new InterestListAdapter(mActivity, mInterestListBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mInterestListAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves on before the request. An empty page or a failure steps it back
                // in loadData, so the next scroll asks for the same page again.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mInterestListBeanList.size() >= page_size) {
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
     * pageNum is the page asked for; clean marks a page-1 load whose results replace the list
     * instead of being appended.
     */
    public void loadData(final int pageNum, final boolean clean) {
        APIServiceImp.getInterrestList(searchKey,pageNum, page_size, new Callback<ResponseT<ResurtT<InterestListBean>>>() {

            @Override
            public void onResponse(
                    Call<ResponseT<ResurtT<InterestListBean>>> call,
                    Response<ResponseT<ResurtT<InterestListBean>>> response) {
                // Any exception inside, such as a missing body, is caught below and handled like a
                // failed page.
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            ResurtT<InterestListBean> data = response.body().getData();
                            // A total of 0 swaps in the no-data frame and leaves the list and
                            // mPageNum as they were, even on a clean load.
                            if (data.getTotal() == 0) {//无数据
                                //tab无数据
                                flNodata.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                // Clearing waits until results are known, so a refused or failed
                                // refresh keeps the old rows on screen.
                                if (clean) {
                                    mPageNum = 1;
                                    mInterestListBeanList.clear();
                                    mInterestListAdapter.clearData();
                                }
                                flNodata.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                mInterestListBeanList.addAll(data.getResult());
                                // Past the end: with mPageNum at 3, scrolling asks for 4, nothing
                                // comes back, mPageNum returns to 3 and the footer shows the end
                                // text.
                                if (data.getResult().size() == 0) {
                                    mPageNum--;
                                    mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));
                                } else {
                                    mInterestListAdapter.setInterestListBeanList(mInterestListBeanList);
                                }
                                mInterestListAdapter.notifyDataSetChanged();
                            }
                        } else if (!clean) {
                            mPageNum = pageNum - 1;
                        }
                    } else if (!clean) {
                        mPageNum = pageNum - 1;
                    }
                    // Stops the spinner on each path that throws nothing; the catch block does the
                    // same.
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
                    Call<ResponseT<ResurtT<InterestListBean>>> call, Throwable t) {

                // On a network or conversion failure only a next-page load gives back its step; a
                // clean load leaves the list and counter untouched.
                t.printStackTrace();
                if (!clean) {
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(final int position, int type, final InterestListBean interestListBean) {
        // Type ITEM_CLICK opens the group; every other type toggles membership.
        if (type == InterestListAdapter.ITEM_CLICK) {//进入圈子首页
            Intent goDetail = new Intent(mActivity, InterestGroupDetailActivity.class);
            // The bean travels to the detail screen under the key "BEAN", so InterestListBean has
            // to be Serializable or Parcelable for putExtra to take it.
            goDetail.putExtra("BEAN", interestListBean);
            startActivity(goDetail);
        } else {
            // The progress dialog shown here is dismissed in each callback of the join or quit
            // request.
            showLoad("处理中...");
            if ("0".equals(interestListBean.getIsJoin())) {//未加入
                // The flag flips before the request so the row updates at once. It is flipped
                // back if the call fails or the server refuses.
                mInterestListBeanList.get(position).setIsJoin("1");
                APIServiceImp.joinInterestGroup(interestListBean.getId(), new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        dismissload();
                        // A success needs no further step, since the flag was already flipped
                        // before the call.
                        if (response.isSuccessful() && response.body().isRealSuccess()) {
                        } else {
                            restoreJoin(position, interestListBean, "0");
                            // The server message is shown only when a body came back; an error
                            // without one just restores the flag.
                            if (response.body() != null) {
                                shortToast(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        dismissload();
                        restoreJoin(position, interestListBean, "0");
                    }
                });

            } else {//已经加入
                // Quitting mirrors joining: "1" becomes "0" at once and is put back to "1" on
                // refusal or failure.
                mInterestListBeanList.get(position).setIsJoin("0");

                //请求数据
                APIServiceImp.quitInterestGroup(interestListBean.getId(), new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        dismissload();
                        if (response.isSuccessful() && response.body().isRealSuccess()) {
                        } else {
                            restoreJoin(position, interestListBean, "1");
                            if (response.body() != null) {
                                shortToast(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        dismissload();
                        restoreJoin(position, interestListBean, "1");
                    }
                });

            }
            // Runs as soon as the request is queued, before any answer, with the same "JOIN"
            // payload that restoreJoin sends.
            mInterestListAdapter.notifyItemChanged(position, "JOIN");
        }

    }
    /**
     * Puts back the flag given in isJoin and redraws the row with the payload used when it was
     * flipped.
     */
    private void restoreJoin(int position, InterestListBean bean, String isJoin) {
        bean.setIsJoin(isJoin);
        mInterestListAdapter.notifyItemChanged(position, "JOIN");
    }

    public void search(String key) {
        searchKey=key;
        // Before the views exist, only the key is stored; the first load in initData then uses it.
        if (mSwipeRefreshLayout != null) {
            // A new key starts a new list, with the footer loading as on opening.
            mRecyclerView.setLoading();
            loadData(1, true);
        }
    }

}
