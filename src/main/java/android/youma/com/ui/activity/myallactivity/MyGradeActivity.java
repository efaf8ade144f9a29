/*
 * Shows the member's growth screen: the level labels, experience and progress bar come from the
 * locally stored user record, and a paged list comes from APIServiceImp.myGradeList. Paging is
 * driven by a scroll listener that checks for the bottom of the list, using
 * mIsFirstTimeTouchBottom to skip the first bottom hit and mIsLoadingMore to keep a single
 * load-more in flight. Pull-to-refresh and the initial load both request page 1 with clean set.
 * The task icon opens TaskTodayActivity and the progress bar opens a web page in
 * GeneralWebActivity.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MyGradeAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.MyGradeBean;
import android.youma.com.ben.NewUserBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.widget.HorizontalProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyGradeActivity extends BaseActivity implements IOnItemClick, View.OnClickListener {
    RecyclerView mRecyclerView;
    MyGradeAdapter mMyGradeAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private List<MyGradeBean> mMyGradeBeans = new ArrayList<>();
    /**
     * While true, the next bottom-of-list event only clears this flag instead of loading. It is
     * set again on each refresh.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    private int mPageNum = 1;
    /**
     * Set by the scroll listener before a load-more is sent and cleared by either callback of that
     * non-clean request, so bottom events in between are ignored.
     */
    private boolean mIsLoadingMore = false;
    HorizontalProgressBar horizontalProgressBar;
    private ImageView ivTask;
    private TextView tvIntegral;


    /**
     * User record read in setContentView. initView reads rank, experience and percent from it, so
     * it must already be loaded when initView runs.
     */
    private NewUserBen mNewUserBen;

    private View vFirst;
    private ImageView ivFirst;
    private TextView tvFirstLevel;
    private TextView tvSecondLevel;

    private int rank;


    @Override
    protected void setContentView() {
        // Fetched by the current user id from MyApplication before the layout is set.
        mNewUserBen = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        setContentView(R.layout.activity_my_grade);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("会员成长");

        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        horizontalProgressBar = (HorizontalProgressBar) findview(R.id.horizontal_progress_view);
        ivTask = (ImageView) findview(R.id.iv_task);

        tvIntegral = (TextView) findview(R.id.tv_integral);

        vFirst = findview(R.id.v_first);
        ivFirst = (ImageView) findview(R.id.iv_first);

        tvFirstLevel = (TextView) findview(R.id.tv_first_level);
        tvSecondLevel = (TextView) findview(R.id.tv_second_level);

        ivTask.setOnClickListener(this);
        horizontalProgressBar.setOnClickListener(this);

        // The rank is converted with 1 passed as the default. It labels the current and next
        // level, e.g. rank 3 gives "Lv3" and "Lv4".
        rank = ConvertToUtils.toInt(mNewUserBen.getRank(), 1);
        tvFirstLevel.setText("Lv" + rank);
        tvSecondLevel.setText("Lv" + (rank + 1));
        // The first-level marker views are shown only for ranks above 1.
        if (rank > 1) {
            vFirst.setVisibility(View.VISIBLE);
            ivFirst.setVisibility(View.VISIBLE);
        } else {
            vFirst.setVisibility(View.GONE);
            ivFirst.setVisibility(View.GONE);
        }

        tvIntegral.setText(mNewUserBen.getExperience());

        // The percent string is converted with 0f as the default and passed to the bar, which is
        // then told to animate.
        horizontalProgressBar.setProgressWithAnimation(ConvertToUtils.toFloat(mNewUserBen.getPercent(), 0f));
        horizontalProgressBar.startProgressAnimation();


        mMyGradeAdapter = new MyGradeAdapter(mActivity, mMyGradeBeans, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMyGradeAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Checked on every scroll event. Loading also requires that no refresh is running
                // and no load-more is pending.
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    if (isBottom && !mIsLoadingMore) {
                        if (!mIsFirstTimeTouchBottom) {
                            // An onScrolled event at the bottom requests another page when no page
                            // is already loading.
                            mIsLoadingMore = true;
                            mPageNum++;
                            loadData(mPageNum, false);
                        } else {
                            // The first bottom hit after a load or refresh only disarms the flag,
                            // so paging starts on the second bottom event.
                            mIsFirstTimeTouchBottom = false;
                        }
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-arms the first-bottom skip, so the reloaded list does not page on its first
                // bottom hit.
                mIsFirstTimeTouchBottom = true;
                loadData(1, true);
            }
        });
        loadData(1, true);
    }

    /**
     * Requests page pageNum of page_size rows. With clean set, the adapter is emptied only after a
     * reply with a non-zero total. Without it, mIsLoadingMore is released and any failure lowers
     * mPageNum again.
     */
    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.myGradeList(pageNum, page_size, new Callback<ResponseT<ResurtT<MyGradeBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MyGradeBean>>> call, Response<ResponseT<ResurtT<MyGradeBean>>> response) {
                // Released as soon as any reply arrives for a load-more, before the body is
                // inspected.
                if (!clean) {
                    mIsLoadingMore = false;
                }
                try {
                    // No isSuccessful check precedes this, so a missing body throws and is handled
                    // by the catch below.
                    if (response.body().isSuccess()) {
                        ResurtT<MyGradeBean> myVisitorResurtT = response.body().getData();
                        // A total of zero changes nothing: the field, the adapter and the counter
                        // all stay as they were.
                        if (myVisitorResurtT.getTotal() != 0) {
                            if (clean) {
                                mPageNum = 1;
                                mMyGradeBeans.clear();
                                mMyGradeAdapter.clearData();
                            }
                            // The field now holds only this page's rows. Only a non-empty page is
                            // passed to the adapter through addlist, after clearData has run for a
                            // clean load.
                            mMyGradeBeans = myVisitorResurtT.getResult();
                            if (myVisitorResurtT.getResult().size() == 0) {//没有更多数据
                                // An empty page lowers the counter, so the next load-more asks for
                                // the same page again.
                                mPageNum--;
                            } else {
                                mMyGradeAdapter.addlist(mMyGradeBeans);
                                mMyGradeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (!clean) {
                        // A rejected load-more undoes its increment. A rejected clean load leaves
                        // the counter alone.
                        mPageNum--;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception is treated like a rejected reply: the counter is rolled back
                    // for load-more, and the spinner is stopped.
                    if (!clean) {
                        mPageNum--;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MyGradeBean>>> call, Throwable t) {
                // Network failure releases the load-more guard and rolls back the page counter,
                // but only for non-clean requests.
                t.printStackTrace();
                if (!clean) {
                    mPageNum--;
                    mIsLoadingMore = false;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.iv_task:
                // starActivity is the BaseActivity helper used to open TaskTodayActivity.
                starActivity(TaskTodayActivity.class);
                break;
            case R.id.horizontal_progress_view:
                // GeneralWebActivity receives the page address in "WEB_URL" and its title in
                // "WEB_TITLE".
                Intent toGeneralWebActivity = new Intent(this, GeneralWebActivity.class);
                toGeneralWebActivity.putExtra("WEB_URL", "http://app-host.example/webApp/appInbuilt/1_5/upgrades.html");
                toGeneralWebActivity.putExtra("WEB_TITLE", "升级攻略");
                startActivity(toGeneralWebActivity);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(int position, int type, Object data) {

    }

}
