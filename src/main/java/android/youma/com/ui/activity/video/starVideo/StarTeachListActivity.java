/*
 * Lists star-teach items page by page in a RecyclerView with pull-to-refresh and load-more at the
 * bottom; tapping an item opens StarTeachDetailActivity with the bean. loadData either refreshes
 * (flag true: page 1, old rows cleared) or appends the next page (flag false). mPageNum tracks the
 * last page requested and is rolled back when a load-more returns nothing or fails. mIsLoadingMore
 * keeps a second load-more from starting while one is pending.
 */
package android.youma.com.ui.activity.video.starVideo;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.youma.com.R;
import android.youma.com.adapter.StarTeachListAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.StarTeachBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarTeachListActivity extends BaseActivity implements IOnItemClick<StarTeachBean>,View.OnClickListener{

    RecyclerView mRecyclerView;
    StarTeachListAdapter mStarTeachListAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private List<StarTeachBean> mStarTeachBeanList = new ArrayList<>();
    /**
     * Makes the first bottom reach after opening or refreshing load nothing; only a later scroll
     * event at the bottom requests the next page.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    private int mPageNum = 1;
    /**
     * Set by the scroll listener before a load-more and cleared when that request finishes,
     * whether it succeeds or fails.
     */
    private boolean mIsLoadingMore = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_star_teach_list);
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        setLeftButOnClickLister(this);
        setTitleTextView("明星教学");
        mStarTeachListAdapter = new StarTeachListAdapter(mActivity,mStarTeachBeanList,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mStarTeachListAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // Bottom reaches are skipped while the refresh spinner shows or a load-more is
                // still pending.
                if(!mSwipeRefreshLayout.isRefreshing() && isBottom && !mIsLoadingMore){
                    if(!mIsFirstTimeTouchBottom){
                        // The page number is raised before the request. loadData lowers it again
                        // if that page comes back empty or fails.
                        mPageNum = mPageNum + 1;
                        mIsLoadingMore = true;
                        loadData(mPageNum,false);
                    }else{
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsFirstTimeTouchBottom = true;
                loadData(1,true);
            }
        });
        // The initial load uses flag true, so it runs like a refresh while mPageNum is still 1.
        loadData(mPageNum,true);
    }

    public void loadData(int pageNum,boolean flag){
        APIServiceImp.teachingStarList(pageNum,page_size,new Callback<ResponseT<ResurtT<StarTeachBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<StarTeachBean>>> call, Response<ResponseT<ResurtT<StarTeachBean>>> response) {
                try {
                    if(response.body().isSuccess()){
                        ResurtT<StarTeachBean> data = response.body().getData();
                        // A total of 0 leaves the existing rows and the page number as they are,
                        // even on refresh.
                        if(data.getTotal() != 0){
                            if(flag){
                                // A refresh restarts paging at 1, so the next load-more asks for
                                // page 2.
                                mPageNum = 1;
                                mStarTeachBeanList.clear();
                                mStarTeachListAdapter.clearData();
                            }
                            mStarTeachBeanList = data.getResult();
                            // An empty page undoes the earlier increment: a page raised from 3 to
                            // 4 that comes back empty falls back to 3, so the next bottom reach
                            // asks for page 4 again.
                            if(data.getResult().size() == 0){
                                mPageNum = mPageNum -1 ;
                            }else {
                                mStarTeachListAdapter.addlist(mStarTeachBeanList);
                                mStarTeachListAdapter.notifyDataSetChanged();
                            }
                        }
                    }else if(!flag){
                        mPageNum = mPageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    if(!flag){
                        mPageNum = mPageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Only load-more calls set mIsLoadingMore, so only they clear it.
                if(!flag){
                    mIsLoadingMore = false;
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<StarTeachBean>>> call, Throwable t) {
                t.printStackTrace();
                // A network failure gets the same rollback as an unsuccessful response.
                if (!flag) {
                    mPageNum = mPageNum - 1;
                    mIsLoadingMore = false;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, StarTeachBean starTeachBean) {
        Intent intent = new Intent(this, StarTeachDetailActivity.class);
        intent.putExtra("BEAN",starTeachBean);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_but_view:
                finish();
                break;
        }
    }
}
