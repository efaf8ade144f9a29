/*
 * Shows a paged list of matches under a header holding an auto-rotating banner and a filter
 * button, with pull-to-refresh and load-more at the bottom. initView runs once: it wires the list,
 * the banner pager and the listeners, starts a background ticker thread, and issues the first
 * banner and page-1 requests. getDataByEvent picks one of four loadData overloads from the current
 * playType and matchType. Each overload's callback resets or appends mList, sets the footer and
 * the empty-state view, and notifies the adapter directly or through a DiffUtil pass shifted past
 * the header row. mPagerNum, isLoading and hadMoreDATA gate load-more, while isStop gates the
 * ticker whose messages advance the pager; onHiddenChanged reports viewing time and onDestroy
 * stops the ticker.
 */
package android.youma.com.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.youma.com.R;
import android.youma.com.adapter.MatchBannePagerAdapter;
import android.youma.com.adapter.MatchListAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.ben.MatchListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.find.MatchDetailActivity;
import android.youma.com.ui.pop.SelectMatchTypePopWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.ViewUtil;
import android.youma.com.util.diffUtils.MatchListDiff;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @描述 发现赛事页面
 */
public class EventsFragment2 extends BaseFragment implements IOnItemClick<MatchListBean>, View.OnClickListener, SelectMatchTypePopWindow.onMatchTypeSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Guards one-time setup: onActivityCreated runs initView only while it is true, and
     * setUserVisibleHint reloads only once it is false, so a visibility callback that arrives
     * before setup never touches the views that are still unset.
     */
    private boolean first = true;
    private View headView;
    private RecyclerView recyclerView;// 最外层列表
    private SwipeRefreshLayout refreshLayout;// 下拉刷新布局
    private RelativeLayout rlMatchType;// 头布局中赛事分类筛选布局
    private ImageView ivMatchType;// 头布局中赛事分类筛选按钮
    private ImageView ivTopMatchType;// 悬浮窗中赛事分类筛选按钮
    private LinearLayout llTopMatchType;// 悬浮窗中赛事分类筛选
    /**
     * Starts at 1; the scroll listener increments it and an empty, refused or failed load-more
     * decrements it.
     */
    private int mPagerNum = 1;//赛事请求数据页码号
    private List<MatchListBean> mList = new ArrayList<>();//赛事列表数据
    private MatchListAdapter adapter;//赛事列表适配器
    private LinearLayout llNoData;//无数据布局
    private ViewPager viewPager;//头布局ViewPager
    private int playType = -1;//玩法分类，-1为全部
    private String matchType = "";//赛事类型条件查询，空为全部
    private MatchBannePagerAdapter pagerAdapter;//banner适配器
    private int bannerSize = 0;//banner数量
    private List<View> points = new ArrayList<>();//轮播图小圆点集合
    private LinearLayout llPoints;//轮播图小圆点布局
    private SelectMatchTypePopWindow popWindow;//赛事查询的分类弹窗
    /**
     * Mirrors the last value passed to onHiddenChanged; the shown code only writes it.
     */
    private boolean myHidden;
    /**
     * Both heights are set only by getScollYDistance from measured sizes; until that runs they
     * stay 0, so the top margin loadData gives the no-data view is 0 as well.
     */
    private int headHeight = 0;//头布局高度
    private int matchTypeHeight;// 头布局中赛事分类筛选按钮布局高度
    private boolean isLoading = false;//是否正在加载（防止重复触发加载更多）
    /**
     * Load-more at the bottom fires only while this is true; a full page, a pull-to-refresh on a
     * full list and a filter change on a full list set it true.
     */
    private boolean hadMoreDATA = true;//是否有更多数据
    /**
     * Holds the result of the last diff; oldData is the adapter's list read just before mList is
     * reset or extended.
     */
    private DiffUtil.DiffResult diffResult;
    private List<MatchListBean> oldData;
    /**
     * Viewing-time bookkeeping in milliseconds, used only by onHiddenChanged.
     */
    private long duration = 0;
    private long starTime = 0;

    /**
     * Background ticker that drives automatic banner rotation; it never touches views itself and
     * only posts message 1 to ui_handler.
     */
    private Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The flag is read only after each 5-second sleep; while it is true no tick is sent.
            // The loop ends only when the thread is interrupted, and then the thread finishes.
            while (!Thread.currentThread().isInterrupted()) {
                SystemClock.sleep(5000);
                if (!isStop && !Thread.currentThread().isInterrupted()) {
                    ui_handler.sendEmptyMessage(1);
                }
            }
        }
    });
    /**
     * True pauses the ticker. Refresh sets it true, and setBannerData sets it back to false only
     * when more than one banner arrives. If a refresh's banner request fails or returns no
     * banners, rotation stays paused.
     */
    private boolean isStop = false;

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * fragment; this is how the ticker's ticks reach the ViewPager.
     */
    private Handler ui_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Always moves one page forward. The dot to highlight is picked in
                    // onPageSelected from the item index modulo bannerSize, e.g. 3 banners and
                    // item 4 select dot 1.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 初始化View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view field is kept across calls, so a later onCreateView returns the first
        // inflation, and the views initView looked up in it stay the ones on screen.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_events2, container, false);
        }
        return view;
    }

    /**
     * 初始化View控件，和布局中的ID联合起来(只走一次)
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (first) {
            initView();
            first = false;
        }
    }

    /**
     * 初始化数据(选中显示，不选中不显示:每次选中调一次)
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible after setup, it returns to page 1 and reloads with
        // the current filter; the old rows are dropped when the response arrives.
        if (isVisibleToUser && !first) {// 再次选中时，刷新数据
            refreshLayout.setRefreshing(true);
            mPagerNum = 1;
            getDataByEvent(mPagerNum, true);
        }
    }

    /**
     * 加载对应的初始值
     */
    public void initView() {
        //找到各个控件
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_match, null, false);
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);
        rlMatchType = (RelativeLayout) headView.findViewById(R.id.ll_match_type);
        viewPager = (ViewPager) headView.findViewById(R.id.viewpager);
        llTopMatchType = (LinearLayout) findview(R.id.ll_top_match_type);
        ivTopMatchType = (ImageView) findview(R.id.iv_top_match_type);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        llPoints = (LinearLayout) headView.findViewById(R.id.ll_points);
        ivMatchType = (ImageView) headView.findViewById(R.id.iv_match_type);
        // The popup is anchored on the header's filter button and reports the chosen filter back
        // through onMatchSelect.
        popWindow = new SelectMatchTypePopWindow(mActivity, ivMatchType, this);//赛事分类选择器
        //设置实体
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MatchListAdapter(mActivity, mList, true, this);
        // The header takes adapter row 0, which is why every diff position is shifted by one
        // before reaching the adapter.
        adapter.setHeadView(headView);
        recyclerView.setAdapter(adapter);
        //绑定监听器
        ivMatchType.setOnClickListener(this);
        ivTopMatchType.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the footer to the load-more text only when the list already holds at
                // least one full page; a shorter list keeps its footer until the response sets it.
                if (mList.size() >= page_size) {
                    hadMoreDATA = true;
                    adapter.setFootData("上滑加载更多");
                }
                // Asks for page 1 directly; mPagerNum goes back to 1 in the callback once the
                // clean load succeeds.
                getDataByEvent(1, true);
                // Pauses the ticker while the banners reload; setBannerData resumes it if more
                // than one banner comes back.
                isStop = true;
                loadBanner();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down. This
                // runs on every scroll event, so isLoading is what stops a second page request
                // while one is in flight.
                if (!recyclerView.canScrollVertically(1)) {
                    if (hadMoreDATA && !isLoading) {
                        // The page number is advanced before the request, and the callbacks step
                        // it back if the page comes back empty, refused or failed, e.g. 2 becomes
                        // 3 and then 2 again.
                        mPagerNum++;
                        getDataByEvent(mPagerNum, false);
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(this);
        // Banner, ticker and first page all start here; the first list response turns the spinner
        // off.
        refreshLayout.setRefreshing(true);
        loadBanner();
        // Starts the 5-second banner ticker; the loop sends ticks while isStop is false.
        mThread.start();//启动子线程【多张轮播定时切换】
        getDataByEvent(1, true);
    }

    /**
     * 加载轮播数据
     */
    private void loadBanner() {
        // Requests page 1 of up to page_size banners for AllCode.FIND_EVENT. A failed call only
        // logs, leaving the pager, the dots and isStop as they were.
        APIServiceImp.getBannerList(1, page_size, AllCode.FIND_EVENT, new Callback<ResponseT<ResurtT<BannerResurtBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Response<ResponseT<ResurtT<BannerResurtBen>>> response) {
                // An unsuccessful HTTP status, or a body whose isSuccess is false, changes nothing
                // on screen.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if (response.body().getData().getResult().size() == 0) {
                        viewPager.setVisibility(View.GONE);
                        llPoints.setVisibility(View.GONE);
                    } else {
                        viewPager.setVisibility(View.VISIBLE);
                        llPoints.setVisibility(View.VISIBLE);
                        setBannerData(response.body().getData().getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 展示轮播图
     */
    private void setBannerData(final List<BannerResurtBen> result) {
        // Removes the old dots first so a refresh does not stack a second set; one dot is then
        // inflated per banner.
        llPoints.removeAllViews();
        points.clear();
        // bannerSize is the divisor onPageSelected uses to map pager items onto dots.
        bannerSize = result.size();
        View view;
        for (BannerResurtBen ben : result) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_banner_point, null, false);
            llPoints.addView(view);
            points.add(view);
        }
        if (points.size() > 0) {
            points.get(0).setSelected(true);
        }
        // The 30dp side padding and 10dp page margin let neighbouring banners show at the edges.
        // Keeping 3 pages off screen on each side avoids rebuilding them during rotation.
        viewPager.setPadding(ViewUtil.convertDIPToPX(mActivity, 30), ViewUtil.convertDIPToPX(mActivity, 8),
                ViewUtil.convertDIPToPX(mActivity, 30), ViewUtil.convertDIPToPX(mActivity, 8));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(ViewUtil.convertDIPToPX(mActivity, 10));
        pagerAdapter = new MatchBannePagerAdapter(mActivity, result);
        viewPager.setAdapter(pagerAdapter);
        // Rotation runs only with two or more banners; a single banner keeps the ticker paused.
        if (result.size() > 1) {
            isStop = false;
        } else {
            isStop = true;
        }
    }

    /**
     * 根据分类选择请求服务器数据页
     *
     * @param pageNum
     * @param isClean
     */
    public void getDataByEvent(int pageNum, boolean isClean) {
        // isLoading is raised before the request so the scroll listener does not start another
        // page, and every callback path of the loadData overloads clears it again. playType -1 and
        // an empty matchType both mean all. With neither filter set it uses the plain list call;
        // with only playType set, the play-type call; with both set, the combined call; and with
        // only matchType set, the match-type call.
        isLoading = true;
        //玩法和赛事分类均为全部
        if (playType == -1 && TextUtils.isEmpty(matchType)) {
            //直接获取对应页
            loadData(pageNum, isClean);
        } else if (playType != -1) {//玩法不为全部
            //获取对应的玩法的对应页
            if (TextUtils.isEmpty(matchType)) {
                //条件：玩法不为全部，赛事分类为全部
                loadData(pageNum, playType, isClean);
            } else {
                loadData(pageNum, playType, matchType, isClean);
            }
        } else {
            if (TextUtils.isEmpty(matchType)) {
                //条件：玩法为全部，赛事分类为全部
                loadData(pageNum, isClean);
            } else {
                //条件：玩法为全部，赛事分类不为全部
                loadData(pageNum, matchType, isClean);
            }
        }
    }


    /**
     * 加载赛事数据
     */
    private void loadData(int pagerNum, final boolean isClean) {
        // Fetches one page of all matches and merges it into mList. With isClean the page replaces
        // the list and mPagerNum goes back to 1; otherwise it is appended. The other three
        // overloads repeat this handling with a different request.
        APIServiceImp.getMatchList(pagerNum, page_size, new Callback<ResponseT<ResurtT<MatchListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MatchListBean>>> call, Response<ResponseT<ResurtT<MatchListBean>>> response) {
                try {
                    // Stops the spinner and clears isLoading before the success check, so both
                    // also happen for an error response.
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        List<MatchListBean> result = response.body().getData().getResult();
                        // Places the no-data view below the header: just under the filter bar when
                        // the banner is hidden, under the whole header otherwise.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llNoData.getLayoutParams();
                        if (viewPager.getVisibility() == View.GONE) {
                            lp.topMargin = matchTypeHeight;
                        } else {
                            lp.topMargin = headHeight;
                        }
                        llNoData.setLayoutParams(lp);
                        oldData = adapter.getData();
                        if (isClean) {//判断是否清空列表
                            mPagerNum = 1;
                            mList.clear();
                        } else {
                            // An empty load-more page steps mPagerNum back, so the next bottom
                            // scroll asks for the same page again instead of skipping one.
                            if (result.size() == 0) {
                                mPagerNum--;
                            }
                        }
                        // A short page ends the list. If page_size were 10, 4 results on page 1
                        // give an empty footer, 4 results on page 3 show rv_with_footer_empty, and
                        // 10 results show rv_with_footer_loading.
                        if (result.size() < page_size) {//是否最后一页数据
                            if (mPagerNum == 1) {
                                adapter.setFootData("");
                            } else {
                                adapter.setFootData(mActivity.getString(R.string.rv_with_footer_empty));
                            }
                        } else {
                            hadMoreDATA = true;
                            adapter.setFootData(mActivity.getString(R.string.rv_with_footer_loading));
                        }
                        mList.addAll(result);
                        // The empty-state view reflects the merged list, so it appears only when a
                        // clean load returns nothing and no earlier rows remain.
                        llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                        // When the adapter held no rows, a full notifyDataSetChanged is used.
                        // Otherwise the diff, computed with move detection on, goes through
                        // headOffset so its positions skip the header row.
                        if (oldData.size() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            diffResult = DiffUtil.calculateDiff(new MatchListDiff(oldData, mList), true);
                            diffResult.dispatchUpdatesTo(headOffset);
                        }
                        isLoading = false;
                    } else if (!isClean) {
                        mPagerNum--;
                    }
                } catch (Exception e) {
                    // Any exception thrown while merging is logged and only clears the loading
                    // state and the spinner; mPagerNum keeps whatever value it had reached.
                    e.printStackTrace();
                    isLoading = false;
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MatchListBean>>> call, Throwable t) {
                t.printStackTrace();
                // A transport failure on load-more steps the page number back, so the next bottom
                // scroll asks for the same page again.
                if (!isClean) {
                    mPagerNum--;
                }
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 根据玩法加载赛事数据
     */
    private void loadData(int pagerNum, int playType, final boolean isClean) {
        // The playType parameter shadows the field; getDataByEvent passes the field's current
        // value, and the response handling matches the unfiltered overload.
        APIServiceImp.getMatchListWithPlayType(pagerNum, page_size, playType, new Callback<ResponseT<ResurtT<MatchListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MatchListBean>>> call, Response<ResponseT<ResurtT<MatchListBean>>> response) {
                try {
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        List<MatchListBean> result = response.body().getData().getResult();

                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llNoData.getLayoutParams();
                        if (viewPager.getVisibility() == View.GONE) {
                            lp.topMargin = matchTypeHeight;
                        } else {
                            lp.topMargin = headHeight;
                        }
                        llNoData.setLayoutParams(lp);
                        oldData = adapter.getData();
                        if (isClean) {//判断是否清空列表
                            mPagerNum = 1;
                            mList.clear();
                        } else {
                            if (result.size() == 0) {
                                mPagerNum--;
                            }
                        }
                        if (result.size() < page_size) {//是否最后一页数据
                            if (mPagerNum == 1) {
                                adapter.setFootData("");
                            } else {
                                adapter.setFootData(mActivity.getString(R.string.rv_with_footer_empty));
                            }
                        } else {
                            hadMoreDATA = true;
                            adapter.setFootData(mActivity.getString(R.string.rv_with_footer_loading));
                        }
                        mList.addAll(result);
                        llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                        if (oldData.size() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            diffResult = DiffUtil.calculateDiff(new MatchListDiff(oldData, mList), true);
                            diffResult.dispatchUpdatesTo(headOffset);
                        }
                        isLoading = false;
                    } else if (!isClean) {
                        mPagerNum--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoading = false;
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MatchListBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!isClean) {
                    mPagerNum--;
                }
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 根据赛事分类名加载赛事数据
     */
    private void loadData(int pagerNum, String matchType, final boolean isClean) {
        // The matchType parameter shadows the field; only the request differs from the unfiltered
        // overload, and the merging, footer and page-number rules are the same.
        APIServiceImp.getMatchListWithMatchType(pagerNum, page_size, matchType, new Callback<ResponseT<ResurtT<MatchListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MatchListBean>>> call, Response<ResponseT<ResurtT<MatchListBean>>> response) {
                try {
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        List<MatchListBean> result = response.body().getData().getResult();
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llNoData.getLayoutParams();
                        if (viewPager.getVisibility() == View.GONE) {
                            lp.topMargin = matchTypeHeight;
                        } else {
                            lp.topMargin = headHeight;
                        }
                        llNoData.setLayoutParams(lp);
                        oldData = adapter.getData();
                        if (isClean) {//判断是否清空列表
                            mPagerNum = 1;
                            mList.clear();
                        } else {
                            if (result.size() == 0) {
                                mPagerNum--;
                            }
                        }
                        if (result.size() < page_size) {//是否最后一页数据
                            if (mPagerNum == 1) {
                                adapter.setFootData("");
                            } else {
                                adapter.setFootData(mActivity.getString(R.string.rv_with_footer_empty));
                            }
                        } else {
                            hadMoreDATA = true;
                            adapter.setFootData(mActivity.getString(R.string.rv_with_footer_loading));
                        }
                        mList.addAll(result);
                        llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                        if (oldData.size() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            diffResult = DiffUtil.calculateDiff(new MatchListDiff(oldData, mList), true);
                            diffResult.dispatchUpdatesTo(headOffset);
                        }
                        isLoading = false;
                    } else if (!isClean) {
                        mPagerNum--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoading = false;
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MatchListBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!isClean) {
                    mPagerNum--;
                }
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 根据玩法和赛事分类加载赛事数据
     */
    private void loadData(int pagerNum, int playType, String matchType, final boolean isClean) {
        // Both parameters shadow the fields of the same names; the request carries both filters,
        // and the result handling matches the other overloads.
        APIServiceImp.getMatchListWithAll(pagerNum, page_size, playType, matchType, new Callback<ResponseT<ResurtT<MatchListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MatchListBean>>> call, Response<ResponseT<ResurtT<MatchListBean>>> response) {
                try {
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        List<MatchListBean> result = response.body().getData().getResult();
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llNoData.getLayoutParams();
                        if (viewPager.getVisibility() == View.GONE) {
                            lp.topMargin = matchTypeHeight;
                        } else {
                            lp.topMargin = headHeight;
                        }
                        llNoData.setLayoutParams(lp);
                        oldData = adapter.getData();
                        if (isClean) {//判断是否清空列表
                            mPagerNum = 1;
                            mList.clear();
                        } else {
                            if (result.size() == 0) {
                                mPagerNum--;
                            }
                        }
                        if (result.size() < page_size) {//是否最后一页数据
                            if (mPagerNum == 1) {
                                adapter.setFootData("");
                            } else {
                                adapter.setFootData(mActivity.getString(R.string.rv_with_footer_empty));
                            }
                        } else {
                            hadMoreDATA = true;
                            adapter.setFootData(mActivity.getString(R.string.rv_with_footer_loading));
                        }
                        mList.addAll(result);
                        llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                        if (oldData.size() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            diffResult = DiffUtil.calculateDiff(new MatchListDiff(oldData, mList), true);
                            diffResult.dispatchUpdatesTo(headOffset);
                        }
                        isLoading = false;
                    } else if (!isClean) {
                        mPagerNum--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoading = false;
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MatchListBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!isClean) {
                    mPagerNum--;
                }
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * The diff counts list rows; the adapter's rows start after its header row.
     */
    private ListUpdateCallback headOffset = new ListUpdateCallback() {
        @Override
        public void onInserted(int position, int count) {
            // For example, a diff insertion at list position 0 becomes adapter position 1,
            // directly under the header.
            adapter.notifyItemRangeInserted(position + 1, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            adapter.notifyItemRangeRemoved(position + 1, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            adapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            adapter.notifyItemRangeChanged(position + 1, count, payload);
        }
    };

    /**
     * 具体Item的跳转
     */
    @Override
    public void onItemClick(int position, int type, MatchListBean bean) {
        // Records a MatchScan analytics event, then opens the detail screen with the clicked
        // match's id under MATCH_ID_KEY.
        MobclickAgent.onEvent(mActivity, "MatchScan");
        Intent intent = new Intent(mActivity, MatchDetailActivity.class);
        intent.putExtra("MATCH_ID_KEY", bean.getMatchId());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Both filter buttons, the one in the header and the one in the floating bar, open the
        // same popup whichever view was clicked.
        popWindow.show();
    }

    /**
     * 根据赛事玩法和赛事分类获取赛事列表
     *
     * @param playType
     * @param matchType
     */
    @Override
    public void onMatchSelect(int playType, String matchType) {
        // Stores the new filter so that later load-more pages keep using it, then reloads page 1
        // with clearing.
        this.playType = playType;
        this.matchType = matchType;
        if (mList.size() >= page_size) {
            hadMoreDATA = true;
            adapter.setFootData("上滑加载更多");
        }
        refreshLayout.setRefreshing(true);
        getDataByEvent(1, true);
    }

    /**
     * 计算列表纵向滚动的距离，同时记录头布局和分类筛选布局的高度
     */
    public int getScollYDistance() {
        // Estimates the scroll offset from the first visible row, taking every list row to be as
        // tall as that one. It also records the header and filter-bar heights that loadData uses
        // for the no-data margin.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        headHeight = headView.getMeasuredHeight();
        matchTypeHeight = rlMatchType.getMeasuredHeight();
        int itemHeight = firstVisiableChildView.getHeight();
        if (position == 0) {
            return -firstVisiableChildView.getTop();
        } else {
            // Example: first visible position 3, row height 200, header 600 and row top -50 give
            // (3-1)*200+600+50 = 1050 px. At position 0 the header row itself is visible, so the
            // offset is just minus its top.
            return (position - 1) * itemHeight + headHeight - firstVisiableChildView.getTop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    /**
     * 轮播切换时，更新选中的小圆点
     */
    @Override
    public void onPageSelected(int position) {
        // Clears every dot and then selects one, taking the current item modulo bannerSize so
        // pager indices beyond the banner count wrap around.
        for (View view : points) {
            view.setSelected(false);
        }

        int index = viewPager.getCurrentItem();
        points.get(index % bannerSize).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        myHidden = hidden;
        if (hidden) {
            // starTime stays 0 until the first show, so a hide before any show reports nothing. It
            // is never reset, so each report measures from the most recent show.
            if (starTime != 0) {
                duration = System.currentTimeMillis() - starTime;
                Map<String, String> map_value = new HashMap<>();
                map_value.put("type", "赛事浏览时长");
                // The milliseconds become whole seconds through long division and a string, e.g.
                // 93500 ms gives 93, passed on as "93".
                MobclickAgent.onEventValue(mActivity, "MatchScanTime", map_value, ConvertToUtils.toInt(duration / 1000 + "", 0));// 赛事浏览时长

            }
        } else {
            starTime = System.currentTimeMillis();
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // SystemClock.sleep does not throw on interrupt, so the ticker may finish its current
        // 5-second sleep. The interrupt check before sending keeps it from posting afterwards, and
        // removeMessages drops any tick already queued.
        mThread.interrupt();
        ui_handler.removeMessages(1);
        super.onDestroy();
    }

}
