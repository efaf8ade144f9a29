/*
 * Shows the user's saved items as two swipeable pages, a dynamics list and a video list, with a
 * tab strip above them. initView builds the fragment list and pager adapter first, then the
 * indicator, whose tab titles come from the static title list in the same order as the fragments.
 * The activity is the pager's page listener and forwards every scroll event to the indicator. On
 * each page change it tells the outgoing and incoming fragments that they were hidden or shown.
 * Activity results go to the Umeng share SDK and to the fragment on screen.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.youma.com.R;
import android.youma.com.adapter.OneFragmentVierPagerAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ui.fragment.mine.CollectCircleDynamicFragment;
import android.youma.com.ui.fragment.video.MyCollectionVideoFragment;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.widget.ScaleTransitionPagerTitleView;

import com.umeng.socialize.UMShareAPI;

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
 *
 * 我的收藏
 */

public class MyCollectionNewActivity extends BaseActivity implements View.OnClickListener , ViewPager.OnPageChangeListener  {
    /**
     * Shared by all instances and filled once when the class loads. Entry i titles pager page i,
     * so its order must match the fragments added in initFragments.
     */
    private static List<String> mTitleDataList = new ArrayList<>();
    /**
     * Index-aligned with the pager pages; onActivityResult and PagerSelectCheck look fragments up
     * by page position.
     */
    private List<Fragment> fragments;
    /**
     * index is the page just selected and currentIndex the page last told it is visible. Both
     * start at 0 because the pager opens on its first page.
     */
    private int index = 0;
    private int currentIndex = 0;
    private OneFragmentVierPagerAdapter adapter;
    private ViewPager my_collection_viewpager;
    private MagicIndicator magicIndicator;
    static {
        mTitleDataList.add("动态");
        mTitleDataList.add("视频");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_collection_layout_new);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView(getString(R.string.my_item_lable_4));
        my_collection_viewpager = (ViewPager) findview(R.id.my_collection_viewpager);
        magicIndicator = (MagicIndicator) findview(R.id.magic_indicator);
        // Both calls use my_collection_viewpager and magicIndicator, so the views must be found
        // first.
        initFragments();
        initMagicIndicator();
    }

    private void initFragments(){
        fragments = new ArrayList<>();
        fragments.add(new CollectCircleDynamicFragment());
        fragments.add(new MyCollectionVideoFragment());
        adapter = new OneFragmentVierPagerAdapter(getSupportFragmentManager(),fragments);
        my_collection_viewpager.setAdapter(adapter);
    }
    // 初始化MagicIndicator
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);   // 设置自适应模式，自适应同屏的tab数量
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each call builds a fresh title view. The final index is captured by the click
                // listener, so tapping tab i moves the pager to page i, which in turn fires
                // onPageSelected.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.mycollection_color_1));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.mycollection_color_2));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        my_collection_viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY draws the line at this fixed width: one sixth of MyConfig's getWi_w
                // value using integer division, e.g. 1080 / 3 / 2 = 180 pixels.
                indicator.setLineWidth(MyConfig.getInstance().getWi_w()/3/2);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.transparent));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // This listener is the only thing shown feeding pager events to the indicator, so the tab
        // strip follows swipes through it.
        my_collection_viewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_but_view:
                finish();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the Umeng share SDK first, then only to the fragment on the current
        // page; fragments on other pages do not receive it.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
        fragments.get(my_collection_viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        // From here on fragments and adapter are null, and onActivityResult and PagerSelectCheck
        // both read fragments.
        fragments.clear();
        fragments = null;
        adapter.onDestroyAdapter();
        adapter = null;
        if (my_collection_viewpager != null) {
            my_collection_viewpager.removeAllViews();
            my_collection_viewpager = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        magicIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the tab strip, then records the new page so PagerSelectCheck can compare it with
        // the last visible one.
        magicIndicator.onPageSelected(position);
        index = position;
        PagerSelectCheck();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        magicIndicator.onPageScrollStateChanged(state);
    }
    // 改变选中
    private void PagerSelectCheck() {
        // ViewPager does not call onHiddenChanged on its fragments, so visibility is signalled
        // here by hand. Example: swiping from page 0 to 1 tells fragment 0 hidden=true and
        // fragment 1 hidden=false, then currentIndex becomes 1; selecting the same page again does
        // nothing.
        if (currentIndex != index) {
            fragments.get(currentIndex).onHiddenChanged(true);
            fragments.get(index).onHiddenChanged(false);
            currentIndex = index;
        }
    }
}
