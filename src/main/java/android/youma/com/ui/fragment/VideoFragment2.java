/*
 * Hosts a screen of two swipeable pages, motion teaching and gold coaches, with a tab strip above
 * them and a header whose title bar changes with the page. onActivityCreated builds everything
 * once. It binds the widgets, sizes the top container, creates the child fragments and their pager
 * adapter, attaches the tab navigator and then registers the page listener, so the pager must have
 * its adapter before the indicator and listener are wired to it. Page changes go from the
 * ViewPager listener into the MagicIndicator and into PagerSelectCheck, which tracks the shown
 * page in currentIndex and switches the two title bars. Header buttons and entries of the more
 * popup start other activities, and activity results are passed on to the page on screen.
 */
package android.youma.com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseFragment;
import android.youma.com.ui.activity.CaptureActivity;
import android.youma.com.ui.activity.SearchActivity;
import android.youma.com.ui.activity.myallactivity.MyDownlaodActivity;
import android.youma.com.ui.activity.video.MotionTeachRecordActivity;
import android.youma.com.ui.activity.video.MotionTeachSearchActivity;
import android.youma.com.ui.activity.video.ReleaseVideoActivity;
import android.youma.com.ui.fragment.video.GoldCoachFragment;
import android.youma.com.ui.fragment.video.MotionTeachingFragment2;
import android.youma.com.ui.pop.TitleMorePopuWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.lister.MyOnItemLister;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Description: 视频页面
 * MotionTeaching 运动教学
 * GoldCoach 金牌教练
 */
public class VideoFragment2 extends BaseFragment implements View.OnClickListener, MyOnItemLister {
    public static final String TAG = "VideoFragment2";
    /**
     * 标题头
     */
    private LinearLayout circle_fragment_top_view;
    private MagicIndicator magicIndicator;
    private ViewPager circle_fragment_viewpager;
    private TextView title_name_view;
    private View left_but_view;
    private View right_but_view;

    private RelativeLayout rootViewTitle;
    private RelativeLayout rlCourseTitle;
    private FrameLayout flMore;
    private ImageView ivScan;
    private LinearLayout llSearch;
    /**
     * The list is static, so every instance shares it, and the static block fills it once; its
     * order sets the tab titles and must match the fragments list, and onClick reads entry 1 as
     * the title passed to the release screen.
     */
    private static List<String> mTitleDataList = new ArrayList<>();

    static {
        mTitleDataList.add("运动教学");
        mTitleDataList.add("金牌教练");
    }

