/*
 * Builds a scrolling page for one first-level classification whose id arrives in the "ID"
 * argument: a two-column paginated video grid with a header holding an auto-advancing banner with
 * indicator dots, a four-column tag grid and a hot list. initView runs once per instance and wires
 * the views, then fires four server requests whose Retrofit callbacks replace each section's list
 * and notify its adapter. Pagination shares mPageNum, mIsLoadingMore and mIsFirstTimeTouchBottom
 * between the scroll listener and loadData's callbacks. The banner loop shares isStop with
 * getBanner, onActivityCreated and onDestroyView, and ui_handler turns its messages into page
 * changes.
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
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MotionBannerAdapter;
import android.youma.com.adapter.MotionSecondTagAdapter;
import android.youma.com.adapter.VideoHotAdapter;
import android.youma.com.adapter.VideoListAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.BannerResurtBen;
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
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 运动教学二级页面
 */
public class MotionTeachSecondFragment extends BaseFragment implements IOnItemClick<VideoListBean>, View.OnClickListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    MotionBannerAdapter mMotionBannerAdapter; // banner 适配器
    MotionSecondTagAdapter mMotionSecondTagAdapter;//二级标签的适配器
    VideoListAdapter mVideoListAdapter;//视频列表适配器
    private View headerView;
    private ViewPager mViewPager; // 轮播图
    RecyclerView mHeadRecyclerView; //二级标签
    RecyclerView mHotRecyclerView;//hot列表
    private LinearLayout pointers; //bannar 小点圆点
    private RelativeLayout rlBanner; // banner 的整体布局
    TextView tvHotExchange; //换一换




    private String classifyId; //一级分类的id


    /**
     * Replaced by each response's page of results, so after a load it holds only the latest page;
     * the adapter receives that page through addlist.
     */
    private List<VideoListBean> mVideoListBeanList = new ArrayList<>();
    /**
     * The first bottom hit after creation or a pull-to-refresh only clears this flag; only a later
     * bottom hit requests the next page.
     */
    private boolean mIsFirstTimeTouchBottom = true;  //是否第一次滑动到底部
    /**
     * Raised before a load-more request, lowered again when that request fails or returns an empty
     * page, and set back to 1 by a successful refresh.
     */
    private int mPageNum = 1;  //第几页数据
    /**
     * True from the moment a load-more request is sent until its callback runs, so scrolling at
     * the bottom cannot start a second request for the same page.
     */
    private boolean mIsLoadingMore = false;
    private List<MotionSecondTagBean> mMotionSecondTagBeanList = new ArrayList<>();//二级标签数据
    List<BannerResurtBen> mBannerResurtBenList = new ArrayList<>();//banner列表

    /**
     * One dot per banner, rebuilt by initPoint; its order matches the banner list, so currentIndex
     * picks the dot directly.
     */
    List<ImageView> pointList = new ArrayList<>();//轮播点图片集合

    /**
     * The classification id must come through these arguments, because onActivityCreated reads
     * "ID" from them and every request uses it.
     */
    public MotionTeachSecondFragment createInstance(String classifyId) {
        MotionTeachSecondFragment fragment = new MotionTeachSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ID",classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept and returned again when the view is recreated, so the views
        // initView found stay attached.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_featured, container, false);
        return view;
    }

    /**
     * Guards initView so listeners, decorations and the first requests are set up once per
     * fragment instance, even when onActivityCreated runs again after the view is recreated.
     */
    private boolean first = true;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        classifyId = getArguments().getString("ID");
        // On the first pass the banner list is still empty, so auto-advance stays off until
        // getBanner's callback has at least two banners and turns it on.
        if (mBannerResurtBenList.size() < 2) {
            isStop = true;
        } else {
            isStop = false;
        }
        if (first) {
            initView();
            first = false;
        }

        // Restarts the loop after a recreated view, since onDestroyView sets isStop to true.
        startBannerThread();
    }

    // The loop sleeps 5 s and then posts message 1, which advances the pager by one page.
    // isStop is checked only before each sleep, so one more advance can arrive after the flag
    // is set. A new loop starts only when auto-advance is on and no loop is still running.
    private void startBannerThread() {
        if (!isStop && (mThread == null || !mThread.isAlive())) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    while (!isStop) {
                        SystemClock.sleep(5000);
                        ui_handler.sendEmptyMessage(1);
                    }
                }
            });
            mThread.start();
        }
    }

    /**
     * The most recently started banner loop; startBannerThread checks isAlive on it so a loop that
     * is still sleeping is not doubled.
     */
    Thread mThread;

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        // 视频列表
        mVideoListAdapter = new VideoListAdapter(mActivity, mVideoListBeanList, this);
        // Right-hand spacing of 2dp is applied by position according to SpaceItemDecoration's
        // five-position pattern.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DisplayUtil.dip2px(mActivity, 2f));
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(mVideoListAdapter);
        // 列表的头布局
        if (headerView == null) {
            // Inflated with the list as parent but not attached, then handed to the adapter as its
            // header; the header views below are looked up inside it.
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_header_motion_second,mRecyclerView,false);
            mVideoListAdapter.setHeaderView(headerView);
        }

        // Load-more trigger: every scroll event checks whether the list has reached the bottom.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // No paging while a pull-to-refresh is running, so a page-1 reload and a next-page
                // load never overlap.
                if (mSwipeRefreshLayout.isRefreshing())
                    return;

                if (isBottom) {
                    // Example: page 1 shows, the first bottom hit clears the flag, the next bottom
                    // hit sets mPageNum to 2 and calls loadData(2, false).
                    if (!mIsFirstTimeTouchBottom) {
                        if (mIsLoadingMore)
                            return;
                        mIsLoadingMore = true;
                        mPageNum = mPageNum + 1;
                        loadData(mPageNum,false);
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        });

        mViewPager = headerView.findViewById(R.id.view_pager);
        mHeadRecyclerView = headerView.findViewById(R.id.head_recyclerview);
        mHotRecyclerView = headerView.findViewById(R.id.hot_recyclerview);
        pointers = headerView.findViewById(R.id.fl_point);
        rlBanner = headerView.findViewById(R.id.banner_root_view);
        tvHotExchange = headerView.findViewById(R.id.tv_exchange);
        tvHotExchange.setOnClickListener(this);

        // 轮播图
        mMotionBannerAdapter = new MotionBannerAdapter(mActivity,mBannerResurtBenList);
        mViewPager.setAdapter(mMotionBannerAdapter);
        mMotionBannerAdapter.setIOnItemClick(new IOnItemClick<BannerResurtBen>() {
            @Override
            public void onItemClick(int position, int type, BannerResurtBen bannerResurtBen) {
                if ("明星教学".equals(bannerResurtBen.getBanner())){
                    starNexActivty(StarTeachListActivity.class);
                }else if (bannerResurtBen.getJumpUrl().startsWith("http://")||bannerResurtBen.getJumpUrl().startsWith("https://")){
                    Intent intent = new Intent(mActivity,GeneralWebActivity.class);
                    intent.putExtra("WEB_URL",bannerResurtBen.getJumpUrl());
                    intent.putExtra("WEB_TITLE",bannerResurtBen.getBanner());
                    startActivity(intent);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position onto a banner index; with 3 banners, position 7 gives 7
                // % 3 = 1, so the second dot is highlighted.
                currentIndex = position % mBannerResurtBenList.size();
                resetPoints();
                setInitCurrentPoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 二级标签
        mMotionSecondTagAdapter = new MotionSecondTagAdapter(mActivity,mMotionSecondTagBeanList);
        mHeadRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mHeadRecyclerView.addItemDecoration(new SpaceItemDecoratio(1, 1, 1, 1, true));
        mHeadRecyclerView.setAdapter(mMotionSecondTagAdapter);
        // Opens the video list for the tapped tag and also passes the whole tag list, including
        // the appended "全部" entry.
        mMotionSecondTagAdapter.setIOnItemClick(new IOnItemClick<MotionSecondTagBean>() {
            @Override
            public void onItemClick(int position, int type, MotionSecondTagBean motionSecondTagBean) {
                Intent intent = new Intent(mActivity,MotionTeachVideoListActivity.class);
                intent.putExtra("BEAN",motionSecondTagBean);
                // The cast succeeds only when the list object at hand is Serializable; the initial
                // ArrayList is.
                intent.putExtra("LIST",(Serializable)mMotionSecondTagBeanList);
                mActivity.startActivity(intent);


            }
        });

        // 热门推荐列表
        SpaceItemDecorationHot spaceItemDecorationHot = new SpaceItemDecorationHot(DisplayUtil.dip2px(mActivity,2f));
        // This fragment is also the hot list's click listener, so hot items and grid items open
        // the same details page.
        mVideoHotAdapter = new VideoHotAdapter(mActivity,mVideoHotBeanList,this);
        mHotRecyclerView.addItemDecoration(spaceItemDecorationHot);
        mHotRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mHotRecyclerView.setAdapter(mVideoHotAdapter);


        // Refresh reloads page 1, the tags and the hot list; the banner is fetched only once, when
        // the view is set up.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsFirstTimeTouchBottom = true;
                loadData(1,true);
                getClassifyList();
                getHotData();

            }
        });

        // 加载数据
        loadData(1,true);
        // The four requests run at the same time and finish in any order; each callback touches
        // only its own section.
        getBanner();
        getClassifyList();
        getHotData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.tv_exchange:
                // The loading dialog is closed in both getHotData callbacks.
                showLoad("获取中");
                getHotData();
                break;
            default:
                break;
        }
    }

    /**
     * Gives a right-hand gap only at positions where (position + 1) or (position + 3) is a
     * multiple of 5.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Example: positions 2, 4, 7, 9, 12 and 14 get the gap, while 0, 1, 3, 5, 6 and 8 get
            // none.
            if ((parent.getChildLayoutPosition(view) + 1) % 5 == 0 || (parent.getChildLayoutPosition(view) + 3) % 5 == 0) {
                outRect.right = space;
            } else {
                outRect.right = 0;
            }
        }
    }
    /**
     * Gap between the two columns of the hot grid.
     */
    public class SpaceItemDecorationHot extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecorationHot(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // When each item takes one span, even positions (0, 2, 4) sit in the left column and
            // get the right-hand gap.
            if (parent.getChildLayoutPosition(view)%2==0) {
                outRect.right = space;
            } else {
                outRect.right = 0;
            }
        }
    }

    /**
     * clean true means a page-1 reload that replaces the grid; clean false appends the requested
     * page.
     */
    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.motionTeachRecommendList(classifyId,"1",pageNum,page_size,new Callback<ResponseT<ResurtT<VideoListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<VideoListBean>>> call, Response<ResponseT<ResurtT<VideoListBean>>> response) {
                // Only load-more requests set the flag, so only they clear it here.
                if (!clean)
                    mIsLoadingMore = false;
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<VideoListBean> data = response.body().getData();
                        // When the total is 0 nothing changes, so a refresh with no results keeps
                        // the items already shown.
                        if (data.getTotal() != 0) {
                            // Clearing waits for a successful non-empty reply, so the old items
                            // stay visible during the reload.
                            if (clean) {
                                mPageNum = 1;
                                mVideoListBeanList.clear();
                                mVideoListAdapter.clearData();
                            }
                            mVideoListBeanList = data.getResult();
                            // An empty page moves mPageNum back, so the next bottom hit asks for
                            // the same page again.
                            if (data.getResult().size() == 0) {
                                mPageNum = mPageNum - 1;
                            } else {
                                mVideoListAdapter.addlist(mVideoListBeanList);
                                mVideoListAdapter.notifyDataSetChanged();
                            }

                        }

                    }
                    // Reached after any outcome that did not throw; the catch below stops the
                    // spinner when the body or its data is missing.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);

                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<VideoListBean>>> call, Throwable t) {
                t.printStackTrace();
                // Example: a failed request for page 3 sets mPageNum back to 2, so the next bottom
                // hit asks for page 3 again.
                if (!clean) {
                    mIsLoadingMore = false;
                    mPageNum = mPageNum - 1;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Replaced by each non-empty hot reply and handed to the hot adapter.
     */
    private List<VideoListBean> mVideoHotBeanList = new ArrayList<>();
    VideoHotAdapter mVideoHotAdapter;

    private void getHotData() {
        APIServiceImp.motionTeachHotList(classifyId, new Callback<ResponseD<VideoListBean>>() {
            @Override
            public void onResponse(Call<ResponseD<VideoListBean>> call, Response<ResponseD<VideoListBean>> response) {
                dismissload();
                // A null body or a failed status leaves the current hot items in place.
                if (response.body() != null && response.body().isSuccess()) {
                    mVideoHotBeanList = response.body().getData();
                    // An empty or null reply also leaves the previous hot items shown instead of
                    // emptying the list.
                    if (mVideoHotBeanList==null||mVideoHotBeanList.size()==0){
                     return;
                    }
                    mVideoHotAdapter.setVideoListBeanList(mVideoHotBeanList);
                    mVideoHotAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<ResponseD<VideoListBean>> call, Throwable t) {
                dismissload();
            }
        });
    }
    private void getClassifyList(){
        APIServiceImp.getClassifyList(classifyId,new Callback<ResponseD<MotionSecondTagBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MotionSecondTagBean>> call, Response<ResponseD<MotionSecondTagBean>> response) {
                if (response.body() != null && response.body().isSuccess()){
                    // The tag list is replaced, not merged, so each fetch, including one on
                    // refresh, adds the "全部" entry only once.
                    mMotionSecondTagBeanList = response.body().getData();
                    // Extra tag named "全部" whose id is the first-level classification id; it goes
                    // at the end of the grid.
                    MotionSecondTagBean motionSecondTagBean =new MotionSecondTagBean();
                    motionSecondTagBean.setName("全部");
                    motionSecondTagBean.setId(classifyId);
                    mMotionSecondTagBeanList.add(motionSecondTagBean);
                    mMotionSecondTagAdapter.setMotionSecondTagBeanList(mMotionSecondTagBeanList);
                    mMotionSecondTagAdapter.notifyDataSetChanged();

                }
            }

            // On failure the tag grid keeps whatever it showed before.
            @Override
            public void onFailure(Call<ResponseD<MotionSecondTagBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Shared by the main grid and the hot list; either one opens the details page with the tapped
     * video.
     */
    @Override
    public void onItemClick(int position, int type, VideoListBean videoListBean) {
        Intent intent = new Intent(mActivity, MotionTeachDetailsActivity.class);
        intent.putExtra("BEAN", videoListBean);
        startActivity(intent);
    }
    ///////////////////////////////////////////运动教学二级页面的Banner///////////////////////////////////////////////////////////////
    private void getBanner() {
        // Only a single request with these fixed arguments is made, so at most the banners it
        // returns are shown.
        APIServiceImp.getMotionBannerList(1, 50, 1, classifyId, new Callback<ResponseT<ResurtT<BannerResurtBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Response<ResponseT<ResurtT<BannerResurtBen>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    mBannerResurtBenList = response.body().getData().getResult();
                    upBanner();
                    initPoint();
                    // Auto-advance needs at least two banners; with one or none the loop is not
                    // started.
                    if (mBannerResurtBenList.size() < 2) {
                        isStop = true;
                    } else {
                        isStop = false;
                    }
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
    /**
     * Hides the whole banner area when there is nothing to show and gives the adapter an empty
     * list so no stale pages remain.
     */
    private void upBanner() {
        if (mBannerResurtBenList != null && mBannerResurtBenList.size() > 0) {
            rlBanner.setVisibility(View.VISIBLE);
            mMotionBannerAdapter.setMdatas(mBannerResurtBenList);
            mMotionBannerAdapter.notifyDataSetChanged();
        } else {
            rlBanner.setVisibility(View.GONE);
            mMotionBannerAdapter.setMdatas(new ArrayList<>());
            mMotionBannerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Rebuilds the dot row from scratch so its count always matches the current banner list.
     */
    private void initPoint() {

        pointers.removeAllViews();
        pointList.clear();
        // With no banners the row stays empty and no dot is highlighted.
        if (mBannerResurtBenList.size() == 0) {
            return;
        }
        // Each dot is 7dp square with 2dp on each side; all dots share this one LayoutParams
        // object.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 7f), DisplayUtil.dip2px(mActivity, 7f));
        layoutParams.leftMargin = DisplayUtil.dip2px(mActivity, 2f);
        layoutParams.rightMargin = DisplayUtil.dip2px(mActivity, 2f);
        for (int i = 0; i < mBannerResurtBenList.size(); i++) {
            ImageView iv = new ImageView(mActivity);
            iv.setEnabled(false);
            iv.setLayoutParams(layoutParams);
            iv.setImageResource(R.drawable.point_recommend);
            iv.setPadding(DisplayUtil.dip2px(mActivity, 1f), DisplayUtil.dip2px(mActivity, 1f), DisplayUtil.dip2px(mActivity, 1f), DisplayUtil.dip2px(mActivity, 1f));
            pointers.addView(iv);
            pointList.add(iv);
        }
        // Highlights the dot for currentIndex, which may still hold a value from an earlier banner
        // list.
        setInitCurrentPoint();

    }


    /**
     * Banner index of the selected pager page, set in onPageSelected.
     */
    int currentIndex = 0;

    //轮播点设置为false
    private void resetPoints() {
        // Returns every dot to the inactive look: disabled with 1dp padding, so its image draws at
        // 5dp inside the 7dp box.
        for (int i = 0; i < pointList.size(); i++) {
            ImageView iv = pointList.get(i);
            iv.setEnabled(false);
            iv.setPadding(DisplayUtil.dip2px(mActivity, 1f), DisplayUtil.dip2px(mActivity, 1f), DisplayUtil.dip2px(mActivity, 1f), DisplayUtil.dip2px(mActivity, 1f));
        }
    }

    //设置当前轮播点为true
    private void setInitCurrentPoint() {
        // Guards against an empty dot row before getBanner has filled it.
        if (pointList.size() == 0) {
            return;
        }
        // Clamped to the last dot; with 3 dots a stale currentIndex of 4 selects dot 2 instead of
        // going out of range.
        ImageView ivCurrent = pointList.get(Math.min(currentIndex, pointList.size() - 1));
        ivCurrent.setEnabled(true);
        // No padding lets the active dot's image fill all 7dp, together with the enabled state.
        ivCurrent.setPadding(0, 0, 0, 0);
    }


    /**
     * Set true when fewer than two banners exist or the view is destroyed; the banner loop exits
     * after its current sleep.
     */
    boolean isStop = false; //是否停止轮播
    /**
     * Bound to the looper of the thread that constructs the fragment, so the banner thread's
     * messages are handled there.
     */
    private Handler ui_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each message moves the pager forward one page, which fires onPageSelected
                    // and moves the dot.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner loop while no view exists; onActivityCreated decides again whether to
        // restart it.
        isStop = true;
    }
}
