/*
 * Shows a paged, pull-to-refresh list of activities under an auto-advancing image banner, with a
 * full-page load state until the list first appears. onActivityCreated builds the views once and
 * fetches through initData, which runs getData for list pages and getBanner for the banner;
 * onRefresh and onLoadMore reuse getData, steered by the inherited fields isR, isL, total,
 * page_indx and xviewshow. A background ticker thread posts to ui_handler every five seconds to
 * advance the ViewPager. The ticker runs only while isStop is false, which needs at least two
 * banner items and is set true again by onDestroyView. Tapping an item opens a web page, and one
 * item name first needs a request for its URL.
 */
package android.youma.com.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.youma.com.R;
import android.youma.com.adapter.ActivityAdapter;
import android.youma.com.adapter.EventsBannerAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.ActivityBean;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.ben.WebSearchBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.WebActivity;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DisplayUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * 活动fragment
 */

public class ActivityFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, IOnItemClick<ActivityBean> {
    private XRecyclerView activityXview;
    ActivityAdapter mActivityAdapter;
    /**
     * Backing list for mActivityAdapter; the first-page branch of getData replaces this reference,
     * so initRview has to hand the new list to the adapter again.
     */
    List<ActivityBean> mActivityBeanList = new ArrayList<>();

    /**
     * getBanner replaces this reference instead of filling it, so upBanner must push each new list
     * into mEventsBannerAdapter.
     */
    List<BannerResurtBen> mBannerResurtBenList = new ArrayList<>();
    //顶部view
    private View headerView;
    private ViewPager mViewPager;
    private LinearLayout pointers;
    private RelativeLayout rlBanner;
    EventsBannerAdapter mEventsBannerAdapter;
    /**
     * One indicator dot per banner item, rebuilt by initPoint; its size bounds currentIndex in
     * setInitCurrentPoint.
     */
    List<ImageView> pointList = new ArrayList<>();
    int currentIndex = 0;
    /**
     * volatile because the ticker thread reads it while the main thread writes it; true ends the
     * loop after its current sleep and keeps startTicker from starting another thread.
     */
    volatile boolean isStop = false;

