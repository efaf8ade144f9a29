/*
 * Shows a feed screen: a two-column grid of posts under a header that holds an auto-advancing
 * banner pager with dot indicators, a horizontal row of hot topics and a two-column grid of
 * interest groups. initView runs once, on the first onViewCreated; it wires adapters and listeners
 * and fires the banner, topic, group and first-page requests. Pull-to-refresh repeats all four
 * requests, and scrolling to the bottom asks loadData for further pages. A background loop posts
 * to ui_handler every five seconds to advance the banner, steered by the shared isStop flag and
 * the mThread reference. Item clicks open detail, profile or list screens, detail results delete
 * or update the opened post, likes flip locally before the server call, and visible time goes to
 * MobclickAgent.
 */
package android.youma.com.ui.fragment.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.CircleHotDynamicAdapter;
import android.youma.com.adapter.CircleHotInterestGroupAdapter;
import android.youma.com.adapter.CircleHotTopicAdapter;
import android.youma.com.adapter.MotionBannerAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.ben.InterestListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.circle.CircleDetailsNormalActivity;
import android.youma.com.ui.activity.circle.CircleDetailsVideoActivity;
import android.youma.com.ui.activity.circle.InterestGroupDetailActivity;
import android.youma.com.ui.activity.circle.InterestGroupListActivity;
import android.youma.com.ui.activity.circle.TopicDetailsActivity;
import android.youma.com.ui.activity.circle.TopicListActivity;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ConvertToUtils;
import android.youma.youmalible.utils.DisplayUtil;
import android.youma.youmalible.utils.StringUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the post adapter's item-click listener and as the click listener for the two "more"
 * links in the header.
 */
public class CircleHotFragment extends BaseFragment  implements IOnItemClick ,View.OnClickListener {
    private View headerView;

    /**
     * Both views are looked up in initView and used by the scroll listener and every loadData
     * callback.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    private CircleHotDynamicAdapter mCircleHotDynamicAdapter;
    /**
     * Backing list for the post grid. The adapter puts the header at position 0, so list index i
     * is adapter position i + 1 everywhere below.
     */
    private List<CircleDynamicBean> mCircleDynamicBeanList=new ArrayList<>();
    /**
     * Guards initView so the header, adapters and first requests are set up only once, even when
     * the view is created again.
     */
    private boolean first = true;
    /**
     * Last page requested. It starts at 1, the scroll listener raises it, a non-empty refresh sets
     * it back to 1, and an empty page or a failed load-more lowers it again.
     */
    private int mPageNum = 1;
    /**
     * True from a scroll-triggered request until its response or failure, so further bottom
     * scrolls send no duplicate requests.
     */
    private boolean isLoadingMore = false;
    MotionBannerAdapter mMotionBannerAdapter;
    private ViewPager mViewPager;
    private LinearLayout pointers;
    private RelativeLayout rlBanner;
    /**
     * getBanner replaces this whole list, and the new list is handed to the pager adapter through
     * setMdatas.
     */
    List<BannerResurtBen> mBannerResurtBenList = new ArrayList<>();
    /**
     * The current banner loop. A loop whose own thread no longer equals this field leaves its
     * while condition after the next sleep.
     */
    Thread mThread;
    /**
     * One dot per banner, in the same order as mBannerResurtBenList.
     */
    List<ImageView> pointList = new ArrayList<>();
    /**
     * Banner index of the selected pager page, kept in range by the modulo in onPageSelected.
     */
    int currentIndex = 0;
    /**
     * Written on the main thread and read by the banner loop. True when fewer than two banners are
     * loaded or the view has been destroyed.
     */
    boolean isStop = false;
    /*Topic*/
    private TextView tvTopicMore;
    private RecyclerView rvTopic;
    private CircleHotTopicAdapter mCircleHotTopicAdapter;
    private List<CircleTopicBean> mCircleTopicBeanList =new ArrayList<>();
    /*InterestGroup*/
    private TextView tvInterestGroupMore;
    private RecyclerView rvInterestRoup;
    private CircleHotInterestGroupAdapter mCircleHotInterestGroupAdapter;
    private List<InterestListBean> mInterestListBeanList=new ArrayList<>();
    /**
     * starTime marks the start of the current visible span and stays 0 until the first resume or
     * unhide. duration holds the last measured span in milliseconds.
     */
    private  long duration=0;
    private  long starTime=0;
    /**
     * Mirrors the last onHiddenChanged value, so resume and pause skip timing while the fragment
     * is hidden.
     */
    private  boolean myHidden;

