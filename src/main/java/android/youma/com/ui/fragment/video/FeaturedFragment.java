/*
 * Builds the featured-course screen: a two-column RecyclerView of videos whose header holds an
 * auto-scrolling banner with indicator dots, a carousel of hot cards, and a grid of second-level
 * tags. initView runs once from onActivityCreated. It wires the listeners and fires the tag,
 * hot-card and banner requests, and the tag response then loads page 1 of videos filtered by
 * labellingId. The scroll listener and loadData's callbacks share the paging state (mPageNum,
 * mIsLoadingMore). isStop is shared by the banner worker thread, getBanner and onDestroyView; the
 * worker sends message 1 to ui_handler every 5 s so the page advance runs on the handler's thread.
 */
package android.youma.com.ui.fragment.video;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.youma.com.R;
import android.youma.com.adapter.HotCardViewAdapter;
import android.youma.com.adapter.MotionBannerAdapter;
import android.youma.com.adapter.MotionSecondTagAdapter;
import android.youma.com.adapter.VideoListAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.ben.ClassifyBean;
import android.youma.com.ben.FeatruedHotBean;
import android.youma.com.ben.MotionSecondTagBean;
import android.youma.com.ben.VideoListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.video.MotionTeachDetailsActivity;
import android.youma.com.ui.activity.video.MotionTeachVideoListActivity;
import android.youma.com.ui.activity.video.starVideo.StarTeachListActivity;
import android.youma.com.util.CommonUtils;
import android.youma.com.widget.ScaleTransformer;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 精品课程
 */
