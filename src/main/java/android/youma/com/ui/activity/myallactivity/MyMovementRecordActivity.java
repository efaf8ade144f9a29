/*
 * Shows the user's movement records in a pager with a free-mode page and, only for role 1, an
 * extra page. initView builds the fragment list and picks the header: role 1 gets the two-tab
 * chooser, and other roles get the plain title and a single page. Tab clicks swap the highlighted
 * tab and move the pager.
 */
package android.youma.com.ui.activity.myallactivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ui.fragment.mine.MyExtraRecordFragment;
import android.youma.com.ui.fragment.mine.MyFreedomRecordFragment;
import android.youma.com.util.MyConfig;
import android.youma.com.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyMovementRecordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvFreedom, tvExtra, tvTitle;
    private LinearLayout llTitle;
    private MyViewPager mMyViewPager;
    private List<Fragment> fragments;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_movement_record);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        llTitle = (LinearLayout) findview(R.id.ll_sports_choose);
        tvTitle = (TextView) findview(R.id.title_name_view);
        tvFreedom = (TextView) findview(R.id.tv_freedom);
        tvExtra = (TextView) findview(R.id.tv_extra);
        mMyViewPager = (MyViewPager) findview(R.id.viewpager);
        tvFreedom.setSelected(true);
        tvFreedom.setOnClickListener(this);
        tvExtra.setOnClickListener(this);
        fragments = new ArrayList<>();
        fragments.add(new MyFreedomRecordFragment());
        // Role decides both the page count and the header. With one page, the tabs are hidden
        // along with llTitle, so setCurrentItem(1) cannot be reached.
        if (MyConfig.getInstance().getRole() == 1) {
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            fragments.add(new MyExtraRecordFragment());
        } else {
            llTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        }
        mMyViewPager.setScanScroll(false);
        // getItem serves the list built above. The activity never reads the fragments back, so it
        // does not track which instances are attached.
        mMyViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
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
            case R.id.tv_freedom:
                // Both tabs are set on every click, so exactly one tab shows as selected.
                tvFreedom.setSelected(true);
                tvExtra.setSelected(false);
                mMyViewPager.setCurrentItem(0);
                break;
            case R.id.tv_extra:
                tvFreedom.setSelected(false);
                tvExtra.setSelected(true);
                mMyViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
