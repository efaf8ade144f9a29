/*
 * Shows a paged list of topics from the server with pull-to-refresh and load-more, plus a header
 * row whose text depends on whether the user has joined any topic. initView wires the views, then
 * starts a first page load and the join check. loadData is the one path for both refresh (clean
 * true, page 1) and load-more (clean false, next page). mPageNum and mCircleTopicBeanList are
 * shared between the scroll listener and the response callbacks: load-more bumps the page before
 * asking, and the callbacks roll it back when a load-more fails or comes back empty.
 */
package android.youma.com.ui.activity.circle;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.CircleTopicAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.ben.NormalBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 话题列表
 */
public class TopicListActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<CircleTopicBean> {
    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout flNodata;
    private RelativeLayout rlMyTopic;
    private TextView tvMyTopic;
    private ImageView ivRightTo;

    /**
     * Page last asked for by load-more; a successful refresh sets it back to 1, and a failed or
     * empty load-more steps it back down.
     */
    private int mPageNum = 1;
    private CircleTopicAdapter mCircleTopicAdapter;
    /**
     * Backing list handed to the adapter; responses append to it, and a refresh empties it first.
     */
    private List<CircleTopicBean> mCircleTopicBeanList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_topic_list);
    }

    @Override
    protected void initView() {
        setTitleTextView("所有话题");
        setRightImgView(R.drawable.ic_web_title_search);

        setRightButOnClickLister(this);
        setLeftButOnClickLister(this);
        rlMyTopic = (RelativeLayout) findview(R.id.rl_my_topic);
        tvMyTopic = (TextView) findview(R.id.tv_my_topic);
        ivRightTo = (ImageView) findview(R.id.iv_right_to);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);

        rlMyTopic.setOnClickListener(this);

        mCircleTopicAdapter = new CircleTopicAdapter(mActivity, mCircleTopicBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mCircleTopicAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Bumped before the request so the next page is fetched; if that call fails, the
                // callbacks undo it, e.g. page 3 failing leaves mPageNum at 2, so the next scroll
                // asks for page 3 again.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page_size is inherited; when the list already holds at least one full page, the
                // footer is switched to its loading state before page 1 is reloaded.
                if (mCircleTopicBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                loadData(1, true);
            }
        });

        // The spinner is shown by hand for the first load, since no pull gesture started it; the
        // join check that follows runs independently of the list request.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);
        isJoinTopic();
    }

    /**
     * Asks for one page of page_size items and applies it in the callback; clean true replaces the
     * rows, clean false appends. Any exception while handling the response is caught and only
     * stops the spinner.
     */
    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.getAllTopicList(null, null, pageNum, page_size, new retrofit2.Callback<ResponseT<ResurtT<CircleTopicBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CircleTopicBean>>> call, Response<ResponseT<ResurtT<CircleTopicBean>>> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            ResurtT<CircleTopicBean> data = response.body().getData();
                            // A total of zero swaps the whole list area for the no-data view,
                            // whatever clean is.
                            if (data.getTotal() == 0) {
                                flNodata.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                // Clearing happens only after a successful, non-empty response, so
                                // a failed refresh keeps the old rows on screen.
                                if (clean) {
                                    mPageNum = 1;
                                    mCircleTopicBeanList.clear();
                                    mCircleTopicAdapter.clearData();
                                }
                                flNodata.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                mCircleTopicBeanList.addAll(data.getResult());
                                // An empty page marks the end: the counter steps back so the next
                                // load-more asks for the same page, and the footer shows the end
                                // text. Example: page 4 empty leaves mPageNum at 3.
                                if (data.getResult().size() == 0) {
                                    mPageNum--;
                                    mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                                } else {
                                    mCircleTopicAdapter.setCircleTopicBeanList(mCircleTopicBeanList);
                                }
                                mCircleTopicAdapter.notifyDataSetChanged();
                            }
                        } else if (!clean) {
                            // A server-reported failure on load-more rolls back the page bump; a
                            // refresh leaves mPageNum alone.
                            mPageNum--;
                        }
                    } else if (!clean) {
                        mPageNum--;
                    }
                    // The spinner is stopped on every path that throws nothing, including the
                    // no-data case.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CircleTopicBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!clean) {
                    mPageNum--;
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

            case R.id.right_but_view:
                Intent intent = new Intent(mActivity, CircleSearchActivity.class);
                intent.putExtra("INDEX", 1);
                starActivity(intent);
                break;

            case R.id.rl_my_topic:
                starActivity(MyTopicsActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, CircleTopicBean circleTopicBean) {
        Intent intent = new Intent(mActivity, TopicDetailsActivity.class);
        // putExtra only accepts this bean as a Serializable or Parcelable, so CircleTopicBean must
        // stay one of those.
        intent.putExtra("BEAN", circleTopicBean);
        starActivity(intent);
    }

    /**
     * Asks the server whether the user has joined any topic and restyles the header row; a
     * failure, an unsuccessful reply or null data leaves the layout's default text.
     */
    private void isJoinTopic() {
        APIServiceImp.isJoinTopic(new retrofit2.Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    NormalBean mNormalBean = response.body().getData();
                    if (mNormalBean != null) {
                        // Only the exact string "1" counts as joined; any other value, null
                        // included, hides the arrow and shows the not-joined text.
                        if ("1".equals(mNormalBean.getIsJoin())) {
                            ivRightTo.setVisibility(View.VISIBLE);
                            tvMyTopic.setText("我参与的话题");
                            tvMyTopic.setTextColor(getResources().getColor(R.color.main_theme_green));
                        } else {
                            ivRightTo.setVisibility(View.GONE);
                            tvMyTopic.setText("你还没有参与任何话题哦~");
                            tvMyTopic.setTextColor(getResources().getColor(R.color.light_gray));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<NormalBean>> call, Throwable t) {

            }
        });
    }
}
