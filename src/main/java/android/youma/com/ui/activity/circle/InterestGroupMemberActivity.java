/*
 * Lists the members of one interest group, which arrives as the "BEAN" extra, with pull-to-refresh
 * and load-more. From the list the user can open a member's profile or change whether they follow
 * that member. Paging works as in the group list: loadData fetches one page for the group's id and
 * merges it into mInterestGroupPersonBeanList. mPageNum is raised by load-more and stepped back
 * when a page adds nothing. The follow button changes the member's state and redraws the row
 * before calling the server, and the reply is only logged.
 */
package android.youma.com.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.InterestGroupMemberAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.InterestGroupPersonBean;
import android.youma.com.ben.InterestListBean;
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

public class InterestGroupMemberActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<InterestGroupPersonBean> {

    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private int mPageNum = 1;
    private List<InterestGroupPersonBean> mInterestGroupPersonBeanList = new ArrayList<>();
    /**
     * The group whose members are shown. Every page request uses its id.
     */
    private InterestListBean mInterestListBean;
    InterestGroupMemberAdapter mInterestGroupMemberAdapter;
    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_interest_group_member);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so mInterestListBean is already set if the base
        // class calls initView, and with it loadData, during that call.
        mInterestListBean = (InterestListBean) getIntent().getSerializableExtra("BEAN");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("小组成员");

        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        // The placeholder text is set once. The placeholder is only made visible when the server
        // reports zero members.
        tvNodata.setText("还没有小组成员");

        // This activity is the item listener, so avatar and follow-button taps reach onItemClick
        // with a type code.
        mInterestGroupMemberAdapter = new InterestGroupMemberAdapter(mActivity, mInterestGroupPersonBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mInterestGroupMemberAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // As in the group list, the page number is raised before the request, and loadData
                // lowers it again if the page fails, is refused or comes back empty.
                mPageNum = mPageNum + 1;
                loadData(mPageNum, false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is reset to its loading state only when at least a full page of
                // members is already shown.
                if (mInterestGroupPersonBeanList.size()>=page_size){
                    mRecyclerView.setLoading();
                }
                loadData(1, true);
            }
        });
        // The spinner is switched on by hand because this first load is not started by a swipe.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);
    }

    /**
     * 获取兴趣组成员列表数据
     */
    public void loadData(int pageNum, final boolean clean) {
        // Fetches page pageNum of this group's members. clean true replaces the list on a reply
        // with data, and clean false appends to it.
        APIServiceImp.getInterrestMemberList(mInterestListBean.getId(), pageNum, page_size, new Callback<ResponseT<ResurtT<InterestGroupPersonBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<InterestGroupPersonBean>>> call, Response<ResponseT<ResurtT<InterestGroupPersonBean>>> response) {
                try {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        ResurtT<InterestGroupPersonBean> data = response.body().getData();
                        // Zero members shows the placeholder and hides the list, without touching
                        // mPageNum.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // Clearing happens only after a successful reply with data, so a
                            // failed refresh keeps the current members.
                            if (clean) {
                                mPageNum = 1;
                                mInterestGroupPersonBeanList.clear();
                                mInterestGroupMemberAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mInterestGroupPersonBeanList.addAll(data.getResult());
                            // Example: mPageNum is 2 after load-more and page 2 has no rows, so
                            // mPageNum returns to 1 and the footer shows its end text.
                            if (data.getResult().size() == 0) {
                                mPageNum = mPageNum - 1;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            } else {
                                mInterestGroupMemberAdapter.setInterestGroupPersonBeanList(mInterestGroupPersonBeanList);
                            }
                            mInterestGroupMemberAdapter.notifyDataSetChanged();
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
            public void onFailure(Call<ResponseT<ResurtT<InterestGroupPersonBean>>> call, Throwable t) {
                t.printStackTrace();
                // A network failure during a refresh leaves mPageNum as it is.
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
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final int position, int type, final InterestGroupPersonBean bean) {
        // PERSON_TYPE is a tap on the avatar and opens the profile. STATUS_TYPE is the follow
        // button. Other types are ignored.
        switch (type) {
            case InterestGroupMemberAdapter.PERSON_TYPE://头像跳转
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                // The member's id is sent under "USERID_KEY" for the profile screen to read.
                intent.putExtra("USERID_KEY", bean.getId());
                startActivity(intent);
                break;
            case InterestGroupMemberAdapter.STATUS_TYPE://关注操作
                setAttention(position);
                break;
            default:
                break;
        }
    }

    /**
     * 关注操作
     */
    private void setAttention(final int position) {
        showLoad("处理中...");
        // State 0 becomes 1, and states 1 and 2 both become 0. Example: tapping a member in state
        // 2 sets 0. Any other value is left unchanged, but the row is still redrawn and the
        // request still sent.
        switch (mInterestGroupPersonBeanList.get(position).getState()) {
            case 0://不是好友关系
                mInterestGroupPersonBeanList.get(position).setState(1);
                break;
            case 1://已关注
                mInterestGroupPersonBeanList.get(position).setState(0);
                break;
            case 2://好友关系
                mInterestGroupPersonBeanList.get(position).setState(0);
                break;
            default:
                break;
        }
        // The row is redrawn with the "ATTENTION" payload before the request, so the new state
        // shows at once.
        mInterestGroupMemberAdapter.notifyItemChanged(position, "ATTENTION");
        // addAttention is called for every starting state, with the id of the member at this
        // position.
        APIServiceImp.addAttention(mInterestGroupPersonBeanList.get(position).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // Both branches only log the message. The state set above is not changed back on a
                // refused reply or a failure.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    Logger.e(response.body().getMsg());
                } else {
                    Logger.e(response.body() != null ? response.body().getMsg() : response.message());
                }
                // The loading dialog opened at the top of setAttention is closed in both
                // callbacks.
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

}
