/*
 * Lists the user's own courses, fetched page by page with pull-to-refresh, and opens a course's
 * detail screen on tap. initView binds the views and loads page 1. After that, the swipe listener
 * reloads page 1 and scrolling to the bottom asks for the next page. The fragment's list field and
 * mPageNum are the state these paths share. When the total is zero, a no-data panel takes the
 * place of the list.
 */
package android.youma.com.ui.fragment.track;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MyStarCourseAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.MyStarTeachBean;
import android.youma.com.ben.StarTeachBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.video.starVideo.StarTeachDetailActivity;
import android.youma.com.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyExcriseFragment extends BaseFragment implements IOnItemClick<MyStarTeachBean> {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;
    private List<MyStarTeachBean> mStarTeachBeanList = new ArrayList<>();
    private MyStarCourseAdapter mMyStarCourseAdapter;
    /**
     * The first bottom hit after setup or refresh only arms paging; the next bottom hit loads a
     * page.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    /**
     * Page last asked for; it is raised before a page load and lowered when that page has no rows.
     */
    private int mPageNum = 1;
    private String userId;
    private boolean first = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_star_course, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs once, even if onActivityCreated is called again for the reused view.
        if (first) {
            initView();
            first = false;
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        mMyStarCourseAdapter = new MyStarCourseAdapter(mActivity, mStarTeachBeanList);
        mMyStarCourseAdapter.setIOnItemClick(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMyStarCourseAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // The only guard is the refresh spinner, so repeated onScrolled calls at the
                // bottom may each ask for a further page while one is in flight.
                if (mSwipeRefreshLayout.isRefreshing() || !isBottom) {
                    return;
                }
                // Example: after setup the first bottom hit clears the flag; the next one sets
                // mPageNum to 2 and calls loadData(2, false).
                if (!mIsFirstTimeTouchBottom) {
                    mPageNum += 1;
                    loadData(mPageNum, false);
                } else {
                    mIsFirstTimeTouchBottom = false;
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-arms paging so the reload's own scroll to the bottom doesn't fetch page 2 at
                // once.
                mIsFirstTimeTouchBottom = true;
                loadData(1, true);
            }
        });
        // The spinner is not turned on for this first load.
        loadData(1, true);
    }

    /**
     * pageNum is the page to fetch. With clean set, page, list and adapter are reset before the
     * page's rows are shown.
     */
    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.getMyCourseList(userId, pageNum, page_size, new Callback<ResponseT<ResurtT<MyStarTeachBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MyStarTeachBean>>> call, Response<ResponseT<ResurtT<MyStarTeachBean>>> response) {
                try {
                    // A null body or null data throws inside the try, and the catch stops the
                    // spinner.
                    if (response.body().isSuccess()) {
                        ResurtT<MyStarTeachBean> data = response.body().getData();
                        // getTotal of zero means the user has no courses, so the panel replaces
                        // the list whatever the page.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            if (clean) {
                                mPageNum = 1;
                                mStarTeachBeanList.clear();
                                mMyStarCourseAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            // The field now refers to this page's rows alone, and only those rows
                            // go to addlist, so the adapter holds the running total.
                            mStarTeachBeanList = data.getResult();
                            // An empty page steps the counter back so the next scroll asks for the
                            // same page again.
                            if (data.getResult().size() == 0) {
                                mPageNum -= 1;
                            } else {
                                mMyStarCourseAdapter.addlist(mStarTeachBeanList);
                                mMyStarCourseAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                    // Reached whether or not isSuccess held, so the spinner stops in both cases.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MyStarTeachBean>>> call, Throwable t) {
                // On failure the spinner stops and the list is left as it was.
                t.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, MyStarTeachBean myStarTeachBean) {
        // Only the course id and title are copied into a new StarTeachBean, which is sent under
        // the "BEAN" extra; position and type are not used.
        StarTeachBean starTeachBean = new StarTeachBean();
        starTeachBean.setId(myStarTeachBean.getCourseId());
        starTeachBean.setTitle(myStarTeachBean.getCourseTitle());
        Intent intent = new Intent(mActivity, StarTeachDetailActivity.class);
        intent.putExtra("BEAN", starTeachBean);
        startActivity(intent);
    }
}