    /**
     * Checked with isAlive so that a return to the fragment does not start a second loop while a
     * thread from before is still sleeping.
     */
    Thread mThread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the views found once in initView
        // are still the ones on screen.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_activity, container, false);
        }
        return view;
    }

    /**
     * Limits initView and initData to the first onActivityCreated; later calls only restore the
     * load state and the ticker.
     */
    boolean first = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLoadOClick(this);
        // isStop is recomputed from the banner items already held, because onDestroyView set it
        // true; on the first call the list is still empty, so the ticker waits for getBanner.
        if (mBannerResurtBenList.size() < 2) {

            isStop = true;
        } else {

            isStop = false;
        }
        if (first) {
            initView();
            initData();
            first = false;
        }
        // Restores the load state: list already shown gives LOADING_TYPE_SUSSIC, known empty result
        // gives LOADING_TYPE_NODATA, otherwise the last error state (LOADING_TYPE_NONETWORK,
        // LOADING_TYPE_LOADERR or LOADING_TYPE_NODATA) is shown again.
        if (xviewshow) {
            activityXview.setVisibility(View.VISIBLE);
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
        } else if (nodata) {
            setLoadType(AllCode.LOADING_TYPE_NODATA);
        } else {
            switch (loadtype) {
                case AllCode.LOADING_TYPE_NONETWORK:
                    setLoadType(AllCode.LOADING_TYPE_NONETWORK);
                    break;
                case AllCode.LOADING_TYPE_LOADERR:
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    break;
                case AllCode.LOADING_TYPE_NODATA:
                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                    break;
            }
        }
        startTicker();

    }

    // A new ticker thread starts when isStop is false and no ticker thread is alive. Each loop
    // sleeps 5 seconds, then posts message 1 to ui_handler, and the loop ends only once isStop
    // reads true.
    private void startTicker() {
        if (!isStop && (mThread == null || !mThread.isAlive())) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isStop) {
                        // SystemClock.sleep does not return early on interrupt, so isStop is only
                        // seen after a full sleep and one more post.
                        SystemClock.sleep(5000);
                        // ui_handler handles the message on the thread it was created on, so the
                        // ViewPager is paged there and not on this thread.
                        ui_handler.sendEmptyMessage(1);
                    }
                }
            });
            mThread.start();
        }
    }

    private void initView() {
        initLoadView();
        // The adapter gets the shared list and this fragment as its item-click listener.
        mActivityAdapter = new ActivityAdapter(mActivity, mActivityBeanList, this);
        activityXview = (XRecyclerView) findview(R.id.activity_xview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activityXview.setLayoutManager(layoutManager);
        activityXview.setRefreshProgressStyle(22);
        activityXview.setLoadingMoreProgressStyle(7);
        activityXview.setLoadingMoreEnabled(true);
        activityXview.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));
        activityXview.setAdapter(mActivityAdapter);
        // The null check keeps a single banner header on the list even if initView runs again.
        if (headerView == null) {
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_header_events, activityXview, false);
            activityXview.addHeaderView(headerView);
        }
        activityXview.setPullRefreshEnabled(true);
        activityXview.setLoadingListener(this);
        //navigation
        mViewPager = (ViewPager) headerView.findViewById(R.id.view_pager);
        pointers = (LinearLayout) headerView.findViewById(R.id.fl_point);
        rlBanner = (RelativeLayout) headerView.findViewById(R.id.banner_root_view);
        mEventsBannerAdapter = new EventsBannerAdapter(mActivity, mBannerResurtBenList);
        mViewPager.setAdapter(mEventsBannerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the ever-growing page number onto a banner index: with 3 banner items, page
                // 7 selects dot 1.
                currentIndex = position % mBannerResurtBenList.size();
                // All dots are reset first and then the one at currentIndex is marked, so only one
                // dot is highlighted.
                resetPoints();
                setInitCurrentPoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        if (AppUtil.NetworkAvailable(mActivity)) {
            // LOADING_TYPE_LOAD is shown while the first list and banner requests run.
            // LOADING_TYPE_NONETWORK is shown when there is no network.
            setLoadType(AllCode.LOADING_TYPE_LOAD);
            getData();
            getBanner();
        } else {
            setLoadType(AllCode.LOADING_TYPE_NONETWORK);
        }

    }

    private void getBanner() {
        APIServiceImp.getBannerList(1, 50, AllCode.FIND_ACTIVITY, new Callback<ResponseT<ResurtT<BannerResurtBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<BannerResurtBen>>> call,
                                   Response<ResponseT<ResurtT<BannerResurtBen>>> response) {
                // A failed or empty reply leaves the current banner untouched without a toast;
                // only onFailure shows an error toast.
                if (response.body() != null && response.body().isSuccess()) {
                    mBannerResurtBenList = response.body().getData().getResult();
                    if (mBannerResurtBenList == null) {
                        // A null result becomes an empty list so upBanner, initPoint and the size
                        // check below need no null guards.
                        mBannerResurtBenList = new ArrayList<>();
                    }
                    upBanner();
                    initPoint();
                    // Two or more items start the ticker; one or none stop it, since there is
                    // nothing to page through. startTicker does not start a thread while one is
                    // alive, so a refresh adds no second loop.
                    if (mBannerResurtBenList.size() < 2) {

                        isStop = true;
                    } else {

                        isStop = false;
                        startTicker();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Throwable t) {
                t.printStackTrace();
                ShowEreToast();
            }
        });
    }

    private void upBanner() {
        // A non-empty list also calls initRview, which sets xviewshow, so a banner that arrives
        // before the list already switches the page from the loading state to the list view. An
        // empty list hides the banner frame and clears the adapter.
        if (mBannerResurtBenList != null && mBannerResurtBenList.size() > 0) {
            rlBanner.setVisibility(View.VISIBLE);
            mEventsBannerAdapter.setMdatas(mBannerResurtBenList);
            mEventsBannerAdapter.notifyDataSetChanged();
            initRview();
        } else {
            rlBanner.setVisibility(View.GONE);
            mEventsBannerAdapter.setMdatas(new ArrayList<BannerResurtBen>());
            mEventsBannerAdapter.notifyDataSetChanged();
        }

    }

    private void getData() {
        // Fetches page page_indx with page_size items. total 0 takes the first-page branch, which
        // sets total and page_size_max and replaces the list; any other total appends the result
        // as a further page.
        APIServiceImp.activityList(page_indx, page_size, null, null, new retrofit2.Callback<ResponseT<ResurtT<ActivityBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<ActivityBean>>> call, Response<ResponseT<ResurtT<ActivityBean>>> response) {
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<ActivityBean> activityBeanResurtT = response.body().getData();
                        if (total == 0) {
                            total = activityBeanResurtT.getTotal();
                            if (total != 0) {
                                nodata = false;
                                // Page count is total divided by page_size, rounded up: with
                                // page_size 10, total 25 gives 2 plus 1 for the remainder, so 3
                                // pages; total 20 gives 2; total 4 gives 0, raised to 1.
                                page_size_max = total / page_size;
                                if (page_size_max == 0) {
                                    page_size_max = 1;
                                } else {

                                    int remainder = total % page_size;
                                    if (remainder != 0) {
                                        page_size_max = page_size_max + 1;
                                    }
                                }
                                // The first page replaces the list reference, and initRview gives
                                // the new list to the adapter.
                                mActivityBeanList = activityBeanResurtT.getResult();
                                initRview();
                            }
                            // A refresh with no results empties the adapter but keeps the list
                            // view; a first load with no results shows the no-data page and sets
                            // nodata so onActivityCreated can restore it.
                            if (isR) {
                                if (total == 0) {
                                    Logger.e("查询发现无数据-刷新");
                                    mActivityBeanList = new ArrayList<ActivityBean>();
                                    mActivityAdapter.setActivityBeanList(mActivityBeanList);
                                    mActivityAdapter.notifyDataSetChanged();
                                }
                                activityXview.refreshComplete();
                                isR = false;
                            } else {
                                if (total == 0) {
                                    Logger.e("查询发现无数据-非刷新");
                                    nodata = true;
                                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                                }
                            }
                        } else {
                            // Later pages are appended through the adapter, then the load-more
                            // footer is released when the call came from onLoadMore.
                            mActivityAdapter.addlist(activityBeanResurtT.getResult());
                            mActivityAdapter.notifyDataSetChanged();
                            if (isL) {
                                loadMoerComt();
                                isL = false;
                            }
                        }
                    } else {
                        //请求成功，页面返回值错误
                        if (!xviewshow) {
                            setLoadType(AllCode.LOADING_TYPE_LOADERR);
                        }
                        if (isL) {
                            // A failed load-more steps page_indx back so the next onLoadMore asks
                            // for the same page again.
                            page_indx = page_indx - 1;
                            loadMoerComt();
                            isL = false;
                        }
                        // Each failure path ends the spinner that started the call, refresh or
                        // load-more, and clears its flag, so a later gesture is not taken for this
                        // one.
                        if (isR) {
                            activityXview.refreshComplete();
                            isR = false;
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply lands here, including a missing body
                    // or missing data.
                    e.printStackTrace();
                    // Before the list is shown, an error takes the full-page LOADING_TYPE_LOADERR.
                    // Once it is shown, only a toast appears so the list stays.
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    } else {
                        ShowEreToast();
                    }
                    if (isL) {
                        page_indx = page_indx - 1;
                        loadMoerComt();
                        isL = false;
                    }
                    if (isR) {
                        activityXview.refreshComplete();
                        isR = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<ActivityBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!xviewshow) {
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                } else {
                    // A network failure before the list is shown takes the full-page error state;
                    // once the list is visible only a timeout toast appears.
                    ShowTimeOutToast();
                }
                if (isR) {
                    activityXview.refreshComplete();
                    isR = false;
                }
                if (isL) {
                    page_indx = page_indx - 1;
                    loadMoerComt();
                    isL = false;
                }
            }
        });
    }

    private void initRview() {
        // The first call makes the list visible, sets the footer's no-more state and marks
        // xviewshow; every call hands mActivityBeanList to the adapter and redraws.
        if (!xviewshow) {
            activityXview.setVisibility(View.VISIBLE);
            // Fewer items than one page means no more pages, except total 0, which leaves
            // load-more open: with page_size 10, total 7 sets no-more, while total 0 and total 25
            // do not.
            if (total < page_size) {

                if (total == 0) {

                    activityXview.setNoMore(false);
                } else {

                    activityXview.setNoMore(true);
                }
            } else {

                activityXview.setNoMore(false);
            }
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
            xviewshow = true;
        }
        mActivityAdapter.setActivityBeanList(mActivityBeanList);
        mActivityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_view:
                // The no-data view serves as a retry button; the inherited isclick flag blocks the
                // retry while it is set.
                if (!isclick) {
                    initData();
                }
                break;
        }

    }

    @Override
    public void onRefresh() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // refData runs before both requests are sent, so its changes to the paging state are
            // in place when getData reads them; without network the refresh spinner is closed at
            // once.
            refData();
            getData();
            getBanner();
        } else {
            activityXview.refreshComplete();
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // ismax remembers the end of paging so later scrolls close the footer without checking
            // again. page_indx + 1 past page_size_max marks the end: with 3 pages and page_indx 3,
            // the next scroll sets no-more.
            if (ismax) {
                activityXview.loadMoreComplete();
                activityXview.setNoMore(true);
            } else {
                if ((page_indx + 1) > page_size_max) {
                    activityXview.loadMoreComplete();
                    activityXview.setNoMore(true);
                    ismax = true;
                } else {
                    page_indx++;
                    // isL marks this call as load-more so the getData callbacks release the footer
                    // and step page_indx back on failure.
                    isL = true;
                    getData();
                }
            }
        } else {
            // Without network the footer is released with no-more cleared, so the user can scroll
            // again to retry.
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }

    /**
     * 加载更多停止
     */
    private void loadMoerComt() {
        // Clears no-more as well, since it is called on failures and after pages that are not the
        // last one.
        activityXview.loadMoreComplete();
        activityXview.setNoMore(false);
    }


    private void initPoint() {
        // Old dots are removed before rebuilding so their count matches the banner list; an empty
        // list leaves no dots.
        pointers.removeAllViews();
        pointList.clear();
        if (mBannerResurtBenList.size() == 0) {

            return;
        }
        // Each dot is 7dp square with 2dp side margins, and one LayoutParams object is shared by
        // all dots.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity,
                7f), DisplayUtil.dip2px(mActivity, 7f));
        layoutParams.leftMargin = DisplayUtil.dip2px(mActivity, 2);
        layoutParams.rightMargin = DisplayUtil.dip2px(mActivity, 2);

        for (int i = 0; i < mBannerResurtBenList.size(); i++) {
            ImageView iv = new ImageView(mActivity);
            // Disabled with 1dp padding is the idle look; setInitCurrentPoint enables one dot and
            // removes its padding, so its image fills the whole 7dp.
            iv.setEnabled(false);
            iv.setLayoutParams(layoutParams);
            iv.setImageResource(R.drawable.point_recommend);
            iv.setPadding(DisplayUtil.dip2px(mActivity, 1f), DisplayUtil.dip2px(mActivity, 1f),
                    DisplayUtil.dip2px(mActivity, 1f), DisplayUtil.dip2px(mActivity, 1f));

            pointers.addView(iv);
            pointList.add(iv);
        }
        setInitCurrentPoint();
    }

    private void resetPoints() {
        for (int i = 0; i < pointList.size(); i++) {
            ImageView iv = pointList.get(i);
            iv.setEnabled(false);
            iv.setPadding(DisplayUtil.dip2px(mActivity, 1f), DisplayUtil.dip2px(mActivity, 1f),
                    DisplayUtil.dip2px(mActivity, 1f), DisplayUtil.dip2px(mActivity, 1f));
        }
    }

    private void setInitCurrentPoint() {
        if (pointList.size() != 0) {
            // currentIndex is clamped because it can be left from a longer banner list: index 4
            // with a new 3-item list marks dot 2.
            ImageView ivCurrent = pointList.get(Math.min(currentIndex, pointList.size() - 1));
            ivCurrent.setEnabled(true);
            ivCurrent.setPadding(0, 0, 0, 0);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only stops the ticker, after its current sleep; the kept view and the first flag let
        // onActivityCreated bring the fragment back without loading again.
        isStop = true;
    }

    /**
     * Created with the looper of the thread that builds the fragment, it handles message 1 from
     * the ticker by moving the banner one page forward.
     */
    private Handler ui_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The page number only grows; onPageSelected maps it back onto the banner
                    // items with a modulo.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(int position, int type, ActivityBean activityBean) {
        // One activity name is handled by a separate request for its page URL; every other item
        // opens its own htmlUrl in GeneralWebActivity with its name as the title.
        if (activityBean.getName().equals("一校一品")) {
            getActivtyUrl();
        } else {

            Intent intent = new Intent(mActivity, GeneralWebActivity.class);
            intent.putExtra("WEB_URL", activityBean.getHtmlUrl());
            intent.putExtra("WEB_TITLE", activityBean.getName());
            startActivity(intent);
        }


    }

    private void getActivtyUrl() {
        // The id sent here is a fixed string and is not read from the clicked item.
        APIServiceImp.activityUrl("2c9293025d3f081e015d3f1fd1a30021".trim(), new Callback<ResponseT<WebSearchBean>>() {
            @Override
            public void onResponse(Call<ResponseT<WebSearchBean>> call, Response<ResponseT<WebSearchBean>> response) {
                if (response.body() == null) {
                    ShowEreToast();
                    return;
                }
                if (response.body().isSuccess()) {
                    WebSearchBean webSearchBean = response.body().getData();
                    // An empty URL in a successful reply opens nothing and shows no message; a
                    // failed reply shows the server message as a toast.
                    if (!TextUtils.isEmpty(webSearchBean.getHtmlUrl())) {
                        Intent intent = new Intent(mActivity, WebActivity.class);
                        intent.putExtra("WEB_URL", webSearchBean.getHtmlUrl());
                        startActivity(intent);
                    }

                } else {
                    shortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseT<WebSearchBean>> call, Throwable t) {
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }
}