    /**
     * Attributes for the like and unlike events. It is created at the end of initView with a fixed
     * type label, and setLike overwrites "dataid" each time.
     */
    private HashMap<String,String> youmeCircleMap;
    /**
     * List index of the post whose detail screen was opened last. onActivityResult and upItemView
     * act on it.
     */
    private int  look_index;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the first inflated view, so the header and adapters built by the single initView
        // call stay in place when the view is created again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_circle_hot, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A single loaded banner disables auto-advance. Any other count enables it here, including
        // zero before the first banner response, and getBanner sets the flag again once banners
        // arrive.
        if (mBannerResurtBenList.size() == 1) {
            isStop = true;
        }else{
            isStop = false;
        }
        if (first) {
            initView();
            first = false;
        }
        // Starts the auto-advance loop when there is no thread yet or when auto-advance is
        // enabled. The loop sleeps 5000 ms and then posts message 1, which moves the pager one
        // page forward. It exits after the current sleep once isStop turns true or a newer loop
        // has replaced it.
        if (mThread == null || isStop == false) {
            startBannerLoop();
        }

    }

    /**
     * Replaces mThread with a new loop, so any older loop finds it is no longer current and ends
     * after its sleep. A loop whose condition turns false during a sleep still posts one last
     * advance.
     */
    private void startBannerLoop() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The identity check lets a newer loop retire an older one without interrupting
                // it.
                while (!isStop && Thread.currentThread() == mThread) {
                    SystemClock.sleep(5000);
                    // The page change has to happen on the handler's thread, so the loop only
                    // posts message 1.
                    ui_handler.sendEmptyMessage(1);
                }
            }
        });
        mThread.start();
    }

    /**
     * Finds the views and sets up the post grid with its spacing, bottom-scroll paging and
     * pull-to-refresh. It then builds the banner, topic and group sections in the header and fires
     * their requests, ending with the first page of posts.
     */
    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout)findview(R.id.swipe_refresh_widget) ;
        mRecyclerView=(RecyclerView)findview(R.id.recycleview);
        // 8 dp is the gap between the two columns and 15 dp is the outer margin on each side; see
        // SpaceItemDecorationHot.
        SpaceItemDecorationHot spaceItemDecorationHot=new SpaceItemDecorationHot(DisplayUtil.dip2px(mActivity,8),DisplayUtil.dip2px(mActivity,15));
        mCircleHotDynamicAdapter = new CircleHotDynamicAdapter(mActivity, mCircleDynamicBeanList,this);
        mRecyclerView.addItemDecoration(spaceItemDecorationHot);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(mCircleHotDynamicAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll event at the bottom requests the next page unless a refresh or
                // another page load is running. The counter is advanced before the request, and
                // loadData rolls it back when the page comes back empty or fails.
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                if (!mSwipeRefreshLayout.isRefreshing() && !isLoadingMore && isBottom) {
                    isLoadingMore = true;
                    mPageNum++;
                    loadData(mPageNum, false);
                }
            }
        });

        // A refresh reloads all four sections. loadData with clean set swaps in the new first page
        // only when the server reports posts.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanner();
                getHotTopic();
                getHotInterestList();
                loadData(1,true);
            }
        });
        // The header is inflated once and becomes adapter position 0. The lookups below read views
        // from it.
        if(headerView==null){
            headerView= LayoutInflater.from(mActivity).inflate(R.layout.include_header_circle_hot, mRecyclerView, false);
            mCircleHotDynamicAdapter.setHeaderView(headerView);
        }
        mViewPager=headerView.findViewById(R.id.view_pager);
        pointers=headerView.findViewById(R.id.fl_point);
        rlBanner=headerView.findViewById(R.id.banner_root_view);
        /*Topic*/
        tvTopicMore=headerView.findViewById(R.id.tv_topic_more);
        rvTopic=headerView.findViewById(R.id.rv_topic);
        /*InterestGroup*/
        tvInterestGroupMore=headerView.findViewById(R.id.tv_interest_more);
        rvInterestRoup=headerView.findViewById(R.id.rv_interest_group);

        tvTopicMore.setOnClickListener(this);

        tvInterestGroupMore.setOnClickListener(this);

        mMotionBannerAdapter=new MotionBannerAdapter(mActivity,mBannerResurtBenList);
        mViewPager.setAdapter(mMotionBannerAdapter);
        mMotionBannerAdapter.setIOnItemClick(new IOnItemClick<BannerResurtBen>() {
            @Override
            public void onItemClick(int position, int type, BannerResurtBen bannerResurtBen) {
                // Only jump URLs that start with "http" (which covers "https") open the web
                // screen, titled with the banner text. Other banners do nothing on tap.
                if(!TextUtils.isEmpty(bannerResurtBen.getJumpUrl())){
                    if(bannerResurtBen.getJumpUrl().startsWith("http")){
                        Intent intent=new Intent(mActivity,GeneralWebActivity.class);
                        intent.putExtra("WEB_URL", bannerResurtBen.getJumpUrl());
                        intent.putExtra("WEB_TITLE",bannerResurtBen.getBanner());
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
                // Maps a pager position to a banner index. For example, with 3 banners, page 7
                // selects banner 7 % 3 = 1.
                currentIndex = position % mBannerResurtBenList.size();
                resetPoints();
                setInitCurrentPoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        //topic
        mCircleHotTopicAdapter=new CircleHotTopicAdapter(mActivity,mCircleTopicBeanList);
        rvTopic.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
        rvTopic.setAdapter(mCircleHotTopicAdapter);
        mCircleHotTopicAdapter.setIOnItemClick(new IOnItemClick<CircleTopicBean>() {
            @Override
            public void onItemClick(int position, int type, CircleTopicBean circleTopicBean) {
                Intent intent =new Intent(mActivity, TopicDetailsActivity.class);
                intent.putExtra("BEAN",circleTopicBean);
                mActivity.startActivity(intent);
            }
        });
        getHotTopic();

        //Interest group
        SpaceItemInterestHot spaceItemInterestHot=new SpaceItemInterestHot(DisplayUtil.dip2px(mActivity,8));
        mCircleHotInterestGroupAdapter=new CircleHotInterestGroupAdapter(mActivity,mInterestListBeanList);
        rvInterestRoup.setLayoutManager(new GridLayoutManager(mActivity,2));
        rvInterestRoup.addItemDecoration(spaceItemInterestHot);
        rvInterestRoup.setAdapter(mCircleHotInterestGroupAdapter);
        mCircleHotInterestGroupAdapter.setIOnItemClick(new IOnItemClick<InterestListBean>() {
            @Override
            public void onItemClick(int position, int type, InterestListBean interestListBean) {
                Intent intent =new Intent(mActivity, InterestGroupDetailActivity.class);
                intent.putExtra("BEAN",interestListBean);
                mActivity.startActivity(intent);
            }
        });
        getHotInterestList();
        // The spinner is shown before the first post request because the scroll listener refuses
        // to load more while refreshing. Without it, a bottom scroll could request page 2 before
        // page 1 arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        getBanner();
        loadData(1,true);
        // Created last in initView. setLike writes into this map, so it relies on initView having
        // run.
        youmeCircleMap= new HashMap<>();
        youmeCircleMap.put("type","圈子热门");
    }

    /**
     * Requests one page of recommended posts of page_size items. With clean set, a non-empty
     * result replaces the list and resets mPageNum to 1; otherwise the result is appended. Every
     * outcome hides the refresh spinner.
     */
    private void loadData(int pageNum, final boolean clean) {
        APIServiceImp.getDynamicRecommend(pageNum, page_size, new Callback<ResponseT<ResurtT<CircleDynamicBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Response<ResponseT<ResurtT<CircleDynamicBean>>> response) {
                // Only a load-more request owns isLoadingMore, so a refresh running at the same
                // time does not release it.
                if (!clean) {
                    isLoadingMore = false;
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            ResurtT<CircleDynamicBean> data = response.body().getData();
                            // A total of zero shows an empty grid through a fresh list, while
                            // mCircleDynamicBeanList keeps its items and mPageNum keeps its value.
                            if (data.getTotal() == 0) {
                                mCircleHotDynamicAdapter.setCircleDynamicBeanList(new ArrayList<CircleDynamicBean>());
                                mCircleHotDynamicAdapter.notifyDataSetChanged();
                            } else {
                                // The old posts are cleared only after a successful non-empty
                                // response, so a failed refresh leaves the current grid in place.
                                if (clean) {
                                    mPageNum = 1;
                                    mCircleDynamicBeanList.clear();
                                    mCircleHotDynamicAdapter.clearData();
                                }
                                mCircleDynamicBeanList.addAll(data.getResult());

                                // An empty page undoes the increment. For example, if page 3 comes
                                // back empty, mPageNum returns to 2 and the next bottom scroll
                                // asks for page 3 again.
                                if(data.getResult().size()==0){
                                    mPageNum--;
                                    shortToast("没有更多了");
                                }else {
                                    mCircleHotDynamicAdapter.setCircleDynamicBeanList(mCircleDynamicBeanList);
                                    mCircleHotDynamicAdapter.notifyDataSetChanged();
                                }
                                //刷新
                                mCircleHotDynamicAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Reached for every completed response, including HTTP errors and bodies that
                    // report failure, so the spinner never stays on.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CircleDynamicBean>>> call, Throwable t) {
                if (!clean) {
                    isLoadingMore = false;
                }
                t.printStackTrace();
                // A failed load-more undoes its page increment. A failed refresh leaves mPageNum
                // as it was.
                if (!clean) {
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /*Topic */
    private void getHotTopic(){
        // Fetches the first 9 hot topics and points both the field and the adapter at the returned
        // list. A failure is only logged, and the earlier topics stay on screen.
        APIServiceImp.getHotTopicList(1, 9, new Callback<ResponseT<ResurtT<CircleTopicBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CircleTopicBean>>> call, Response<ResponseT<ResurtT<CircleTopicBean>>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        ResurtT<CircleTopicBean> data = response.body().getData();
                        mCircleTopicBeanList=data.getResult();
                        mCircleHotTopicAdapter.setCircleTopicBeanList(mCircleTopicBeanList);
                        mCircleHotTopicAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CircleTopicBean>>> call, Throwable t) {

                t.printStackTrace();

            }
        });
    }
    /*InterestGroup*/
    private void getHotInterestList(){
        // Fetches the first 4 hot interest groups, which fill two rows of the two-column grid. A
        // failure is only logged.
        APIServiceImp.getHotInterrestList(1, 4, new Callback<ResponseT<ResurtT<InterestListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<InterestListBean>>> call, Response<ResponseT<ResurtT<InterestListBean>>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        ResurtT<InterestListBean> data = response.body().getData();
                        mInterestListBeanList=data.getResult();
                        mCircleHotInterestGroupAdapter.setInterestListBeanList(mInterestListBeanList);
                        mCircleHotInterestGroupAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<InterestListBean>>> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    private void getBanner() {
        // Fetches the banners with the arguments 1, 50 and 4 passed unchanged. On success it
        // rebuilds the pager and the dots, then decides whether the auto-advance loop should run.
        APIServiceImp.getBannerList(1, 50, 4, new Callback<ResponseT<ResurtT<BannerResurtBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Response<ResponseT<ResurtT<BannerResurtBen>>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // A null result becomes an empty list, so the size checks below and in
                        // initPoint can run.
                        mBannerResurtBenList = response.body().getData().getResult();
                        if (mBannerResurtBenList == null) {
                            mBannerResurtBenList = new ArrayList<>();
                        }
                        upBanner();
                        initPoint();
                        if (mBannerResurtBenList.size() < 2) {
                            isStop = true;
                        } else {
                            // A new loop starts only if auto-advance was stopped and a view still
                            // exists. When the flag was already false, the loop started in
                            // onViewCreated keeps running.
                            boolean restart = isStop && getView() != null;
                            isStop = false;
                            if (restart) {
                                startBannerLoop();
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Throwable t) {
                t.printStackTrace();
                // A failed banner request also shows an error toast, unlike the topic and group
                // requests.
                ShowEreToast();
            }
        });
    }

    /**
     * Shows the banner area with the loaded list, or hides it and gives the pager an empty list
     * when there are no banners.
     */
    private void upBanner() {
        if (mBannerResurtBenList != null && mBannerResurtBenList.size() > 0) {
            rlBanner.setVisibility(View.VISIBLE);
            mMotionBannerAdapter.setMdatas(mBannerResurtBenList);
            mMotionBannerAdapter.notifyDataSetChanged();
        } else {
            rlBanner.setVisibility(View.GONE);
            mMotionBannerAdapter.setMdatas(new ArrayList<BannerResurtBen>());
            mMotionBannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the dots, one per banner. Each starts disabled with 1 dp padding, and the dot at
     * currentIndex is then enabled with no padding, which draws it slightly larger.
     */
    private void initPoint() {
        pointers.removeAllViews();
        pointList.clear();

        if (mBannerResurtBenList.size() == 0) {
            return;
        }

        // Every dot shares this 7 dp square with 2 dp side margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity,7), DisplayUtil.dip2px(mActivity,7));
        layoutParams.leftMargin = DisplayUtil.dip2px(mActivity,2);
        layoutParams.rightMargin = DisplayUtil.dip2px(mActivity,2);
        for (int i = 0; i < mBannerResurtBenList.size(); i++) {
            ImageView iv = new ImageView(mActivity);
            iv.setEnabled(false);
            iv.setLayoutParams(layoutParams);
            iv.setImageResource(R.drawable.point_recommend);
            iv.setPadding(DisplayUtil.dip2px(mActivity,1), DisplayUtil.dip2px(mActivity,1), DisplayUtil.dip2px(mActivity,1), DisplayUtil.dip2px(mActivity,1));
            pointers.addView(iv);
            pointList.add(iv);
        }
        setInitCurrentPoint();

    }

    /**
     * Returns every dot to the unselected look before onPageSelected highlights the new one.
     */
    private void resetPoints() {
        for (int i = 0; i < pointList.size(); i++) {
            ImageView iv = pointList.get(i);
            iv.setEnabled(false);
            iv.setPadding(DisplayUtil.dip2px(mActivity,1), DisplayUtil.dip2px(mActivity,1), DisplayUtil.dip2px(mActivity,1), DisplayUtil.dip2px(mActivity,1));
        }
    }

    private void setInitCurrentPoint() {
        if (pointList.size() == 0) {
            return;
        }
        // Clamps an index left over from a longer banner list. For example, index 4 with 3 dots
        // highlights the last dot, index 2.
        ImageView ivCurrent = pointList.get(Math.min(currentIndex, pointList.size() - 1));
        ivCurrent.setEnabled(true);
        ivCurrent.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Each "more" link opens the full list screen for its section.
        switch (v.getId()){
            case R.id.tv_topic_more:
                starNexActivty(TopicListActivity.class);
                break;
            case R.id.tv_interest_more:
                starNexActivty(InterestGroupListActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        // LIST_TYPE opens the detail screen and remembers the index for the result. PERSON_TYPE
        // opens the author profile. ZAN_TYPE toggles the like.
        switch (type){
            case CircleHotDynamicAdapter.LIST_TYPE:
                look_index=position;
                CircleDynamicBean circleBen=(CircleDynamicBean)o;
                CommonUtils.dynamicWeightForOnClick(circleBen.getId(), 3);
                // A non-empty medium id selects the video detail screen. Otherwise the normal one
                // opens. Both report back under request code LOOK_VIDEO_REQUEST_CODE.
                if(!StringUtils.isEmpty(circleBen.getMediumId())){
                    Intent videoIntent=new Intent(mActivity, CircleDetailsVideoActivity.class);
                    videoIntent.putExtra("BEAN",circleBen);
                    startActivityForResult(videoIntent,AllCode.LOOK_VIDEO_REQUEST_CODE);
                }else{
                    Intent go_next_intent=new Intent(mActivity, CircleDetailsNormalActivity.class);
                    go_next_intent.putExtra("BEAN",circleBen);
                    startActivityForResult(go_next_intent,AllCode.LOOK_VIDEO_REQUEST_CODE);
                }
                break;
            case CircleHotDynamicAdapter.PERSON_TYPE:
                CircleDynamicBean circleDynamicBean  =(CircleDynamicBean)o;
                Intent intent=new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY",circleDynamicBean.getMemberId());
                startActivity(intent);
                break;
            case CircleHotDynamicAdapter.ZAN_TYPE:
                setLike(position);
                break;
        }
    }

    /**点赞**/
    private void setLike(final int position){
        // Flips the like state and count on the list item first and repaints only that cell with
        // the "ZAN" payload at position + 1. It then logs the event and sends addDynamicLike,
        // which is called for both liking and unliking. A server error only shows its message, and
        // the local change is not undone.
        youmeCircleMap.put("dataid",mCircleDynamicBeanList.get(position).getId());
        if ("1".equals(mCircleDynamicBeanList.get(position).getIsLike())) {
            // An unparsable like count counts as 0.
            int count = ConvertToUtils.toInt(mCircleDynamicBeanList.get(position).getLikes(), 0);
            // The count never goes below zero: "0" stays "0" when a like is removed.
            if (count != 0) {
                mCircleDynamicBeanList.get(position).setLikes((count - 1) + "");
            }
            mCircleDynamicBeanList.get(position).setIsLike("0");
            mCircleHotDynamicAdapter.notifyItemChanged(position+1,"ZAN");
            MobclickAgent.onEvent(mActivity, "CircleCanceLikeOnClick",youmeCircleMap);
        } else {
            // Only a new like records the weight call with 4. Opening a post records it with 3.
            CommonUtils.dynamicWeightForOnClick(mCircleDynamicBeanList.get(position).getId(), 4);
            int count = ConvertToUtils.toInt(mCircleDynamicBeanList.get(position).getLikes(), 0);
            mCircleDynamicBeanList.get(position).setLikes((count + 1) + "");
            mCircleDynamicBeanList.get(position).setIsLike("1");
            mCircleHotDynamicAdapter.notifyItemChanged(position+1,"ZAN");
            MobclickAgent.onEvent(mActivity, "CircleIsLikeOnClick",youmeCircleMap);
        }
        APIServiceImp.addDynamicLike(mCircleDynamicBeanList.get(position).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // Shows the server's message when the HTTP call or the reported result failed, as
                // long as a body exists.
                if  (!response.isSuccessful() || !response.body().isSuccess()) {
                    if (response.body() != null) {
                        shortToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed detail screens change nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case AllCode.LOOK_VIDEO_REQUEST_CODE:
                    if (data != null) {
                        // The "DEL_CIRCLE_KEY" action means the opened post was deleted. For index
                        // 0 the whole first page is reloaded; any other index is removed locally,
                        // with adapter positions shifted by one for the header.
                        if ("DEL_CIRCLE_KEY".equals(data.getAction())) {
                            if (look_index==0) {
                                loadData(1, true);
                            } else {
                                mCircleDynamicBeanList.remove(look_index);
                                mCircleHotDynamicAdapter.notifyItemRemoved( look_index + 1);
                                // Rebinds every row after the removed one. For example, removing
                                // index 3 from 10 posts leaves 9, so 6 items are rebound starting
                                // at adapter position 4.
                                mCircleHotDynamicAdapter.notifyItemRangeChanged(look_index + 1, mCircleDynamicBeanList.size() - look_index);
                            }
                        } else {
                            // Any other result carries the post back under "BEAN", and its like
                            // state is copied onto the opened item.
                            if (mCircleDynamicBeanList == null || mCircleDynamicBeanList.size() <= 0) {
                                return;
                            }
                            CircleDynamicBean circleDynamicBean = (CircleDynamicBean) data.getSerializableExtra("BEAN");
                            if (circleDynamicBean != null) {
                                upItemView(circleDynamicBean);
                            }
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Copies the like count and state from the returned post onto the item at look_index, which
     * must still be a valid index, and repaints only that cell.
     */
    private void upItemView( CircleDynamicBean circleDynamicBean) {
        mCircleDynamicBeanList.get(look_index).setLikes(circleDynamicBean.getLikes());
        mCircleDynamicBeanList.get(look_index).setIsLike(circleDynamicBean.getIsLike());
        mCircleHotDynamicAdapter.notifyItemChanged(look_index+1,"ZAN");
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so the banner loop's messages
     * are handled there rather than on the loop thread.
     */
    private Handler ui_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Advances one page with no wrap-around here. What lies past the last page is
                    // up to the pager adapter.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    break;
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner loop after its current sleep. When the view is created again,
        // onViewCreated recomputes the flag and starts a new loop.
        isStop=true;
    }

    /**
     * Spaces the post grid while skipping the header. Adapter positions 1, 3, 5… form the left
     * column and get spaceMargin on the left and space on the right; positions 2, 4, 6… get
     * spaceMargin on the right. For example, position 3 gives (3 − 1) % 2 = 0, so it is a
     * left-column cell.
     */
    private class SpaceItemDecorationHot extends RecyclerView.ItemDecoration{
        private int space;
        private int spaceMargin;
        public SpaceItemDecorationHot(int space,int spaceMargin) {
            this.space = space;
            this.spaceMargin = spaceMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // position 0 is the header and gets no offsets
            if(parent.getChildLayoutPosition(view) != 0) {
                if((parent.getChildLayoutPosition(view)-1)%2==0){
                    outRect.right = space;
                    outRect.left=spaceMargin;
                }else{
                    outRect.right = spaceMargin;
                }
            }

        }
    }

    /**
     * The interest grid has no header, so even positions form the left column and get the right
     * gap, and odd positions get none.
     */
    private class SpaceItemInterestHot extends RecyclerView.ItemDecoration{
        private int space;
        public SpaceItemInterestHot(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if(parent.getChildLayoutPosition(view)%2==0){
                outRect.right = space;
            }else{
                outRect.right = 0;
            }
        }
    }

    @Override
    public void onResume() {
        // Starts timing only while the fragment is visible.
        if(!myHidden){
            starTime=System.currentTimeMillis();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // A starTime of 0 means timing never began. The span is reported in whole seconds, so 12
        // 500 ms is reported as 12.
        if(starTime!=0) {
            if (!myHidden) {
                duration = System.currentTimeMillis() - starTime;
                Map<String, String> map_value = new HashMap<>();
                map_value.put("type", "热门浏览时长");
                MobclickAgent.onEventValue(mActivity, "CircleHotTime", map_value, ConvertToUtils.toInt(duration / 1000 + "", 0));
            }
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding reports the span measured since starTime, and showing the fragment again starts a
        // new span.
        myHidden=hidden;
        if(hidden){
            if(starTime!=0) {
                duration = System.currentTimeMillis() - starTime;
                Map<String, String> map_value = new HashMap<>();
                map_value.put("type", "热门浏览时长");
                MobclickAgent.onEventValue(mActivity, "CircleHotTime", map_value, ConvertToUtils.toInt(duration / 1000 + "", 0));
            }
        }else{
            starTime=System.currentTimeMillis();
        }
        super.onHiddenChanged(hidden);
    }

}
