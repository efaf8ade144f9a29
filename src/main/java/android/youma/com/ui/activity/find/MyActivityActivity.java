/*
 * Shows two pages, official activities and team activities, in a ViewPager with a two-button
 * RadioGroup that is kept in step with it both ways: checking a button moves the pager, and
 * changing page checks the matching button. initView finds the views and creates both fragments,
 * and onCreate then attaches the adapter and both listeners once super.onCreate has returned.
 */
package android.youma.com.ui.activity.find;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ui.fragment.find.myActivityFragment;
import android.youma.com.ui.fragment.find.myTeamActivityFragment;

public class MyActivityActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rgSelect;
    private ViewPager vpActivity;

    /**
     * Index 0 is the official page and index 1 the team page, in the same order as the button
     * cases in both listeners.
     */
    Fragment[] mFragments = new Fragment[2];

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_activity);
    }

    @Override
    protected void initView() {

        setLeftButOnClickLister(this);

        setTitleTextView("我的活动");

        rgSelect = (RadioGroup) findview(R.id.select_group_view);
        vpActivity = (ViewPager) findview(R.id.viewpager_activity);

        mFragments[0] = new myActivityFragment();
        mFragments[1] = new myTeamActivityFragment();

    }

    /**
     * Uses vpActivity, rgSelect and mFragments, which initView assigns, so everything here runs
     * after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vpActivity.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });

        // The two listeners call each other, but each call targets the state that is already
        // current, so one tap or swipe settles at once.
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                switch (id){
                    case R.id.tv_activity_official:
                        vpActivity.setCurrentItem(0);
                        break;
                    case R.id.tv_activity_team:
                        vpActivity.setCurrentItem(1);
                        break;

                }
            }
        });

        vpActivity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        rgSelect.check(R.id.tv_activity_official);
                        break;
                    case 1:
                        rgSelect.check(R.id.tv_activity_team);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; it closes the screen.
        switch (view.getId()){
            case R.id.left_but_view:
                finish();
                break;
        }
}
}
