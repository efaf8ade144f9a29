/*
 * Searches videos by keyword and shows the results in one XRecyclerView, which lists the saved
 * search history until a search returns results and then switches to a paged video adapter. The
 * search button, the keyboard search action and a tap on a history record all reset the paging
 * state and call goSearch. goSearch stores a new query in the local database and fetches the first
 * page. Pull-to-refresh and load-more go through QueryName, which reuses the stored key and page
 * index. The fields total, page_size_max and page_indx, together with the isL/isR flags, link each
 * response to the action that started it. Returned detail-screen state and local like toggles are
 * written back into the result list.
 */
package android.youma.com.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MotionTeachingAdapter;
import android.youma.com.adapter.SearchOldTimeAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SearchBen;
import android.youma.com.ben.VideoBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.video.VideoDetails;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity
        implements View.OnClickListener, MyRViewOnItemLister, XRecyclerView.LoadingListener {
    /**
     * Passed both when reading and when saving history records, so the history shown here holds
     * video searches only.
     */
    public static final int SEARCH_TYPE_VIDEO = 1;//搜索视频
    private ImageButton right_but_view;//搜索按钮
    private XRecyclerView search_x_view;
    private LinearLayout search_root_view;
    private MotionTeachingAdapter adapter;//视频的adapter
    private List<VideoBen> list = new ArrayList<>();//视频的数据源
    private EditText search_connect_view;//搜索内容
    protected boolean nodata = false;//是否是无数据的页面，无数据的时候需要特殊处理
    /**
     * True marks a new query. goSearch saves a history record only while this is true and then
     * clears it, so a retry from the no-data view does not store the key a second time.
     */
    private boolean is_frist = true;/**是否
     第一次搜索是需要新建数据*/
    private List<SearchBen> searchBens;//历史搜索记录数据
    private SearchOldTimeAdapter oldTimeAdapter;
    /**
     * The current query. QueryName reads it for refresh and load-more, and the no-data retry reads
     * it as well.
     */
    private String seach_key;
    private LodindDialog lodindDialog;
    /**
     * Position of the result item being updated. showLikeType and upItemData read it, so it must
     * be set before either runs.
     */
    private int index = 0;//当前点击的位置

    /**
     * Saved when the detail screen is opened, so onActivityResult knows which item to update.
     */
    private int look_index = 0;//记录跳转浏览的数据

    /**
     * Gates the footer tap that clears the whole history. It is false when the history is empty or
     * once results are shown.
     */
    private boolean is_del = true;//是否可以点击

    /**
     * initRview swaps in the video adapter only while this is 0 or the list is hidden, so later
     * result pages do not reset the adapter.
     */
    private int show_type = 0;//0默认不显示 1 显示视频列表

    /**
     * Page index the screen starts with, restored when a new query is typed.
     */
    private int first_page_indx;

    /**
     * The history is read before the layout is set, so initView can hand the list to the history
     * adapter.
     */
    @Override
    protected void setContentView() {
        //读取历史搜索记录
        searchBens = SqlHelper.getAllOldSearch(SEARCH_TYPE_VIDEO);
        setContentView(R.layout.search_layout);
    }

    @Override
    protected void initView() {
        findview(R.id.left_but_view).setOnClickListener(this);//返回
        //设置缺选页面
        initLoadView();
        setLoadOClick(this);//缺省图点击
        gonoreLoadViwe(View.GONE);//隐藏缺省图
        // While true, the list is visible: request errors show toasts, and a request also fails if
        // the loading view is hidden. While false, errors switch the loading view to its error
        // state.
        xviewshow = true;
        first_page_indx = page_indx;
        right_but_view = (ImageButton) findview(R.id.right_but_view);//搜索按钮
        right_but_view.setOnClickListener(this);
        search_root_view = (LinearLayout) findview(R.id.search_root_view);
        search_x_view = (XRecyclerView) findview(R.id.search_x_view);//搜索列表
        search_connect_view = (EditText) findview(R.id.search_connect_view);//搜索内容

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        search_x_view.setLayoutManager(layoutManager);
        //设置刷新和加载样式-------------------------------------------
        search_x_view.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        search_x_view.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        search_x_view.setLoadingListener(this);
        search_x_view.setLoadingMoreEnabled(true);
        // Pull-to-refresh stays off while history is shown. initRview turns it on once results
        // arrive.
        search_x_view.setPullRefreshEnabled(false);
        //如果没有数据，显示
        search_x_view.setFootViewText(getString(R.string.app_load_more),
                getString(R.string.app_ts_st_9));
        adapter = new MotionTeachingAdapter(mActivity, list);
        adapter.setIs_show_type(true);
        adapter.setMyRViewOnItemLister(this);//点击回调
        // The history adapter is attached first. The video adapter is built now but only attached
        // by initRview.
        oldTimeAdapter = new SearchOldTimeAdapter(mActivity, searchBens);
        oldTimeAdapter.setMyRViewOnItemLister(this);
        search_x_view.setAdapter(oldTimeAdapter);
        //软键盘点击搜索
        search_connect_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH://搜索
                        is_frist = true;
                        seach_key = search_connect_view.getText().toString();
                        total = 0;
                        page_indx = first_page_indx;
                        ismax = false;
                        goSearch(seach_key);
                        break;
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
        // With no history, the footer shows the empty-history text and tapping it does nothing.
        // setNoMore(true) keeps the footer in its text state in both branches.
        if (searchBens == null || searchBens.size() == 0) {
            is_del = false;
            search_x_view.setFootViewText(getString(R.string.app_load_more),
                    getString(R.string.app_ts_st_12));
            search_x_view.setNoMore(true);
        } else {
            is_del = true;
            search_x_view.setNoMore(true);
            //显示删除按钮
            search_x_view.setFootViewOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_del) {
                        new TwoButDialog(mActivity)
                                .setTitleText(getString(R.string.app_ts_st_8))
                                .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                                    @Override
                                    public void onClick(TwoButDialog twoButDialog) {
                                        twoButDialog.dismiss();
                                        //需要删除所有的数据
                                        SqlHelper.delAllSearchBen();
                                        searchBens.clear();
                                        oldTimeAdapter.notifyDataSetChanged();
                                        // Clearing is_del turns the footer into the empty-history
                                        // text, so it can no longer be tapped to clear.
                                        is_del = false;
                                        search_x_view.setFootViewText(getString(R.string.app_load_more),
                                                getString(R.string.app_ts_st_12));

                                        search_x_view.setNoMore(true);
                                    }
                                })
                                .setContentText(getString(R.string.app_ts_st_10))
                                .show();
                    }
                }
            });
        }
    }

    /**
     * 显示搜索结果列表
     */
    private void initRview() {
        // Once results are shown, tapping the footer must no longer clear the history.
        is_del = false;
        // The adapter is switched the first time, or again after an empty result hid the list.
        // Otherwise only the data is refreshed.
        if (search_x_view.getVisibility() == View.GONE || show_type == 0) {
            show_type = 1;
            search_x_view.setVisibility(View.VISIBLE);
            search_x_view.setLoadingMoreEnabled(true);
            search_x_view.setPullRefreshEnabled(true);
            search_x_view.setNoMore(false);
            // Setting the video adapter replaces the history list on screen.
            search_x_view.setAdapter(adapter);
            search_x_view.setFootViewText(getString(R.string.app_load_more),
                    getString(R.string.app_ts_st_6));
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
            search_x_view.setFootViewText(getString(R.string.app_load_more),
                    getString(R.string.app_ts_st_6));
            xviewshow = true;
        }
        // Each first-page response assigns a new object to list, so the adapter is given the
        // current reference before it is notified.
        adapter.setVideoResurtBens(list);
        adapter.notifyDataSetChanged();
        search_root_view.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.app_background));
    }

    /**
     * 接口请求
     */
    private void QueryName() {
        // Used for refresh and load-more with the current page_indx and seach_key. Unlike
        // goSearch, it shows no loading dialog and saves no history.
        APIServiceImp.searchForKey(page_indx, page_size, seach_key, new retrofit2.Callback<ResponseT<ResurtT<VideoBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<VideoBen>>> call, Response<ResponseT<ResurtT<VideoBen>>> response) {
                // A non-2xx HTTP status shows the server toast and undoes any pending load-more or
                // refresh.
                if (response.isSuccessful()) {
                    try {
                        if (response.body().isSuccess()) {//200
                            ResurtT<VideoBen> VideoResurtBen = response.body().getData();
                            // total still being 0 means no page of this query has been counted
                            // yet, so this page replaces the list. Otherwise it is appended.
                            if (total == 0) {
                                total = VideoResurtBen.getTotal();
                                //首次加载
                                if (total != 0) {
                                    nodata = false;
                                    // The page count rounds up. For total 25 and page_size 10,
                                    // max_num is 2 and the remainder is 5, giving 3 pages. For
                                    // total 7, max_num is 0, giving 1 page. For total 20, the
                                    // result is exactly 2.
                                    int max_num = total / page_size;
                                    page_size_max = max_num;
                                    if (max_num == 0) {
                                        page_size_max = max_num + 1;
                                    } else {
                                        int page_max = total % page_size;
                                        if (page_max != 0) {
                                            page_size_max = max_num + 1;
                                        }
                                    }
                                    Logger.e("总条数=" + total + " 每页最大显示数量=" + page_size + " 计算得到总页数=" + page_size_max);
                                    list = VideoResurtBen.getResult();
                                    initRview();
                                } else {
                                    //空数据,有数据可以进行上啦的处理
                                    list = new ArrayList<>();
                                    // An empty result hides the list and shows the no-data view.
                                    // Clearing xviewshow means later errors change that view
                                    // instead of showing a toast.
                                    if (xviewshow) {
                                        xviewshow = false;
                                        search_x_view.setVisibility(View.GONE);
                                        setLoadType(AllCode.LOADING_TYPE_NODATA);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        setLoadType(AllCode.LOADING_TYPE_NODATA);
                                    }
                                }
                                if (isR) {
                                    search_x_view.refreshComplete();
                                    isR = false;
                                }
                            } else {
                                // Later pages are appended through the adapter. isL marks that a
                                // load-more started this request, so its spinner is stopped.
                                adapter.addList(VideoResurtBen.getResult());
                                adapter.notifyDataSetChanged();
                                if (isL) {
                                    loadMoerComt();
                                    isL = false;
                                }
                            }
                            // The footer state comes from total and page_size. For total 7 and
                            // page_size 10 there is no more to load. For total 25 load-more stays
                            // open, and onLoadMore stops once page_size_max is reached.
                            if (total < page_size) {
                                //加载完成
                                search_x_view.setNoMore(true);
                            } else {
                                search_x_view.setNoMore(false);
                            }
                        } else {
                            endFailedLoad();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!xviewshow) {
                            setLoadType(AllCode.LOADING_TYPE_LOADERR);
                        } else {
                            ShowEreToast();
                        }
                        endFailedLoad();
                    }
                } else {
                    ShowSERToast();
                    endFailedLoad();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<VideoBen>>> call, Throwable t) {
                t.printStackTrace();
                if (!xviewshow) {
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                } else {
                    ShowTimeOutToast();
                }
                endFailedLoad();
            }
        });
    }

    /**
     * 跳转查询
     */
    private void goSearch(String seach) {
        // An empty query only shows a toast, and so does an unavailable network. No request is
        // made in either case.
        if (StringUtils.isEmpty(seach)) {
            shortToast(getString(R.string.app_toast_st_4));
        } else if (AppUtil.NetworkAvailable(mActivity)) {
            // Any earlier loading dialog is closed first, so only one is on screen.
            if (lodindDialog != null && lodindDialog.isShowing()) {
                lodindDialog.dismiss();
            }
            lodindDialog = new LodindDialog(mActivity, getString(R.string.app_toast_st_5));
            lodindDialog.showDialog();
            // A record is built for every call, but it is stored only when is_frist is set.
            SearchBen searchBen = new SearchBen();
            searchBen.setSearch_key(seach);
            searchBen.setTime(new Date().getTime());
            searchBen.setType(SEARCH_TYPE_VIDEO);
            searchBen.setTime_st(StringUtils.getDataTime("yyyy-MM-dd HH:mm:ss"));
            if (is_frist) {
                //保存查询记录
                SqlHelper.saveSearch(searchBen);
                // If reloading the history fails, the error is printed and the search still goes
                // ahead.
                try {
                    // The history is reloaded so the new record appears.
                    searchBens = SqlHelper.getAllOldSearch(SEARCH_TYPE_VIDEO);
                    oldTimeAdapter.setSearchBens(searchBens);
                    oldTimeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                is_frist = false;
            }
            // Fetches the page at page_indx, which every entry point resets to first_page_indx.
            // This path does not check the HTTP status, so a missing body throws into the catch
            // block.
            APIServiceImp.searchForKey(page_indx, page_size, searchBen.getSearch_key(), new retrofit2.Callback<ResponseT<ResurtT<VideoBen>>>() {
                @Override
                public void onResponse(Call<ResponseT<ResurtT<VideoBen>>> call, Response<ResponseT<ResurtT<VideoBen>>> response) {
                    // The dialog is dismissed at the start of both callbacks, so it closes on
                    // every outcome.
                    lodindDialog.dismiss();
                    try {
                        if (response.body().isSuccess()) {//200
                            ResurtT<VideoBen> VideoResurtBen = response.body().getData();
                            if (total == 0) {
                                total = VideoResurtBen.getTotal();
                                //首次加载
                                if (total != 0) {
                                    nodata = false;
                                    int max_num = total / page_size;
                                    page_size_max = max_num;
                                    if (max_num == 0) {
                                        page_size_max = max_num + 1;
                                    } else {
                                        int page_max = total % page_size;
                                        if (page_max != 0) {
                                            page_size_max = max_num + 1;
                                        }
                                    }
                                    Logger.e("总条数=" + total + " 每页最大显示数量=" + page_size + " 计算得到总页数=" + page_size_max);
                                    list = VideoResurtBen.getResult();
                                    initRview();
                                } else {
                                    //空数据,有数据可以进行上啦的处理
                                    list = new ArrayList<>();
                                    if (xviewshow) {
                                        xviewshow = false;
                                        search_x_view.setVisibility(View.GONE);
                                        setLoadType(AllCode.LOADING_TYPE_NODATA);
                                        // The empty list is also given to the adapter, so it no
                                        // longer holds the previous results.
                                        adapter.setVideoResurtBens(list);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        setLoadType(AllCode.LOADING_TYPE_NODATA);
                                    }
                                }
                                if (isR) {
                                    search_x_view.refreshComplete();
                                    isR = false;
                                }
                            } else {
                                adapter.addList(VideoResurtBen.getResult());
                                adapter.notifyDataSetChanged();
                                if (isL) {
                                    loadMoerComt();
                                    isL = false;
                                }
                            }
                            if (total < page_size) {
                                //加载完成
                                search_x_view.setNoMore(true);
                            } else {
                                search_x_view.setNoMore(false);
                            }
                        } else {
                            // When the server reports failure, this branch undoes only a pending
                            // load-more and steps its page back.
                            if (isL) {
                                page_indx = page_indx - 1;
                                loadMoerComt();
                                isL = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!xviewshow) {
                            setLoadType(AllCode.LOADING_TYPE_LOADERR);
                        } else {
                            ShowEreToast();
                        }
                        endFailedLoad();
                    }
                }

                @Override
                public void onFailure(Call<ResponseT<ResurtT<VideoBen>>> call, Throwable t) {
                    lodindDialog.dismiss();
                    t.printStackTrace();
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    } else {
                        ShowTimeOutToast();
                    }
                    endFailedLoad();
                }
            });
        } else {
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            // A new query starts fresh: the key is read from the input, the count and page index
            // are reset, and the load-more limit is lifted.
            case R.id.right_but_view:
                is_frist = true;
                seach_key = search_connect_view.getText().toString();
                total = 0;
                page_indx = first_page_indx;
                ismax = false;
                goSearch(seach_key);
                break;
            // Retries the last key unless the base class's isclick flag is set. is_frist is false
            // by then, so no history record is added.
            case R.id.no_data_view:
                if (!isclick) {
                    goSearch(seach_key);
                }
                break;
        }
    }

    /**
     * Ends a load that brought no page: a load-more steps page_indx back, so the next load-more
     * asks for the same page again, and a refresh stops its indicator.
     */
    private void endFailedLoad() {
        // Example: onLoadMore raised page_indx from 2 to 3, and the request failed, so page_indx
        // returns to 2.
        if (isL) {
            page_indx = page_indx - 1;
            loadMoerComt();
            isL = false;
        }
        if (isR) {
            search_x_view.refreshComplete();
            isR = false;
        }
    }

    /**
     * 加载更多完成
     */
    private void loadMoerComt() {
        // Stops the load-more spinner and leaves the footer open for another attempt.
        search_x_view.loadMoreComplete();
        search_x_view.setNoMore(false);
    }

    @Override
    public void onRefresh() {
        // Without a network, only the refresh indicator is stopped and a toast is shown.
        if (AppUtil.NetworkAvailable(mActivity)) {
            refData();
            QueryName();
        } else {
            search_x_view.refreshComplete();
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // Once ismax is set, load-more ends without a request until a new query clears it.
            if (ismax) {
                search_x_view.loadMoreComplete();
                search_x_view.setNoMore(true);
            } else {
                // Example: with page_size_max 3 and page_indx 3, asking for page 4 exceeds the
                // count, so ismax is set and the footer shows no more.
                if ((page_indx + 1) > page_size_max) {
                    //加载完成
                    search_x_view.loadMoreComplete();
                    search_x_view.setNoMore(true);
                    ismax = true;
                } else {
                    // The page is advanced before the request, and endFailedLoad steps it back if
                    // the request fails.
                    page_indx = page_indx + 1;
                    isL = true;
                    QueryName();
                }
            }
        } else {
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }


    @Override
    public void myOnItemLister(int position) {
        look_index = position;
        Intent go_next_intent = new Intent(mActivity, VideoDetails.class);
        go_next_intent.putExtra("NEXT_DATA_KEY", list.get(position));
        // Type codes "3" and "2" get their own labels, and any other code gets the third label.
        // youMenOnClick instead uses a separate label for codes other than 1 to 3.
        if (list.get(position).getType().equals("3")) {
            go_next_intent.putExtra("YOUMENG_TYPE_KEY", "金牌教练");
        } else if (list.get(position).getType().equals("2")) {
            go_next_intent.putExtra("YOUMENG_TYPE_KEY", "自拍达人");
        } else {
            go_next_intent.putExtra("YOUMENG_TYPE_KEY", "运动教学");
        }
        startActivityForResult(go_next_intent, AllCode.LOOK_VIDEO_REQUEST_CODE);
    }

    @Override
    public void onItemLister(int position, int type) {
        // Dispatches on the action code the adapters pass in. Code 3 removes a single history
        // record.
        switch (type) {
            case AllCode.USER_DIANZHAN_TYE:
                //点赞
                videoLikes(position);
                break;
            case AllCode.USER_PINLUN_TYE:
                //评论
                videoPinLun(position);
                break;
            case 3:
                //删除
                try {
                    // The record is removed from the database first, then from memory. Any
                    // exception, such as a position out of range, is printed and ignored.
                    SqlHelper.delsearchBen(searchBens.get(position));
                    searchBens.remove(position);
                    oldTimeAdapter.notifyDataSetChanged();
                    // When the last record is removed, the footer switches to the empty-history
                    // text and can no longer clear the history.
                    if (searchBens.size() == 0) {
                        is_del = false;
                        search_x_view.setFootViewText(getString(R.string.app_load_more),
                                getString(R.string.app_ts_st_12));
                        search_x_view.setNoMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Re-runs a stored query with the same reset as the search button, using the record's
            // key.
            case AllCode.SEARCH_OLD:
                //重新搜索
                is_frist = true;
                seach_key = searchBens.get(position).getSearch_key();
                total = 0;
                page_indx = first_page_indx;
                ismax = false;
                goSearch(seach_key);
                break;
        }
    }

    /**
     * 直接开启评论页面
     */
    private void videoPinLun(int postion) {
        // Same as a normal item tap, plus the IS_OPEN_PL extra set to true.
        look_index = postion;
        Intent go_next_intent = new Intent(mActivity, VideoDetails.class);
        go_next_intent.putExtra("NEXT_DATA_KEY", list.get(postion));
        go_next_intent.putExtra("IS_OPEN_PL", true);
        if (list.get(postion).getType().equals("3")) {
            go_next_intent.putExtra("YOUMENG_TYPE_KEY", "金牌教练");
        } else if (list.get(postion).getType().equals("2")) {
            go_next_intent.putExtra("YOUMENG_TYPE_KEY", "自拍达人");
        } else {
            go_next_intent.putExtra("YOUMENG_TYPE_KEY", "运动教学");
        }
        startActivityForResult(go_next_intent, AllCode.LOOK_VIDEO_REQUEST_CODE);
    }

    /**
     * 视频点赞
     */
    private void videoLikes(int postion) {
        // The like is applied on screen before the request is sent. A failed response only shows
        // the server message or a timeout toast, and the local change stays as it is.
        index = postion;
        showLikeType(list.get(index).isLike());
        APIServiceImp.mediaLikeDo(list.get(postion).getId(), new retrofit2.Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    if (!response.body().isSuccess()) {
                        shortToast(response.body().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * type is the current like state: true unlikes and false likes. Example: an item with 5 likes
     * that is liked becomes 4 and unliked. The item is refreshed with a payload, and an analytics
     * event is sent.
     */
    private void showLikeType(boolean type) {
        if (type) {//需要取消赞
            int count = list.get(index).getLikes();
            list.get(index).setLikes(count - 1);
            list.get(index).setLike(false);
            // The changed position is the list index plus one, matching the position the recycler
            // view uses for this item.
            adapter.notifyItemChanged(index + 1, "VIDEO_QXZHAN");
            youMenOnClick("VideoCancelLikeOnCLick",
                    list.get(index).getId(),
                    list.get(index).getType());
        } else {//进行点赞
            int count = list.get(index).getLikes();
            list.get(index).setLikes(count + 1);
            list.get(index).setLike(true);
            adapter.notifyItemChanged(index + 1, "VIDEO_ZHAN");
            youMenOnClick("VideoIsLikeOnCLick",
                    list.get(index).getId(),
                    list.get(index).getType());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and only for the video detail request code.
        if (resultCode == RESULT_OK) {
            Logger.e("接收到回调---requestCode=" + requestCode);
            switch (requestCode) {
                case AllCode.LOOK_VIDEO_REQUEST_CODE:
                    if (data != null) {
                        // upItemData writes to index, so index is set from the item that opened
                        // the detail screen.
                        index = look_index;
                        // Each extra defaults to the item's current value, so a missing extra
                        // leaves that field unchanged.
                        boolean z_type = data.getBooleanExtra("VIDEO_ZHAN_KEY", list.get(look_index).isLike());
                        boolean sc_type = data.getBooleanExtra("VIDEO_SC_KEY", list.get(look_index).isCollect());
                        boolean gz_type = data.getBooleanExtra("VIDEO_GAUNZHU_KEY", list.get(look_index).isAttention());
                        int z_count = data.getIntExtra("VIDEO_ZHAN_NUM_KEY", list.get(look_index).getLikes());
                        int pl_count = data.getIntExtra("VIDEO_PL_KEY", list.get(look_index).getComment());
                        int look_count = data.getIntExtra("VIDEO_LOOK_COUNT_KEY", list.get(look_index).getBrowse());
                        //回调修改list
                        upItemData(z_type, z_count, gz_type, sc_type, pl_count, look_count);
                    }
                    break;
            }
        }
    }

    /**
     * Copies the detail screen's like, comment, view, collect and follow state into the item at
     * index, then refreshes that row with a payload.
     */
    private void upItemData(boolean z_type, int z_count, boolean gz_type,
                            boolean sc_type, int p_count, int look_count) {
        Logger.e("回调参数---" + "z_type=" + z_type + "z_count=" + z_count + "gz_type=" + gz_type +
                "sc_type=" + sc_type + "p_count=" + p_count + "look_count=" + look_count);
        list.get(index).setLikes(z_count);//赞的个数
        list.get(index).setLike(z_type);//是否点赞
        list.get(index).setComment(p_count);//评论个数
        list.get(index).setBrowse(look_count);//观看个数
        list.get(index).setCollect(sc_type);//是否收藏
        list.get(index).setAttention(gz_type);//是否关注
        adapter.notifyItemChanged(index + 1, "VIDEO_ITEM_UP");
    }

    /**
     * 友盟点赞统计事件
     * （type：视频类型，dataid：视频id）
     */
    private void youMenOnClick(String onClickID, String id, String type) {
        // Maps type codes 1 to 3 to their labels, with a default label for anything else. It then
        // sends the event with the label and the video id through MobclickAgent.onEvent.
        Map<String, String> youmeVideoIsLikeMap = new HashMap<>();
        String search_type = "无分类";
        switch (type) {
            case "1":
                search_type = "运动教学";
                break;
            case "2":
                search_type = "自拍达人";
                break;
            case "3":
                search_type = "金牌教练";
                break;
        }
        youmeVideoIsLikeMap.put("type", search_type);
        youmeVideoIsLikeMap.put("dataid", id);
        MobclickAgent.onEvent(mActivity, onClickID, youmeVideoIsLikeMap);
    }
}
