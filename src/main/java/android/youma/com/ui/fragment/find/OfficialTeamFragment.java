/*
 * Shows a paged, pull-to-refresh list of teams of one team type. A header above the list holds an
 * auto-advancing banner with dot indicators, a horizontal strip of the user's own teams and a
 * create-team entry. The type comes from the TEAM_TYPE argument set in createInstance and is
 * passed to every request and to each activity opened from here. onViewCreated builds the views
 * and starts the team, banner and my-team requests only on its first call, then restores the load
 * state from flags the callbacks leave behind. A worker thread posts a tick to ui_handler every
 * five seconds, and the handler moves the banner forward one page on the handler's own thread.
 */
package android.youma.com.ui.fragment.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.EventsBannerAdapter;
import android.youma.com.adapter.OfficialMyTeamFrontAdapter;
import android.youma.com.adapter.OfficialTeamAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.find.CreateTeamActivity;
import android.youma.com.ui.activity.find.MyTeamActivity;
import android.youma.com.ui.activity.find.OfficialTeamDetailActivity;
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
 * Serves as the item-click target for both team adapters and the loading listener for the
 * XRecyclerView, and is passed to setLoadOClick so that onClick can retry from the no-data view.
 */
public class OfficialTeamFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, IOnItemClick<OfficialTeamBean> {


    private XRecyclerView officialTeamXview;
    OfficialTeamAdapter mOfficialTeamAdapter;
    OfficialMyTeamFrontAdapter mOfficialMyTeamFrontAdapter;
    EventsBannerAdapter mEventsBannerAdapter;
    private int teamType;

    /**
     * Holds only the first page of teams. A later response replaces the whole field, while
     * load-more pages are handed to the adapter's addlist instead.
     */
    List<OfficialTeamBean> mOfficialTeamBeanList = new ArrayList<>();
    List<OfficialTeamBean> mOfficialMyTeamBeanList = new ArrayList<>();
    /**
     * Replaced wholesale by each banner response. The page listener and the dot code read this
     * field, so they always see the latest list.
     */
    List<BannerResurtBen> mBannerResurtBenList = new ArrayList<>();
    /**
     * Holds one dot per banner item, in the same order as the children of pointers, so a banner
     * index also indexes this list.
     */
    List<ImageView> pointList = new ArrayList<>();

    private View headerView;
    private RecyclerView rvMyTeam;
    private LinearLayout flCreateTeam;
    private RelativeLayout rlBanner;
    private RelativeLayout rlMyTeam;
    private ViewPager mViewPager;
    private LinearLayout pointers;
    private TextView tvCreateTeam;


