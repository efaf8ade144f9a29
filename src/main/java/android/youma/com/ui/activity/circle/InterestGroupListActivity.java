/*
 * Shows a paged, pull-to-refresh list of interest groups, above which a header row tells whether
 * the user has joined any group. initView connects the refresh gesture and load-more to loadData.
 * loadData requests one page and merges it into mInterestListBeanList, which is the same list the
 * adapter draws from. mPageNum is shared paging state: load-more raises it before the request,
 * loadData lowers it again when a page adds nothing, and a refresh with data resets it to 1. Join
 * and quit change the row's isJoin flag before the network call and put it back if the call fails
 * or is refused. isJoininterestGroup then re-queries the header.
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
import android.youma.com.adapter.InterestListAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.InterestListBean;
import android.youma.com.ben.NormalBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterestGroupListActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<InterestListBean> {

    /**
     * Besides showing rows, this widget draws the footer and fires onLoadMore when the user
     * scrolls to the end.
     */
    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Number of the last page requested. It starts at 1 because initView loads page 1 first.
     */
    private int mPageNum = 1;
    /**
     * The adapter receives this list in its constructor and again after every non-empty page. Join
     * and quit index it by the adapter position, so its order must match the rows on screen.
     */
    private List<InterestListBean> mInterestListBeanList = new ArrayList<>();
    private InterestListAdapter mInterestListAdapter;
    private RelativeLayout rlMyInterrest;
    private TextView tvMyInterrest;
    private FrameLayout flNodata;
    private ImageView ivRightTo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_interest_list);
    }

    @Override
    protected void initView() {
        setTitleTextView("兴趣组");
        setRightImgView(R.drawable.ic_web_title_search);
        // This activity handles both title buttons, right (search) and left (back), in onClick.
        setRightButOnClickLister(this);
        setLeftButOnClickLister(this);

        rlMyInterrest = (RelativeLayout) findview(R.id.rl_my_interest);
        tvMyInterrest = (TextView) findview(R.id.tv_my_interest);
        ivRightTo = (ImageView) findview(R.id.iv_right_to);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);

        // Only the header row gets a listener here. Row and join-button taps reach onItemClick
        // through the adapter.
        rlMyInterrest.setOnClickListener(this);

        // This activity is passed as the item listener, so row taps and join/quit buttons call
        // onItemClick with a type code.
        mInterestListAdapter = new InterestListAdapter(mActivity, mInterestListBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mInterestListAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request. If that page comes back empty,
                // fails or is refused, loadData steps it back so the next scroll asks for the same
                // page again.
                mPageNum = mPageNum + 1;
                loadData(mPageNum, false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is put back into its loading state before the reload, but only when
                // at least one full page (page_size rows) is already shown.
                if (mInterestListBeanList.size()>=page_size){
                    mRecyclerView.setLoading();
                }
                loadData(1, true);
            }
        });
        // The spinner is turned on by hand because this first load does not come from a swipe. The
        // header query runs alongside it.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);
        isJoininterestGroup();
    }

    /**
     * 获取兴趣组列表数据
     */
    public void loadData(int pageNum, final boolean clean) {
        // Asks for page pageNum with page_size rows. clean is true for page 1 from initView or a
        // refresh, where a reply with data replaces the list. It is false for load-more, where the
        // reply is appended.
        APIServiceImp.getInterrestList(null, pageNum, page_size, new Callback<ResponseT<ResurtT<InterestListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<InterestListBean>>> call, Response<ResponseT<ResurtT<InterestListBean>>> response) {
                try {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        ResurtT<InterestListBean> data = response.body().getData();
                        // A total of zero shows the placeholder and hides the list. mPageNum and
                        // any rows already held are left as they are.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // The old rows are cleared only here, after a successful reply with
                            // data, so a refused or failed refresh keeps the current list on
                            // screen.
                            if (clean) {
                                mPageNum = 1;
                                mInterestListBeanList.clear();
                                mInterestListAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mInterestListBeanList.addAll(data.getResult());
                            // Example: load-more has raised mPageNum to 3 and page 3 comes back
                            // empty, so mPageNum drops to 2 and the footer shows its end text. The
                            // next scroll asks for page 3 again.
                            if (data.getResult().size() == 0) {
                                mPageNum = mPageNum - 1;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            } else {
                                // The list reference is handed back to the adapter only when the
                                // page added rows.
                                mInterestListAdapter.setInterestListBeanList(mInterestListBeanList);
                            }
                            mInterestListAdapter.notifyDataSetChanged();
                        }
                    } else if (!clean) {
                        mPageNum = mPageNum - 1;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<InterestListBean>>> call, Throwable t) {
                t.printStackTrace();
                // A network failure during a refresh leaves mPageNum alone, because a refresh
                // never raised it.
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
            case R.id.left_but_view://返回
                finish();
                break;
            case R.id.right_but_view:
                // Opens the search screen with INDEX set to 2. CircleSearchActivity reads that
                // extra.
                Intent intent=new Intent(mActivity,CircleSearchActivity.class);
                intent.putExtra("INDEX",2);
                starActivity(intent);
                break;

            case R.id.rl_my_interest:
                // The header row always opens the user's own groups, whatever text it currently
                // shows.
                starActivity(MyInterestGroupActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final int position, int type, InterestListBean interestListBean) {

        // ITEM_CLICK is a tap on the row and opens the detail screen. Any other type is the
        // join/quit button.
        if (type == InterestListAdapter.ITEM_CLICK) {
            Intent intent = new Intent(mActivity, InterestGroupDetailActivity.class);
            intent.putExtra("BEAN", interestListBean);
            starActivity(intent);
        } else {
            // "0" means not joined. Any other value of isJoin takes the quit path, which asks for
            // confirmation first.
            if ("0".equals(interestListBean.getIsJoin())) {//加入
                showLoad("处理中...");
                // The row is marked joined and redrawn before the server replies. The flag is set
                // back to "0" if the call fails or the server refuses.
                mInterestListBeanList.get(position).setIsJoin("1");
                APIServiceImp.joinInterestGroup(interestListBean.getId(), new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        dismissload();
                        // On success the branch is empty: the "1" set before the request stays.
                        if (response.isSuccessful() && response.body().isRealSuccess()) {
                        } else {
                            // restoreJoin both resets the flag and redraws the row, undoing the
                            // early redraw made below.
                            restoreJoin(position, "0");
                            if (response.body() != null) shortToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        dismissload();
                        restoreJoin(position, "0");
                    }
                });
                // This runs as soon as the request is queued, so the row shows joined while the
                // reply is pending. The header is also re-queried at this point, before the server
                // has answered.
                mInterestListAdapter.notifyItemChanged(position, "JOIN");
                isJoininterestGroup();
            } else {
                // Quitting needs confirmation. Only the dialog's second button dismisses it and
                // calls quitInterestGroup.
                new TwoButDialog(mActivity).setContentText("你确定退出当前兴趣组吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                quitInterestGroup(position);
                            }
                        }).show();
            }
        }
    }

    /**
     * 退出兴趣组
     */
    private void quitInterestGroup(final int position) {
        // The local flag is set to "0" before the request, and back to "1" if the call fails or
        // the server refuses. The row is redrawn and the header refreshed only when the server
        // confirms.
        mInterestListBeanList.get(position).setIsJoin("0");
        // The group id is read from the list at the same position whose flag was just changed.
        APIServiceImp.quitInterestGroup(mInterestListBeanList.get(position).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isRealSuccess()) {
                    shortToast("退出成功");
                    // The row is redrawn only on confirmed success. Until then it keeps showing
                    // the joined state.
                    mInterestListAdapter.notifyItemChanged(position, "JOIN");
                    isJoininterestGroup();
                } else {
                    mInterestListBeanList.get(position).setIsJoin("1");
                    if (response.body() != null) shortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // On a network failure the flag returns to "1" with no redraw. The row was never
                // redrawn as quit, so it still matches.
                mInterestListBeanList.get(position).setIsJoin("1");
            }
        });
    }

    /**
     * Sets the flag and redraws only that row, passing the same "JOIN" payload that the join and
     * quit paths use.
     */
    private void restoreJoin(int position, String isJoin) {
        mInterestListBeanList.get(position).setIsJoin(isJoin);
        mInterestListAdapter.notifyItemChanged(position, "JOIN");
    }

    /**
     * 是否有兴趣组
     */
    private void isJoininterestGroup() {
        // If isJoin is "1", the header shows green "我的兴趣组" text and the arrow. Any other value
        // shows the grey hint and hides the arrow. A refused reply or missing data leaves the
        // header as it was.
        APIServiceImp.isJoininterestGroup(new Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    NormalBean mNormalBean = response.body().getData();
                    if (mNormalBean != null) {
                        if ("1".equals(mNormalBean.getIsJoin())) {//已加入兴趣组
                            ivRightTo.setVisibility(View.VISIBLE);
                            tvMyInterrest.setText("我的兴趣组");
                            tvMyInterrest.setTextColor(getResources().getColor(R.color.main_theme_green));
                        } else {
                            ivRightTo.setVisibility(View.GONE);
                            tvMyInterrest.setText("你还没有加入任何兴趣组哦~");
                            tvMyInterrest.setTextColor(getResources().getColor(R.color.light_gray));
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
