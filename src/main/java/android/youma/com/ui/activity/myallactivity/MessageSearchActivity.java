/*
 * Runs a keyword search over the user's messages and lets the user open, select and delete the
 * results, while keeping a persisted list of past keywords. A keyword from the keyboard's search
 * action or from a tapped history tip goes through loadDataByKey, whose server reply replaces
 * mList and is pushed to the adapter through a DiffUtil pass. A MORE item click enters edit mode,
 * where select-all, per-item select and the delete button build a typesAndIds string for
 * deleteMessageByType, which reloads the search on success. History tips are read after
 * SearchPreferenceUtil.init and saved back under the "MESSAGE_SEARCH" key whenever they change.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.HistoryTipsAdapter;
import android.youma.com.adapter.MessageCenterListAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MessageCenterListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.com.util.diffUtils.MessageCenterDiff;
import android.youma.youmalible.utils.SearchPreferenceUtil;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the screen's buttons, the item listener for the result adapter
 * and the editor listener for the search field.
 */
public class MessageSearchActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<MessageCenterListBean>, TextView.OnEditorActionListener {

    //    消息搜索结果的recyclerview
    private RecyclerView recyclerView;
    private MessageCenterListAdapter adapter;
    //    未搜索的时候默认显示
    private LinearLayout llNoData;
    //    左边搜索的icon
    private ImageView ivSearch;
    //    输入的数据
    private EditText etSearch;
    //    删除搜索关键字icon
    private ImageView ivClear;
    //    取消退出
    private TextView tvCancel;
    //     图标
    private ImageView ivNoData;
    //    文字
    private TextView tvNoData;
    //    点击编辑后的显示和隐藏的布局
    private LinearLayout llMore;
    //    全选
    private TextView tvChooseAll;
    //    删除
    private TextView tvDelete;
    //    取消编辑
    private TextView tvMoreCancel;
    //    历史搜索记录的recyclerview
    private RecyclerView recyclerViewFlex;
    /**
     * Delete request built by getDeleteMessage or a single-item delete: entries joined by "#",
     * where private and offical messages appear as one "type:id,id" group each and every other
     * type appears as its bare type.
     */
    private StringBuffer typesAndIds = new StringBuffer();
    /**
     * Working buffers for the private and offical groups, merged into typesAndIds at the end of
     * getDeleteMessage.
     */
    private StringBuffer privateMessageStr = new StringBuffer();
    private StringBuffer officalMessageStr = new StringBuffer();
    /**
     * Current search results; every list refresh passes this same list to adapter.setData.
     */
    private List<MessageCenterListBean> mList = new ArrayList<>();
    /**
     * Replaced by the list read in getHistorySearchData, and the same list is then handed to
     * HistoryTipsAdapter, so later adds and clears show up in that adapter.
     */
    private List<String> tips=new ArrayList<>();
    /**
     * Scratch state for each diff: oldDatas holds the adapter's list as it was just before mList
     * is updated.
     */
    private DiffUtil.DiffResult result;
    private List<MessageCenterListBean> oldDatas;
    //    标签的适配器
    private HistoryTipsAdapter historyTipsAdapter;
    private LinearLayout llFlex;
    //    清除全部历史关键字
    private ImageView ivDelete;
    /**
     * Lets the first onResume skip the reload, when the search field is still empty; later
     * resumes, such as coming back from a detail screen, search again with the current keyword.
     */
    private boolean isFirst=true;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_search);
    }

    @Override
    protected void initView() {
        bindView();
        addListener();
        // Must run before getHistorySearchData reads the saved keywords; it is given the current
        // user's phone.
        SearchPreferenceUtil.init(this, MyConfig.getInstance().getUserPhone());
        getHistorySearchData();
        // The history panel is shown only when at least one saved keyword exists.
        llFlex.setVisibility(tips.size()==0?View.GONE:View.VISIBLE);
        //        RecyclerView和消息的适配器
        adapter = new MessageCenterListAdapter(this, false,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        // Flexbox lays the keyword tips out left to right and wraps them onto new rows when a row
        // is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        recyclerViewFlex.setLayoutManager(manager);
        // Tapping a tip searches for that keyword directly; unlike the keyboard search, it does
        // not add the keyword to history again.
        historyTipsAdapter = new HistoryTipsAdapter(this, tips, new IOnItemClick<String>() {
            @Override
            public void onItemClick(int position, int type, String keyword) {
                showLoad("加载中...");
                etSearch.setText(keyword);
                loadDataByKey();
                llFlex.setVisibility(View.GONE);
            }
        });
        recyclerViewFlex.setAdapter(historyTipsAdapter);
    }

    private void addListener() {
        tvChooseAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);
        tvMoreCancel.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    private void bindView() {
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        ivSearch = (ImageView) findview(R.id.iv_search);
        etSearch = (EditText) findview(R.id.et_search);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvCancel = (TextView) findview(R.id.tv_cancel);
        ivNoData = (ImageView) findview(R.id.iv_no_data_search);
        tvNoData = (TextView) findview(R.id.tv_no_data_search);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        tvChooseAll = (TextView) findview(R.id.tv_choose_all);
        tvDelete = (TextView) findview(R.id.tv_delete);
        tvMoreCancel = (TextView) findview(R.id.tv_more_cancel);
        recyclerViewFlex = (RecyclerView) findview(R.id.flex_recycler);
        llFlex = (LinearLayout) findview(R.id.ll_flex);
        ivDelete = (ImageView) findview(R.id.iv_delete);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //            清除搜索的数据
            case R.id.iv_clear:
                // Resets to the empty-search state: the "no record" icon and text come back, and
                // the no-data view is shown only when there are no history tips to show instead.
                etSearch.setText("");
                mList.clear();
                adapter.notifyDataSetChanged();
                ivNoData.setBackgroundResource(R.drawable.ic_match_list_no_data);
                tvNoData.setText("暂无搜索记录");
                //                显示关键字记录
                llFlex.setVisibility(tips.size()==0?View.GONE:View.VISIBLE);
                llNoData.setVisibility(tips.size()==0?View.VISIBLE:View.GONE);
                break;
            //            退出当前activity
            case R.id.tv_cancel:
                finish();
                break;
            //            清除标签
            case R.id.iv_delete:
                // Clearing is saved at once by writing the now empty list, so the history stays
                // empty after the screen is reopened.
                tips.clear();
                historyTipsAdapter.notifyDataSetChanged();
                SearchPreferenceUtil.saveHistory("MESSAGE_SEARCH",tips);
                ivNoData.setBackgroundResource(R.drawable.ic_match_list_no_data);
                tvNoData.setText("暂无搜索记录");
                llNoData.setVisibility(View.VISIBLE);
                llFlex.setVisibility(View.GONE);
                break;
            //            全选
            case R.id.tv_choose_all:
                // Toggles select-all, then copies its new state onto every result before diffing
                // against the adapter's previous list.
                tvChooseAll.setSelected(!tvChooseAll.isSelected()?true:false);
                oldDatas = adapter.getData();
                for (MessageCenterListBean item : mList){
                    item.setSelect(tvChooseAll.isSelected());
                }
                result = DiffUtil.calculateDiff(new MessageCenterDiff(oldDatas,mList), true);
                adapter.setData(mList);
                result.dispatchUpdatesTo(adapter);
                break;
            //            点击删除选中的消息
            case R.id.tv_delete:
                // Fills typesAndIds from the selected items; an empty result means nothing was
                // selected, so no request is sent.
                getDeleteMessage();
                if (typesAndIds.length()==0) {
                    Toast.makeText(mActivity, "未选择删除项", Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoad("删除中...");
                // fromMore is true, so a successful delete also clears select-all and hides the
                // edit bar.
                deleteMessageByType(typesAndIds.toString(),true);
                break;
            case R.id.tv_more_cancel:
                // Leaves edit mode: clears select-all and every item's selection and checkbox
                // flags, refreshes the list and hides the bottom bar.
                tvChooseAll.setSelected(false);
                adapter.setMore(false);
                oldDatas = adapter.getData();
                for (MessageCenterListBean item : mList){
                    item.setSelect(false);
                    item.setShowChoosse(false);
                }
                result = DiffUtil.calculateDiff(new MessageCenterDiff(oldDatas,mList), true);
                adapter.setData(mList);
                result.dispatchUpdatesTo(adapter);
                llMore.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
         // Skips only the first call; every later resume reloads the results for whatever text is
         // in the field.
         if (isFirst){
             isFirst=false;
         }else {
             showLoad("加载中....");
             loadDataByKey();
         }
    }

    @Override
    public void onItemClick(int position,int type, MessageCenterListBean bean) {
        switch (type){
            // MESSAGE_ITEM_CKICK_TYPE_MORE enters edit mode: the bottom bar is shown and every item
            // gets a checkbox.
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_MORE:
                llMore.setVisibility(View.VISIBLE);
                adapter.setMore(true);
                oldDatas = adapter.getData();
                for (MessageCenterListBean item : mList){
                    item.setShowChoosse(true);
                }
                result = DiffUtil.calculateDiff(new MessageCenterDiff(oldDatas,mList), true);
                adapter.setData(mList);
                result.dispatchUpdatesTo(adapter);
                break;
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_DELETE:
                // A single delete sends its own request, so the shared buffer is emptied first to
                // drop any earlier selection.
                privateMessageStr.setLength(0);
                typesAndIds.setLength(0);
                //        删除单个消息，调用单个删除的接口，
                if (AllCode.MESSAGE_TYPE_PRIVATE.equals(bean.getMsgType())||AllCode.MESSAGE_TYPE_OFFICAL.equals(bean.getMsgType())) {
                    typesAndIds.append(bean.getMsgType());
                    typesAndIds.append(":");
                    typesAndIds.append(bean.getId());
                } else
                    typesAndIds.append(bean.getMsgType());
                showLoad("删除中");
                // fromMore is false, so edit mode, if active, stays as it is after the reload.
                deleteMessageByType(typesAndIds.toString(),false);
                break;
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_DETAIL:
                // Public messages open their list screen and private ones open the conversation
                // with the message id as the "ID" extra; every other type logs an analytics event
                // and opens the detail screen with the whole bean.
                if (AllCode.MESSAGE_TYPE_PUBLIC.equals(bean.getMsgType())){
                    MobclickAgent.onEvent(this,"MessagePublicListScan");
                    starActivity(PublicMessageListActivity.class);
                }else if(AllCode.MESSAGE_TYPE_PRIVATE.equals(bean.getMsgType())){
                    Intent intent=new Intent(mActivity, PrivateMessageActivity.class);
                    intent.putExtra("ID",bean.getId());
                    starActivity(intent);
                }else {
                    //           其他类型直接跳到详情
                    switch (bean.getMsgType()){
                        // MESSAGE_TYPE_MATCH and MESSAGE_TYPE_PRIREVIO log the same event name.
                        case AllCode.MESSAGE_TYPE_MATCH:
                            MobclickAgent.onEvent(this,"MessageMatchScan");
                            break;
                        case AllCode.MESSAGE_TYPE_PRIREVIO:
                            MobclickAgent.onEvent(this,"MessageMatchScan");
                            break;
                        case AllCode.MESSAGE_TYPE_ACTIVITY:
                            MobclickAgent.onEvent(this,"MessageActivityScan");
                            break;
                        case AllCode.MESSAGE_TYPE_INTERACTION:
                            MobclickAgent.onEvent(this,"MessagePrivateScan");
                            break;
                        case AllCode.MESSAGE_TYPE_SYSTEM:
                            MobclickAgent.onEvent(this,"MessageSystemScan");
                            break;
                        case AllCode.MESSAGE_TYPE_OFFICAL:
                            MobclickAgent.onEvent(this,"MessageOfficalScan");
                            break;
                    }
                    Intent intent = new Intent(this, MessageDetailActivity.class);
                    intent.putExtra("BEAN", bean);
                    starActivity(intent);
                }
                break;
            case AllCode.MESSAGE_ITEM_CKICK_TYPE_SELECT:
                // SELECT and UNSELECT change only the item's flag, with no adapter refresh. Selecting
                // every item by hand does not turn select-all on, while any deselect turns it off.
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

    /**
     * 按类型删除消息
     */
    private void deleteMessageByType(String typeAndId, final boolean fromMore) {
        // On a successful HTTP reply whose body reports success, shows a toast and reruns the
        // current search so deleted items disappear; an HTTP error or a body without success shows
        // the failure toast. A network failure only hides the loader, with no message to the user.
        APIServiceImp.deleteMessageByMsgtype(typeAndId,new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful()&&response.body().isSuccess()){
                    Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    if (fromMore){
                        tvChooseAll.setSelected(false);
                        llMore.setVisibility(View.GONE);
                    }
                    loadDataByKey();
                }else {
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

    // 键盘的搜索回调
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true only for the search action, so every other editor action keeps its default
        // handling.
        boolean isSure = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // Only a zero-length field is rejected; text made only of spaces is still searched
                // and saved.
                if (etSearch.getText().toString().length()==0){
                    Toast.makeText(mActivity, "输入内容为空", Toast.LENGTH_SHORT).show();
                }else {
                    // The search request starts before the keyboard is hidden; the results arrive
                    // later through the callback.
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    showLoad("加载中...");
                    loadDataByKey();
                    if (manager.isActive())
                        manager.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Each search appends its keyword, even when it is already in the list, and
                    // saves the list at once; the tips adapter is not told, but the tips panel is
                    // hidden here anyway.
                    tips.add(etSearch.getText().toString());
                    SearchPreferenceUtil.saveHistory("MESSAGE_SEARCH",tips);
                    llFlex.setVisibility(View.GONE);
                }
                isSure = true;
                break;
        }
        return isSure;
    }

    /**
     *  根据关键字来查询消息数据
     * */
    private void loadDataByKey() {
        // Searches with the field's text at the moment of the call and replaces mList with the
        // server's list, diffing it against the adapter's previous data so only changed rows
        // update. An unsuccessful reply or a network failure only hides the loader and leaves the
        // old results on screen.
        APIServiceImp.messageSearch(etSearch.getText().toString(),new Callback<ResponseD<MessageCenterListBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MessageCenterListBean>> call, Response<ResponseD<MessageCenterListBean>> response) {
                dismissload();
                if (response.isSuccessful()&&response.body().isSuccess()){
                    oldDatas = adapter.getData();
                    mList.clear();
                    mList.addAll(response.body().getData());
                    result = DiffUtil.calculateDiff(new MessageCenterDiff(oldDatas,mList), true);
                    adapter.setData(mList);
                    result.dispatchUpdatesTo(adapter);
                    // With zero results the "not found" icon and text replace the default
                    // empty-state ones, and only the clear button restores them.
                    if (mList.size()==0){
                        ivNoData.setBackgroundResource(R.drawable.ic_match_search_no_data);
                        tvNoData.setText("未查找到相应的内容");
                    }
                    llNoData.setVisibility(mList.size()==0?View.VISIBLE:View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MessageCenterListBean>> call, Throwable t) {
                dismissload();
                t.printStackTrace();
            }
        });
    }
    /**
     * Rebuilds typesAndIds from the selected results: other types first, in list order and joined
     * by "#", then the private group, then the offical group. For example, selected items of some
     * other type T, private ids 3 and 5 and offical id 7 give "T#" + MESSAGE_TYPE_PRIVATE +
     * ":3,5#" + MESSAGE_TYPE_OFFICAL + ":7". Two selected items of the same other type put that
     * type in twice.
     */
    public void getDeleteMessage(){
        privateMessageStr.setLength(0);
        officalMessageStr.setLength(0);
        typesAndIds.setLength(0);
        for (MessageCenterListBean item : mList){
            if (item.isSelect()){
                if (item.getMsgType().equals(AllCode.MESSAGE_TYPE_PRIVATE)) {
                    // The first id in a group carries the "type:" prefix; later ids of that type
                    // are added after a comma.
                    if (TextUtils.isEmpty(privateMessageStr)) {
                        privateMessageStr.append(item.getMsgType());
                        privateMessageStr.append(":");
                        privateMessageStr.append(item.getId());
                    } else {
                        privateMessageStr.append(",");
                        privateMessageStr.append(item.getId());
                    }
                }else if(AllCode.MESSAGE_TYPE_OFFICAL.equals(item.getMsgType())){
                    if (TextUtils.isEmpty(officalMessageStr)){
                        officalMessageStr.append(item.getMsgType());
                        officalMessageStr.append(":");
                        officalMessageStr.append(item.getId());
                    }else {
                        officalMessageStr.append(",");
                        officalMessageStr.append(item.getId());
                    }
                }
                else {
                    if (!TextUtils.isEmpty(typesAndIds)) {
                        typesAndIds.append("#");
                    }
                    typesAndIds.append(item.getMsgType());
                }
            }
        }
        // The groups are joined after the loop so that each type's ids form one group.
        if (privateMessageStr.length() > 0) {
            if (typesAndIds.length() > 0) {
                typesAndIds.append("#");
            }
            typesAndIds.append(privateMessageStr.toString());
        }
        if (officalMessageStr.length()>0){
            if (typesAndIds.length()>0){
                typesAndIds.append("#");
            }
            typesAndIds.append(officalMessageStr.toString());
        }

    }
    public void getHistorySearchData(){
        // Swaps in a new list object, so this has to run before HistoryTipsAdapter is created, or
        // that adapter would keep the old list.
        tips= SearchPreferenceUtil.getHistory("MESSAGE_SEARCH");
    }
}
