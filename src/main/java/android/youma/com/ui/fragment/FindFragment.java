package android.youma.com.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.youma.com.R;
import android.youma.com.app.BaseFragment;
import android.youma.com.ui.activity.find.MatchSearchActivity;
import android.youma.com.ui.activity.find.MyMatchActivity;
import android.youma.com.ui.activity.find.SearchActivityActivity;
import android.youma.com.ui.activity.find.SearchTeamActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamSearchActivity;
import android.youma.com.ui.fragment.find.ActivityFragment;
import android.youma.com.ui.fragment.find.EventsFragment2;
import android.youma.com.ui.fragment.find.OfficialTeamFragment;
import android.youma.com.ui.fragment.find.SchoolTeamFragment;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.com.widget.MyViewPager;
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
 * 发现
 * Find tab with four pages, activities, matches, teams and school teams, in a ViewPager tied to
 * a MagicIndicator. Hide/show changes are forwarded to the selected page. The title bar opens the
 * search of the page shown and, on the match page, my matches.
 */
public class FindFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "FindFragment";
    private MagicIndicator magicIndicator;
    private MyViewPager viewPager;
    private ImageView ivTitleLeft, ivTitleRight;

    /**
     * index is the page last selected. currentIndex is the page last told it is visible.
     */
    private int index = 0;
    private int currentIndex = 0;

    private List<Fragment> fragments;

    private static List<String> mTitleDataList = new ArrayList<>();

    static {
        mTitleDataList.add("活动");
        mTitleDataList.add("赛事");
        mTitleDataList.add("团队");
        mTitleDataList.add("校队");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find, container, false);
        MainScreen = "发现";
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBarView();
        magicIndicator = (MagicIndicator) findview(R.id.magic_indicator);
        viewPager = (MyViewPager) findview(R.id.viewpager);
        ivTitleLeft = (ImageView) findview(R.id.left_img_view);
        ivTitleRight = (ImageView) findview(R.id.right_img_view);
        ivTitleLeft.setOnClickListener(this);
        ivTitleRight.setOnClickListener(this);

        fragments = new ArrayList<>();
        fragments.add(new ActivityFragment());
        fragments.add(new EventsFragment2());
        // teamTypeNormal is the teams users create and join; the page offers creating one.
        fragments.add(new OfficialTeamFragment().createInstance(AllCode.teamTypeNormal));
        fragments.add(new SchoolTeamFragment());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        initMagicIndicator();
        setViewPagerLister();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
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
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.title_tab_normal_color));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.motion_title_tab_selected_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 is LinePagerIndicator.MODE_EXACTLY, so the fixed line width is used.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(MyConfig.getInstance().getWi_w() / mTitleDataList.size() / 2);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.motion_title_tab_selected_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void setViewPagerLister() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                index = position;
                // My matches has no entry on its page; the title bar offers it while matches show.
                ivTitleLeft.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                PagerSelectCheck();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * The title bar's search opens the search of the page shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_view:
                starNexActivty(MyMatchActivity.class);
                break;
            case R.id.right_img_view:
                Class<?>[] searches = {SearchActivityActivity.class, MatchSearchActivity.class,
                        SearchTeamActivity.class, SchoolTeamSearchActivity.class};
                starNexActivty(searches[index]);
                break;
        }
    }

    /**
     * On a real page change the previous page is told it is hidden before the new one is told it
     * is shown.
     */
    private void PagerSelectCheck() {
        if (currentIndex != index) {
            fragments.get(currentIndex).onHiddenChanged(true);
            fragments.get(index).onHiddenChanged(false);
            currentIndex = index;
        }
    }

    /**
     * This fragment's own hidden state is passed on to the selected page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (fragments != null) {
                fragments.get(index).onHiddenChanged(hidden);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
