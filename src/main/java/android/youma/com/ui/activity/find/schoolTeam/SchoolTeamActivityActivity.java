/*
 * Shows a paged list of activities for one school team group, whose id comes from the launching
 * intent, and opens a detail screen when a row is tapped. initView wires pull-to-refresh and
 * scroll-to-bottom paging to loadData, then starts the first load. Both loaders share mPageNum and
 * the row list. onLoadMore raises the page number before asking, and loadData lowers it again when
 * a load-more reply is empty, unsuccessful or fails. A refresh always asks for page 1 and resets
 * the shared state only once data arrives. When the server reports zero rows, a no-data frame
 * replaces the list.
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
import android.youma.com.adapter.SchoolTeamActivityAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamActivityBean;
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

public class SchoolTeamActivityActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<SchoolTeamActivityBean> {


    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SchoolTeamActivityAdapter mSchoolTeamActivityAdapter;

    /**
     * Page of the newest load-more request. It starts at 1, rises in onLoadMore, and goes back to
     * 1 only when a refresh returns a non-zero total.
     */
    private int mPageNum = 1;
    /**
     * Rows received so far. The same list is given to the adapter at construction and again after
     * each non-empty page, so adding to it here is what the adapter shows.
     */
    private List<SchoolTeamActivityBean> mSchoolTeamActivityBeanList = new ArrayList<>();
    private String  groupId;
    private FrameLayout flNodata;
    private TextView tvNodata;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_team_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // groupId is read before super.onCreate, so it is already set for anything the base class
        // runs during creation. Every list request sends it.
        groupId = getIntent().getStringExtra("GROUP_ID_KEY");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        setLeftButOnClickLister(this);
        setTitleTextView("团活动");
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data_search);
        tvNodata.setText("还没有团活动哦");
        mSchoolTeamActivityAdapter = new SchoolTeamActivityAdapter(mActivity, mSchoolTeamActivityBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mSchoolTeamActivityAdapter);

        /** 滑到底部加载更多 */
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request; an empty or failed reply lowers it
                // again in loadData.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is put back into its loading state only when at least one full page
                // is shown, which is the only case where more pages can exist.
                if (mSchoolTeamActivityBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                loadData(1, true);
            }
        });

        // The first load shows the refresh spinner by hand, because no swipe has started it, and
        // asks for page 1 with clean set.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1,true);

    }

    /**
     * Loads one page for groupId. With clean true, any reply with a non-zero total replaces the
     * rows and resets paging. With clean false, rows are appended, and mPageNum is rolled back on
     * an empty page, an unsuccessful reply or a failure.
     */
    public  void  loadData(int pageNo, final boolean clean){
        APIServiceImp.getSchoolTeamActivityList(
                groupId, pageNo,
                page_size, new Callback<ResponseT<ResurtT<SchoolTeamActivityBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseT<ResurtT<SchoolTeamActivityBean>>> call, Response<ResponseT<ResurtT<SchoolTeamActivityBean>>> response) {
                        try {
                            if (response.isSuccessful() && response.body().isSuccess()) {
                                ResurtT<SchoolTeamActivityBean> data = response.body().getData();
                                // A zero total shows the empty state without clearing the list or
                                // touching mPageNum.
                                if (data.getTotal() == 0) {
                                    flNodata.setVisibility(View.VISIBLE);
                                    mSwipeRefreshLayout.setVisibility(View.GONE);
                                } else {
                                    // Clearing comes before addAll, so a refresh replaces the old
                                    // rows instead of adding page 1 after them.
                                    if (clean) {
                                        mPageNum = 1;
                                        mSchoolTeamActivityBeanList.clear();
                                        mSchoolTeamActivityAdapter.clearData();
                                    }
                                    flNodata.setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                    mSchoolTeamActivityBeanList.addAll(data.getResult());
                                    // Example: mPageNum is 2 and a scroll raises it to 3. If the
                                    // server returns total 25 but an empty result, mPageNum drops
                                    // back to 2 and the footer shows its end text. The next scroll
                                    // then asks for page 3 again.
                                    if (data.getResult().size() == 0) {
                                        mPageNum--;
                                        mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                                    } else {
                                        mSchoolTeamActivityAdapter.setSchoolTeamActivityBeanList(mSchoolTeamActivityBeanList);
                                    }
                                    mSchoolTeamActivityAdapter.notifyDataSetChanged();
                                }
                            } else if (!clean) {
                                mPageNum--;
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            // Any exception thrown in the block lands here and still stops the
                            // spinner, for example a null body dereferenced in the success check.
                            e.printStackTrace();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseT<ResurtT<SchoolTeamActivityBean>>> call, Throwable t) {
                        t.printStackTrace();
                        // A network failure follows the same rollback rule as an unsuccessful
                        // reply.
                        if (!clean) {
                            mPageNum--;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, SchoolTeamActivityBean mSchoolTeamActivityBead) {
        // The tapped bean goes to the detail screen under the "BEAN" key, which is where that
        // screen reads it from.
        Intent aIntent = new Intent(mActivity, SchoolTeamActivityDetailActivity.class);
        aIntent.putExtra("BEAN", mSchoolTeamActivityBead);
        starActivity(aIntent);

    }
}