public class FeaturedFragment extends BaseFragment implements IOnItemClick<VideoListBean> {
    /**
     * Guards initView so it runs once per fragment instance, even when onActivityCreated runs
     * again on the retained view.
     */
    private boolean first = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the base-class field and returned again on later calls, so
        // the listeners and adapters set up in initView stay attached to it.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_featured, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With fewer than two banners there is nothing to rotate, so auto-scroll is off; on the
        // first call the list is still empty, so the timer stays off until getBanner fills it.
        if (mBannerResurtBenList.size() < 2)
            isStop = true;
        else
            isStop = false;
        if (first) {
            initView();
            first = false;
        }
        // Starts the timer when auto-scroll is on and no timer is still running. The loop checks
        // isStop only between sleeps, so it ends at most one 5 s cycle after isStop turns true.
        startBannerThread();
    }

    /**
     * Starts at most one timer: a new thread only when auto-scroll is on and the previous thread
     * is null or finished. For example, if getBanner calls this while the thread from
     * onActivityCreated is still sleeping, no second thread starts, so the banner still advances
     * once per 5 s rather than twice.
     */
    private void startBannerThread() {
        if (!isStop && (mThread == null || !mThread.isAlive())) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isStop) {
                        SystemClock.sleep(5000);
                        // The worker thread does not touch views; it only sends message 1, and
                        // ui_handler moves the ViewPager.
                        ui_handler.sendEmptyMessage(1);
                    }
                }
            });
            mThread.start();
        }
    }

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    VideoListAdapter mVideoListAdapter;
    /**
     * The adapter is built on this list, but loadData clears it and then replaces it with each
     * received page; the adapter keeps all loaded pages through addlist.
     */
    private List<VideoListBean> mVideoListBeanList = new ArrayList<>();
    /**
     * The first bottom hit after creation is only recorded and loads nothing; only later bottom
     * hits request the next page.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    /**
     * True while a load-more request is in flight, so repeated onScrolled calls at the bottom do
     * not request the same page twice; loadData's callbacks reset it when clean is false.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Last page requested, starting at 1: incremented before a load-more request, stepped back on
     * failure or an empty page, and reset to 1 by a successful clean load.
     */
    private int mPageNum = 1;
    /**
     * Tag filter sent with every video request; an empty string is used for the "全部" tag.
     */
    private String labellingId;

    private View headerView;
    private ViewPager cpViewPager;
    private RelativeLayout flView;
    HotCardViewAdapter hotCardViewAdapter;
    List<FeatruedHotBean> mFeatruedHotBeanList = new ArrayList<>();

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mVideoListAdapter = new VideoListAdapter(mActivity, mVideoListBeanList, this);
        // 2 dp gap, applied by the inner SpaceItemDecoration only to some positions.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DisplayUtil.dip2px(mActivity, 2f));
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(mVideoListAdapter);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more only when not refreshing, at the bottom, past the first bottom hit
                // and with no load in flight. Example: on page 1, the second bottom hit sets
                // mPageNum to 2 and calls loadData(2, false, false), which appends.
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    if (isBottom) {
                        if (!mIsFirstTimeTouchBottom) {
                            if (mIsLoadingMore)
                                return;
                            mIsLoadingMore = true;
                            mPageNum = mPageNum + 1;
                            loadData(mPageNum, false, false);
                        } else {
                            mIsFirstTimeTouchBottom = false;
                        }
                    }
                }
            }
        });
        // The header is inflated and attached to the adapter only once; the header lookups below
        // read views from that single instance.
        if (headerView == null) {
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_header_featured, mRecyclerView, false);
            mVideoListAdapter.setHeaderView(headerView);
        }
        cpViewPager = (ViewPager) headerView.findViewById(R.id.cp_view_paager);
        flView = (RelativeLayout) headerView.findViewById(R.id.fl_view);
        hotCardViewAdapter = new HotCardViewAdapter(mActivity, mFeatruedHotBeanList);
        // Each side gets width/5 + width/7 + 5 dp of padding so neighbouring cards show at the
        // edges. Example: width 1080 gives 216 + 154 + 5 dp; at 3x density that is 385 px per
        // side, leaving 310 px for the centre card.
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        cpViewPager.setPadding(width / 5 + width / 7 + DisplayUtil.dip2px(mActivity, 5), 0,
                width / 5 + width / 7 + DisplayUtil.dip2px(mActivity, 5), 0);
        cpViewPager.setAdapter(hotCardViewAdapter);
        // Keeps five pages on each side of the current one alive, so cards visible in the side
        // padding are already laid out for ScaleTransformer.
        cpViewPager.setOffscreenPageLimit(5);
        cpViewPager.setPageTransformer(false, new ScaleTransformer());
        hotCardViewAdapter.setIOnItemClick(new IOnItemClick<FeatruedHotBean>() {
            @Override
            public void onItemClick(int position, int type, FeatruedHotBean featruedHotBean) {
                // A type-1 card opens the star list directly; any other type first fetches its
                // classification's children through getClassifyCongradeList.
                if (type == 1)
                    starNexActivty(StarTeachListActivity.class);//明星
                else
                    getClassifyCongradeList(featruedHotBean.getClassifyId(), featruedHotBean);
            }
        });
        mViewPager = (ViewPager) headerView.findViewById(R.id.view_pager);
        mHeadRecyclerView = (RecyclerView) headerView.findViewById(R.id.head_recyclerview);
        pointers = (LinearLayout) headerView.findViewById(R.id.fl_point);
        rlBanner = (RelativeLayout) headerView.findViewById(R.id.banner_root_view);
        mMotionBannerAdapter = new MotionBannerAdapter(mActivity, mBannerResurtBenList);
        mViewPager.setAdapter(mMotionBannerAdapter);

        mMotionBannerAdapter.setIOnItemClick(new IOnItemClick<BannerResurtBen>() {
            @Override
            public void onItemClick(int position, int type, BannerResurtBen bannerResurtBen) {
                if ("明星教学".equals(bannerResurtBen.getBanner())) {//明星
                    starNexActivty(StarTeachListActivity.class);
                } else {
                    if (bannerResurtBen.getJumpUrl().startsWith("http://") || bannerResurtBen.getJumpUrl().startsWith("https://")) {
                        Intent intent = new Intent(mActivity, GeneralWebActivity.class);
                        intent.putExtra("WEB_URL", bannerResurtBen.getJumpUrl());
                        intent.putExtra("WEB_TITLE", bannerResurtBen.getBanner());
                        startActivity(intent);
                    }
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The timer keeps adding one to the current item, so the modulo folds the page
                // position onto a banner index; for example, with 3 banners, position 7 gives dot
                // 1.
                currentIndex = position % mBannerResurtBenList.size();
                resetPoints();
                setInitCurrentPoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 二级标签顶部
        MotionSecondTagBean motionSecondTagBean = new MotionSecondTagBean();
        // A local "全部" tag goes first and is checked by default; getClassifyList appends the
        // server's tags after it.
        motionSecondTagBean.setName("全部");
        motionSecondTagBean.setCheck(true);
        mMotionSecondTagBeanList.add(motionSecondTagBean);
        mMotionSecondTagAdapter = new MotionSecondTagAdapter(mActivity, mMotionSecondTagBeanList);
        mHeadRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mHeadRecyclerView.addItemDecoration(new SpaceItemDecoratio(1, 1, 1, 1, true));
        mHeadRecyclerView.setAdapter(mMotionSecondTagAdapter);

        mMotionSecondTagAdapter.setIOnItemClick(new IOnItemClick<MotionSecondTagBean>() {

            @Override
            public void onItemClick(int position, int type, MotionSecondTagBean motionSecondTagBean) {
                // A tag click reloads page 1 with clean and refreshTag both true, so the list is
                // replaced and focus returns to the tag grid.
                if (motionSecondTagBean.getName().equals("全部")) {
                    labellingId = "";
                } else {
                    labellingId = motionSecondTagBean.getId();
                }
                // Shown by hand because the load was not started by a swipe; loadData's callbacks
                // hide it.
                mSwipeRefreshLayout.setRefreshing(true);
                loadData(1, true, true);
            }
        });

        mMotionSecondTagAdapter.setShowBg(true);

        // Pull-to-refresh reloads the banner and page 1 of the videos, but not the tags or hot
        // cards.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanner();
                loadData(1, true, false);
            }
        });
        // The tag request triggers the first video load once it is answered, with or without
        // tags, so the list loads with an empty labellingId.
        getClassifyList();
        getFeatruedHotList();
        getBanner();
    }

    private void getFeatruedHotList() {
        APIServiceImp.getFeatruedHotList(new Callback<ResponseD<FeatruedHotBean>>() {
            @Override
            public void onResponse(Call<ResponseD<FeatruedHotBean>> call, Response<ResponseD<FeatruedHotBean>> response) {
                dismissload();
                if (response.body() != null && response.body().isSuccess()) {
                    mFeatruedHotBeanList = response.body().getData();
                    hotCardViewAdapter.setMdatas(mFeatruedHotBeanList);
                    hotCardViewAdapter.notifyDataSetChanged();
                    // Picks the last card after index 0 whose type is 1, and stays 0 if there is
                    // none.
                    int poision = 0;
                    for (int i = 1; i < mFeatruedHotBeanList.size(); i++)
                        if (mFeatruedHotBeanList.get(i).getType() == 1)
                            poision = i;
                    // size*100 is a multiple of the list size, so the offset from it is poision;
                    // for example, 4 cards with the star card at 2 give item 402, far from 0 so
                    // the user can swipe both ways.
                    cpViewPager.setCurrentItem(mFeatruedHotBeanList.size() * 100 + poision);

                    rlBanner.requestFocus();
                    rlBanner.setFocusable(true);
                    rlBanner.setFocusableInTouchMode(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseD<FeatruedHotBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    private void getClassifyList() {
        APIServiceImp.getClassifyList(new Callback<ResponseD<MotionSecondTagBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MotionSecondTagBean>> call, Response<ResponseD<MotionSecondTagBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    List<MotionSecondTagBean> secondTagBeanList = response.body().getData();
                    if (mMotionSecondTagBeanList != null || mMotionSecondTagBeanList.size() != 0) {
                        mMotionSecondTagBeanList.addAll(secondTagBeanList);
                    }
                    mMotionSecondTagAdapter.setMotionSecondTagBeanList(mMotionSecondTagBeanList);
                    mMotionSecondTagAdapter.notifyDataSetChanged();
                }
                labellingId = "";
                loadData(1, true, false);
            }

            @Override
            public void onFailure(Call<ResponseD<MotionSecondTagBean>> call, Throwable t) {
                labellingId = "";
                loadData(1, true, false);
            }
        });
    }

    /**
     * pageNum is the page asked for. clean replaces the list and resets mPageNum once a response
     * is successful. refreshTag moves focus back to the tag grid afterwards. clean=false is the
     * load-more path.
     */
    public void loadData(int pageNum, final boolean clean, final boolean refreshTag) {
        APIServiceImp.motionTeachLabellList(labellingId, pageNum, page_size, new Callback<ResponseT<ResurtT<VideoListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<VideoListBean>>> call, Response<ResponseT<ResurtT<VideoListBean>>> response) {
                // Only load-more calls set mIsLoadingMore, so only they clear it here.
                if (!clean)
                    mIsLoadingMore = false;
                // The try block also catches a missing body or data, so the refresh spinner still
                // stops.
                try {
                    if (response.body().isSuccess()) {
                        // The reset happens only on a successful response, so a failed refresh
                        // keeps the old list and page count.
                        if (clean) {
                            mPageNum = 1;
                            mVideoListBeanList.clear();
                            mVideoListAdapter.clearData();
                        }
                        ResurtT<VideoListBean> data = response.body().getData();
                        // A total of 0 leaves the list cleared (clean) or unchanged. An empty page
                        // with a non-zero total means the previous page was the last, so mPageNum
                        // steps back: at page 3 of 2 it returns to 2, and the next bottom hit asks
                        // for page 3 again.
                        if (data.getTotal() != 0) {
                            mVideoListBeanList = data.getResult();
                            if (data.getResult().size() == 0)
                                mPageNum = mPageNum - 1;
                            else {
                                mVideoListAdapter.addlist(mVideoListBeanList);
                                mVideoListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (refreshTag) {

                        mHeadRecyclerView.requestFocus();
                        mHeadRecyclerView.setFocusable(true);
                        mHeadRecyclerView.setFocusableInTouchMode(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<VideoListBean>>> call, Throwable t) {
                t.printStackTrace();
                // A failed load-more undoes its increment so the same page is retried on the next
                // bottom hit; a failed clean load leaves mPageNum alone.
                if (!clean) {
                    mIsLoadingMore = false;
                    mPageNum = mPageNum - 1;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Shows a dialog and fetches the classification by id. It builds a tag list that starts with a
     * "全部" entry carrying the parent's id, followed by the children, and opens
     * MotionTeachVideoListActivity with the card as "BEAN" and the list as "LIST". On failure or
     * null data it only hides the dialog.
     */
    private void getClassifyCongradeList(String id, final FeatruedHotBean featruedHotBean) {
        showLoad("跳转中");
        APIServiceImp.getClassifyCongradeList(id, new Callback<ResponseT<ClassifyBean>>() {
            @Override
            public void onResponse(Call<ResponseT<ClassifyBean>> call, Response<ResponseT<ClassifyBean>> response) {
                dismissload();
                if (response.body() != null && response.body().isSuccess()) {
                    ClassifyBean classifyBean = response.body().getData();
                    if (classifyBean != null) {
                        MotionSecondTagBean motionSecondTagBean = new MotionSecondTagBean();
                        motionSecondTagBean.setId(featruedHotBean.getClassifyId());
                        motionSecondTagBean.setName(featruedHotBean.getName());

                        List<MotionSecondTagBean> secondTagBeanList = new ArrayList<>();
                        MotionSecondTagBean motionSecondTagBean1 = new MotionSecondTagBean();
                        motionSecondTagBean1.setId(classifyBean.getId());
                        motionSecondTagBean1.setName("全部");
                        secondTagBeanList.add(motionSecondTagBean1);
                        secondTagBeanList.addAll(classifyBean.getChild());

                        Intent intent = new Intent(mActivity, MotionTeachVideoListActivity.class);
                        intent.putExtra("BEAN", motionSecondTagBean);
                        // The cast selects the Serializable overload of putExtra; ArrayList
                        // implements Serializable.
                        intent.putExtra("LIST", (Serializable) secondTagBeanList);
                        mActivity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ClassifyBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    private List<MotionSecondTagBean> mMotionSecondTagBeanList = new ArrayList<>();
    MotionSecondTagAdapter mMotionSecondTagAdapter;


    @Override
    public void onItemClick(int position, int type, VideoListBean videoListBean) {
        Intent intent = new Intent(mActivity, MotionTeachDetailsActivity.class);
        intent.putExtra("BEAN", videoListBean);
        startActivity(intent);
    }

    // 滚动banner
    private ViewPager mViewPager;
    List<BannerResurtBen> mBannerResurtBenList = new ArrayList<>();
    MotionBannerAdapter mMotionBannerAdapter;
    private LinearLayout pointers;
    private RelativeLayout rlBanner;
    RecyclerView mHeadRecyclerView;

    private void getBanner() {
        // On success this replaces the banner list, refreshes the adapter and dots, recomputes
        // isStop and starts the timer if none is running; on failure it shows an error toast and
        // keeps the old banners.
        APIServiceImp.getBannerList(1, 50, 11, new Callback<ResponseT<ResurtT<BannerResurtBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Response<ResponseT<ResurtT<BannerResurtBen>>> response) {
                // isSuccessful is checked first because Retrofit leaves the body null for non-2xx
                // responses.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    mBannerResurtBenList = response.body().getData().getResult();
                    upBanner();
                    initPoint();
                    if (mBannerResurtBenList.size() < 2)
                        isStop = true;
                    else
                        isStop = false;
                    startBannerThread();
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
        // An empty or null list hides the whole banner area and gives the adapter an empty list
        // instead of the old banners.
        if (mBannerResurtBenList == null || mBannerResurtBenList.size() <= 0) {
            rlBanner.setVisibility(View.GONE);
            mMotionBannerAdapter.setMdatas(new ArrayList<BannerResurtBen>());
            mMotionBannerAdapter.notifyDataSetChanged();
        } else {
            rlBanner.setVisibility(View.VISIBLE);
            mMotionBannerAdapter.setMdatas(mBannerResurtBenList);
            mMotionBannerAdapter.notifyDataSetChanged();
            rlBanner.requestFocus();
            rlBanner.setFocusable(true);
            rlBanner.setFocusableInTouchMode(true);
        }
    }

    List<ImageView> pointList = new ArrayList<>();

    /**
     * Rebuilds one dot per banner from scratch, all disabled with 1 dp padding, then marks the dot
     * at currentIndex. The current dot has no padding, so its image fills the full 7 dp square
     * while the others are inset.
     */
    private void initPoint() {
        pointers.removeAllViews();
        pointList.clear();
        if (mBannerResurtBenList.size() == 0)
            return;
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


    private void resetPoints() {
        for (int i = 0; i < pointList.size(); i++) {
            ImageView iv = pointList.get(i);
            iv.setEnabled(false);
            iv.setPadding(DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1));
        }
    }

    private void setInitCurrentPoint() {
        if (pointList.size() == 0)
            return;
        // Math.min clamps a stale index when the new banner list is shorter, e.g. index 4 with 3
        // dots marks dot 2.
        ImageView ivCurrent = pointList.get(Math.min(currentIndex, pointList.size() - 1));
        ivCurrent.setEnabled(true);
        ivCurrent.setPadding(0, 0, 0, 0);
    }

    /**
     * Adds a right gap to items at layout positions 2, 7, 12… ((p+3)%5==0) and 4, 9, 14…
     * ((p+1)%5==0); position 3, for example, matches neither and gets no offset.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            if ((parent.getChildLayoutPosition(view) + 1) % 5 == 0) {
                outRect.right = space;
            } else if ((parent.getChildLayoutPosition(view) + 3) % 5 == 0) {
                outRect.right = space;
            } else {
                outRect.right = 0;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The worker sees this only after its current sleep, so it can still send one more
        // message, which ui_handler applies to the retained mViewPager.
        isStop = true;
    }

    /**
     * Written on the main thread and read in the banner worker's loop.
     */
    boolean isStop = false;
    /**
     * Banner index of the selected page; it decides which dot is enabled.
     */
    int currentIndex = 0;
    /**
     * Last timer thread started; startBannerThread checks it so a second one does not start while
     * it is alive.
     */
    Thread mThread;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; each
     * message 1 advances the banner by one page.
     */
    private Handler ui_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://轮播下一页
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    break;
                default:
                    break;
            }
        }

    };
}
