/*
 * Shows the private-message conversation with one member: it pages messages in from the server,
 * lets the user select and delete them, and sends new ones. initView reads the BEAN extra, builds
 * the adapter over mList and calls loadData for page 1. After that, reaching the bottom of the
 * list requests the next page, and a swipe, a successful send or a successful delete reloads page
 * 1. Row changes reach the adapter through DiffUtil, comparing oldDatas with mList, once the
 * adapter already had rows. A global-layout listener lifts the input bar llSend above the soft
 * keyboard and hides it again when the keyboard closes.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.PrivateMessageAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MessageCenterListBean;
import android.youma.com.ben.PrivateMessageListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.pop.PrivateMessagePopupWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.diffUtils.PrivateMessageDiff;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateMessageActivity extends BaseActivity implements View.OnClickListener,
        IOnItemClick<PrivateMessageListBean>, PrivateMessagePopupWindow.onOperationClickListener,SwipeRefreshLayout.OnRefreshListener{
    private LinearLayout llNoData,llMore,llSend,llSendBottom;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvChooseAll,tvDelete,tvCancel,btnSend,btnSendBottom;
    private EditText etSend;
    private TextView tvSendBottom;
    private List<PrivateMessageListBean> mList = new ArrayList<>();
    private MessageCenterListBean bean;
    /**
     * Becomes false when a page returns fewer than page_size rows, which stops the scroll listener
     * from loading more; loadData and onRefresh set it back to true.
     */
    private boolean hadMoreDATA = true;
    /**
     * The page most recently requested: raised before a load-more, lowered when that load adds
     * nothing, and reset to 1 by a clean load.
     */
    private int mPageNum = 1;
    private PrivateMessageAdapter adapter;
    private PrivateMessagePopupWindow popupWindow;
    /**
     * The gap between display height and visible-frame bottom measured while the keyboard is
     * closed; it is subtracted from the open-keyboard gap so llSend's margin covers only the
     * keyboard.
     */
    private int fullScreenDistance = 0;
    /**
     * Comma-separated message ids for deleteMessageById, rebuilt before each delete by
     * getDeletePrivateMessage or onDelete.
     */
    private StringBuffer msgIds = new StringBuffer();
    private String memeberId;
    /**
     * The adapter's data taken before a change, used as the old side of each DiffUtil comparison.
     */
    private List<PrivateMessageListBean> oldDatas;
    private DiffUtil.DiffResult diffResult;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_private_message);
    }

    /**
     * Reuses this screen for a new intent. It takes the new BEAN when the extra is present,
     * otherwise keeps the current bean, then reloads page 1 for that member.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.hasExtra("BEAN"))
            bean = (MessageCenterListBean) intent.getSerializableExtra("BEAN");
        memeberId = bean.getId();

        refreshLayout.setRefreshing(true);
        loadData(1,true);
    }

    /**
     * Set while a page request is in flight, so the scroll listener cannot start a second
     * load-more at the same time.
     */
    private boolean isLoading = false;
    /**
     * Views must be bound before listeners are attached, and bean must be read before memeberId,
     * the title and the first loadData use it.
     */
    @Override
    protected void initView() {
        bindView();
        addListener();

        if(getIntent().hasExtra("BEAN"))
            bean = (MessageCenterListBean) getIntent().getSerializableExtra("BEAN");
        memeberId = bean.getId();

        setTitleTextView(bean.getName());

        // The popup is anchored on llMore and reports its operations back through this activity's
        // onMore, onCancel and onDelete.
        popupWindow = new PrivateMessagePopupWindow(this,llMore,this);
        adapter = new PrivateMessageAdapter(this,mList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Add and remove animations each run for 1000 ms, so rows that the diff inserts or removes
        // fade slowly.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        refreshLayout.setRefreshing(true);
        loadData(1,true);
    }

    /**
     * isLoading is set here and cleared when the request completes; a failed load-more steps
     * mPageNum back so it can be retried.
     */
    private void loadData(final int pageNo,final boolean isClean) {
        isLoading = true;
        // Asks for page pageNo of page_size rows for memeberId; isClean true replaces the list,
        // false appends to it.
        APIServiceImp.getPrivateMessageList(pageNo, page_size, memeberId, new Callback<ResponseT<ResurtT<PrivateMessageListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<PrivateMessageListBean>>> call, Response<ResponseT<ResurtT<PrivateMessageListBean>>> response) {
                refreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    List<PrivateMessageListBean> res = response.body().getData().getResult();
                    // Taken before mList is cleared or extended, so the diff below has the rows
                    // the adapter last showed.
                    oldDatas = adapter.getData();

                    if (isClean){
                        mList.clear();
                        mPageNum = 1;
                    } else {
                        // 没有数据，或者请求错误
                        if (res.size() == 0) {
                            // A load-more that returns no rows takes back its page increment, so
                            // the next scroll asks for the same page again.
                            mPageNum--;

                        }
                    }

                    // 判断是否还有更多数据
                    if (res.size() < page_size) {
                        // A short page is the last one. With page_size 20, a clean load returning
                        // 7 rows leaves mPageNum at 1 and a blank footer, while a later page
                        // returning 7 shows the end-of-list text.
                        hadMoreDATA = false;
                        if (mPageNum == 1){
                            adapter.setFootData("");
                        } else {
                            adapter.setFootData(getString(R.string.rv_with_footer_empty));
                        }
                    } else {
                        hadMoreDATA = true;
                        adapter.setFootData(getString(R.string.rv_with_footer_loading));
                    }

                    mList.addAll(res);
                    llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                    // An adapter that had no rows gets a full refresh; otherwise DiffUtil, with
                    // move detection on, works out the inserts, removals and changes against
                    // oldDatas.
                    if (oldDatas.size() == 0){
                        adapter.notifyDataSetChanged();
                    } else {
                        diffResult = DiffUtil.calculateDiff(new PrivateMessageDiff(oldDatas, mList), true);
                        diffResult.dispatchUpdatesTo(adapter);
                        // The diff leaves the footer out, so its new text is bound here.
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                    isLoading = false;
                } else {
                    // A missing body or missing data counts as a failed load.
                    isLoading = false;
                    if (!isClean) mPageNum--;
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<PrivateMessageListBean>>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                t.printStackTrace();
                isLoading = false;
                if (!isClean) mPageNum--;
            }
        });
    }

    /**
     * Deletes the ids in msgIds. fromMore is true when the request comes from the select bar, so a
     * success also leaves select mode. Any success then reloads page 1; a network failure only
     * closes the loading dialog.
     */
    private void deleteMessageById(final boolean fromMore){
        APIServiceImp.deleteMessageById(msgIds.toString(), "18", new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful() && response.body().isSuccess()){
                    Toast.makeText(mActivity,"删除成功",Toast.LENGTH_SHORT).show();
                    if (fromMore) {
                        tvChooseAll.setSelected(false);
                        adapter.setisMore(false);
                        llMore.setVisibility(View.GONE);
                    }

                    // Reloading page 1 after a delete resets paging and lets the diff remove the
                    // deleted rows.
                    refreshLayout.setRefreshing(true);
                    loadData(1, true);
                } else {
                    Toast.makeText(mActivity,"删除失败!",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                t.printStackTrace();
            }
        });
    }


    private void addListener(){
        setLeftButOnClickLister(this);
        tvCancel.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvChooseAll.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        llSendBottom.setOnClickListener(this);
        btnSendBottom.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // canScrollVertically(1) is false once the list cannot move further down, meaning the
        // footer is in view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At the footer, the next page loads while there is more and nothing is loading.
                if (!recyclerView.canScrollVertically(1) && hadMoreDATA && !isLoading) {
                    // The page is raised before the call so loadData receives the next page
                    // number.
                    mPageNum++;
                    loadData(mPageNum, false);
                }
            }
        });

        /**监听Android系统的软键盘事件
         如果弹出: 则修改布局方式
         如果退出: 则修改为原来的方式
         * */
        etSend.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // While the keyboard is open the visible frame ends above it, so diff is the
                // height the keyboard covers plus any resting gap.
                Rect r = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                WindowManager wm = mActivity.getWindowManager();
                int windowHeightPixels = wm.getDefaultDisplay().getHeight();

                int diff = windowHeightPixels - r.bottom;
                // A gap above 100 px is taken to be the keyboard. For example, with
                // fullScreenDistance 0 and a visible bottom moving from 1920 to 1100 on a 1920 px
                // display, diff is 820 and llSend's bottom margin becomes 820.
                if(diff != 0&&diff>100){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llSend.getLayoutParams();
                    // Set only when the margin changes: new params relayout, which calls this listener again.
                    if (layoutParams.bottomMargin != diff-fullScreenDistance) {
                        layoutParams.setMargins(0,0,0,diff-fullScreenDistance);
                        llSend.setLayoutParams(layoutParams);
                    }
                    llSend.setVisibility(View.VISIBLE);
                    etSend.requestFocus();
                }else {
                    //如果没有检测到键盘弹出则copy数据  now is hidden
                    fullScreenDistance = diff;
                    // Here the keyboard is closed, so the remaining gap has just been saved as
                    // fullScreenDistance and llSend drops back to a zero margin.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llSend.getLayoutParams();
                    if (layoutParams.bottomMargin != 0) {
                        layoutParams.setMargins(0,0,0,0);
                        llSend.setLayoutParams(layoutParams);
                    }
                    llSend.setVisibility(View.GONE);
                    // Typed text is copied into tvSendBottom, so the collapsed bar shows the draft
                    // while llSend is hidden.
                    if ( etSend.getText().toString().length()>0){
                        tvSendBottom.setText(etSend.getText().toString());
                    }
                }
            }
        });
    }

    private void bindView(){
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        llMore = (LinearLayout) findview(R.id.ll_more);
        tvChooseAll = (TextView) findview(R.id.tv_choose_all);
        tvDelete = (TextView) findview(R.id.tv_delete);
        tvCancel = (TextView) findview(R.id.tv_cancel);
        llSend = (LinearLayout) findview(R.id.ll_send);
        etSend = (EditText) findview(R.id.et_send);
        btnSend = (TextView) findview(R.id.btn_send);
        llSendBottom = (LinearLayout)findview(R.id.ll_send_bottom);
        tvSendBottom = (TextView) findview(R.id.tv_send_bottom);
        btnSendBottom = (TextView) findview(R.id.btn_send_bottom);
    }

    /**
     * Handles the back button, the select bar (cancel, choose all, delete) and both send buttons.
     * Both send buttons send etSend's text and refuse empty input.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_but_view:
                onBackPressed();
                break;
            // Leaves select mode: it hides the select bar and clears the selected and checkbox
            // flags on every message before diffing.
            case R.id.tv_cancel:
                llMore.setVisibility(View.GONE);
                llSend.setVisibility(View.VISIBLE);
                tvChooseAll.setSelected(false);
                adapter.setisMore(false);
                oldDatas = adapter.getData();
                //消息列表刷新取消选中
                for (PrivateMessageListBean bean : mList) {
                    bean.setSelect(false);
                    bean.setShowChoosse(false);
                }
                diffResult = DiffUtil.calculateDiff(new PrivateMessageDiff(oldDatas, mList), true);
                diffResult.dispatchUpdatesTo(adapter);
                break;
            // Flips select-all and applies the new state to every message in mList.
            case R.id.tv_choose_all:
                tvChooseAll.setSelected(!tvChooseAll.isSelected()?true:false);
                oldDatas = adapter.getData();
                for (PrivateMessageListBean bean : mList) {
                    bean.setSelect(tvChooseAll.isSelected());
                }
                diffResult = DiffUtil.calculateDiff(new PrivateMessageDiff(oldDatas, mList), true);
                diffResult.dispatchUpdatesTo(adapter);
                break;
            // msgIds is rebuilt from the selected rows first; it is empty when nothing is
            // selected.
            case R.id.tv_delete:
                getDeletePrivateMessage();
                if (msgIds.length() > 0) {
                    showLoad("删除中...");
                    deleteMessageById(true);
                } else {
                    Toast.makeText(mActivity,"未选择要删除的消息",Toast.LENGTH_SHORT).show();
                }
                break;
            // Tapping the collapsed bar shows the full input bar, gives etSend focus and opens the
            // keyboard.
            case R.id.ll_send_bottom:
                llSend.setVisibility(View.VISIBLE);
                etSend.setFocusable(true);
                etSend.setFocusableInTouchMode(true);
                etSend.requestFocus();
                openEditTextIMM();
                break;
            case R.id.btn_send_bottom:
                if (etSend.getText().toString().length()>0){
                    showLoad("发送中...");
                    sendMessage();
                }else {
                    Toast.makeText(mActivity,"输入信息不能为空!",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_send:
                if (etSend.getText().toString().length()>0){
                    showLoad("发送中...");
                    sendMessage();
                }else {
                    Toast.makeText(mActivity,"输入信息不能为空!",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * When the screen was opened with the FROM_PUSH extra, going back also starts
     * MainFragmentActivity before this screen finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(getIntent().hasExtra("FROM_PUSH")){
            starActivity(MainFragmentActivity.class);
        }
        finish();
    }

    /**
     * Sends etSend's text to memeberId. On success it clears both the input and the collapsed
     * preview and reloads page 1 to show the new message.
     */
    private void sendMessage(){
        APIServiceImp.sendPrivateMessage(etSend.getText().toString(), memeberId, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful() && response.body().isSuccess()){
                    Toast.makeText(mActivity,"发送成功",Toast.LENGTH_SHORT).show();
                    etSend.setText("");
                    tvSendBottom.setText("");
                    refreshLayout.setRefreshing(true);
                    loadData(1,true);
                } else {
                    // A rejected send shows the Retrofit response message.
                    Toast.makeText(mActivity,response.message(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                t.printStackTrace();
            }
        });
    }

    /**
     * Every click first calls saveEditTextAndCloseIMM. MORE opens the popup for the bean, HEAD
     * opens the sender's profile by getRefId, SELECT marks the row, and any other type unmarks it
     * and clears select-all. SELECT and the default case change only the model and do not notify
     * the adapter.
     */
    @Override
    public void onItemClick(int position, int type, PrivateMessageListBean bean) {
        saveEditTextAndCloseIMM();
        if (AllCode.MESSAGE_ITEM_CKICK_TYPE_MORE == type){
            popupWindow.show(bean);
        }else if (AllCode.MESSAGE_ITEM_CLICK_TYPE_HEAD == type){
            Intent refIntent = new Intent(mActivity, PersonProfileActivity2.class);
            refIntent.putExtra("USERID_KEY",bean.getRefId());
            startActivity(refIntent);
        } else if (AllCode.MESSAGE_ITEM_CKICK_TYPE_SELECT == type) {
            mList.get(position).setSelect(true);
        } else {
            tvChooseAll.setSelected(false);
            mList.get(position).setSelect(false);
        }
    }

    /**
     * Enters select mode: it swaps the input bar for llMore, flags every message to show its
     * checkbox and diffs, so the rows rebind with checkboxes.
     */
    @Override
    public void onMore() {
        llMore.setVisibility(View.VISIBLE);
        llSend.setVisibility(View.GONE);
        adapter.setisMore(true);
        oldDatas = adapter.getData();
        for (PrivateMessageListBean bean : mList) {
            bean.setShowChoosse(true);
        }
        diffResult = DiffUtil.calculateDiff(new PrivateMessageDiff(oldDatas, mList), true);
        diffResult.dispatchUpdatesTo(adapter);
    }

    @Override
    public void onCancel() {}

    /**
     * When the list holds at least a full page, paging is switched back on and the footer reset
     * before page 1 is reloaded.
     */
    @Override
    public void onRefresh() {
        if (mList.size()>=page_size){
            hadMoreDATA=true;
            adapter.setFootData("上滑加载更多");
        }
        loadData(1,true);
    }

    /**
     * Joins the ids of selected messages in list order with commas. For example, selected ids 5
     * and 9 give "5,9", and no selection leaves msgIds empty.
     */
    public void getDeletePrivateMessage(){
        msgIds.setLength(0);
        for (PrivateMessageListBean palist : mList) {
            if (palist.isSelect()){
                if (!TextUtils.isEmpty(msgIds)){
                    msgIds.append(",");
                }
                msgIds.append(palist.getId());
            }
        }
    }

    /**
     * Deletes the single message chosen in the popup. fromMore false leaves the select bar as it
     * is.
     */
    @Override
    public void onDelete(PrivateMessageListBean bean) {
        msgIds.setLength(0);
        msgIds.append(bean.getId());
        showLoad("删除中...");
        deleteMessageById(false);
    }
}
