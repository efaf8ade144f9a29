/*
 * Lists public group messages in a RecyclerViewWithFooter with swipe refresh and a select bar.
 * initView hands mList to the adapter and calls loadData for page 1; a swipe reloads page 1, and a
 * footer load-more goes through onLoadMore into loadData. Tapping an item can open
 * MessageDetailActivity with its bean or toggle its selection, and choose-all sets the flag on
 * every item.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MessageCenterListAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MessageCenterListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublicMessageListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IOnItemClick<MessageCenterListBean> {
    private RecyclerViewWithFooter recyclerView;
    private LinearLayout llNoData,llMore;
    private TextView tvChooseAll,tvDelete,tvCancel;
    private MessageCenterListAdapter adapter;
    private List<MessageCenterListBean> mList = new ArrayList<>();
    /**
     * The page onLoadMore has most recently asked for; loadData steps it back because the list
     * call is not paged.
     */
    private int mPageNum = 1;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_public_message_list);
    }

    /**
     * The adapter gets this activity as its click listener and receives mList through setData
     * before it is attached; the first load shows the refresh spinner.
     */
    @Override
    protected void initView() {
        bindView();
        addListener();
        setTitleTextView("大众团");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageCenterListAdapter(this, true, this);
        adapter.setData(mList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshing(true);
        loadData(1, true);
    }

    /**
     * isClean replaces the list and resets the page to 1. The call takes no page and answers every
     * group at once, so a load-more adds nothing: it steps the page back and shows the end footer.
     */
    private void loadData(final int pageNum, final boolean isClean) {
        APIServiceImp.getPublicMessageList(new Callback<ResponseD<MessageCenterListBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MessageCenterListBean>> call, Response<ResponseD<MessageCenterListBean>> response) {
                refreshLayout.setRefreshing(false);
                // The list changes only when the HTTP call succeeds and the body reports success;
                // in every other case just the spinner stops.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    List<MessageCenterListBean> res = response.body().getData();
                    if (isClean) {
                        mPageNum = 1;
                        mList.clear();
                    } else {
                        mPageNum--;
                        recyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                        return;
                    }

                    // On a clean load the cleared list takes all returned groups, and the empty
                    // view shows only when there are none.
                    mList.addAll(res);
                    llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MessageCenterListBean>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Load-more comes from the footer list's own listener, so this screen does not watch scrolling
     * itself.
     */
    private void addListener() {
        setLeftButOnClickLister(this);
        recyclerView.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        tvChooseAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void bindView() {
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);
        recyclerView = (RecyclerViewWithFooter) findview(R.id.recyclerview);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        tvChooseAll = (TextView) findview(R.id.tv_choose_all);
        tvDelete = (TextView) findview(R.id.tv_delete);
        tvCancel = (TextView) findview(R.id.tv_cancel);
    }

    /**
     * Cancel clears select-all and hides the bar but keeps each item's select flag, while
     * choose-all flips the flag on every item and redraws the whole list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.tv_cancel:
                tvChooseAll.setSelected(false);
                llMore.setVisibility(View.GONE);
                break;
            case R.id.tv_choose_all:
                tvChooseAll.setSelected(!tvChooseAll.isSelected()?true:false);
                for (MessageCenterListBean bean : mList) {
                    bean.setSelect(tvChooseAll.isSelected());
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Raises the page before loading, and loadData then lowers it again and shows the end footer.
     */
    @Override
    public void onLoadMore() {
        mPageNum++;
        loadData(mPageNum, false);
    }

    /**
     * With at least a full page showing, setLoading is called on the footer list before the
     * reload.
     */
    @Override
    public void onRefresh() {
        if (mList.size()>=page_size){
            recyclerView.setLoading();
        }
        loadData(1,true);
    }

    @Override
    public void onItemClick(int position, int type, MessageCenterListBean bean) {
        // MORE shows the select bar, DETAIL logs the analytics event and opens the detail, SELECT
        // selects, UNSELECT deselects and clears select-all. Other types are ignored.
        switch (type){
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_MORE:
                llMore.setVisibility(View.VISIBLE);
                break;
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_DETAIL:
                //友盟统计公众消息的查看
                MobclickAgent.onEvent(PublicMessageListActivity.this, "MessagePublicScan");
                Intent intent = new Intent(this,MessageDetailActivity.class);
                intent.putExtra("BEAN",bean);
                starActivity(intent);
                break;
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_SELECT:
                mList.get(position).setSelect(true);
                break;
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_UNSELECT:
                mList.get(position).setSelect(false);
                if (tvChooseAll.isSelected()){
                    tvChooseAll.setSelected(false);
                }
                break;
        }
    }
}
