/*
 * Searches for friends by keyword and keeps a per-user search history. A keyboard search action or
 * a tapped history tag starts a page-1 search through loadData; load-more asks for the next page
 * into the same list. History is loaded and saved through SearchPreferenceUtil under
 * "FRIEND_SEARCH" and shown as wrapping tags. Follow taps flip a row at once, and guanZhu rolls
 * the flip back on failure. Opening a profile records look_index, so that the activity result or
 * an "ACTION_ATTENTION" broadcast can copy the follow state back to that row.
 */
package android.youma.com.ui.activity.user;

import android.content.Context;
import android.content.Intent;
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
import android.youma.com.adapter.FriendSearchAdapter;
import android.youma.com.adapter.HistoryTipsAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.AddFriendBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.SearchPreferenceUtil;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索好友
 */
public class FriendSearchActivity extends BaseActivity implements View.OnClickListener, MyRViewOnItemLister {
    private EditText etSearch;
    private ImageView ivClose;
    private TextView tvClose;
    private FriendSearchAdapter addFriendAdapter;
    /**
     * Shared with FriendSearchAdapter. It is only cleared and appended in place, never reassigned,
     * so the adapter always shows this same list.
     */
    private List<AddFriendBean> userBens = new ArrayList<>();
    RecyclerViewWithFooter mRecyclerView;

    /**
     * Pages start at 1. A load-more increments this value, a clean search resets it to 1, and an
     * empty or failed page steps it back so the next load-more asks for the same page again.
     */
    private int mPageNum = 1;
    /**
     * Row index of the profile opened last. onActivityResult and onReceive both use it to update
     * that row.
     */
    private int look_index;
    private TextView tvNoData;
    private ImageView ivNoData;
    private LinearLayout llNoData;


    /**
     * getHistorySearchData replaces this list before historyTipsAdapter is built; after that it is
     * only changed in place, so the adapter keeps seeing it.
     */
    private List<String> tips = new ArrayList<>();  //历史搜索标签

    private RecyclerView recyclerViewFlex;
    private HistoryTipsAdapter historyTipsAdapter;

    private LinearLayout llFlex;
    private ImageView ivDelete;

    @Override
    protected void setContentView() {
        setContentView(R.layout.friend_search_activity_layout);

    }

