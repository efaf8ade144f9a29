/*
 * Base fragment that shows a paged, pull-to-refresh vertical list of videos under a swipeable,
 * auto-advancing banner, for the category held in this_type, which subclasses pick in setType.
 * initData starts the video request and the banner request together, and getMotionVideo reads the
 * isR and isL flags to decide whether a response replaces the list, appends to it, or is the first
 * load. Row actions from the adapter arrive in onItemLister: inline playback puts one player into
 * the tapped row, likes and collects change locally before the server call, and detail or comment
 * opens VideoDetails, whose result is copied back into the same row. A weakly-referencing handler
 * moves the banner forward every 5 seconds while there are more than two banners.
 */
package android.youma.com.ui.fragment.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.youma.com.R;
import android.youma.com.adapter.EventsBannerAdapter;
import android.youma.com.adapter.NewSelfTimerAdapterForTwo;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.ben.VideoBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.ui.activity.video.VideoDetails;
import android.youma.com.util.AllCode;
import android.youma.com.widget.FullAliyunVodPlayView;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DisplayUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply setType; the rest of the list, banner, playback and result handling lives
 * here.
 */
public abstract class NewBaseVideoFragment extends BaseFragment implements View.OnClickListener, MyRViewOnItemLister, XRecyclerView.LoadingListener {

    /**
     * 视频数据列表
     */
    protected List<VideoBen> videoResurtBens = new ArrayList<>();

    /**
     * 用于判断当前有哪个是播放类型
     */
    protected int play_indx = -1;
    /**
     * Data index of the row that showLikeType, setZhanType, upItemData and upItemView act on; it
     * is set just before each of them runs.
     */
    protected int index = 0;
    /**
     * Data index of the row last opened in VideoDetails, so that onActivityResult can write the
     * returned counts back to that row.
     */
    protected int look_index = 0;

    /**
     * Set to null by des, so any later callback has to check it before use, as getMotionVideo's
     * callbacks do.
     */
    protected XRecyclerView selftimer_xview;

    private NewSelfTimerAdapterForTwo adapter;
    private View banner_root_view;
    /**
     * The single inline player; it is non-null only while play_indx is not -1, and detlView relies
     * on that.
     */
    private FullAliyunVodPlayView fullAliyunVodPlayView;


    /**
     * banner view
     */
    protected View headerView;

    private EventsBannerAdapter mEventsBannerAdapter;
    private ViewPager mViewPager;
    private LinearLayout pointers;


    /**
     * Analytics parameter map. It is never assigned in this class, and item clicks and
     * youMenOnClick read it without a null check, so it must be set before the list can be used.
     */
    protected HashMap<String, String> youmeVideoIsLikeMap;

    /**
     * 初始化
     */
    protected void setView() {
        // Wires the shared loading views, sends retries to onClick, and lets the subclass set
        // this_type before any request reads it.
        initLoadView();
        setLoadOClick(this);
        setType();
        isStop = false;
        selftimer_xview = (XRecyclerView) findview(R.id.selftimer_xview);
        if (videoResurtBens == null) {
            videoResurtBens = new ArrayList<>();
        }
        // The adapter gets the current list object; the refresh and first-load paths later pass a
        // new list through setVideoResurtBen.
        adapter = new NewSelfTimerAdapterForTwo(mActivity, videoResurtBens);
        adapter.setMyRViewOnItemLister(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selftimer_xview.setLayoutManager(layoutManager);
        selftimer_xview.setLoadingMoreEnabled(true);
        selftimer_xview.setPullRefreshEnabled(true);
        selftimer_xview.setLoadingListener(this);
        selftimer_xview.setRefreshProgressStyle(22);
        selftimer_xview.setLoadingMoreProgressStyle(7);
        selftimer_xview.setAdapter(adapter);
        // The banner header goes in ahead of the video rows, which is why data indexes are turned
        // into recycler positions by adding 2 elsewhere in this class, e.g. data row 0 is position
        // 2.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_header_events, null);
        selftimer_xview.addHeaderView(headerView);
        selftimer_xview.setPullRefreshEnabled(true);

        // A zero change duration lets the payload-based notifyItemChanged calls for likes and
        // collects redraw a row at once, with no cross-fade.
        selftimer_xview.getItemAnimator().setChangeDuration(0L);
        selftimer_xview.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));

