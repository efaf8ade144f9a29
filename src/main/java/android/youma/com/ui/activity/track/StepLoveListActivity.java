/*
 * Shows a paged list of StepLoveBean entries from getStepRankLoveList. Pull-to-refresh reloads
 * page 1, and reaching the footer requests the next page. loadData owns the paging: mPageNum is
 * raised before a load-more request and lowered again when that page fails or comes back empty,
 * while a successful refresh resets it and replaces the list. A tap on a person opens their
 * profile. Any other row tap toggles following through setAttention, which updates the row at once
 * and restores it if the server rejects the change.
 */
package android.youma.com.ui.activity.track;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.StepLoveListAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.StepLoveBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关注点赞列表
 * type== 1  好友鼓励
 * type== 2  附近鼓励
 */
public class StepLoveListActivity extends BaseActivity implements IOnItemClick<StepLoveBean>, View.OnClickListener {
    StepLoveListAdapter mStepLoveListAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerViewWithFooter mRecyclerView;

    /**
     * Shown in place of the refresh layout when the server reports a total of 0.
     */
    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;

    /**
     * 点赞列表适配器数据
     */
    private List<StepLoveBean> mStepLoveBeanList = new ArrayList<>();
    /**
     * Page last requested. It starts at 1 and is adjusted by loadData's results.
     */
    private int mPageNum = 1;            // 当前页数
    private int type = 1;                // 1 好友鼓励 2 附近鼓励

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_step_love_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set if the base class builds the view
        // there. initView uses it only to pick the title.
        type = getIntent().getIntExtra("type", type);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        if (type == 2) {
            setTitleTextView("附近鼓励");
        } else {
            setTitleTextView("好友鼓励");
        }
        setLeftButOnClickLister(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        tvNodata.setText("还没有人点赞哦");
        mStepLoveListAdapter = new StepLoveListAdapter(mActivity, mStepLoveBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mStepLoveListAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so the footer asks for the following page. loadData
                // lowers it again if that page fails or is empty.
                mPageNum = mPageNum + 1;
                loadData(mPageNum, false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1 with isReFlash true, which replaces the list contents only after
                // a successful response.
                mRecyclerView.setLoading();
                loadData(1, true);
            }
        });
        // The first load is a refresh of page 1, with the spinner turned on by hand because no
        // pull started it.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);
    }

    /**
     * 加载关注
     *
     * @param baseNumber 页码
     * @param isReFlash  是否清空后重新加载
     */
    public void loadData(final int baseNumber, final boolean isReFlash) {
        // page_size comes from the base class. No type is sent, so both titles load the same list.
        APIServiceImp.getStepRankLoveList(baseNumber, page_size, new Callback<ResponseT<ResurtT<StepLoveBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<StepLoveBean>>> call, Response<ResponseT<ResurtT<StepLoveBean>>> response) {
                try {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        ResurtT<StepLoveBean> stepRankBeanLight = response.body().getData();
                        // A total of 0 hides the list even on a load-more call and leaves
                        // mStepLoveBeanList as it was.
                        if (stepRankBeanLight.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // Clearing waits until the new page has arrived, so a failed refresh
                            // keeps the old rows on screen.
                            if (isReFlash == true) {
                                mPageNum = 1;
                                mStepLoveBeanList.clear();
                                mStepLoveListAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mStepLoveBeanList.addAll(stepRankBeanLight.getResult());
                            // Example: a load-more for page 3 that returns no rows sets mPageNum
                            // back to 2 and shows the end footer, so a later load-more asks for
                            // page 3 again.
                            if (stepRankBeanLight.getResult().size() == 0) {
                                mPageNum = mPageNum - 1;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            } else {
                                // The adapter is handed the activity's own list, the same one
                                // cleared and appended to above.
                                mStepLoveListAdapter.setStepLoveBeanList(mStepLoveBeanList);
                            }
                            mStepLoveListAdapter.notifyDataSetChanged();
                        }
                    } else if (!isReFlash) {
                        mPageNum = mPageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<StepLoveBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!isReFlash) {
                    // Same rollback as a rejected response: only a load-more had raised the page
                    // number.
                    mPageNum = mPageNum - 1;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, StepLoveBean stepLoveBean) {
        // This type parameter shadows the field. PERSON_TYPE opens the profile, and any other value
        // toggles following.
        if (type == StepLoveListAdapter.PERSON_TYPE) {
            Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
            intent.putExtra("USERID_KEY", stepLoveBean.getMemberId());
            startActivity(intent);
        } else {
            setAttention(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
        }
    }

    private void setAttention(final int position) {
        showLoad("加载中...");
        // Keeps the bean and its old likeType so the callbacks restore the same object to its
        // state before the toggle.
        final StepLoveBean attentionBean = mStepLoveBeanList.get(position);
        final String previousType = attentionBean.getLikeType();
        // Optimistic toggle: "1" becomes "2", while "2" and "3" become "1". Other values are left
        // as is. The request is sent regardless; its result is logged, and the old state is
        // restored when it fails.
        switch (mStepLoveBeanList.get(position).getLikeType()) {
            case "1":
                mStepLoveBeanList.get(position).setLikeType("2");
                break;
            case "2":
                mStepLoveBeanList.get(position).setLikeType("1");
                break;
            case "3":
                mStepLoveBeanList.get(position).setLikeType("1");
                break;
        }
        // Passed as a payload so the adapter can tell this change apart from a full rebind of the
        // row.
        mStepLoveListAdapter.notifyItemChanged(position, "ATTENTION");
        APIServiceImp.addAttention(mStepLoveBeanList.get(position).getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call,
                                   Response<ResponsBase> response) {
                // HTTP errors and server refusals both restore previousType. A success is only
                // logged, which keeps the toggled value.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Logger.e(response.body().getMsg());
                    } else {
                        Logger.e(response.body().getMsg());
                        attentionBean.setLikeType(previousType);
                        mStepLoveListAdapter.notifyItemChanged(position, "ATTENTION");
                    }
                } else {
                    Logger.e(response.message());
                    attentionBean.setLikeType(previousType);
                    mStepLoveListAdapter.notifyItemChanged(position, "ATTENTION");
                }
                // Runs on every response path to close the dialog opened by showLoad above.
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // A network failure also restores the old state before closing the loading dialog.
                attentionBean.setLikeType(previousType);
                mStepLoveListAdapter.notifyItemChanged(position, "ATTENTION");
                dismissload();
                t.printStackTrace();
            }
        });
    }

}
