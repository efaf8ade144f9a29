/*
 * Shows the message-center list fetched from the server and reloads it on every resume, on a pull
 * to refresh and after each successful delete. Each list change goes through the same steps: keep
 * the adapter's current data in oldDatas, rebuild or mutate mList, diff the two with
 * MessageCenterDiff, hand mList to the adapter, then dispatch the diff so rows animate. An item
 * callback puts the list into multi-select mode, where the bottom bar selects all, cancels, or
 * deletes the selected entries. Deletion sends a string of message types and ids built from the
 * selection, and item taps open list or detail screens and log analytics events by type.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.MessageCenterListAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MessageCenterListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.com.util.diffUtils.MessageCenterDiff;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, IOnItemClick<MessageCenterListBean> {

    private ImageView ivBack;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MessageCenterListAdapter adapter;
    private ImageView ivSearch;
    private ImageView ivSetting;
    private LinearLayout llNoData;
    /**
     * Holds the list last loaded from the server; selection flags are set on these items and the
     * same list is handed to the adapter.
     */
    private List<MessageCenterListBean> mList = new ArrayList<>();
    /**
     * Reused for every diff; it is only valid between calculateDiff and dispatchUpdatesTo in the
     * same step.
     */
    private DiffUtil.DiffResult result;
    /**
     * The adapter's data taken just before a change, used as the "old" side of each diff.
     */
    private List<MessageCenterListBean> oldDatas;
    private TextView tvChooseAll;
    private TextView tvDelete;
    private TextView tvCancel;
    private LinearLayout llMore;
    /**
     * Request string for the delete call, cleared and rebuilt before each delete; entries are
     * separated by '#'.
     */
    private StringBuffer typesAndIds = new StringBuffer();
    /**
     * Scratch buffers for the private and official groups, which getDeleteMessage merges into
     * typesAndIds at the end.
     */
    private StringBuffer privateMessageStr = new StringBuffer();
    private StringBuffer officalMessageStr = new StringBuffer();
    private boolean isMore = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_center);
    }

    @Override
    protected void initView() {
        bindView();
        addListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MessageCenterListAdapter(this, false, this);
        recyclerView.setAdapter(adapter);
        // Replaces the animator set a few lines above, so adds and removes animate over 1000 ms
        // instead of the default.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(1000);
        defaultItemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(defaultItemAnimator);
    }

    private void loadData() {
        APIServiceImp.getMessageCenterList(new Callback<ResponseD<MessageCenterListBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MessageCenterListBean>> call, Response<ResponseD<MessageCenterListBean>> response) {
                refreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // The old side is read from the adapter before mList is cleared, so the diff
                    // compares what is on screen with the new server data.
                    oldDatas = adapter.getData();
                    mList.clear();
                    mList.addAll(response.body().getData());
                    // detectMoves is true, so reordered entries animate as moves rather than as a
                    // remove plus an add.
                    result = DiffUtil.calculateDiff(new MessageCenterDiff(oldDatas, mList), true);
                    // The adapter must already hold the new list when the diff notifications
                    // arrive, so setData comes before dispatchUpdatesTo.
                    adapter.setData(mList);
                    result.dispatchUpdatesTo(adapter);
                    // The empty-state view is updated only after a successful load; a failed load
                    // leaves the view as it was.
                    llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // A failed or rejected response keeps the old list and only shows the
                    // response's status message.
                    Toast.makeText(mActivity, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MessageCenterListBean>> call, Throwable t) {
                // On a network failure only the spinner stops; the list is not cleared.
                refreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });

    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        tvChooseAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void bindView() {
        ivBack = (ImageView) findview(R.id.iv_back);
        ivSearch = (ImageView) findview(R.id.iv_search);
        ivSetting = (ImageView) findview(R.id.iv_setting);
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        tvChooseAll = (TextView) findview(R.id.tv_choose_all);
        tvDelete = (TextView) findview(R.id.tv_delete);
        tvCancel = (TextView) findview(R.id.tv_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search://搜索消息列表
                starActivity(MessageSearchActivity.class);
                break;
            case R.id.tv_cancel:
                // Leaves multi-select mode: clears every item's selection and checkbox visibility,
                // then animates the change and hides the bottom bar.
                tvChooseAll.setSelected(false);
                adapter.setMore(false);
                oldDatas = adapter.getData();
                for (MessageCenterListBean item : mList) {
                    item.setSelect(false);
                    item.setShowChoosse(false);
                }
                result = DiffUtil.calculateDiff(new MessageCenterDiff(oldDatas, mList), true);
                adapter.setData(mList);
                result.dispatchUpdatesTo(adapter);
                llMore.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_setting:
                starActivity(MessageCenterSettingActivity.class);
                break;
            case R.id.tv_choose_all://全选
                // Toggles the select-all state, then copies it to every item, so a second tap
                // deselects all.
                tvChooseAll.setSelected(!tvChooseAll.isSelected() ? true : false);
                oldDatas = adapter.getData();
                for (MessageCenterListBean item : mList) {
                    item.setSelect(tvChooseAll.isSelected());
                }
                result = DiffUtil.calculateDiff(new MessageCenterDiff(oldDatas, mList), true);
                adapter.setData(mList);
                result.dispatchUpdatesTo(adapter);
                break;
            case R.id.tv_delete://删除消息
                // getDeleteMessage fills typesAndIds from the selected items; an empty result
                // means nothing is selected, and no request is sent.
                getDeleteMessage();
                if (typesAndIds.length() == 0) {
                    Toast.makeText(mActivity, "未选择删除项", Toast.LENGTH_SHORT).show();
                } else {
                    deleteMessageByType(typesAndIds.toString(), true);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Also called from onResume and after a delete, so the spinner shows for every reload and
        // not just for a pull.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onItemClick(int position, int type, MessageCenterListBean bean) {
        switch (type) {
            // Enters multi-select mode: shows the bottom bar and makes every item show its
            // checkbox, then animates the change.
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_MORE://进入多选状态
                llMore.setVisibility(View.VISIBLE);
                adapter.setMore(true);
                oldDatas = adapter.getData();
                for (MessageCenterListBean item : mList) {
                    item.setShowChoosse(true);
                }
                result = DiffUtil.calculateDiff(new MessageCenterDiff(oldDatas, mList), true);
                adapter.setData(mList);
                result.dispatchUpdatesTo(adapter);
                break;
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_DELETE: //删除单个item

                // A single delete rebuilds typesAndIds from this bean alone. Private and official
                // items send "type:id", and other types send only the type.
                privateMessageStr.setLength(0);
                typesAndIds.setLength(0);
                if (AllCode.MESSAGE_TYPE_PRIVATE.equals(bean.getMsgType()) || AllCode.MESSAGE_TYPE_OFFICAL.equals(bean.getMsgType())) {
                    typesAndIds.append(bean.getMsgType());
                    typesAndIds.append(":");
                    typesAndIds.append(bean.getId());
                } else {
                    typesAndIds.append(bean.getMsgType());
                }
                // fromMore is false, so a successful delete reloads the list but leaves
                // multi-select state untouched.
                deleteMessageByType(typesAndIds.toString(), false);
                break;
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_DETAIL: //点击item
                // Navigation only runs while isMore is false.
                if (!isMore) {//不在更多选择状态的时候
                    if (AllCode.MESSAGE_TYPE_PUBLIC.equals(bean.getMsgType())) {//点击公共消息列表
                        MobclickAgent.onEvent(this, "MessagePublicListScan");
                        starActivity(PublicMessageListActivity.class);
                    } else if (AllCode.MESSAGE_TYPE_PRIVATE.equals(bean.getMsgType())) {//点击私信列表
                        Intent intent = new Intent(mActivity, PrivateMessageActivity.class);
                        intent.putExtra("BEAN", bean);
                        starActivity(intent);
                    } else {                                    //点击某条消息
                        // Types other than public and private each log their own analytics event,
                        // then all open the detail screen with the bean.
                        switch (bean.getMsgType()) {
                            case AllCode.MESSAGE_TYPE_MATCH://比赛消息
                                MobclickAgent.onEvent(this, "MessageMatchScan");
                                break;
                            case AllCode.MESSAGE_TYPE_ACTIVITY: //活动消息
                                MobclickAgent.onEvent(this, "MessageActivityScan");
                                break;
                            case AllCode.MESSAGE_TYPE_SYSTEM://系统消息
                                MobclickAgent.onEvent(this, "MessageSystemScan");
                                break;
                            case AllCode.MESSAGE_TYPE_INTERACTION://私信
                                MobclickAgent.onEvent(this, "MessagePrivateScan");
                                break;
                            case AllCode.MESSAGE_TYPE_PRIREVIO:
                                MobclickAgent.onEvent(this, "MessageMatchScan");
                                break;
                            case AllCode.MESSAGE_TYPE_OFFICAL:
                                MobclickAgent.onEvent(this, "MessageOfficalScan");
                                break;
                        }
                        Intent intent = new Intent(this, MessageDetailActivity.class);
                        intent.putExtra("BEAN", bean);
                        starActivity(intent);
                    }
                }
                break;
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_SELECT: //选中某项的时候
                // Only the flag on the mList entry at this position changes; nothing is redrawn
                // here, because the row already shows its own check state.
                mList.get(position).setSelect(true);
                break;
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_UNSELECT://取消选择某项得时候
                mList.get(position).setSelect(false);
                // Deselecting any item also clears the select-all indicator, so a later tap on it
                // selects all again instead of clearing.
                if (tvChooseAll.isSelected()) {
                    tvChooseAll.setSelected(false);
                }
                break;
        }
    }

    private void deleteMessageByType(String typeAndId, boolean fromMore) {
        APIServiceImp.deleteMessageByMsgtype(typeAndId, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    // Only a delete from multi-select mode leaves that mode; a single-item delete
                    // does not change it.
                    if (fromMore) {
                        tvChooseAll.setSelected(false);
                        adapter.setMore(false);
                        llMore.setVisibility(View.GONE);
                    }
                    // Every successful delete is followed by a full reload rather than removing
                    // rows locally.
                    refreshLayout.setRefreshing(true);
                    loadData();

                } else {
                    // On a rejected delete, the selection and mode stay as they were, so the user
                    // can retry.
                    Toast.makeText(mActivity, "删除失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, so changes made in detail or settings screens
        // show up.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    /**
     * 将选中待删除的消息的类型或者id以#号隔开，存入typesAndIds
     */

    public void getDeleteMessage() {
        // Each selected private item and each selected official item adds its id to one group per
        // type, written as "type:id1,id2". Every other selected item adds its type alone. Types
        // come first, joined by '#', then the private group, then the official group. Example:
        // other types X and Y, private ids 5 and 7, and official id 9 give
        // "X#Y#<private>:5,7#<official>:9", where the bracketed parts are the values of
        // MESSAGE_TYPE_PRIVATE and MESSAGE_TYPE_OFFICAL.
        privateMessageStr.setLength(0);
        officalMessageStr.setLength(0);
        typesAndIds.setLength(0);
        for (MessageCenterListBean item : mList) {
            if (item.isSelect()) {
                if (item.getMsgType().equals(AllCode.MESSAGE_TYPE_PRIVATE)) {
                    if (TextUtils.isEmpty(privateMessageStr)) {
                        privateMessageStr.append(item.getMsgType());
                        privateMessageStr.append(":");
                        privateMessageStr.append(item.getId());
                    } else {
                        privateMessageStr.append(",");
                        privateMessageStr.append(item.getId());
                    }
                } else if (AllCode.MESSAGE_TYPE_OFFICAL.equals(item.getMsgType())) {
                    if (TextUtils.isEmpty(officalMessageStr)) {
                        officalMessageStr.append(item.getMsgType());
                        officalMessageStr.append(":");
                        officalMessageStr.append(item.getId());
                    } else {
                        officalMessageStr.append(",");
                        officalMessageStr.append(item.getId());
                    }
                } else {
                    // The '#' separator is added only before the second and later entries, so the
                    // string never starts with one.
                    if (!TextUtils.isEmpty(typesAndIds)) {
                        typesAndIds.append("#");
                    }
                    typesAndIds.append(item.getMsgType());
                }
            }
        }
        if (privateMessageStr.length() > 0) {
            // A group is joined with '#' only if something precedes it; with only private items
            // selected, the result is just that group.
            if (typesAndIds.length() > 0) {
                typesAndIds.append("#");
            }
            typesAndIds.append(privateMessageStr.toString());
        }
        if (officalMessageStr.length() > 0) {
            if (typesAndIds.length() > 0) {
                typesAndIds.append("#");
            }
            typesAndIds.append(officalMessageStr.toString());
        }
    }
}
