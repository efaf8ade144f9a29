/*
 * Shows two pages of exercise areas, frequently used and all, in a ViewPager with a MagicIndicator
 * tab strip above it. initFragment fills fragmens and mTitleDataList at matching positions, and
 * the pager adapter and the navigator adapter both read those lists, so the tab at index i names
 * the fragment at index i. Tab clicks move the pager, and the page-change listener feeds scroll
 * and selection back to the indicator, which keeps the two in step. Leaving through the title back
 * button or the system back key sends ACTION_CHOOSE_AREA before finishing.
 */
package android.youma.com.ui.activity.track;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.youma.com.R;
import android.youma.com.app.BaseFragmentActivity;
import android.youma.com.ui.fragment.track.AllExcriseAreaFragment;
import android.youma.com.ui.fragment.track.MyExcriseAreaFragment;
import android.youma.youmalible.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ExcriseAreaActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout ivBack;
    private ViewPager viewPager;
    /**
     * Fragments in page order; the pager adapter returns them by position and reports their count
     * as the page count.
     */
    private ArrayList<Fragment> fragmens = new ArrayList<>();
    private ArrayList<String> mTitleDataList = new ArrayList<>();
    private MagicIndicator magicIndicator;
    @Override
    protected void initView() {
        ivBack = (RelativeLayout) findViewById(R.id.left_but_view);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter reads fragmens each time it is called, rather than keeping a copy.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmens.get(position);
            }

            @Override
            public int getCount() {
                return fragmens.size();
            }
        });
        ivBack.setOnClickListener(this);
        initMagicIndicator();
        setViewPagerLister();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full width instead of making them scroll.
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
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ExcriseAreaActivity.this, R.color.motion_title_tab_normal_color));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ExcriseAreaActivity.this, R.color.motion_title_tab_selected_color));
                // Tapping a title jumps to the page with the same index.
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
                // MODE_EXACTLY draws a line of fixed width, 33dp wide and 2dp tall, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 33));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(ExcriseAreaActivity.this, R.color.motion_title_tab_selected_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void setViewPagerLister() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each pager callback is forwarded so the indicator line tracks the swipe as it
                // happens.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Keeps index equal to the page currently selected.
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_excrise_area);
    }

    @Override
    protected void initFragment() {
        // Order fixes the pages: position 0 is the frequently used areas and position 1 is all
        // areas, matching the two titles added below.
        fragmens.add(new MyExcriseAreaFragment());
        fragmens.add(new AllExcriseAreaFragment());
        mTitleDataList.add("常用运动区");
        mTitleDataList.add("全部运动区");

    }

    @Override
    public void onClick(View view) {
        // Only the title back button is registered, so any click here goes through onBackPressed
        // and sends the broadcast.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent before finishing on every exit that goes through back.
        sendBroadcast(new Intent("ACTION_CHOOSE_AREA"));
        finish();
    }
}
