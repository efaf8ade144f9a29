/*
 * Shows a team's notices in a paged list with pull-to-refresh and load-more on reaching the
 * footer. Both paths go through loadData, which fetches one page of page_size items for groupId
 * and, on success, appends it to mSchoolTeamNoticeBeanList. That list is shared with the adapter.
 * mPageNum tracks the last page asked for: load-more raises it before the request, and an empty,
 * failed or unparseable reply lowers it again. A refresh reloads page 1 and clears the list only
 * once the reply arrives. If the server reports no notices at all, the list is swapped for an
 * empty-state view, and tapping a notice opens its detail screen.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.SchoolTeamNoticeAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamNoticeBean;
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

public class SchoolTeamNoticeActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<SchoolTeamNoticeBean> {
    RecyclerViewWithFooter mRecyclerView;
    SchoolTeamNoticeAdapter mSchoolTeamNoticeAdapter;

    SwipeRefreshLayout mSwipeRefreshLayout;
    //默认第一次触底为true
    private boolean mIsFirstTimeTouchBottom = true;
    //加载更多
    private int mPageNum = 1;
    /**
     * Holds every item loaded so far across pages. The adapter is given this same list at
     * construction and again after each non-empty page.
     */
    private List<SchoolTeamNoticeBean> mSchoolTeamNoticeBeanList = new ArrayList<>();
    private String groupId;
    private FrameLayout flNodata;
    private TextView tvNodata;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_team_notice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The team id used by every request; read before super.onCreate like the other extras on
        // these screens.
        groupId = getIntent().getStringExtra("GROUP_ID_KEY");
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("最新公告");
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);

        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data_search);
        tvNodata.setText("还没有公告哦");

        mSchoolTeamNoticeAdapter = new SchoolTeamNoticeAdapter(mActivity, mSchoolTeamNoticeBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mSchoolTeamNoticeAdapter);
        // The page number is bumped before the request. An empty or failed reply rolls it back.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum++;
                loadData(mPageNum, false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer's loading state is restored only when the list held at least one full
                // page. With fewer items there was no next page to reach.
                if (mSchoolTeamNoticeBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                loadData(1, true);
            }
        });

        // The first load shows the refresh spinner by hand, since no pull started it. The spinner
        // is cleared in every reply path of loadData.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);

    }

    /**
     * Fetches page pageNum. When clean is true the reply replaces the current items, otherwise it
     * is appended. The rollbacks below only lower mPageNum when clean is false and mPageNum still
     * equals pageNum. This keeps a reply for an older request from undoing a newer one.
     */
    public void loadData(final int pageNum, final boolean clean) {
        APIServiceImp.getSchoolTeamNoticeList(groupId, pageNum, page_size, new Callback<ResponseT<ResurtT<SchoolTeamNoticeBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamNoticeBean>>> call, Response<ResponseT<ResurtT<SchoolTeamNoticeBean>>> response) {
                try {
                    // A null body or data throws here and is handled by the catch, which applies
                    // the same rollback as a failed call.
                    if (response.body().isSuccess()) {
                        ResurtT<SchoolTeamNoticeBean> data = response.body().getData();

                        // A total of zero hides the whole list and shows the empty-state text,
                        // whatever clean is.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // Clearing happens here, after a good reply, so a refresh that fails
                            // keeps the old items on screen.
                            if (clean) {
                                mPageNum = 1;
                                mSchoolTeamNoticeBeanList.clear();
                                mSchoolTeamNoticeAdapter.clearData();
                            }

                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mSchoolTeamNoticeBeanList.addAll(data.getResult());
                            // An empty page means the end was passed. For example, with pages 1
                            // and 2 shown, load-more sets mPageNum to 3, page 3 comes back empty,
                            // mPageNum returns to 2 and the footer shows its end text.
                            if (data.getResult().size() == 0) {
                                mPageNum = mPageNum - 1;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            } else {
                                mSchoolTeamNoticeAdapter.setSchoolTeamNoticeBeanList(mSchoolTeamNoticeBeanList);
                            }
                            mSchoolTeamNoticeAdapter.notifyDataSetChanged();
                        }

                    } else if (!clean && mPageNum == pageNum) {
                        mPageNum = pageNum - 1;
                    }
                    // The spinner is stopped on every reply, successful or not.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!clean && mPageNum == pageNum) {
                        mPageNum = pageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);

                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SchoolTeamNoticeBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!clean && mPageNum == pageNum) {
                    mPageNum = pageNum - 1;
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
    public void onItemClick(int position, int type, SchoolTeamNoticeBean schoolTeamNoticeBean) {
        Intent nIntent = new Intent(mActivity, SchoolTeamNoticeDetailsActivity.class);
        // The tapped bean is passed whole under "BEAN". The detail screen reads it for the id it
        // requests.
        nIntent.putExtra("BEAN", schoolTeamNoticeBean);
        starActivity(nIntent);
    }
}
