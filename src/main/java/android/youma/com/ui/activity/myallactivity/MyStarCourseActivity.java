/*
 * Lists the courses a user has joined, fetched from the server page by page, and opens a course's
 * detail screen on tap. With no "ID" extra the screen is titled as the viewer's own courses; with
 * one, it shows that other user's courses and changes the title and empty-state text. A scroll
 * listener and a pull-to-refresh listener both call loadData. Its callback either shows an
 * empty-state panel or appends the page to the adapter, then corrects mPageNum. The refresh
 * spinner also acts as the busy flag: the scroll listener turns it on before a page load, and
 * every callback path turns it off.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MyStarCourseAdapter;
import android.youma.com.app.BaseActivity;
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

public class MyStarCourseActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<MyStarTeachBean> {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView ivNodata;
    private TextView tvNodata;
    private FrameLayout flNodata;
    private boolean mIsFirstTimeTouchBottom = true;// 是否是第一次到达底部
    /**
     * Last page requested, starting at 1. A paging load that fails or returns no rows steps it
     * back, so the next scroll asks for the same page.
     */
    private int mPageNum = 1;
    private MyStarCourseAdapter mMyStarCourseAdapter;
    private List<MyStarTeachBean> mStarTeachBeanList = new ArrayList<>();
    private String userId;//其他用户id

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_star_course);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        // Passed to getMyCourseList as it is, including null, which is the case titled as the
        // viewer's own courses.
        userId = getIntent().getStringExtra("ID");

        if (userId == null) {
            setTitleTextView("我参加了");
            tvNodata.setText("还没有参加课程");
        } else {
            setTitleTextView("TA参加了");
            tvNodata.setText("TA还没有参加课程哦");
        }

        mMyStarCourseAdapter = new MyStarCourseAdapter(mActivity, mStarTeachBeanList);
        mMyStarCourseAdapter.setIOnItemClick(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMyStarCourseAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // The spinner is the only guard against repeated loads. It is switched on before
                // loadData below and cleared in every callback, so further onScrolled calls wait.
                if (mSwipeRefreshLayout.isRefreshing() == false) {
                    if (isBottom) {
                        // Example: the first bottom hit after a load only clears the flag; the
                        // next one raises mPageNum from 1 to 2 and requests page 2.
                        if (!mIsFirstTimeTouchBottom) {
                            mPageNum += 1;
                            mSwipeRefreshLayout.setRefreshing(true);
                            loadData(mPageNum, false);
                        } else {
                            mIsFirstTimeTouchBottom = false;
                        }
                    }
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Re-arms the rule that skips the first bottom hit, for the refreshed list.
                mIsFirstTimeTouchBottom = true;
                loadData(1, true);
            }
        });
        loadData(1, true);
    }

    /**
     * 获取数据
     */
    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.getMyCourseList(userId, pageNum, page_size, new Callback<ResponseT<ResurtT<MyStarTeachBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MyStarTeachBean>>> call,
                                   Response<ResponseT<ResurtT<MyStarTeachBean>>> response) {
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<MyStarTeachBean> data = response.body().getData();
                        // A total of zero hides the list and shows the empty-state panel. This
                        // applies to refreshes and paging alike, and the adapter is not cleared.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            if (clean) {//刷新数据
                                // Clearing waits for a successful reply, so a failed refresh keeps
                                // the old rows.
                                mPageNum = 1;
                                mStarTeachBeanList.clear();
                                mMyStarCourseAdapter.clearData();
                            }
                            // A non-zero total makes the list visible again in case an earlier
                            // empty reply hid it.
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            // The field now holds only this page's rows, which are appended below.
                            mStarTeachBeanList = data.getResult();
                            if (data.getResult().size() == 0) {
                                // Example: if page 3 returns no rows, mPageNum goes back to 2, so
                                // the next scroll requests page 3 again.
                                mPageNum -= 1;
                            } else {
                                mMyStarCourseAdapter.addlist(mStarTeachBeanList);
                                mMyStarCourseAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (!clean) {
                        // A server-reported failure on a paging load rolls back the page; a
                        // refresh keeps mPageNum.
                        mPageNum -= 1;
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    // A null body or null data throws inside the try and is handled like a failed
                    // request.
                    e.printStackTrace();
                    if (!clean) {
                        mPageNum -= 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MyStarTeachBean>>> call, Throwable t) {
                t.printStackTrace();
                // Network failure: the page is rolled back for paging, and the spinner is released
                // so scrolling can load again.
                if (!clean) {
                    mPageNum -= 1;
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
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, MyStarTeachBean myStarTeachBean) {
        // The detail screen takes a StarTeachBean, so only the course id and title are copied over
        // from the joined-course record.
        StarTeachBean starTeachBean = new StarTeachBean();
        starTeachBean.setId(myStarTeachBean.getCourseId());
        starTeachBean.setTitle(myStarTeachBean.getCourseTitle());
        Intent intent = new Intent(this, StarTeachDetailActivity.class);
        intent.putExtra("BEAN", starTeachBean);
        startActivity(intent);
    }
}
