/*
 * Shows the user's motion data as pages in a pager: an all-data page, a free-mode page and, only
 * for role 1, an extra page. The three text tabs switch the pager and store the current page in
 * index. The right title button uses index to find the visible fragment and asks it to show its
 * share panel. The adapter stores back the fragment instances that the fragment manager actually
 * attaches, so the share call reaches the live page. onActivityResult passes results on to the
 * Umeng share SDK.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ui.fragment.mine.MyDataAllFragment;
import android.youma.com.ui.fragment.mine.MyExtraDataInsideFragment2;
import android.youma.com.ui.fragment.mine.MyFreedomDataInsideFragment2;
import android.youma.com.util.MyConfig;
import android.youma.com.widget.MyViewPager;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MyMotionDataActivity2 extends BaseActivity implements View.OnClickListener {
    private TextView tvAll, tvFreedom, tvExtra;
    private MyViewPager mMyViewPager;
    private List<Fragment> fragments;
    /**
     * Selected tab: 0 is all data, 1 is free mode and 2 is extra. The share branch uses it to pick
     * which fragment type to cast to.
     */
    private int index = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_motion_data2);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
        tvAll = (TextView) findview(R.id.tv_all);
        tvFreedom = (TextView) findview(R.id.tv_freedom);
        tvExtra = (TextView) findview(R.id.tv_extra);
        mMyViewPager = (MyViewPager) findview(R.id.viewpager);
        tvAll.setSelected(true);
        tvAll.setOnClickListener(this);
        tvFreedom.setOnClickListener(this);
        tvExtra.setOnClickListener(this);
        fragments = new ArrayList<>();
        fragments.add(new MyDataAllFragment());
        fragments.add(new MyFreedomDataInsideFragment2());
        // Role 1 adds a third page and shows its tab. Other roles get two pages with the extra tab
        // hidden, so for them index never reaches 2.
        if (MyConfig.getInstance().getRole() == 1) {
            fragments.add(new MyExtraDataInsideFragment2());
            tvExtra.setVisibility(View.VISIBLE);
        } else {
            tvExtra.setVisibility(View.GONE);
        }
        mMyViewPager.setScanScroll(false);
        mMyViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, the fragment manager can return a restored
                // fragment without calling getItem. Writing it back keeps the list pointing at the
                // attached instance.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                // Each branch casts to the type added at that index in initView, so index and the
                // page order must stay in step.
                if (index == 0) {
                    MyDataAllFragment myDataAllFragment = (MyDataAllFragment) fragments.get(index);
                    if (myDataAllFragment != null) {
                        myDataAllFragment.showShare();
                    }
                } else if (index == 1) {
                    MyFreedomDataInsideFragment2 myFreedomDataFragment = (MyFreedomDataInsideFragment2) fragments.get(index);
                    if (myFreedomDataFragment != null) {
                        myFreedomDataFragment.showShare();
                    }
                } else {
                    MyExtraDataInsideFragment2 myExtraDataFragment = (MyExtraDataInsideFragment2) fragments.get(index);
                    if (myExtraDataFragment != null) {
                        myExtraDataFragment.showShare();
                    }
                }
                break;
            case R.id.tv_freedom:
                tvAll.setSelected(false);
                tvFreedom.setSelected(true);
                tvExtra.setSelected(false);
                // The pager position and index are set together, so the share button always
                // targets the page on screen.
                mMyViewPager.setCurrentItem(1);
                index = 1;
                break;
            case R.id.tv_extra:
                tvAll.setSelected(false);
                tvFreedom.setSelected(false);
                tvExtra.setSelected(true);
                mMyViewPager.setCurrentItem(2);
                index = 2;
                break;
            case R.id.tv_all:
                tvAll.setSelected(true);
                tvFreedom.setSelected(false);
                tvExtra.setSelected(false);
                mMyViewPager.setCurrentItem(0);
                index = 0;
                break;
            default:
                break;
        }
    }

    /**
     * 用于第三方分享成功的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, with the same request code, result code and data
        // that this activity received.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