    /**
     * index holds the page last reported by onPageSelected, and currentIndex the page
     * PagerSelectCheck last acted on; both start at 0 because the pager opens on page 0.
     */
    private int index = 0;
    private int currentIndex = 0;
    private List<Fragment> fragments;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing view is returned as is, so a recreated fragment view gets the same inflated
        // tree and widgets back instead of a fresh inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_video2, container, false);
        }
        // This is set on every call, including when the view is reused.
        MainScreen = "锻炼";

        return view;
    }

    /**
     * onActivityCreated can run again for the same instance when its view is recreated; because
     * the view is kept, setup runs only the first time, otherwise a second adapter would be set
     * and a second page listener added.
     */
    private boolean isFrist = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isFrist) {
            isFrist = false;
            initFragmentView();
            initData();
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initFragmentView() {
        super.initFragmentView();

        circle_fragment_top_view = (LinearLayout) findview(R.id.circle_fragment_top_view);
        magicIndicator = (MagicIndicator) findview(R.id.magic_indicator);
        circle_fragment_viewpager = (ViewPager) findview(R.id.circle_fragment_viewpager);
        title_name_view = (TextView) findview(R.id.title_name_view);
        left_but_view = findview(R.id.left_but_view);
        right_but_view = findview(R.id.right_but_view);

        rlCourseTitle = (RelativeLayout) findview(R.id.rl_course_title);
        rootViewTitle = (RelativeLayout) findview(R.id.title_root_view);
        flMore = (FrameLayout) findview(R.id.fl_more);
        ivScan = (ImageView) findview(R.id.iv_scan);
        llSearch = (LinearLayout) findview(R.id.fl_search);
        left_but_view.setOnClickListener(this);
        right_but_view.setOnClickListener(this);
        flMore.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        llSearch.setOnClickListener(this);

        title_name_view.setText(getString(R.string.app_name));
        initBarView();

        //浮标布局的
        int h = getResources().getDimensionPixelSize(R.dimen.circle_fragment_title_top_title_h) + getResources().getDimensionPixelSize(R.dimen.circle_fragment_title_viewpager_tip_h);
        // On KitKat and later the status bar height is added so the header also covers it; for
        // example, a title of 100 px, a tip of 80 px and a status bar of 60 px give h = 240.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            h += AppUtil.getStatusBarHeight(mActivity);
        }
        circle_fragment_top_view.getLayoutParams().height = h;
        // The fragments and adapter come first, then the indicator, then the listener that
        // forwards pager events to the indicator.
        initFragments();
        initMagicIndicator();
        setViewPagerLister();
    }


    /**
     * 初始化FRAGMENT
     */
    private void initFragments() {
        // The adapter returns these instances, and instantiateItem puts any page the child manager
        // restored back into the list. Their order must match mTitleDataList and the index cases in PagerSelectCheck,
        // where page 0 is 运动教学 and page 1 is 金牌教练.
        fragments = new ArrayList<>();
        fragments.add(new MotionTeachingFragment2());
        fragments.add(new GoldCoachFragment());
        circle_fragment_viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the child manager holds no fragment
                // for that position; positions run from 0 to fragments.size() - 1.
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }


    /**
     * 设置指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.motion_title_tab_normal_color));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.motion_title_tab_selected_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        circle_fragment_viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Integer division twice: if MyConfig.getWi_w() returns 1080, the line is 1080 / 3
                // = 360, then 360 / 2 = 180 px wide.
                indicator.setLineWidth((MyConfig.getInstance().getWi_w()/3)/2);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // 2 dp is converted to pixels for the device density.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.motion_title_tab_selected_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * viewpager 滚动监听
     */
    private void setViewPagerLister() {
        // Each callback is passed to magicIndicator, so the tab strip follows the pager's scroll
        // offsets and selection.
        circle_fragment_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // index must be set before PagerSelectCheck, which compares it with currentIndex.
                index = position;
                PagerSelectCheck();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 是否需要重新显示页面标题
     */
    private void PagerSelectCheck() {
        // Selecting the page that is already current does nothing; going from 0 to 1 calls
        // onHiddenChanged(true) on page 0 and false on page 1, sets currentIndex to 1, hides the
        // course title bar and shows the root title bar.
        if (currentIndex != index) {
            // onHiddenChanged is called directly, not through a fragment transaction, so the
            // pages' isHidden state does not change; it only notifies them.
            fragments.get(currentIndex).onHiddenChanged(true);
            fragments.get(index).onHiddenChanged(false);
            currentIndex = index;
            // Only pages 0 and 1 are handled; any other index leaves both title bars as they were.
            switch (index) {
                case 0:
                    rlCourseTitle.setVisibility(View.VISIBLE);
                    rootViewTitle.setVisibility(View.GONE);
                    break;
                case 1:
                    rlCourseTitle.setVisibility(View.GONE);
                    rootViewTitle.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                // 发布视频: the page's onActivityResult refreshes its list after a publish
                Intent release = new Intent(mActivity, ReleaseVideoActivity.class);
                release.putExtra(AllCode.APP_TITLE_KEY, mTitleDataList.get(1));
                release.putExtra(AllCode.RELEASE_MODES, AllCode.GOLD_KEY);
                // Starting from the fragment routes the result back to this fragment's
                // onActivityResult, which passes it to the current page.
                startActivityForResult(release, AllCode.RELEASE_VIDEO_S_R);
                break;
            case R.id.right_but_view:
                //搜索
                starNexActivty(SearchActivity.class);

                break;
            case R.id.fl_search:
                //运动教程搜索
                starNexActivty(MotionTeachSearchActivity.class);
                break;
            case R.id.fl_more:
                // The popup is built on the first click and reused after that; this fragment is
                // its item listener, so choices arrive in myOnItemLister.
                if (mTitleMorePopuWindow == null) {
                    mTitleMorePopuWindow = new TitleMorePopuWindow(mActivity, this);
                }
                mTitleMorePopuWindow.showPopWin(flMore);
                break;
            case R.id.iv_scan:
                starNexActivty(CaptureActivity.class);
                break;
        }
    }

    /**
     * Stays null until the first click on fl_more.
     */
    TitleMorePopuWindow mTitleMorePopuWindow;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The target is picked by the pager's current item, not by request code, so the page on
        // screen when the result arrives receives it; because instantiateItem keeps the list in
        // step, a page restored by the child manager is the instance called.
        fragments.get(circle_fragment_viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void myOnItemLister(int position) {
        // Positions come from the more popup. Only RECORD and DOWNLOAD open a screen, and any other
        // position is ignored.
        switch (position) {
            case TitleMorePopuWindow.RECORD:
                starNexActivty(MotionTeachRecordActivity.class);
                break;
            case TitleMorePopuWindow.DOWNLOAD:
                //离线下载
                starNexActivty(MyDownlaodActivity.class);
                break;
        }
    }
}