        //headeview
        mViewPager = (ViewPager) headerView.findViewById(R.id.view_pager);
        pointers = (LinearLayout) headerView.findViewById(R.id.fl_point);

        // The banner stays hidden until upBanner gets a non-empty list.
        banner_root_view = headerView.findViewById(R.id.banner_root_view);
        banner_root_view.setVisibility(View.GONE);

        //初始化VP数据
        mEventsBannerAdapter = new EventsBannerAdapter(mActivity, mBannerResurtBenList);
        // The adapter is built around the initial empty list; getBanner later replaces the field
        // and passes the new list in with setMdatas.
        mViewPager.setAdapter(mEventsBannerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index is wrapped by the banner count, so with 3 banners page 7 gives
                // dot 1. It reads the field, so it follows whichever list getBanner last stored.
                currentIndex = position % mBannerResurtBenList.size();
                resetPoints();
                setInitCurrentPoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the banner auto-advance timer as soon as the view exists.
        senMessage();
    }

    /**
     * Drops any pending message 1 before posting a new one, so at most one advance is queued at a
     * time; after des nulls the handler this does nothing.
     */
    private void senMessage() {
        if (myHaner != null) {
            myHaner.removeMessages(1);
            myHaner.sendEmptyMessageDelayed(1, 5000);
        }
    }

    /**
     * Stops auto-advance, used when there are too few banners to rotate.
     */
    private void romeMessage() {
        if (myHaner != null) {
            myHaner.removeMessages(1);
        }
    }

    /**
     * Sets every dot to the inactive look: disabled, with 1dp padding on each side.
     */
    private void resetPoints() {
        for (int i = 0; i < pointList.size(); i++) {
            ImageView iv = pointList.get(i);
            iv.setEnabled(false);
            iv.setPadding(DisplayUtil.dip2px(mActivity, 1),
                    DisplayUtil.dip2px(mActivity, 1),
                    DisplayUtil.dip2px(mActivity, 1),
                    DisplayUtil.dip2px(mActivity, 1));
        }
    }

    /**
     * 手动设置当前点
     */
    private void setInitCurrentPoint() {
        // Nothing to highlight when there are no banners.
        if (pointList.size() == 0) {
            return;
        }
        // Clamps the index to the last dot, so currentIndex 4 with 3 dots highlights dot 2. The
        // active dot is enabled and has zero padding, so its drawable fills the full 7dp.
        ImageView ivCurrent = pointList.get(Math.min(currentIndex, pointList.size() - 1));
        ivCurrent.setEnabled(true);
        ivCurrent.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void initFragmentView() {
        super.initFragmentView();
        setView();
    }

    /**
     * Rebuilds the indicator row from scratch, one 7dp dot with 2dp side margins per banner, then
     * highlights the current one. An empty or null banner list leaves the row empty.
     */
    private void initPoint() {
        pointers.removeAllViews();
        pointList.clear();
        if (mBannerResurtBenList == null || mBannerResurtBenList.size() == 0) {
            return;
        }
        // All dots share one LayoutParams object, which is why they all get the same size and
        // margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 7), DisplayUtil.dip2px(mActivity, 7));
        layoutParams.leftMargin = DisplayUtil.dip2px(mActivity, 2);
        layoutParams.rightMargin = DisplayUtil.dip2px(mActivity, 2);
        for (int i = 0; i < mBannerResurtBenList.size(); i++) {
            ImageView iv = new ImageView(mActivity);
            iv.setEnabled(false);
            iv.setLayoutParams(layoutParams);
            iv.setImageResource(R.drawable.point_recommend);
            iv.setPadding(DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1));
            pointers.addView(iv);
            pointList.add(iv);
        }
        setInitCurrentPoint();
    }

