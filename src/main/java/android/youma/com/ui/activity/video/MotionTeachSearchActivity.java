/*
 * Runs a keyword search over teaching videos, pages the results into a list and keeps a local
 * search history through SqlHelper. A search starts when the keyboard's search action is used,
 * when a history entry is tapped, when the user pulls to refresh, when the list is scrolled to the
 * bottom, or when the filter popup changes mode. Every search goes through loadData, which picks
 * one of two endpoints by searchType and fills MotionSearchAdapter. All of these paths share
 * searchKey, searchType, mPageNum and mIsLoadingMore. Tapping a result opens one of two detail
 * screens, chosen by the same searchType.
 */
package android.youma.com.ui.activity.video;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MotionSearchAdapter;
import android.youma.com.adapter.MotionSearchHistoryAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MotionSearchBean;
import android.youma.com.ben.MotionSearchHistoryBean;
import android.youma.com.ben.StarTeachBean;
import android.youma.com.ben.VideoListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.video.starVideo.StarTeachDetailActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.pop.MotionSearchFilterPopuWindow;
import android.youma.com.util.CommonUtils;
import android.youma.youmalible.lister.MyOnItemLister;
import android.youma.youmalible.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MotionTeachSearchActivity extends BaseActivity implements IOnItemClick, View.OnClickListener, MyOnItemLister {
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    MotionSearchAdapter mMotionSearchAdapter;
    MotionSearchHistoryAdapter mMotionSearchHistoryAdapter;
    private TextView tvCancel;
    private FrameLayout flNodata;
    private ImageView ivClose;
    private EditText etSearch;

    private LinearLayout llHistory;
    private RecyclerView rvHistory;
    private TextView tvCleanHistory;
    private FrameLayout flNoHistorydata;

    /**
     * Loaded from SqlHelper in setContentView. Each time the stored history changes, the whole
     * list is replaced with a fresh read rather than edited in place.
     */
    private List<MotionSearchHistoryBean> mMotionSearchHistoryBeanList = new ArrayList<>();
    MotionSearchFilterPopuWindow mMotionSearchFilterPopuWindow;
    /**
     * The first time the list reaches the bottom, no page is loaded; only later bottom hits
     * request more.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    /**
     * Number of the last page requested. It is advanced before a load-more request and stepped
     * back when that page is empty or fails. A successful clean load resets it to 1.
     */
    private int mPageNum = 1;
    /**
     * Set while a load-more request is pending so that scrolling cannot start a second one. Every
     * callback of loadData clears it.
     */
    private boolean mIsLoadingMore = false;
    /**
     * After each response this holds only the newest page's rows, not every row shown. The adapter
     * builds up the full list through addlist.
     */
    private List<MotionSearchBean> mMotionSearchBeanList = new ArrayList<>();
    /**
     * The last submitted key, not the live text in the box. When it is empty, a pull-to-refresh
     * only stops the spinner.
     */
    private String searchKey = "";
    private TextView tvType;
    /**
     * Picks both the endpoint in loadData and the detail screen opened in onItemClick.
     */
    private int searchType=1;//1 常规  2 明星

    @Override
    protected void setContentView() {
        // Read before the layout is inflated so that initView can choose the empty-history state
        // from its size.
        mMotionSearchHistoryBeanList = SqlHelper.getMotionSearchHitory();
        setContentView(R.layout.activity_motion_search);
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = findview(R.id.swipe_refresh_widget);
        mRecyclerView = findview(R.id.recycleview);
        tvCancel = findview(R.id.tv_cancel);
        tvType = findview(R.id.tv_type);
        ivClose = findview(R.id.iv_close);
        etSearch = findview(R.id.et_search_key);
        llHistory = findview(R.id.fl_history);
        rvHistory = findview(R.id.history_xview);
        tvCleanHistory = findview(R.id.tv_clear_history);
        flNoHistorydata = findview(R.id.fl_no_history_data);
        flNodata = findview(R.id.fl_no_data);
        tvCancel.setOnClickListener(this);
        tvType.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvCleanHistory.setOnClickListener(this);
        // The "no history" panel and the clear button are always shown opposite each other. The
        // other history handlers keep the same pairing.
        if (mMotionSearchHistoryBeanList.size() == 0) {
            flNoHistorydata.setVisibility(View.VISIBLE);
            tvCleanHistory.setVisibility(View.GONE);
        } else {
            flNoHistorydata.setVisibility(View.GONE);
            tvCleanHistory.setVisibility(View.VISIBLE);
        }
        // The adapter gets this activity as its IOnItemClick and reports taps and deletions of
        // history entries through onItemClick.
        mMotionSearchHistoryAdapter = new MotionSearchHistoryAdapter(mActivity, mMotionSearchHistoryBeanList, this);
        rvHistory.setLayoutManager(new LinearLayoutManager(mActivity));
        rvHistory.setAdapter(mMotionSearchHistoryAdapter);

        mMotionSearchAdapter = new MotionSearchAdapter(mActivity, mMotionSearchBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMotionSearchAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Checked on every scroll event, including small ones. This is why the guards
                // below must stop duplicate requests.
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // No load-more starts while a pull-to-refresh or an earlier load-more is still in
                // progress.
                if (!mSwipeRefreshLayout.isRefreshing() && !mIsLoadingMore) {
                    if (isBottom) {
                        // Starting from page 1: the first bottom hit only clears the flag, the
                        // second one requests page 2, and the next one requests page 3.
                        if (!mIsFirstTimeTouchBottom) {
                            // The page is advanced before the request; the callbacks step it
                            // back when that page comes back empty or fails.
                            mPageNum = mPageNum + 1;
                            mIsLoadingMore = true;
                            loadData(mPageNum, false);
                        } else {
                            mIsFirstTimeTouchBottom = false;
                        }
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no submitted key there is nothing to search again, so the refresh indicator
                // is just stopped.
                if (TextUtils.isEmpty(searchKey)) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    loadData(1, true);
                }
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions skip the search but still reach saveEditTextAndCloseIMM.
                // The listener returns false in every case.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = etSearch.getText().toString().trim();
                    // An empty search goes back to the history view and leaves any earlier results
                    // hidden, not cleared.
                    if (TextUtils.isEmpty(searchKey)) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        flNodata.setVisibility(View.GONE);
                        llHistory.setVisibility(View.VISIBLE);
                    } else {

                        // Each submitted search is stored as a new history entry with a count of 0
                        // and both timestamp forms. The history is then read back from SqlHelper,
                        // so the list shows whatever the store keeps.
                        MotionSearchHistoryBean motionSearchHistoryBean = new MotionSearchHistoryBean();
                        motionSearchHistoryBean.setSearch_key(searchKey);
                        motionSearchHistoryBean.setTime(new Date().getTime());
                        motionSearchHistoryBean.setTime_st(StringUtils.getDataTime("yyyy-MM-dd HH:mm:ss"));
                        motionSearchHistoryBean.setSearch_count(0);
                        SqlHelper.saveMotionSearchHistory(motionSearchHistoryBean);
                        mMotionSearchHistoryBeanList = SqlHelper.getMotionSearchHitory();
                        mMotionSearchHistoryAdapter.setMotionSearchHistoryBeanList(mMotionSearchHistoryBeanList);
                        mMotionSearchHistoryAdapter.notifyDataSetChanged();
                        flNoHistorydata.setVisibility(View.GONE);
                        tvCleanHistory.setVisibility(View.VISIBLE);


                        // Results are shown and history is hidden before the request, so the
                        // previous rows stay visible until the response replaces them.
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        llHistory.setVisibility(View.GONE);
                        loadData(1, true);
                    }
                }
                saveEditTextAndCloseIMM();
                return false;
            }
        });
    }

    /**
     * The parameter mPageNum shadows the field of the same name, so the callbacks write the field
     * through MotionTeachSearchActivity.this. clean=true means the response replaces the current
     * rows instead of adding to them. The two branches handle responses the same way and differ
     * only in the endpoint called.
     */
    public void loadData(int mPageNum, boolean clean) {
        if(searchType ==1){
            APIServiceImp.motionTeachSearch(searchKey, mPageNum, page_size, new Callback<ResponseT<ResurtT<MotionSearchBean>>>() {
                @Override
                public void onResponse(Call<ResponseT<ResurtT<MotionSearchBean>>> call, Response<ResponseT<ResurtT<MotionSearchBean>>> response) {
                    // A null body or an unsuccessful response changes neither the list nor the
                    // page number, but the flags below are still cleared.
                    if (response.body() != null && response.body().isSuccess()) {
                        // The old rows are cleared only after a successful response, so a failed
                        // refresh leaves the previous results on screen.
                        if (clean) {
                            MotionTeachSearchActivity.this.mPageNum = 1;
                            mMotionSearchBeanList.clear();
                            mMotionSearchAdapter.clearData();
                        }
                        ResurtT<MotionSearchBean> data = response.body().getData();
                        // A total of 0 means the search has no matches at all, so the no-data
                        // panel replaces the list.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mMotionSearchBeanList = data.getResult();
                            // An empty page during load-more steps the counter back. For example,
                            // if page 3 comes back empty, mPageNum returns to 2, so the next
                            // bottom hit asks for page 3 again.
                            if (data.getResult().size() == 0) {
                                MotionTeachSearchActivity.this.mPageNum = MotionTeachSearchActivity.this.mPageNum - 1;
                            } else {
                                // The current search type is passed to the adapter together with
                                // the rows it is about to add.
                                mMotionSearchAdapter.setSearchType(searchType);
                                mMotionSearchAdapter.addlist(mMotionSearchBeanList);
                                mMotionSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Cleared on every response so that scrolling can start the next load-more.
                    mIsLoadingMore = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<ResponseT<ResurtT<MotionSearchBean>>> call, Throwable t) {
                    t.printStackTrace();
                    // Only load-more requests advanced the counter before the call, so only they
                    // step it back. A clean request leaves the counter unchanged.
                    if (!clean) {
                        MotionTeachSearchActivity.this.mPageNum = MotionTeachSearchActivity.this.mPageNum - 1;
                    }
                    mIsLoadingMore = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }else{
            // Star-teaching search. Its response handling, page rollback and flag clearing match
            // the regular branch above.
            APIServiceImp.teachingStarSearch(searchKey, mPageNum, page_size, new Callback<ResponseT<ResurtT<MotionSearchBean>>>() {
                @Override
                public void onResponse(Call<ResponseT<ResurtT<MotionSearchBean>>> call, Response<ResponseT<ResurtT<MotionSearchBean>>> response) {
                    if (response.body() != null && response.body().isSuccess()) {
                        if (clean) {
                            MotionTeachSearchActivity.this.mPageNum = 1;
                            mMotionSearchBeanList.clear();
                            mMotionSearchAdapter.clearData();
                        }
                        ResurtT<MotionSearchBean> data = response.body().getData();
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mMotionSearchBeanList = data.getResult();
                            if (data.getResult().size() == 0) {
                                MotionTeachSearchActivity.this.mPageNum = MotionTeachSearchActivity.this.mPageNum - 1;
                            } else {
                                mMotionSearchAdapter.setSearchType(searchType);
                                mMotionSearchAdapter.addlist(mMotionSearchBeanList);
                                mMotionSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    mIsLoadingMore = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<ResponseT<ResurtT<MotionSearchBean>>> call, Throwable t) {
                    t.printStackTrace();
                    if (!clean) {
                        MotionTeachSearchActivity.this.mPageNum = MotionTeachSearchActivity.this.mPageNum - 1;
                    }
                    mIsLoadingMore = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        // This runs when the call returns, separately from the callbacks, which stop the indicator
        // again when they finish.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(int postion, int type, Object o) {
        // TYPE_CLICK is a result row (o is a MotionSearchBean), TYPE_HISTORY_CLICK is a tapped
        // history entry and TYPE_HISTORY_CLOSE is a deleted history entry (o is a
        // MotionSearchHistoryBean).
        switch (type) {
            case MotionSearchAdapter.TYPE_CLICK:
                MotionSearchBean motionSearchBean = (MotionSearchBean) o;
                // Mode 1 opens MotionTeachDetailsActivity with a VideoListBean. Any other mode
                // opens StarTeachDetailActivity with a StarTeachBean. Both are passed under the
                // extra key "BEAN".
                if(searchType == 1){

                    // Only the fields the regular detail screen receives are copied from the
                    // search row into a new bean.
                    VideoListBean videoListBean = new VideoListBean();
                    videoListBean.setId(motionSearchBean.getId());
                    videoListBean.setCoverImageUrl(motionSearchBean.getCoverImageUrl());
                    videoListBean.setPlays(motionSearchBean.getPlays());
                    videoListBean.setTitle(motionSearchBean.getTitle());
                    videoListBean.setVideoId(motionSearchBean.getVideoId());

                    Intent mIntent = new Intent(mActivity, MotionTeachDetailsActivity.class);
                    mIntent.putExtra("BEAN", videoListBean);
                    startActivity(mIntent);
                }else{
                    // The star detail screen gets a different set of fields, including the grade
                    // image and the number-of-people value.
                    StarTeachBean starTeachBean = new StarTeachBean();
                    starTeachBean.setTitle(motionSearchBean.getTitle());
                    starTeachBean.setId(motionSearchBean.getId());
                    starTeachBean.setGradeImageUrl(motionSearchBean.getGradeImageUrl());
                    starTeachBean.setImageUrl(motionSearchBean.getImageUrl());
                    starTeachBean.setNumberMan(motionSearchBean.getNumberMan());

                    Intent intent = new Intent(this, StarTeachDetailActivity.class);
                    intent.putExtra("BEAN",starTeachBean);
                    startActivity(intent);
                }
                break;
            case MotionSearchHistoryAdapter.TYPE_HISTORY_CLICK:
                MotionSearchHistoryBean motionSearchHistoryBean1 = (MotionSearchHistoryBean) o;
                // A null entry is ignored. Otherwise the stored key is searched again without
                // adding a new history entry.
                if (motionSearchHistoryBean1 != null) {
                    searchKey = motionSearchHistoryBean1.getSearch_key();
                    // Also puts the key in the box, so the filter popup's non-empty text check
                    // passes for this search.
                    etSearch.setText(searchKey);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    llHistory.setVisibility(View.GONE);
                    loadData(1, true);
                }

                break;
            case MotionSearchHistoryAdapter.TYPE_HISTORY_CLOSE:
                MotionSearchHistoryBean motionSearchHistoryBean = (MotionSearchHistoryBean) o;
                // The deleted entry is removed from storage and the list is read back. Only the
                // empty case changes visibility, because deleting an entry can never make an empty
                // list non-empty.
                SqlHelper.deleteMotionSearch(motionSearchHistoryBean);
                mMotionSearchHistoryBeanList = SqlHelper.getMotionSearchHitory();
                mMotionSearchHistoryAdapter.setMotionSearchHistoryBeanList(mMotionSearchHistoryBeanList);
                mMotionSearchHistoryAdapter.notifyDataSetChanged();
                if (mMotionSearchHistoryBeanList.size() == 0) {
                    flNoHistorydata.setVisibility(View.VISIBLE);
                    tvCleanHistory.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_type:
                // The popup is created the first time it is needed and then reused. It reports the
                // chosen mode back through myOnItemLister.
                if(mMotionSearchFilterPopuWindow == null)mMotionSearchFilterPopuWindow = new MotionSearchFilterPopuWindow(mActivity,this);
                mMotionSearchFilterPopuWindow.showPopWin(tvType);
                break;
            case R.id.iv_close:
                // Clearing searchKey also turns later pull-to-refresh gestures into no-ops until a
                // new search is submitted. The adapter's rows are hidden, not removed.
                searchKey = "";
                etSearch.setText(searchKey);

                mSwipeRefreshLayout.setVisibility(View.GONE);
                flNodata.setVisibility(View.GONE);
                llHistory.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_clear_history:
                // Opens a two-button confirmation. Only the second button's listener clears the
                // history, and it dismisses the dialog first.
                new TwoButDialog(mActivity)
                        .setTitleText(getString(R.string.app_ts_st_8))
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                SqlHelper.deleteMotionSearchAll();
                                // After deleting everything the list is read back and shown as
                                // empty without checking its size.
                                mMotionSearchHistoryBeanList = SqlHelper.getMotionSearchHitory();
                                mMotionSearchHistoryAdapter.setMotionSearchHistoryBeanList(mMotionSearchHistoryBeanList);
                                mMotionSearchHistoryAdapter.notifyDataSetChanged();
                                flNoHistorydata.setVisibility(View.VISIBLE);
                                tvCleanHistory.setVisibility(View.GONE);
                            }
                        })
                        .setContentText(getString(R.string.app_ts_st_10)).show();
                break;
        }
    }

    @Override
    public void myOnItemLister(int position) {
        // NORMAL (1) and STAR (2) map directly onto searchType. A reload happens only when the box
        // has text, but loadData searches with searchKey, the last submitted key, not the text in
        // the box.
        switch (position){
            case MotionSearchFilterPopuWindow.NORMAL:
                // The label shown on the type selector changes to match the chosen mode.
                tvType.setText("常规教学");
                searchType=1;
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())){
                    // The page is reset and the rows are cleared before the request, so results
                    // from the old mode never mix with the new ones, even if the request fails.
                    mPageNum = 1;
                    mMotionSearchBeanList.clear();
                    mMotionSearchAdapter.clearData();
                    loadData(1, true);
                }
                break;
            case MotionSearchFilterPopuWindow.STAR:
                // Switching to star mode works the same as the regular case, apart from the label
                // and searchType 2.
                tvType.setText("明星教学");
                searchType=2;
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())){
                    mPageNum = 1;
                    mMotionSearchBeanList.clear();
                    mMotionSearchAdapter.clearData();
                    loadData(1, true);
                }
                break;
        }

    }
}