    @Override
    protected void initView() {
        // Views must be bound before addListener attaches listeners to them.
        bindView();
        addListener();

        //获取历史数据
        SearchPreferenceUtil.init(this, MyConfig.getInstance().getUserPhone());
        getHistorySearchData();
        // The tag area is hidden when there is no saved history.
        llFlex.setVisibility(tips.size() == 0 ? View.GONE : View.VISIBLE);
        addFriendAdapter = new FriendSearchAdapter(mActivity, userBens);
        addFriendAdapter.setMyOnItemLister(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(addFriendAdapter);

        // A row direction with wrapping lays the history tags out left to right and starts a new
        // line when a row is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        recyclerViewFlex.setLayoutManager(manager);
        historyTipsAdapter = new HistoryTipsAdapter(this, tips, new IOnItemClick<String>() {
            @Override
            public void onItemClick(int position, int type, String tip) {
                showLoad("加载中...");
                etSearch.setText(tip);
                loadData(1, true);
                llFlex.setVisibility(View.GONE);
            }
        });
        recyclerViewFlex.setAdapter(historyTipsAdapter);
    }

    private void addListener() {
        ivClose.setOnClickListener(FriendSearchActivity.this);
        tvClose.setOnClickListener(FriendSearchActivity.this);

        ivDelete.setOnClickListener(FriendSearchActivity.this);

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request. After page 1, load-more asks for
                // page 2; if that page fails or comes back empty, loadData steps mPageNum back to
                // 1.
                ++mPageNum;
                loadData(mPageNum, false);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed (true); any other action returns
                // false and is handled as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        ivClose.setVisibility(View.GONE);
                        Toast.makeText(mActivity, "未输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        ivClose.setVisibility(View.VISIBLE);
                        // A term already in the history is not added twice; a new term goes to the
                        // end.
                        if (!tips.contains(etSearch.getText().toString())) {
                            tips.add(etSearch.getText().toString());
                            historyTipsAdapter.notifyDataSetChanged();
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        showLoad("加载中...");
                        loadData(1, true);
                        //隐藏键盘
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // The history is saved after every non-empty search, even when the term
                        // was already present.
                        SearchPreferenceUtil.saveHistory("FRIEND_SEARCH", tips);
                        llFlex.setVisibility(View.GONE);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void bindView() {
        etSearch = (EditText) findview(R.id.et_search);
        ivClose = (ImageView) findview(R.id.iv_clear);
        tvClose = (TextView) findview(R.id.tv_cancel);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recyclerview);
        recyclerViewFlex = (RecyclerView) findview(R.id.flex_recycler);
        llFlex = (LinearLayout) findview(R.id.ll_flex);
        ivDelete = (ImageView) findview(R.id.iv_delete);
        ivNoData = (ImageView) findview(R.id.iv_no_data_search);
        tvNoData = (TextView) findview(R.id.tv_no_data_search);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);

    }

    /**
     * Requests one page of members matching the current search text. page_size is an inherited
     * field. With clean true, a successful reply resets mPageNum to 1 and empties the list before
     * adding the new page. With clean false, a rejected or failed reply steps mPageNum back by
     * one, so the next load-more asks for the same page again.
     */
    public void loadData(int pageNum, boolean clean) {
        APIServiceImp.memberMemberList(pageNum, page_size, etSearch.getText().toString(), new Callback<ResponseT<ResurtT<AddFriendBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<AddFriendBean>>> call, Response<ResponseT<ResurtT<AddFriendBean>>> response) {
                // Any exception while handling the reply is printed, and the loading dialog is
                // still dismissed.
                try {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        // Clearing only after a successful reply means a failed fresh search
                        // leaves the old results on screen.
                        if (clean) {
                            mPageNum = 1;
                            userBens.clear();
                        }
                        ResurtT<AddFriendBean> data = response.body().getData();
                        // A total of 0 shows the no-results panel. The adapter is still notified
                        // so a list just cleared in the clean step is repainted empty.
                        if (data.getTotal() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            ivNoData.setBackgroundResource(R.drawable.ic_match_search_no_data);
                            tvNoData.setText("未查找到相应的内容");
                            addFriendAdapter.notifyDataSetChanged();
                        } else {
                            llNoData.setVisibility(View.GONE);

                            userBens.addAll(data.getResult());
                            // An empty page during load-more marks the end of the results. If page
                            // 3 comes back empty, mPageNum goes back to 2 and the footer shows the
                            // end text.
                            if (data.getResult().size() == 0) {
                                mPageNum--;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            }
                            addFriendAdapter.notifyDataSetChanged();

                        }

                    } else if (!clean) {
                        mPageNum--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissload();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<AddFriendBean>>> call, Throwable t) {
                t.printStackTrace();
                // Same rollback as a rejected reply: only a failed load-more steps the page number
                // back.
                if (!clean) {
                    mPageNum--;
                }
                dismissload();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the search text and the results. It then shows the history tags if any are
            // saved, or else the empty-history panel with its icon and text.
            case R.id.iv_clear:
                etSearch.setText("");
                userBens.clear();
                addFriendAdapter.notifyDataSetChanged();

                if (tips.size() == 0) {
                    ivNoData.setBackgroundResource(R.drawable.ic_match_list_no_data);
                    tvNoData.setText("暂无搜索记录");
                }
                llNoData.setVisibility(tips.size() == 0 ? View.VISIBLE : View.GONE);
                llFlex.setVisibility(tips.size() == 0 ? View.GONE : View.VISIBLE);

                break;
            case R.id.tv_cancel:
                finish();
                break;
            // Removes all history, shows the empty-history panel, and saves the now-empty list so
            // the history stays cleared.
            case R.id.iv_delete:
                tips.clear();
                ivNoData.setBackgroundResource(R.drawable.ic_match_list_no_data);
                tvNoData.setText("暂无搜索记录");
                historyTipsAdapter.notifyDataSetChanged();
                llFlex.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                SearchPreferenceUtil.saveHistory("FRIEND_SEARCH", tips);
                break;
        }
    }

    @Override
    public void myOnItemLister(int index) {
        Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
        intent.putExtra("USERID_KEY", userBens.get(index).getId());
        // Recorded before the profile opens so that the follow result later lands on this row.
        look_index = index;
        // The request code is matched in onActivityResult to copy back any follow change made on
        // the profile page.
        startActivityForResult(intent, AllCode.LOOK_USER_DET_RESURT);
    }

    @Override
    public void onItemLister(int index, int state) {
        switch (state) {
            // USER_GZ_TYE is the follow button from FriendSearchAdapter. Without a network
            // connection, nothing changes. Otherwise the request is sent and the local flag is
            // flipped at once, and restored if the request fails. The "VIDEO_GZ_1" payload marks
            // followed and "VIDEO_GZ_2" marks unfollowed.
            case AllCode.USER_GZ_TYE:
                if (AppUtil.NetworkAvailable(mActivity)) {
                    // guanZhu is called before the flip below, so it records the state from before
                    // the tap as its rollback value.
                    guanZhu(index);
                    if (userBens.get(index).getIsAttention()) {
                        userBens.get(index).setAttention(false);
                        addFriendAdapter.notifyItemChanged(index, "VIDEO_GZ_2");
                    } else {
                        userBens.get(index).setAttention(true);
                        addFriendAdapter.notifyItemChanged(index, "VIDEO_GZ_1");
                    }
                } else {
                    ShowNoNetWortToast();
                }
                break;
        }

    }

    /**
     * Sends the follow or unfollow request for one row. If the server rejects it or handling
     * throws, the row's old state is restored. The repaint payload is chosen from that restored
     * value.
     */
    private void guanZhu(final int index) {
        final AddFriendBean bean = userBens.get(index);
        final boolean before = bean.getIsAttention();
        showLoad("加载中...");
        APIServiceImp.addAttention(bean.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    if (response.body().isSuccess()) {
                        Logger.e(response.body().getMsg());
                    } else {
                        Logger.e(response.body().getMsg());
                        bean.setAttention(before);
                        // If the old state was followed (true), "VIDEO_GZ_1" repaints the row as
                        // followed; otherwise "VIDEO_GZ_2" repaints it as not followed.
                        addFriendAdapter.notifyItemChanged(index, before ? "VIDEO_GZ_1" : "VIDEO_GZ_2");
                    }
                    dismissload();

                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAttention(before);
                    addFriendAdapter.notifyItemChanged(index, before ? "VIDEO_GZ_1" : "VIDEO_GZ_2");
                    dismissload();
                }

            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                bean.setAttention(before);
                addFriendAdapter.notifyItemChanged(index, before ? "VIDEO_GZ_1" : "VIDEO_GZ_2");
                dismissload();
            }
        });
    }

