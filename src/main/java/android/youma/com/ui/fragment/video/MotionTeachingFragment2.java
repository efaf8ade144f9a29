/*
 * Builds a tabbed pager of teaching-video lists: a fixed first tab holding FeaturedFragment, then
 * one MotionTeachSecondFragment for each top label read from SqlHelper. A filter popup, opened
 * from the classify text, lists the same labels and reports the chosen position back through
 * onItemClick, which moves the pager. The page-change listener and that callback both keep
 * currentIndex in step, so the popup can mark the current tab. A one-time guide popup is shown
 * shortly after the first setup.
 */
package android.youma.com.ui.fragment.video;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.LabelBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.pop.MotionFilterPopuWindow;
import android.youma.com.ui.pop.MotionGuidePopuWindow;
import android.youma.com.widget.MyViewPager;
import android.youma.youmalible.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MotionTeachingFragment2 extends BaseFragment implements View.OnClickListener, IOnItemClick {
    TabLayout mTabLayout;
    View vTop;
    TextView tvClassify;
    MyViewPager mViewPager;
    private String[] TITLES;
    private Fragment mFragments[];
    /**
     * Holds the labels shown by the filter popup; after setup it has an extra entry at index 0 so
     * that its positions match the pager's pages.
     */
    List<LabelBean> mLabelBeanList = new ArrayList<>();

    MotionFilterPopuWindow mMotionFilterPopuWindow;
    MotionGuidePopuWindow mMotionGuidePopuWindow;
    private int currentIndex = 0;
    /**
     * Guards the one-time setup in onActivityCreated, so a reused view is not given a second
     * adapter and second listeners when the callback runs again.
     */
    private boolean first = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_motion_teach, container, false);
        }
        return this.view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (first) {
            first = false;
            mLabelBeanList = SqlHelper.getToplabels(1);

            // Both arrays get one slot more than there are labels, for the fixed first tab; with 3
            // labels there are 4 titles and 4 pages, and page i uses label i - 1.
            TITLES = new String[mLabelBeanList.size() + 1];
            mFragments = new Fragment[mLabelBeanList.size() + 1];
            TITLES[0] = "精选";
            mFragments[0] = new FeaturedFragment();
            for (int i = 1; i < mLabelBeanList.size() + 1; i++) {
                TITLES[i] = mLabelBeanList.get(i - 1).getName();
                mFragments[i] =
                        new MotionTeachSecondFragment().createInstance(mLabelBeanList.get(i - 1).getId());
            }
            // Inserting a label with no id at the front lines the popup list up with the pager:
            // popup position 0 is the fixed first tab and position i is label i - 1's page, which
            // is the position onItemClick passes to setCurrentItem.
            LabelBean labelBean = new LabelBean();
            labelBean.setName("精选");
            mLabelBeanList.add(0, labelBean);

            mTabLayout = findview(R.id.tab_layout);
            mViewPager = findview(R.id.view_pager);
            tvClassify = findview(R.id.tv_classify);
            vTop = findview(R.id.v_top);
            tvClassify.setOnClickListener(this);
            mViewPager.setScanScroll(false);
            mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mFragments[position];
                }

                @Override
                public int getCount() {
                    return mFragments.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return TITLES[position];
                }

                @Override
                public void finishUpdate(ViewGroup container) {
                    try {
                        super.finishUpdate(container);
                    } catch (NullPointerException nullPointerException) {
                        // ignored: the pager may throw here while it is being torn down
                    }
                }
            });
            // Tab titles come from getPageTitle, so TITLES and mFragments must stay the same
            // length.
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The guide is shown one second later, and only while the preference flag is unset or
            // true; saving false afterwards keeps it from showing again.
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PreferenceUtil.getBoolean("isShowMotionVideoGuidePop", true)) {
                        mMotionGuidePopuWindow = new MotionGuidePopuWindow(mActivity);
                        mMotionGuidePopuWindow.showPopWin(mActivity);
                        PreferenceUtil.saveBoolean("isShowMotionVideoGuidePop", false);
                    }
                }
            }, 1000);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_classify:
                // The popup is built once and reused, so it keeps the label list from the first
                // click; only the highlighted index is refreshed on each click.
                if (mMotionFilterPopuWindow == null) {
                    mMotionFilterPopuWindow = new MotionFilterPopuWindow(mActivity, mLabelBeanList, this);
                }
                mMotionFilterPopuWindow.setCurrentIndex(currentIndex);
                mMotionFilterPopuWindow.showPopWin(vTop);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        // The position is a page index because the popup list has the extra first entry; type and
        // the item object are not used.
        mViewPager.setCurrentItem(position);
        currentIndex = position;
    }

}