    /**
     * Builds a separate fragment and does not configure the receiver. onViewCreated reads
     * TEAM_TYPE back through getArguments() with no null check, so every fragment shown must be
     * created with these arguments.
     */
    public OfficialTeamFragment createInstance(int type){
        OfficialTeamFragment officialTeamFragment = new OfficialTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TEAM_TYPE",type);
        officialTeamFragment.setArguments(bundle);
        return officialTeamFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stores the inflated layout in the inherited view field and returns it again whenever the
        // view is recreated, so the widgets that initView set up on the first pass stay in place.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_official_team, container, false);
        }
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLoadOClick(this);
        // Exactly one banner turns autoplay off. An empty list, as before the first banner
        // response arrives, leaves it on.
        if(mBannerResurtBenList.size() ==1){
            isStop =true;
        }else{
            isStop = false;
        }
        // teamType must be read before initView, because the adapters and click listeners built
        // there take it.
        teamType = getArguments().getInt("TEAM_TYPE");
        // Runs initView and initData once per fragment instance. Later recreations of the view
        // reuse the configured widgets and the data already loaded.
        if(first){
            initView();
            initData();
            first = false;
        }
        // Restores the last outcome: the success state once the list has been shown, then the
        // no-data flag, then a replay of any of three error states. Any other loadtype value
        // leaves the load view as it is.
        if(xviewshow){
            officialTeamXview.setVisibility(View.VISIBLE);
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
        }else if(nodata){
            setLoadType(AllCode.LOADING_TYPE_NODATA);
        }else{
            switch (loadtype){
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



        // A new ticker thread starts whenever autoplay is not stopped, not only when none exists
        // yet. Each thread sleeps 5 s between ticks and exits without posting once isStop is true
        // or a newer thread has replaced it, after its current sleep.
        if(mThread ==null ||!isStop) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isStop && mThread == Thread.currentThread()) {
                        SystemClock.sleep(5000);
                        if (!isStop && mThread == Thread.currentThread()) {
                            // Sends message 1, which ui_handler handles on its own looper, so this
                            // worker thread never touches the ViewPager.
                            ui_handler.sendEmptyMessage(1);
                        }
                    }
                }
            });
            mThread.start();
        }
    }



    private void initView() {
        initLoadView();
        // Passes this fragment as the click target, so tapping a row calls onItemClick below.
        mOfficialTeamAdapter =new OfficialTeamAdapter(mActivity,mOfficialTeamBeanList,this);
        mOfficialTeamAdapter.setTeamType(teamType);
        officialTeamXview = (XRecyclerView) findview(R.id.official_team_xview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        officialTeamXview.setLayoutManager(layoutManager);
        officialTeamXview.setRefreshProgressStyle(22);
        officialTeamXview.setLoadingMoreProgressStyle(7);
        officialTeamXview.setLoadingMoreEnabled(true);
        officialTeamXview.setFootViewText(getString(R.string.app_load_more),getString(R.string.app_ts_st_6));
        officialTeamXview.setAdapter(mOfficialTeamAdapter);
        // Adds the header only once, so the list never gets a second copy of it.
        if(headerView ==null){
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_header_official,officialTeamXview, false);
            officialTeamXview.addHeaderView(headerView);

        }
        officialTeamXview.setPullRefreshEnabled(true);
        officialTeamXview.setLoadingListener(this);
        rlMyTeam = headerView.findViewById(R.id.rl_my_team);
        rvMyTeam = headerView.findViewById(R.id.rv_my_team);
        flCreateTeam = headerView.findViewById(R.id.fl_create_team);
        rlBanner = headerView.findViewById(R.id.banner_root_view);
        tvCreateTeam = headerView.findViewById(R.id.tv_create_team);
        // The my-team strip shares the same click target, so a tap there also opens the team
        // detail screen.
        mOfficialMyTeamFrontAdapter = new OfficialMyTeamFrontAdapter(mActivity,mOfficialMyTeamBeanList,this);

        LinearLayoutManager myTeamLayoutManager = new LinearLayoutManager(mActivity);
        myTeamLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMyTeam.setLayoutManager(myTeamLayoutManager);
        rvMyTeam.setAdapter(mOfficialMyTeamFrontAdapter);
        rvMyTeam.setFocusable(false);


        rlMyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ofIntent = new Intent(mActivity,MyTeamActivity.class);
                ofIntent.putExtra("TEAM_TYPE",teamType);
                startActivity(ofIntent);
            }
        });
        tvCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ctIntent = new Intent(mActivity, CreateTeamActivity.class);
                ctIntent.putExtra("TEAM_TYPE",teamType);
                startActivity(ctIntent);
            }
        });



        mViewPager = (ViewPager) headerView.findViewById(R.id.view_pager);
        pointers = headerView.findViewById(R.id.fl_point);
        // Starts with the current, normally empty, list. upBanner later passes each new list in
        // through setMdatas.
        mEventsBannerAdapter = new EventsBannerAdapter(mActivity,mBannerResurtBenList);
        mViewPager.setAdapter(mEventsBannerAdapter);

        // 更新当前的指示 所在位置
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each tick adds one to the pager position, so the position is folded back into
                // banner range. With 3 banners, position 7 gives index 1.
                currentIndex = position % mBannerResurtBenList.size();

                // Clears every dot first, then highlights the dot at currentIndex, so exactly one
                // dot stays marked.
                resetPoints();
                setInitCurrentPoint();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the three requests together, and they complete in any order. onClick calls this
        // again as the retry from the no-data view.
        if(AppUtil.NetworkAvailable(mActivity)){
            setLoadType(AllCode.LOADING_TYPE_LOAD);
            getTeamData();
            getBanner();
            getMyTeam();
        }else{
            setLoadType(AllCode.LOADING_TYPE_NONETWORK);
        }
    }

    private void getBanner() {

        // teamTypeNormal requests banner type FIND_NORMAL_TEAM, and any other team type requests
        // FIND_OFFICIAL_TEAM.
        APIServiceImp.getBannerList(1, 50, teamType==AllCode.teamTypeNormal ? AllCode.FIND_NORMAL_TEAM :AllCode.FIND_OFFICIAL_TEAM, new Callback<ResponseT<ResurtT<BannerResurtBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Response<ResponseT<ResurtT<BannerResurtBen>>> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    // Rebuilds the banner content first and the dots after it, then recomputes the
                    // autoplay flag for the new count, the same way as in onViewCreated.
                    mBannerResurtBenList = response.body().getData().getResult();
                    upBanner();
                    initPoint();
                    if(mBannerResurtBenList.size() ==1){
                        isStop =true;
                    }else {
                        isStop = false;
                    }
                }
            }


            @Override
            public void onFailure(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Throwable t) {
                t.printStackTrace();
                // A failed banner request only shows a toast, and the banner keeps whatever it
                // showed before.
                ShowEreToast();
            }
        });
    }


    /**
     * An empty or null result hides the whole banner area and gives the adapter an empty list
     * instead of null. Because initRview runs here, whichever of the banner or the first team page
     * arrives first reveals the list and sets the success state.
     */
    private void upBanner() {
        if(mBannerResurtBenList!=null&& mBannerResurtBenList.size()>0){
            rlBanner.setVisibility(View.VISIBLE);
            mEventsBannerAdapter.setMdatas(mBannerResurtBenList);
            mEventsBannerAdapter.notifyDataSetChanged();
        }else {
            rlBanner.setVisibility(View.GONE);
            mEventsBannerAdapter.setMdatas(new ArrayList<>());
            mEventsBannerAdapter.notifyDataSetChanged();
        }
        initRview();
    }

    private void getMyTeam() {

        // Asks for page 1 with up to 1000 entries, so the user's teams arrive in a single request
        // with no paging.
        APIServiceImp.myTeamList(1, 1000, "", String.valueOf(teamType),null, new Callback<ResponseT<ResurtT<OfficialTeamBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<OfficialTeamBean>>> call, Response<ResponseT<ResurtT<OfficialTeamBean>>> response) {
                // Checks the HTTP status and then the body's own success flag. Any other outcome
                // leaves the strip and the create entry unchanged.
                if(response.isSuccessful()&&response.body().isSuccess()){
                    ResurtT<OfficialTeamBean> officialTeamBeanResurtT = response.body().getData();
                    // When the user has teams, the create entry is hidden and the strip shows
                    // them.
                    if(officialTeamBeanResurtT.getTotal()!=0){
                        flCreateTeam.setVisibility(View.GONE);
                        mOfficialMyTeamFrontAdapter.setOfficialTeamBeanList(officialTeamBeanResurtT.getResult());
                        mOfficialMyTeamFrontAdapter.notifyDataSetChanged();
                    }else{
                        // The create-team entry appears only for teamTypeNormal when the user has
                        // no teams.
                        if(teamType==AllCode.teamTypeNormal){
                            flCreateTeam.setVisibility(View.VISIBLE);
                        }else {
                            flCreateTeam.setVisibility(View.GONE);
                        }
                        mOfficialMyTeamFrontAdapter.setOfficialTeamBeanList(new ArrayList<>());
                        mOfficialMyTeamFrontAdapter.notifyDataSetChanged();
                    }
                }
            }


            @Override
            public void onFailure(Call<ResponseT<ResurtT<OfficialTeamBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }



    private void getTeamData() {
        // Reads the inherited page_indx, which onLoadMore increments before calling here, so each
        // load-more asks for the next page.
        APIServiceImp.teamList(page_indx, page_size,teamType,null, new Callback<ResponseT<ResurtT<OfficialTeamBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<OfficialTeamBean>>> call, Response<ResponseT<ResurtT<OfficialTeamBean>>> response) {
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<OfficialTeamBean> officialTeamBeanResurtT = response.body().getData();
                        if (total == 0) {// 查询的是第一页数据
                            // The first-page branch is chosen only while total is zero. Once a
                            // response sets total to a nonzero value, every later call takes the
                            // load-more branch until total is reset.
                            total = officialTeamBeanResurtT.getTotal();
                            if (total != 0) {
                                nodata = false;
                                //计算最大页数
                                page_size_max = total / page_size;
                                // Computes the page count as total divided by page_size, rounded
                                // up, with at least 1. With page_size 10: total 25 gives 2,
                                // remainder 5, so 3 pages; total 20 gives exactly 2; total 5 gives
                                // 0, so 1.
                                if (page_size_max == 0) {
                                    page_size_max = 1;
                                } else {
                                    int i = total % page_size;
                                    if (i != 0) {
                                        page_size_max = page_size_max + 1;
                                    }
                                }
                                // The first page replaces the list, and initRview then binds it to
                                // the adapter.
                                mOfficialTeamBeanList =officialTeamBeanResurtT.getResult();
                                initRview();
                            }
                            //下拉刷新
                            if (isR) {//下拉刷新 是否成功
                                // An empty refresh result clears the rows already shown instead of
                                // keeping stale teams.
                                if (total == 0) {
                                    Logger.e("查询发现无数据-刷新");
                                    mOfficialTeamBeanList = new ArrayList<>();
                                    mOfficialTeamAdapter.setOfficialTeamBeanList(mOfficialTeamBeanList);
                                    mOfficialTeamAdapter.notifyDataSetChanged();
                                }
                                officialTeamXview.refreshComplete();
                                isR = false;
                            } else {//不是下拉刷新 第一次进页面
                                // An empty first load with no refresh switches to
                                // LOADING_TYPE_NODATA, and the nodata flag restores it when the view is recreated.
                                if (total == 0) {
                                    Logger.e("查询发现无数据-非刷新");
                                    nodata = true;
                                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                                }
                            }
                        } else {// 查询是加载更多
                            // Appends the next page to the adapter. isL marks a load-more that is
                            // waiting for its footer to close.
                            mOfficialTeamAdapter.addlist(officialTeamBeanResurtT.getResult());
                            mOfficialTeamAdapter.notifyDataSetChanged();
                            if (isL) {
                                loadMoerComt();
                                isL = false;
                            }
                        }
                    } else {
                        // On a server-reported failure, the page index is rolled back so that the
                        // next load-more asks for the same page again. If page 3 fails, the index
                        // returns to 2 and the next attempt requests 3.
                        if (isL) {
                            page_indx = page_indx - 1;
                            loadMoerComt();
                            isL = false;
                        }
                        if (isR) {
                            officialTeamXview.refreshComplete();
                            isR = false;
                        }
                    }
                }catch (Exception e){
                    // Any exception while handling the response, such as from a null body or
                    // missing data, is treated like a failed request.
                    e.printStackTrace();
                    // Before the list is first shown, the whole page switches to LOADING_TYPE_LOADERR.
                    // Afterwards only a toast appears and the loaded items stay.
                    if(!xviewshow){
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    }else{
                        ShowEreToast();
                    }
                    if (isL) {
                        page_indx = page_indx - 1;
                        loadMoerComt();
                        isL = false;
                    }
                    if (isR) {//下拉刷新 是否成功
                        officialTeamXview.refreshComplete();
                        isR=false;
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<OfficialTeamBean>>> call, Throwable t) {
                t.printStackTrace();
                // A network failure before the list is shown switches the whole page to
                // LOADING_TYPE_LOADERR. After that, only a timeout toast appears.
                if(!xviewshow){
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                }else{
                    ShowTimeOutToast();
                }
                if (isR) {//下拉刷新 是否成功
                    officialTeamXview.refreshComplete();
                    isR=false;
                }
                if (isL) {
                    // Rolls the page back the same way as the server-failure path, so a retry asks
                    // for the same page again.
                    page_indx = page_indx - 1;
                    loadMoerComt();
                    isL = false;
                }
            }
        });
    }


    /**
     * Only the first call reveals the list, sets the footer and switches to the success state.
     * Every call rebinds the current first-page list to the adapter.
     */
    private void initRview() {
        if(!xviewshow){
            officialTeamXview.setVisibility(View.VISIBLE);
            // With page_size 10, a total of 7 fits on one page, so no more is set. A total of 0 or
            // 25 leaves load-more enabled.
            if(total<page_size){
                if(total==0){
                    officialTeamXview.setNoMore(false);
                }else {
                    officialTeamXview.setNoMore(true);
                }
            }else {
                officialTeamXview.setNoMore(false);
            }
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
            xviewshow =true;
        }
        mOfficialTeamAdapter.setOfficialTeamBeanList(mOfficialTeamBeanList);
        mOfficialTeamAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Handles only the no-data view. The retry is ignored while the inherited isclick flag is
        // set.
        switch (v.getId()){
            case R.id.no_data_view:
                if (!isclick) {
                    initData();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        if(AppUtil.NetworkAvailable(mActivity)){
            // refData runs before getTeamData, which starts its first-page branch only when total
            // is zero. Unlike a broadcast, a refresh also reloads the banner.
            refData();
            getTeamData();
            getBanner();
            getMyTeam();
        }else {
            // With no network, the refresh spinner must still be stopped, or it would keep
            // spinning.
            officialTeamXview.refreshComplete();
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onLoadMore() {
        if(AppUtil.NetworkAvailable(mActivity)){
            // Once ismax is set, later load-more events go straight to no more without making a
            // request.
            if(ismax){
                officialTeamXview.loadMoreComplete();
                officialTeamXview.setNoMore(true);
            }else {
                // With page_size_max 3 and page_indx 3, the next page would be 4, which is past
                // the end, so loading stops and ismax is set.
                if(page_indx+1>page_size_max){
                    officialTeamXview.loadMoreComplete();
                    officialTeamXview.setNoMore(true);
                    ismax =true;
                }else{
                    page_indx++;
                    // isL tells the callback to close the footer and, on failure, roll page_indx
                    // back.
                    isL=true;
                    getTeamData();
                }
            }

        }else {
            // Closes the footer but keeps load-more enabled, so the user can try again once the
            // network returns.
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }


    /**
     * 加载更多完成
     */
    private void loadMoerComt() {
        // Leaves load-more enabled after each finished page and each rolled-back failure. Only
        // onLoadMore marks the end.
        officialTeamXview.loadMoreComplete();
        officialTeamXview.setNoMore(false);
    }

    /**
     * Holds the banner index of the highlighted dot and is written by the pager listener. A new
     * list can leave it out of range, which setInitCurrentPoint clamps.
     */
    int currentIndex = 0;// 当前的页面标志位

    /**
     * 初始化指示点
     */
    private void initPoint() {
        // Rebuilds the dots from scratch so that their count always matches the current banner
        // list.
        pointers.removeAllViews();
        pointList.clear();
        if(mBannerResurtBenList.size()!=0){
            // All dots share one LayoutParams: a 7dp square with a 2dp margin on each side.
            LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 7), DisplayUtil.dip2px(mActivity, 7));
            layoutParams.leftMargin = DisplayUtil.dip2px(mActivity, 2);
            layoutParams.rightMargin = DisplayUtil.dip2px(mActivity, 2);
            for (int i = 0; i < mBannerResurtBenList.size(); i++) {
                ImageView iv = new ImageView(mActivity);
                // An inactive dot is disabled and has 1dp padding. The current dot is enabled with
                // zero padding, which makes its image one dip larger on each side.
                iv.setEnabled(false);// 禁用
                iv.setLayoutParams(layoutParams);
                iv.setImageResource(R.drawable.point_recommend);
                iv.setPadding(DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1));
                pointers.addView(iv);
                pointList.add(iv);
            }
            setInitCurrentPoint();
        }


    }

    /**
     * 去掉所有的焦点标志，进行刷新。
     */
    private void resetPoints() {
        // Returns every dot to the inactive look that initPoint gives a new dot.
        for (int i = 0; i < pointList.size(); i++) {
            ImageView iv = pointList.get(i);
            iv.setEnabled(false);
            iv.setPadding(DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1), DisplayUtil.dip2px(mActivity, 1));
        }
    }

    /**
     * 设置初始的当前焦点。
     */
    private void setInitCurrentPoint() {
        if (pointList.size() != 0) {

            // Clamps the index for the case where currentIndex is left over from a longer list. If
            // the index is 4 with 3 dots, dot 2 is highlighted.
            ImageView ivCurrent = pointList.get(Math.min(currentIndex, pointList.size() - 1));
            ivCurrent.setEnabled(true);
            ivCurrent.setPadding(0, 0, 0, 0);
        }
    }


    /**
     * Volatile because the main thread writes it and the worker reads it to tell whether a newer
     * thread has replaced it.
     */
    volatile Thread mThread;
    /**
     * Set from the main thread and from banner callbacks, and read by the worker loop.
     */
    volatile boolean isStop = false;
    /**
     * Cleared after the first onViewCreated, so initView and initData never run twice on one
     * instance.
     */
    boolean first = true;
    // 定义Handler对象
    private Handler ui_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) { // handle message
            switch (msg.what) {
                case 1:
                    // Moves the pager forward one page, which fires onPageSelected and moves the
                    // highlighted dot.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Only the view is torn down. The fragment keeps its cached view and data, and a later
        // onViewCreated can start a new ticker.
        super.onDestroyView();
        // Ends the ticker loop. The thread exits after its current sleep without posting a tick.
        isStop = true;

    }

    @Override
    public void onItemClick(int position, int type, OfficialTeamBean bean) {
        // Position and type are ignored; the bean is passed along whole with the team type. It
        // must be Serializable or Parcelable to go into the Intent.
        Intent intent = new Intent(mActivity, OfficialTeamDetailActivity.class);
        intent.putExtra("BEAN",bean);
        intent.putExtra("TEAM_TYPE",teamType);
        startActivity(intent);
    }



    @Override
    public String[] filterActions() {
        // Lists the three intent actions that onReceive below acts on.
        return new String[]{"ACTION_TEAM_CREATE","ACTION_TEAM_quit","ACTION_TEAM_MEMBER_CHANGE"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Creating a team, quitting one or a membership change reloads the team list and the
        // my-team strip, but not the banner.
        switch (action){
            //创建队伍
            case "ACTION_TEAM_CREATE":
            case "ACTION_TEAM_quit":
            case "ACTION_TEAM_MEMBER_CHANGE":
                refData();
                getTeamData();
                getMyTeam();
                break;
        }
    }
}
