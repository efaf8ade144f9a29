/*
 * Shows a paged list of school teams under a header that holds a rotating banner and, for users
 * whose role is not 0, a card for their own school. Setup runs once per fragment instance:
 * initView binds the header views, wires listeners and starts the list, school and banner
 * requests. mPageNum is the shared page counter: load-more raises it, and failed or empty pages
 * lower it again. A background thread posts a message every five seconds to ui_handler, which
 * advances the banner while isStop is false; onActivityCreated, setBannerData and onDestroyView
 * all write that flag.
 */
package android.youma.com.ui.fragment.find;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MatchBannePagerAdapter;
import android.youma.com.adapter.SchoolTeamListAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.ben.SchoolTeamBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.find.MySchoolActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamDetailActivity;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ViewUtil;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolTeamFragment extends BaseFragment implements IOnItemClick<SchoolTeamBean> {
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerViewWithFooter mRecyclerView;
    SchoolTeamListAdapter mSchoolTeamListAdapter;
    private ViewPager mViewPager;
    private LinearLayout pointers;
    private LinearLayout rlBanner;
    private LinearLayout llMySchool;
    private View headerView;
    private TextView tvSchoolName;
    private TextView tvSchoolDisc;
    private SimpleDraweeView ivIcon;
    /**
     * The user's own school as last returned by getMySchool; it is null until a successful reply
     * with data.
     */
    private SchoolTeamBean mSchoolTeamBean;
    MatchBannePagerAdapter pagerAdapter;
    /**
     * Rows backing the adapter: a refresh replaces them and load-more appends to them.
     */
    private List<SchoolTeamBean> mSchoolTeamBeanList = new ArrayList<>();
    /**
     * Cleared after the first initView, so a reused view is not bound, wired or loaded a second
     * time.
     */
    private boolean first = true;
    /**
     * Page number of the last list request, starting at 1.
     */
    private int mPageNum = 1;
    Thread mThread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is recreated, which is why
        // binding happens only on the first pass.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_school_team, container, false);
        return view;    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A single banner does not rotate. An empty list, as before any banner has arrived, leaves
        // isStop false.
        if (mBannerResurtBenList.size() == 1) {
            isStop = true;
        } else {
            isStop = false;
        }
        if (first) {
            initView();
            first = false;
        }
        // A new timer starts when isStop is false and no earlier timer is still running. Every
        // running timer checks the same isStop flag, so setting it to true ends all of them
        // together.
        if (!isStop && (mThread == null || !mThread.isAlive())) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The flag is read only after each 5000 ms sleep, so a stop can take up to
                    // five seconds and one more message may still be sent.
                    while (!isStop) {
                        SystemClock.sleep(5000);
                        ui_handler.sendEmptyMessage(1);
                    }
                }
            });
            mThread.start();
        }
    }

    private void initView() {
        // The adapter must exist before bindView, because bindView attaches the header view to it.
        mSchoolTeamListAdapter = new SchoolTeamListAdapter(mActivity, mSchoolTeamBeanList, this);
        bindView();
        addListener();
        llMySchool.setVisibility(MyConfig.getInstance().getRole() == 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mSchoolTeamListAdapter);
        // The spinner stays on until the first page's callback calls setRefreshing(false).
        mSwipeRefreshLayout.setRefreshing(true);
        // Role 0 hides the school card and skips the request for the user's school.
        if (MyConfig.getInstance().getRole() == 0) {
            llMySchool.setVisibility(View.GONE);
        } else {
            llMySchool.setVisibility(View.VISIBLE);
            getMySchool();
        }
        loadData(1, true);
        getBanner();
    }

    private void getMySchool() {
        APIServiceImp.getSchoolTeamDetail(null, new Callback<ResponseT<SchoolTeamBean>>() {
            @Override
            public void onResponse(Call<ResponseT<SchoolTeamBean>> call, Response<ResponseT<SchoolTeamBean>> response) {
                // A failed status, a body without success, or null data leaves the card as it was.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    mSchoolTeamBean = response.body().getData();
                    if (mSchoolTeamBean != null) {
                        // The badge image is loaded at 512 by 512.
                        ImagePipelineConfigUtils.setImgForAut(ivIcon, Uri.parse(mSchoolTeamBean.getSchoolBadge()), 512, 512);
                        tvSchoolName.setText(mSchoolTeamBean.getSchoolName());
                        // The day and total distances are wrapped in font tags with colour
                        // #33CC9A, so that Html.fromHtml shows the two numbers in that colour.
                        String disc = "今日运动<font color = \"#33CC9A\">" + mSchoolTeamBean.getDayDistance() + "</font>公里,累计运动<font color = \"#33CC9A\">" + mSchoolTeamBean.getSumDistance() + "</font>公里";
                        tvSchoolDisc.setText(Html.fromHtml(disc));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<SchoolTeamBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void addListener() {
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request. An empty or failed page lowers it
                // again in loadData.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All dots are cleared, then dot (current item mod bannerSize) is selected. For
                // example, with 3 banners and item 7, dot 1 is selected.
                for (View point : pointList) {
                    point.setSelected(false);
                }
                int index = mViewPager.getCurrentItem();
                pointList.get(index % bannerSize).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the list already holds at least one full page, the footer is put back into
                // loading mode, so load-more can fire again after an earlier page set it to the
                // end state.
                if (mSchoolTeamBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                // A refresh reloads the banners as well as page 1, with clean set to true.
                getBanner();
                loadData(1, true);
            }
        });
        llMySchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starNexActivty(MySchoolActivity.class);
            }
        });
    }

    private void bindView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        // The header is inflated and attached to the adapter only once. Its child views are looked
        // up again on every call.
        if (headerView == null) {
            headerView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.include_header_school_team, mRecyclerView, false);
            mSchoolTeamListAdapter.setHeaderView(headerView);
        }
        mViewPager = (ViewPager) headerView.findViewById(R.id.view_pager);
        pointers = (LinearLayout) headerView.findViewById(R.id.fl_point);
        rlBanner = (LinearLayout) headerView.findViewById(R.id.banner_root_view);
        llMySchool = (LinearLayout) headerView.findViewById(R.id.ll_my_school);
        ivIcon = (SimpleDraweeView) headerView.findViewById(R.id.iv_icon);
        tvSchoolName = (TextView) headerView.findViewById(R.id.tv_school_name);
        tvSchoolDisc = (TextView) headerView.findViewById(R.id.tv_school_disc);
    }

    /**
     * With clean true the rows are replaced and mPageNum is reset to 1; with clean false the page
     * is appended. Every path ends by turning off the refresh spinner.
     */
    public void loadData(int page, final boolean clean) {
        APIServiceImp.getSchoolTeamList(page, page_size, null, new Callback<ResponseT<ResurtT<SchoolTeamBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseT<ResurtT<SchoolTeamBean>>> call, Response<ResponseT<ResurtT<SchoolTeamBean>>> response) {
                        // A page that a page-1 reload has overtaken is dropped.
                        if (!clean && page != mPageNum) {
                            return;
                        }
                        try {
                            if (response.body().isSuccess()) {
                                ResurtT<SchoolTeamBean> bean = response.body().getData();
                                // When total is 0 the list is left as is, except that a refresh
                                // clears the old rows.
                                if (bean.getTotal() != 0) {
                                    if (clean) {
                                        mPageNum = 1;
                                        mSchoolTeamBeanList.clear();
                                        mSchoolTeamListAdapter.clearData();
                                    }
                                    mSchoolTeamBeanList.addAll(bean.getResult());
                                    // For example, if mPageNum was 2, load-more raises it to 3,
                                    // and an empty page 3 brings it back to 2 and shows the end
                                    // text in the footer.
                                    if (bean.getResult().size() == 0) {
                                        mPageNum--;
                                        mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));
                                    } else {
                                        mSchoolTeamListAdapter.setSchoolTeamBeanList(mSchoolTeamBeanList);
                                    }
                                    mSchoolTeamListAdapter.notifyDataSetChanged();
                                } else if (clean) {
                                    mPageNum = 1;
                                    mSchoolTeamBeanList.clear();
                                    mSchoolTeamListAdapter.clearData();
                                    mSchoolTeamListAdapter.notifyDataSetChanged();
                                }
                            } else if (!clean) {
                                mPageNum--;
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!clean) {
                                mPageNum--;
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseT<ResurtT<SchoolTeamBean>>> call, Throwable t) {
                        t.printStackTrace();
                        // The counter is lowered only while this page is still the current one, so
                        // a failure arriving after a refresh does not shift it.
                        if (!clean && page == mPageNum) {
                            mPageNum--;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Copy of the last banner list set; onActivityCreated reads its size to decide whether to
     * rotate.
     */
    List<BannerResurtBen> mBannerResurtBenList = new ArrayList<>();
    /**
     * One dot view per banner, in banner order.
     */
    List<View> pointList = new ArrayList<>();
    int currentIndex = 0;
    boolean isStop = false;
    /**
     * Banner count used for the modulo in onPageSelected; it stays 0 until setBannerData runs.
     */
    private int bannerSize = 0;
    /**
     * Built with no looper argument, the handler runs on the thread that creates the fragment. As
     * a result, the timer thread's messages move the pager on that thread and not on the timer
     * thread.
     */
    private Handler ui_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取轮播图
     */
    private void getBanner() {
        // Requests the first page, of up to 50 banners, for the FIND_OFFICIAL_TEAM code.
        APIServiceImp.getBannerList(1, 50, AllCode.FIND_OFFICIAL_TEAM, new Callback<ResponseT<ResurtT<BannerResurtBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Response<ResponseT<ResurtT<BannerResurtBen>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // An empty result hides the pager and the dots. Only a network failure shows
                    // the error toast; an unsuccessful reply is ignored.
                    if (response.body().getData().getResult().size() == 0) {
                        mViewPager.setVisibility(View.GONE);
                        pointers.setVisibility(View.GONE);
                    } else {
                        mViewPager.setVisibility(View.VISIBLE);
                        pointers.setVisibility(View.VISIBLE);
                        setBannerData(response.body().getData().getResult());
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
     * 设置给banner 设置数据
     */
    private void setBannerData(List<BannerResurtBen> bannerList) {
        // The dots and the stored list are rebuilt from scratch, so calling this again after a
        // refresh does not leave extra dots behind.
        pointers.removeAllViews();
        pointList.clear();
        bannerSize = bannerList.size();
        mBannerResurtBenList.clear();
        mBannerResurtBenList.addAll(bannerList);
        for (BannerResurtBen ben : bannerList) {
            View pointView = LayoutInflater.from(mActivity).inflate(R.layout.item_banner_point, null, false);
            pointers.addView(pointView);
            pointList.add(pointView);
        }
        if (pointList.size() > 0) {
            pointList.get(0).setSelected(true);
        }
        // Side padding of 30 dp and a 10 dp page margin let the neighbouring banners show at the
        // edges. The offscreen limit keeps 3 pages on each side alive.
        mViewPager.setPadding(ViewUtil.convertDIPToPX(mActivity, 30), ViewUtil.convertDIPToPX(mActivity, 8), ViewUtil.convertDIPToPX(mActivity, 30), ViewUtil.convertDIPToPX(mActivity, 8));
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageMargin(ViewUtil.convertDIPToPX(mActivity, 10));
        pagerAdapter = new MatchBannePagerAdapter(mActivity, bannerList);
        mViewPager.setAdapter(pagerAdapter);
        // Only the flag is set here. A timer that has already ended is not restarted; a new one
        // starts only in onActivityCreated.
        if (bannerList.size() > 1) {
            isStop = false;
        } else {
            isStop = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer loop after its current sleep, so the pager is not advanced once the view
        // is gone.
        isStop = true;
    }

    @Override
    public void onItemClick(int position, int type, SchoolTeamBean obj) {
        Intent intent = new Intent(mActivity, SchoolTeamDetailActivity.class);
        // The tapped bean is passed under the "BEAN" extra key.
        intent.putExtra("BEAN", obj);
        startActivity(intent);
    }

    @Override
    public String[] filterActions() {
        // The broadcast actions this fragment filters on; onReceive branches on the same two
        // strings.
        return new String[]{"ACTION_JION_SCHOOL_TEAM", "ACTION_QUITE_SCHOOL_TEAM"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_JION_SCHOOL_TEAM":
                // Joining fetches the school again to fill the card and then shows it. Quitting
                // only hides the card and leaves its old text in place.
                getMySchool();
                llMySchool.setVisibility(View.VISIBLE);
                break;
            case "ACTION_QUITE_SCHOOL_TEAM":
                llMySchool.setVisibility(View.GONE);
                break;
        }
    }
}
