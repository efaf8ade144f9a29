/*
 * Runs a teacher screen with two pages, a course list and an exercise page, switched only by two
 * tab labels that must stay in step with the pager. The tab click handler is the single place that
 * changes the selected tab, and the page-change listener routes page selections back through it.
 * curIndex, the tab selection states and the pager's current item are kept equal by that handler.
 * The back key is first offered to the course-list fragment and closes the screen only when that
 * fragment does not consume it.
 */
package android.youma.com.ui.activity.track;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ui.fragment.track.MyExcriseFragment;
import android.youma.com.ui.fragment.track.TeacherCourseListFragment;
import android.youma.com.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class AttendanceForTeacherActivity extends BaseActivity implements View.OnClickListener {

    private MyViewPager viewPager;
    private TextView tvTimeable, tvExcrise;
    private RelativeLayout rlLeft;

    private TeacherCourseListFragment teacherCourseListFragment;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 0 means the timetable page and 1 the exercise page; onClick compares against this to decide
     * whether a tab tap changes anything.
     */
    private int curIndex = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_attendance_for_teacher);
    }

    @Override
    protected void initView() {
        tvTimeable = (TextView) findViewById(R.id.tv_timetable);
        tvExcrise = (TextView) findViewById(R.id.tv_excrise);
        rlLeft = (RelativeLayout) findViewById(R.id.left_but_view);
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        // Starts with the timetable tab highlighted to match curIndex 0 and the pager's first
        // page; the exercise tab keeps its layout styling until the first switch.
        tvTimeable.setSelected(true);
        tvTimeable.setTextColor(getResources().getColor(R.color.white));
        tvTimeable.setOnClickListener(this);
        rlLeft.setOnClickListener(this);
        tvExcrise.setOnClickListener(this);

        teacherCourseListFragment = new TeacherCourseListFragment();
        // The order of this list fixes the page positions, 0 for the course list and 1 for
        // exercises, which onClick and onPageSelected hardcode.
        fragments.add(teacherCourseListFragment);
        fragments.add(new MyExcriseFragment());
        viewPager.setScanScroll(false);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the same stored instance, so page 0 is the fragment that the
                // teacherCourseListFragment field points to.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Reuses onClick for the tab styling. Because onClick acts only when the index changes,
        // its setCurrentItem call targets the page already shown, and reselecting the current page
        // does nothing.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A restored pager can open on another page; bring the tabs and curIndex in line.
                onClick(position == 0 ? tvTimeable : tvExcrise);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_timetable:
                // The guard makes tapping the active tab a no-op; with curIndex 0, a timetable tap
                // skips every step.
                if ( 1 == curIndex) {
                    curIndex = 0;
                    tvTimeable.setSelected(true);
                    tvTimeable.setTextColor(getResources().getColor(R.color.white));
                    tvExcrise.setSelected(false);
                    tvExcrise.setTextColor(getResources().getColor(R.color.timetable_focus_bg_color));
                    viewPager.setCurrentItem(0);
                }

                break;
            case R.id.tv_excrise:
                if (curIndex == 0) {
                    curIndex = 1;
                    tvTimeable.setSelected(false);
                    tvTimeable.setTextColor(getResources().getColor(R.color.timetable_focus_bg_color));
                    tvExcrise.setSelected(true);
                    tvExcrise.setTextColor(getResources().getColor(R.color.white));
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.left_but_view:
                // The on-screen back button closes directly, without offering the event to the
                // course-list fragment as the back key does.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment handled the press. This always asks the page-0
        // fragment, whichever page is showing.
        if (!teacherCourseListFragment.onBackPressed()) {
            finish();
        }
    }
}