    @Override
    public String[] filterActions() {
        return new String[]{"ACTION_ATTENTION"

        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_ATTENTION":
                // If the extra is missing, the value defaults to true and the row is marked as
                // followed.
                boolean gz_type = intent.getBooleanExtra("VIDEO_GAUNZHU_KEY", true);
                if (!gz_type) {
                    userBens.get(look_index).setAttention(false);
                    addFriendAdapter.notifyItemChanged(look_index, "VIDEO_GZ_2");
                } else {
                    userBens.get(look_index).setAttention(true);
                    addFriendAdapter.notifyItemChanged(look_index, "VIDEO_GZ_1");
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row is updated only for RESULT_OK, this request code and non-null data; any other
        // result leaves it as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AllCode.LOOK_USER_DET_RESURT:
                    if (data != null) {
                        boolean gz_type = data.getBooleanExtra("VIDEO_GAUNZHU_KEY", true);
                        if (!gz_type) {
                            userBens.get(look_index).setAttention(false);
                            addFriendAdapter.notifyItemChanged(look_index, "VIDEO_GZ_2");
                        } else {
                            userBens.get(look_index).setAttention(true);
                            addFriendAdapter.notifyItemChanged(look_index, "VIDEO_GZ_1");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the tips reference with the stored history. initView calls it before building
     * historyTipsAdapter, so the adapter gets this list.
     */
    public void getHistorySearchData() {
        tips = SearchPreferenceUtil.getHistory("FRIEND_SEARCH");
    }
}
