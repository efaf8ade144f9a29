/*
 * Shows a team's photo albums in a two-column grid with pull-to-refresh and loading more on
 * scrolling to the bottom. loadData fetches one page of page_size albums for groupId and hands
 * each non-empty page to the adapter through addlist. mSchoolTeamPhotoBeanList holds only the most
 * recent page. mPageNum counts the last page requested. It is raised before a load-more and
 * lowered again when the page is empty or the call fails. mIsLoadingMore and
 * mIsFirstTimeTouchBottom keep the scroll listener from starting overlapping or early loads. A
 * total of zero swaps the grid for an empty-state view, and tapping an album opens its detail
 * screen.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.SchoolTeamPhotoAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamPhotoBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.CommonUtils;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolTeamPhotoActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<SchoolTeamPhotoBean> {
    RecyclerView mRecyclerView;
    SchoolTeamPhotoAdapter mSchoolTeamPhotoAdapter;

    SwipeRefreshLayout mSwipeRefreshLayout;
    //默认第一次触底为true
    private boolean mIsFirstTimeTouchBottom = true;
    //加载更多
    private int mPageNum = 1;
    //加载中
    private boolean mIsLoadingMore = false;
    private String groupId;
    /**
     * Replaced by each page's result in loadData rather than added to. The adapter keeps the
     * combined items.
     */
    private List<SchoolTeamPhotoBean> mSchoolTeamPhotoBeanList = new ArrayList<>();
    private FrameLayout flNodata;
    private TextView tvNodata;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_team_photo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("GROUP_ID_KEY");
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("团相册");
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);

        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data_search);
        tvNodata.setText("还没有相册哦");

        mSchoolTeamPhotoAdapter = new SchoolTeamPhotoAdapter(mActivity, mSchoolTeamPhotoBeanList, this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Adds spacing between grid cells, using the marge_5 dimension for two of the four sides.
        mRecyclerView.addItemDecoration(new SpaceItemDecoratio(0, 0, getResources().getDimensionPixelOffset(R.dimen.marge_5), getResources().getDimensionPixelOffset(R.dimen.marge_5), true));
        mRecyclerView.setAdapter(mSchoolTeamPhotoAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A load-more needs the grid at the bottom, no refresh running, the first-bottom
                // flag already cleared and no load in flight.
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom) {
                    if (!mIsFirstTimeTouchBottom) {
                        if (!mIsLoadingMore) {
                            mIsLoadingMore = true;
                            mPageNum++;
                            loadData(mPageNum, false);
                        }
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the flag, so the first bottom hit after it again only clears
                // the flag.
                mIsFirstTimeTouchBottom = true;
                loadData(1, true);
            }
        });
        // The initial load sets no spinner, unlike a pull, which shows one itself.
        loadData(1, true);

    }

    public void loadData(final int pageNum, final boolean clean) {
        APIServiceImp.getSchoolTeamPhotoList(groupId, pageNum, page_size, new Callback<ResponseT<ResurtT<SchoolTeamPhotoBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamPhotoBean>>> call, Response<ResponseT<ResurtT<SchoolTeamPhotoBean>>> response) {
                // Cleared before anything else, so even a reply that throws below frees the
                // listener for the next load.
                mIsLoadingMore = false;
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<SchoolTeamPhotoBean> data = response.body().getData();

                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // On refresh the page counter, the list and the adapter are reset only
                            // once a good reply arrives. A failed refresh keeps the old albums.
                            if (clean) {
                                mPageNum = 1;
                                mSchoolTeamPhotoBeanList.clear();
                                mSchoolTeamPhotoAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);

                            mSchoolTeamPhotoBeanList = data.getResult();
                            // An empty page rolls mPageNum back with no end marker, so the next
                            // bottom hit asks for the same page again. For example, mPageNum goes
                            // from 3 back to 2, and the next scroll requests 3 again.
                            if (data.getResult().size() == 0) {
                                mPageNum = mPageNum - 1;
                            } else {
                                mSchoolTeamPhotoAdapter.addlist(mSchoolTeamPhotoBeanList);
                                mSchoolTeamPhotoAdapter.notifyDataSetChanged();
                            }


                        }
                    } else if (!clean) {
                        mPageNum = mPageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!clean) {
                        mPageNum = mPageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SchoolTeamPhotoBean>>> call, Throwable t) {
                mIsLoadingMore = false;
                t.printStackTrace();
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
    public void onItemClick(int postion, int type, SchoolTeamPhotoBean schoolTeamPhotoBean) {
        Intent intent = new Intent(mActivity, SchoolTeamPhotoDetailActivity.class);
        // The tapped album bean is passed whole under "BEAN" to the detail screen.
        intent.putExtra("BEAN", schoolTeamPhotoBean);
        starActivity(intent);
    }
}
