/*
 * Shows a paged list of match results in a RecyclerView, with pull-to-refresh and loading of the
 * next page when the list is scrolled to the bottom. On first setup it reads the group bean and
 * match id from the arguments and wires the views. If the user has joined, it fetches their own
 * score first and then loads page one; otherwise it loads page one directly. A clean load rebuilds
 * mList with the score row first and the fetched rows after it, while a paging load appends rows.
 * The adapter is updated through DiffUtil against its previous data, and isLoading and mPageNum
 * keep paging requests in order.
 */
package android.youma.com.ui.fragment.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.youma.com.R;
import android.youma.com.adapter.MatchResultAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.MatchGoupListBean;
import android.youma.com.ben.MatchResultBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.com.util.diffUtils.MatchResultDiff;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 赛事结果列表基础界面
 */
public class MatchResultListBaseFragment extends BaseFragment implements IOnItemClick {

    /**
     * Lets initView run only once even if onActivityCreated is called again; setUserVisibleHint
     * also uses it so it never reloads before the views and adapter exist.
     */
    private boolean first = true;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MatchResultAdapter adapter;
    /**
     * Raised before each paging request and lowered again when that page comes back empty or
     * unsuccessful; a clean load resets it to 1.
     */
    private int mPageNum = 1;//默认为第一页
    /**
     * Holds what adapter.getData() returned just before mList is changed, and serves as the old
     * side of the diff.
     */
    private List<MatchResultBean> oldData;
    /**
     * Handed to the adapter at construction and rebuilt or extended on every successful load.
     */
    private List<MatchResultBean> mList = new ArrayList<MatchResultBean>();
    /**
     * Holds at most one row, the user's own score: it is cleared before each add and then placed
     * at the head of mList on every clean load.
     */
    private List<MatchResultBean> myScoreList = new ArrayList<>();
    private LinearLayout llNoData;
    private MatchGoupListBean bean;
    private String matchId;
    private DiffUtil.DiffResult diffResult;
    /**
     * Set at the start of every loadData and cleared on each completion path; while it is true the
     * scroll listener starts no new page.
     */
    private boolean isLoading = false;
    private boolean hadMoreDATA = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only when no view exists yet, so a later call returns the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_match_result_list, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (first) {
            initView();
            first = false;
        }
    }

    private void initView() {
        // The bean must be supplied, because the refresh, visibility and load paths all call
        // bean.getIsJoin() and bean.getId().
        if (getArguments().containsKey("MATCH_GROUP_LIST_BEAN")) {
            bean = (MatchGoupListBean) getArguments().getSerializable("MATCH_GROUP_LIST_BEAN");
        }
        if (getArguments().containsKey("MATCH_ID_KEY"))
            matchId = getArguments().getString("MATCH_ID_KEY");
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        adapter = new MatchResultAdapter(mActivity, mList, myScoreList, this, bean);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the list holds at least a full page, a refresh restores paging and the
                // default footer text before reloading.
                if (mList.size() >= page_size) {
                    hadMoreDATA = true;
                    adapter.setFootData("\u4e0a\u6ed1\u52a0\u8f7d\u66f4\u591a");
                }
                if (bean.getIsJoin() == AllCode.MATCH_HAS_JOIN) {//该项赛事 我已参与
                    loadMyScore();
                } else {//该项赛事 我未参与
                    loadData(1, true);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the bottom is reached; for example,
                // mPageNum goes from 1 to 2 and loadData(2, false) appends page two.
                if (!recyclerView.canScrollVertically(1)) if(hadMoreDATA&&!isLoading){
                    mPageNum++;
                    loadData(mPageNum, false);
                }
            }
        });
        // Shows the spinner before the first request; each completion of loadData turns it off.
        refreshLayout.setRefreshing(true);  //主动进入刷新状态
        if (bean.getIsJoin() == AllCode.MATCH_HAS_JOIN) {//该项赛事 我已参与
            loadMyScore();
        } else {//该项赛事 我未参与
            loadData(1, true);
        }
    }

    /**
     * 查询 我在该项赛事中的积分
     */
    private void loadMyScore() {
        APIServiceImp.getMyMatchResult(matchId, bean.getId(), bean.getIsJoin(), bean.getValueType(), new Callback<ResponseT<MatchResultBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MatchResultBean>> call, Response<ResponseT<MatchResultBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    myScoreList.clear();
                    myScoreList.add(response.body().getData());
                }
                // The list load waits for the score request, answered or not, so a score it
                // brought is already in myScoreList when a clean load puts it first.
                loadData(1, true);
            }

            @Override
            public void onFailure(Call<ResponseT<MatchResultBean>> call, Throwable t) {
                t.printStackTrace();
                loadData(1, true);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever the fragment becomes visible after setup, using the same joined or
        // not-joined path as a refresh.
        if (!first && isVisibleToUser) {
            if (mList.size() >= page_size) {
                hadMoreDATA = true;
                adapter.setFootData("\u4e0a\u6ed1\u52a0\u8f7d\u66f4\u591a");
            }
            if (bean.getIsJoin() == AllCode.MATCH_HAS_JOIN) {
                loadMyScore();
            } else {
                loadData(1, true);
            }
        }
    }

    /**
     * 获取赛事结果列表数据
     */
    private void loadData(int pagerNum, final boolean isClean) {
        isLoading = true;
        APIServiceImp.getMatchResult(pagerNum, page_size, matchId, bean.getId(), bean.getIsJoin(), bean.getValueType(), new Callback<ResponseT<ResurtT<MatchResultBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MatchResultBean>>> call, Response<ResponseT<ResurtT<MatchResultBean>>> response) {
                try {
                    refreshLayout.setRefreshing(false);
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        List<MatchResultBean> result = response.body().getData().getResult();
                        oldData = adapter.getData();  //更新之前要需要对旧数据保存
                        // For example, with one score row and 10 fetched rows, mList becomes the
                        // score row followed by the 10 rows.
                        if (isClean) {//页数和mlist数据清空
                            mPageNum = 1;
                            mList.clear();
                            mList.addAll(myScoreList);
                        } else {//上拉加载无数据时页码回退
                            // For example, if page 3 is requested and comes back empty, mPageNum
                            // returns to 2, so the next scroll asks for page 3 again.
                            if (result.size() == 0) {
                                mPageNum--;
                            }
                        }
                        // A short page means there is no more data. With page_size 10 and 4 rows
                        // on page one, the footer is cleared; on later pages it shows the end
                        // text. An empty page two that rolled back to 1 also clears the footer.
                        if (result.size() < page_size) {//当数据小于每页加载的数目时更新adapter底部信息
                            if (mPageNum == 1) {
                                adapter.setFootData("");
                            } else {
                                adapter.setFootData(mActivity.getString(R.string.rv_with_footer_empty));
                            }
                        } else {
                            hadMoreDATA = true;
                            adapter.setFootData(mActivity.getString(R.string.rv_with_footer_loading));
                        }
                        mList.addAll(result);
                        // The no-data view appears only when mList is empty, and a score row
                        // counts as data.
                        llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                        // An adapter with no previous rows gets a full refresh; otherwise DiffUtil
                        // compares the snapshot with the new mList, with move detection on.
                        if (oldData.size() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            diffResult = DiffUtil.calculateDiff(new MatchResultDiff(oldData, mList), true);
                            diffResult.dispatchUpdatesTo(adapter);
                        }
                    } else if (!isClean) {
                        mPageNum--;
                    }
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoading = false;
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MatchResultBean>>> call, Throwable t) {
                // On network failure the list is left unchanged; only the loading flag and the
                // spinner are reset.
                t.printStackTrace();
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, Object o) {

    }
}