    /**
     * banner数据列表
     */
    private List<BannerResurtBen> mBannerResurtBenList = new ArrayList<>();

    /**
     * Requests page 1 with up to 50 banners for this_type.
     */
    private void getBanner() {
        // Captures whether a pull-refresh was in progress when the call started. That way a failed
        // banner response keeps the existing banner during a refresh but hides it otherwise.
        final boolean refreshing = isR;
        APIServiceImp.getBannerList(1, 50, this_type, new Callback<ResponseT<ResurtT<BannerResurtBen>>>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Response<ResponseT<ResurtT<BannerResurtBen>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // The order matters: the adapter gets the new list first, then the dots are
                    // rebuilt for its size, then the auto-advance timer restarts.
                    mBannerResurtBenList = response.body().getData().getResult();
                    upBanner();
                    initPoint();
                    senMessage();
                } else {
                    // On a server-side failure outside a refresh, the header collapses. On a
                    // network failure only a toast is shown.
                    if (!refreshing) {
                        banner_root_view.setVisibility(View.GONE);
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


    /**
     * 视频类型
     */
    protected int this_type = AllCode.SELFTIMER_KEY;


    /**
     * 图片翻页器当前位置
     */
    int currentIndex = 0;

    /**
     * 指示点列表
     */
    private List<ImageView> pointList = new ArrayList<>();


    /**
     * Static, so it holds no strong reference to the fragment; the weak reference lets the
     * fragment be collected while a delayed message is still queued.
     */
    private static class MyHaner extends Handler {
        WeakReference<NewBaseVideoFragment> baseVideoFragmentWeakReference;

        MyHaner(NewBaseVideoFragment baseVideoFragment) {
            baseVideoFragmentWeakReference = new WeakReference<>(baseVideoFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (baseVideoFragmentWeakReference.get() != null) {
                        // Auto-advance continues only with more than two banners: it moves one
                        // page forward and queues the next tick 5 seconds later.
                        if (baseVideoFragmentWeakReference.get().mBannerResurtBenList != null && baseVideoFragmentWeakReference.get().mBannerResurtBenList.size() > 2) {
                            baseVideoFragmentWeakReference.get().mViewPager.setCurrentItem(baseVideoFragmentWeakReference.get().mViewPager.getCurrentItem() + 1);
                            baseVideoFragmentWeakReference.get().senMessage();
                        } else {
                            // With two or fewer banners (or none), the loop stops and nothing
                            // further is queued.
                            baseVideoFragmentWeakReference.get().romeMessage();
                        }
                    } else {
                        // Once the fragment is gone the reference is cleared and no new message is
                        // posted, so the loop ends.
                        baseVideoFragmentWeakReference.clear();
                    }
                    break;
            }
        }
    }

    /**
     * Set to true only by des; setView resets it to false.
     */
    boolean isStop = false;

    /**
     * Created with the fragment, so messages can be queued from onViewCreated on.
     */
    private MyHaner myHaner = new MyHaner(this);


    /**
     * 设置页面初始化类型
     */
    protected abstract void setType();


    /**
     * Used for the first load. When total fits in one page, e.g. total 8 with page_size 10,
     * load-more is switched off; otherwise the page limit is updated and load-more stays on.
     */
    private void initXViewData() {
        adapter.setVideoResurtBen(videoResurtBens);
        adapter.notifyDataSetChanged();
        if (total <= page_size) {
            initPageMaxSize();
            selftimer_xview.setNoMore(true);
        } else {
            upPageMaxSize();
            selftimer_xview.setNoMore(false);
        }
    }

    /**
     * 刷新视频列表 数据
     */
    private void upXViewData() {
        // Same paging rule as initXViewData, then clears isR so later responses are not treated as
        // a refresh.
        adapter.setVideoResurtBen(videoResurtBens);
        adapter.notifyDataSetChanged();
        if (total <= page_size) {
            initPageMaxSize();
            selftimer_xview.setNoMore(true);
        } else {
            upPageMaxSize();
            selftimer_xview.setNoMore(false);
        }
        // Clearing isR here ends refresh mode only after a successful refresh response; the
        // failure paths clear it themselves.
        isR = false;
    }

    /**
     * 添加视频列表 数据
     */
    private void addXViewData() {
        // Only notifies; it does not pass the list to the adapter again, so appended rows show
        // only if the adapter still refers to this same list object. Clearing isL ends load-more
        // mode.
        adapter.notifyDataSetChanged();
        isL = false;
    }


    /**
     * 视频分页加载
     */
    private void getMotionVideo() {
        // One request serves three modes, chosen when the response arrives: isR replaces the list,
        // isL appends a page, and neither is the first load, which also drives the page's loading
        // state.
        APIServiceImp.mediaList(page_indx, page_size, this_type, new Callback<ResponseT<ResurtT<VideoBen>>>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(Call<ResponseT<ResurtT<VideoBen>>> call, Response<ResponseT<ResurtT<VideoBen>>> response) {
                //防止空指针
                if (adapter == null || selftimer_xview == null) {
                    // The view may have been torn down before the response arrives.
                    return;
                }
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<VideoBen> VideoResurtBen = response.body().getData();
                    // A refresh takes a new total and replaces the list. A total of 0 gives a
                    // fresh empty list rather than whatever getResult returns.
                    if (isR) {
                        selftimer_xview.refreshComplete();
                        total = VideoResurtBen.getTotal();
                        if (total != 0) {
                            videoResurtBens = VideoResurtBen.getResult();
                        } else {
                            videoResurtBens = new ArrayList<>();
                        }
                        upXViewData();
                    } else if (isL) {
                        // Load-more keeps total as it was and adds the page to the current list in
                        // place.
                        selftimer_xview.loadMoreComplete();
                        // Relies on videoResurtBens being non-null; after des it is null.
                        videoResurtBens.addAll(VideoResurtBen.getResult());
                        addXViewData();
                    } else {
                        // First load: a non-zero total shows the list, and zero switches the page
                        // to its no-data view, whose tap retries through onClick.
                        total = VideoResurtBen.getTotal();
                        if (total != 0) {
                            nodata = false;
                            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
                            videoResurtBens = VideoResurtBen.getResult();
                            initXViewData();
                        } else {
                            nodata = true;
                            setLoadType(AllCode.LOADING_TYPE_NODATA);
                        }
                    }
                } else {
                    ShowSERToast();
                    // Each mode is closed the same way its success path would close it, so the
                    // spinner stops and the flag is cleared for the next attempt.
                    if (isR) {
                        selftimer_xview.refreshComplete();
                        isR = false;
                    } else if (isL) {
                        selftimer_xview.loadMoreComplete();
                        isL = false;
                    } else {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<VideoBen>>> call, Throwable t) {
                // Guards against a response that arrives after des has nulled the list view.
                if (selftimer_xview == null || selftimer_xview == null) {
                    return;
                }
                if (isR) {
                    selftimer_xview.refreshComplete();
                    isR = false;
                } else if (isL) {
                    selftimer_xview.loadMoreComplete();
                    isL = false;
                } else {
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                }
                t.printStackTrace();
                // Timeouts and other failures show different toasts, after the mode has already
                // been closed above.
                if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                    ShowTimeOutToast();
                } else {
                    ShowFailurToast();
                }
            }
        });
    }

    /**
     * Shows the header only when there is at least one banner; otherwise it clears the adapter so
     * no old pages stay.
     */
    private void upBanner() {
        if (mEventsBannerAdapter != null && mBannerResurtBenList != null && mBannerResurtBenList.size() > 0) {
            banner_root_view.setVisibility(View.VISIBLE);
            // If the video list already has rows, the page is set to the success state, so a
            // banner response that arrives after the videos does not leave the loading view up.
            if (videoResurtBens != null && videoResurtBens.size() > 0) {
                setLoadType(AllCode.LOADING_TYPE_SUSSIC);
            }
            mEventsBannerAdapter.setMdatas(mBannerResurtBenList);
            mEventsBannerAdapter.notifyDataSetChanged();
        } else {
            banner_root_view.setVisibility(View.GONE);
            mEventsBannerAdapter.setMdatas(new ArrayList<BannerResurtBen>());
            mEventsBannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The only handled view is the no-data view, where a tap retries the whole load unless isclick
     * is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_view:
                if (!isclick) {
                    initData();
                }
                break;
        }
    }

    /**
     * Full teardown: stops playback, cuts the handler loop, releases the adapter and nulls the
     * list and view fields. After this senMessage, romeMessage and the response callbacks find
     * nulls and do nothing.
     */
    private void des() {
        videoODest();
        isStop = true;
        // Clearing the reference and removing all messages ensures no queued tick reaches the
        // fragment, and nulling the field turns senMessage and romeMessage into no-ops.
        if (myHaner != null) {
            myHaner.baseVideoFragmentWeakReference.clear();
            myHaner.removeCallbacksAndMessages(null);
            myHaner = null;
        }
        if (adapter != null) {
            adapter.adapterDestroy();
        }
        if (videoResurtBens != null) {
            videoResurtBens.clear();
            videoResurtBens = null;
        }
        // Called without a null check, so this must run at most once while the list view still
        // exists.
        selftimer_xview.removeAllViews();
        selftimer_xview = null;
        view = null;
        isR = false;
        isL = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Leaving the screen destroys any inline player so playback does not continue in the
     * background.
     */
    @Override
    public void onPause() {
        videoODest();
        super.onPause();
    }


    /**
     * 关闭指定位置视频播放
     */
    private void videoODest() {
        // -1 means no row is playing, so there is no player to remove.
        if (play_indx != -1) {
            detlView();
            play_indx = -1;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Without a network connection no request is made and the page shows the no-network state.
        if (AppUtil.NetworkAvailable(mActivity)) {
            setLoadType(AllCode.LOADING_TYPE_LOAD);
            // Both requests run together and finish in any order; upBanner handles the case of
            // videos arriving first.
            getMotionVideo();
            getBanner();
        } else {
            setLoadType(AllCode.LOADING_TYPE_NONETWORK);
        }
    }

    /**
     * Hiding stops playback. Showing again restores the list and success state only when xviewshow
     * is set.
     */
    @Override
    public void onHiddenChanged(boolean h) {
        super.onHiddenChanged(h);
        if (h) {
            videoODest();
        } else {
            if (xviewshow) {
                Logger.e("xviewshow-h=flase");
                selftimer_xview.setVisibility(View.VISIBLE);
                setLoadType(AllCode.LOADING_TYPE_SUSSIC);
            }
        }
    }

    /**
     * 打开视频详情
     */
    @Override
    public void myOnItemLister(int position) {
        // Remembered so onActivityResult updates this row when the detail screen returns.
        look_index = position;
        Intent go_next_intent = new Intent(mActivity, VideoDetails.class);
        go_next_intent.putExtra("NEXT_DATA_KEY", videoResurtBens.get(position));
        go_next_intent.putExtra("YOUMENG_TYPE_KEY", youmeVideoIsLikeMap.get("type"));
        startActivityForResult(go_next_intent, AllCode.LOOK_VIDEO_REQUEST_CODE);
    }


    /**
     * Pull-refresh: calls refData and then reloads both videos and banners. Without a network it
     * only stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            refData();
            getMotionVideo();
            getBanner();
        } else {
            selftimer_xview.refreshComplete();
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // Once ismax is set, further pulls end at once without a request.
            if (ismax) {
                selftimer_xview.loadMoreComplete();
                selftimer_xview.setNoMore(true);
            } else {
                // Stops when the next page would go past page_size_max, e.g. page_indx 3 with
                // page_size_max 3 gives 4 > 3, so no request is made and ismax becomes true.
                if ((page_indx + 1) > page_size_max) {
                    selftimer_xview.loadMoreComplete();
                    selftimer_xview.setNoMore(true);
                    ismax = true;
                } else {
                    page_indx++;
                    isL = true;
                    getMotionVideo();
                }
            }
        } else {
            // Without a network the footer is reset with load-more still enabled, so the user can
            // try again.
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }


    /**
     * ADPTER VIDEOVIEW 事件处理类
     */
    @Override
    public void onItemLister(int position, int type) {
        // Dispatches the adapter's row events by type; position is a data index for every type
        // except 99.
        switch (type) {
            case 99:
                Logger.d("被移除的目标position=" + (position - 2));
                // For type 99, position is taken as a recycler position and 2 is subtracted before
                // comparing with play_indx. The player is removed only if it sits in that row.
                if (play_indx == (position - 2)) {
                    detlView();
                    play_indx = -1;
                }
                break;
            case AllCode.USER_DIANZHAN_TYE:
                index = position;
                // Changes the like state and count locally first, then tells the server. The local
                // change stays even if the call fails.
                showLikeType(videoResurtBens.get(index).isLike());
                videoLikes(position);
                break;
            case AllCode.USER_PINLUN_TYE: //详情，打开评论
                look_index = position;
                Intent go_next_intent = new Intent(mActivity, VideoDetails.class);
                go_next_intent.putExtra("NEXT_DATA_KEY", videoResurtBens.get(position));
                go_next_intent.putExtra("IS_OPEN_PL", true);
                go_next_intent.putExtra("YOUMENG_TYPE_KEY", youmeVideoIsLikeMap.get("type"));
                startActivityForResult(go_next_intent, AllCode.LOOK_VIDEO_REQUEST_CODE);
                break;
            case AllCode.USER_SC_TYE:
                // The collect flag is flipped locally, and an analytics event is logged for the
                // new direction, before the network check. Without a network the flag stays
                // flipped but no request is sent.
                if (videoResurtBens.get(position).isCollect()) {
                    upShouChang(false, position);
                    youMenOnClick("VideoCanceCollectOnCLick", videoResurtBens.get(position).getId());
                } else {
                    upShouChang(true, position);
                    youMenOnClick("VideoCollectOnCLick", videoResurtBens.get(position).getId());
                }
                if (AppUtil.NetworkAvailable(mActivity)) {
                    shouchang(videoResurtBens.get(position).getId());
                } else {
                    ShowNoNetWortToast();
                }
                break;
            case AllCode.USER_PLAY_TYE: //视频播放按钮
                // Only one player exists at a time. The old one is torn down before play_indx moves
                // to the new row.
                if (play_indx != -1) {
                    // detlView runs while play_indx still names the old row; then the new index is
                    // stored before initPlayView reads it.
                    detlView();
                    play_indx = position;
                    initPlayView();
                } else {
                    play_indx = position;
                    initPlayView();
                }
                break;
        }

    }

    /**
     * The shared map always carries the latest row id under "dataid" when the event is sent, e.g.
     * collecting then uncollecting two rows sends each row's own id.
     */
    private void youMenOnClick(String onClickID, String id) {
        if (youmeVideoIsLikeMap.containsKey("dataid")) {
            youmeVideoIsLikeMap.remove("dataid");
        }
        youmeVideoIsLikeMap.put("dataid", id);
        MobclickAgent.onEvent(mActivity, onClickID, youmeVideoIsLikeMap);
    }

    private void initPlayView() {
        // The row must currently be laid out; for an off-screen row
        // findViewHolderForAdapterPosition gives null and the addView below fails.
        NewSelfTimerAdapterForTwo.ViewHolder holder = getViewHolder(play_indx);
        fullAliyunVodPlayView = new FullAliyunVodPlayView(getActivity());
        fullAliyunVodPlayView.gonFullView();
        fullAliyunVodPlayView.setVideoTypeTwoID(videoResurtBens.get(play_indx).getMediaUrl());
        // The player is placed inside the row's own container, so it scrolls with that row and
        // detlView has to find it through getParent.
        holder.selftimer_video_root_view.addView(fullAliyunVodPlayView);
        fullAliyunVodPlayView.autPlay();
    }

    /**
     * Destroy the player before detaching it from the view that holds it, which may be a row
     * scrolled off screen. The caller resets play_indx afterwards.
     */
    private void detlView() {
        // Needs a non-null, attached player, which holds whenever play_indx is not -1.
        fullAliyunVodPlayView.onDestroy();
        ((ViewGroup) fullAliyunVodPlayView.getParent()).removeView(fullAliyunVodPlayView);
        // Nulled so that the only way back to a player is a new initPlayView.
        fullAliyunVodPlayView = null;
    }


    /**
     * 根据当前位置拿到具体item的holder 操作UI单独刷理
     */
    private NewSelfTimerAdapterForTwo.ViewHolder getViewHolder(int index) {
        // Adds 2 to the data index because the recycler positions include the rows ahead of the
        // data; returns null for rows that are not laid out.
        NewSelfTimerAdapterForTwo.ViewHolder holder = (NewSelfTimerAdapterForTwo.ViewHolder) selftimer_xview.findViewHolderForAdapterPosition(index + 2);
        return holder;
    }


    /**
     * 设置指定位置收藏状态
     */
    private void upShouChang(boolean type, int item_index) {
        // The model is updated first so that the payload-based rebind reads the new state.
        videoResurtBens.get(item_index).setCollect(type);
        adapter.notifyItemChanged(item_index + 2, "UP_SHOUCHANG");
    }

    /**
     * 收藏
     */
    private void shouchang(String vide_id) {
        // Re-checks the network because this can be reached on its own; without a network nothing
        // is sent.
        if (AppUtil.NetworkAvailable(mActivity)) {
            APIServiceImp.saveCollect(vide_id, "1", new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    // A missing body is ignored; only an explicit failure shows the server's
                    // message.
                    if (response.body() != null && !response.body().isSuccess()) {
                        shortToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * 视频评论
     */
    private void videoPinLun(int postion) {
        // Unlike the other row updates, this uses index unchanged as the position passed to the
        // adapter.
        index = postion;
        adapter.notifyItemChanged(index, "VIDEO_PINLUN");
    }


    /**
     * Sets an exact like count and state for the row at index and redraws it with the unlike
     * payload.
     */
    private void setZhanType(boolean type, int count) {
        videoResurtBens.get(index).setLikes(count);
        videoResurtBens.get(index).setLike(type);
        adapter.notifyItemChanged(index + 2, "VIDEO_QXZHAN");
    }


    /**
     * Toggles the like on row index from its current state. Unliking takes one from the count but
     * never goes below 0, e.g. 5 becomes 4 and 0 stays 0; liking adds one. Each direction redraws
     * with its own payload and logs its own analytics event.
     */
    private void showLikeType(boolean type) {
        Logger.e("s");
        //true 已点赞，关闭点赞
        if (type) {
            int count = videoResurtBens.get(index).getLikes();
            if (count != 0) {
                videoResurtBens.get(index).setLikes(count - 1);
            }
            videoResurtBens.get(index).setLike(false);
            adapter.notifyItemChanged(index + 2, "VIDEO_QXZHAN");
            youMenOnClick("VideoCancelLikeOnCLick", videoResurtBens.get(index).getId());
        } else {
            int count = videoResurtBens.get(index).getLikes();
            videoResurtBens.get(index).setLikes(count + 1);
            videoResurtBens.get(index).setLike(true);
            adapter.notifyItemChanged(index + 2, "VIDEO_ZHAN");
            youMenOnClick("VideoIsLikeOnCLick", videoResurtBens.get(index).getId());
        }
    }

    /**
     * 视频点赞
     */
    private void videoLikes(int postion) {
        // Only reports to the server; the local state was already changed in showLikeType.
        APIServiceImp.mediaLikeDo(videoResurtBens.get(postion).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    // A missing body throws here and is caught, so an empty reply only logs.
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
     * Unlike the no-more path in onLoadMore, this leaves load-more enabled.
     */
    private void loadMoerComt() {
        selftimer_xview.loadMoreComplete();
        selftimer_xview.setNoMore(false);
    }


    /**
     * Applies results from VideoDetails back to the row that was opened, or refreshes the whole
     * list after a video was released.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The return value is not used, so this line has no effect.
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            Logger.e("接收到回调---requestCode=" + requestCode);
            switch (requestCode) {
                case AllCode.LOOK_VIDEO_REQUEST_CODE: //浏览
                    // Each extra falls back to the row's current value, so a key the detail screen
                    // did not send leaves that field unchanged.
                    if (data != null && videoResurtBens != null && videoResurtBens.size() > 0) {
                        try {
                            index = look_index;
                            // look_index must still point at the same row. If a refresh replaced
                            // the list meanwhile, the values go to whatever row now has that
                            // index.
                            boolean z_type = data.getBooleanExtra("VIDEO_ZHAN_KEY", videoResurtBens.get(look_index).isLike());
                            boolean sc_type = data.getBooleanExtra("VIDEO_SC_KEY", videoResurtBens.get(look_index).isCollect());
                            boolean gz_type = data.getBooleanExtra("VIDEO_GAUNZHU_KEY", videoResurtBens.get(look_index).isAttention());
                            int z_count = data.getIntExtra("VIDEO_ZHAN_NUM_KEY", videoResurtBens.get(look_index).getLikes());
                            int pl_count = data.getIntExtra("VIDEO_PL_KEY", videoResurtBens.get(look_index).getComment());
                            int look_count = data.getIntExtra("VIDEO_LOOK_COUNT_KEY", videoResurtBens.get(look_index).getBrowse());
                            upItemData(z_type, z_count, gz_type, sc_type, pl_count, look_count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case AllCode.RELEASE_VIDEO_S_R://刷新视频列表
                    // Starts the list's pull-refresh instead of calling onRefresh directly, so the
                    // header spinner shows.
                    selftimer_xview.refresh();
                    break;
            }
        }
    }

    /**
     * Copies every returned field into the row at index, then redraws that row directly.
     */
    private void upItemData(boolean z_type, int z_count, boolean gz_type, boolean sc_type, int p_count, int look_count) {
        Logger.e("回调参数---z_type=" + z_type + "z_count=" + z_count + "gz_type=" + gz_type + "sc_type=" + sc_type + "p_count=" + p_count + "look_count=" + look_count);
        // index was set to look_index by the caller, so this writes to the row opened in
        // VideoDetails.
        videoResurtBens.get(index).setLikes(z_count);
        videoResurtBens.get(index).setLike(z_type);
        videoResurtBens.get(index).setComment(p_count);
        videoResurtBens.get(index).setBrowse(look_count);
        videoResurtBens.get(index).setCollect(sc_type);
        videoResurtBens.get(index).setAttention(gz_type);
        upItemView(videoResurtBens.get(index));
    }

    private void upItemView(VideoBen videoResurtBen) {
        // Writes straight into the visible row's views instead of notifying the adapter.
        NewSelfTimerAdapterForTwo.ViewHolder holder = getViewHolder(index);
        // If the row is off-screen there is no holder; the model is already updated, so the row
        // shows the new values when it is next bound.
        if (holder != null) {
            holder.dianzhan_textview.setText("" + videoResurtBen.getLikes());
            holder.pinglun_textview.setText("" + videoResurtBen.getComment());
            holder.look_textview.setText("" + videoResurtBen.getBrowse());
            if (videoResurtBen.isLike()) {
                holder.dianzhan_img_view.setSelected(true);
                holder.dianzhan_textview.setSelected(true);
            } else {
                holder.dianzhan_img_view.setSelected(false);
                holder.dianzhan_textview.setSelected(false);
            }
            //收藏状态
            if (videoResurtBen.isCollect()) {
                // The button's selected state and text follow the collect flag, not the follow
                // flag, even though the follow flag is stored above.
                holder.guanzhu_but.setSelected(true);
                holder.guanzhu_but.setText(getString(R.string.video_details_st_9));
            } else {
                holder.guanzhu_but.setSelected(false);
                holder.guanzhu_but.setText(getString(R.string.video_details_st_3));
            }
        }
    }

}
