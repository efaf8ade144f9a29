/*
 * Student screen with two tabs, a course timetable and an exercise page, plus a week picker that
 * appears only while the timetable tab is selected. loadData fetches the week list and sets the
 * current 1-based week. It then broadcasts ACTION_WEEK_CHANGE with the week number and that week's
 * start value, and refills mList, the list handed to the popup. Choosing a week in the popup calls
 * onChangeWeek, which sends the same broadcast. The popup's dismissal reverses the arrow animation
 * through onDismiss.
 */
package android.youma.com.ui.activity.track;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.WeekBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.ui.fragment.track.MyExcriseFragment;
import android.youma.com.ui.fragment.track.StudentCourseListFragment;
import android.youma.com.ui.pop.SelectWeekPopupWindow;
import android.youma.com.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceForStudentActivity extends BaseActivity implements View.OnClickListener, SelectWeekPopupWindow.onChangeWeekListener{
    private TextView tvTimetable;
    private TextView tvExcrise;
    private RelativeLayout rlLeft;
    private RelativeLayout rlRight;
    private MyViewPager viewPager;
    private ImageView ivDown;
    private LinearLayout llChooseWeek;
    private TextView tvChooseWeek;
    /**
     * 1-based week number; the matching entry in mList is at curIndex - 1.
     */
    private int curIndex = 1;
    private SelectWeekPopupWindow popupWindow;
    /**
     * True until the picker is first opened. show receives true on that first opening and false on
     * every later one.
     */
    private boolean isFirstShowPop = true;
    /**
     * Cleared and refilled in place rather than replaced, so the list object passed to the popup's
     * constructor is the one that gets updated; popupWindow.adapter is then notified.
     */
    private List<WeekBean.WeekListBean> mList = new ArrayList<>();
    private RotateAnimation animation_0_180;
    private RotateAnimation animation_180_360;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the tab shown (0 timetable, 1 exercise). The tab cases in onClick act only when it
     * changes, so a repeat call from onPageSelected does nothing.
     */
    private int curPagerIndex = 0;
    private StudentCourseListFragment studentCourseListFragment;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_attendance_for_student);
    }

    @Override
    protected void initView() {
        tvTimetable = (TextView) findViewById(R.id.tv_timetable);
        tvExcrise = (TextView) findViewById(R.id.tv_excrise);
        rlLeft = (RelativeLayout) findViewById(R.id.left_but_view);
        rlRight = (RelativeLayout) findViewById(R.id.right_but_view);
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        llChooseWeek = (LinearLayout) findview(R.id.ll_choose_week);
        tvChooseWeek = (TextView) findview(R.id.tv_choose_week);
        ivDown = (ImageView) findViewById(R.id.iv_down);
        tvTimetable.setSelected(true);
        tvTimetable.setTextColor(getResources().getColor(R.color.white));
        popupWindow = new SelectWeekPopupWindow(AttendanceForStudentActivity.this, mList, llChooseWeek, this);
        tvTimetable.setOnClickListener(this);
        rlLeft.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        tvExcrise.setOnClickListener(this);
        llChooseWeek.setOnClickListener(this);
        // Kept in a field because onBackPressed asks it first whether it handled the back press.
        studentCourseListFragment = new StudentCourseListFragment();
        fragments.add(studentCourseListFragment);
        fragments.add(new MyExcriseFragment());
        viewPager.setScanScroll(false);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A restored pager can open on another page; bring the tabs and curPagerIndex
                // in line.
                onClick(position == 0 ? tvTimetable : tvExcrise);
            }
        });
        // Both rotations pivot on the arrow's center and keep their end state (fillAfter). The
        // arrow therefore stays turned after opening and comes back to its starting angle, 360
        // degrees, after closing.
        animation_0_180 = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation_0_180.setFillAfter(true);
        animation_0_180.setDuration(100);
        animation_180_360 = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation_180_360.setFillAfter(true);
        animation_180_360.setDuration(100);
        loadData();
    }

    private void loadData() {
        APIServiceImp.getWeekList(new Callback<ResponseT<WeekBean>>() {
            @Override
            public void onResponse(Call<ResponseT<WeekBean>> call, Response<ResponseT<WeekBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        WeekBean result = response.body().getData();
                        // The broadcast below reads result.getWeekList() because mList is refilled
                        // only afterwards. getCurrentWeek must lie between 1 and the list size, or
                        // get(curIndex - 1) throws.
                        curIndex = result.getCurrentWeek();
                        tvChooseWeek.setText("第" + curIndex + "周");
                        Intent intent = new Intent();
                        intent.putExtra("COURSE_WEEK_INDEX_KEY", curIndex);
                        intent.setAction("ACTION_WEEK_CHANGE");
                        intent.putExtra("COURSE_WEEK_START_DATE_KEY", result.getWeekList().get(curIndex - 1).getInfoValue());
                        sendBroadcast(intent);
                        mList.clear();
                        mList.addAll(response.body().getData().getWeekList());
                        popupWindow.adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<WeekBean>> call, Throwable t) {
                t.printStackTrace();
                // On failure a short toast appears, and the week label and list stay as they were.
                Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_timetable:
                // Acts only when coming from the exercise tab: it shows the week picker again,
                // swaps the selected styling and moves the pager. curPagerIndex is updated before
                // setCurrentItem, so a resulting onPageSelected call finds the tabs already in
                // sync.
                if (curPagerIndex == 1) {
                    curPagerIndex = 0;
                    llChooseWeek.setVisibility(View.VISIBLE);
                    tvTimetable.setSelected(true);
                    tvTimetable.setTextColor(getResources().getColor(R.color.white));
                    tvExcrise.setSelected(false);
                    tvExcrise.setTextColor(getResources().getColor(R.color.timetable_focus_bg_color));
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_excrise:
                // Dismisses an open week popup before hiding the row it is anchored to, then
                // selects the exercise page.
                if (curPagerIndex == 0) {
                    curPagerIndex = 1;
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    llChooseWeek.setVisibility(View.GONE);
                    tvTimetable.setSelected(false);
                    tvTimetable.setTextColor(getResources().getColor(R.color.timetable_focus_bg_color));
                    tvExcrise.setSelected(true);
                    tvExcrise.setTextColor(getResources().getColor(R.color.white));
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                starActivity(ElectiveCourseListActivity.class);
                break;
            case R.id.ll_choose_week:
                // Toggles the picker. A showing popup is dismissed; otherwise the label is
                // highlighted and the arrow turned before the popup is shown at the current week.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    tvChooseWeek.setSelected(true);
                    ivDown.startAnimation(animation_0_180);//展开时箭头朝上
                    if (isFirstShowPop) {
                        popupWindow.show(true, curIndex);
                        isFirstShowPop = false;
                    } else {
                        popupWindow.show(false, curIndex);
                    }
                }
                break;
        }
    }

    @Override
    public void onChangeWeek(int index) {
        curIndex = index;
        Intent intent = new Intent();
        intent.putExtra("COURSE_WEEK_INDEX_KEY", curIndex);
        intent.setAction("ACTION_WEEK_CHANGE");
        intent.putExtra("COURSE_WEEK_START_DATE_KEY",mList.get(curIndex - 1).getInfoValue());
        sendBroadcast(intent);
        tvChooseWeek.setText("第" + index + "周");
    }

    @Override
    public void onDismiss() {
        ivDown.startAnimation(animation_180_360);
        tvChooseWeek.setSelected(false);
    }

    @Override
    public void onBackPressed() {
       if(!studentCourseListFragment.onBackPress()){
           finish();
       }
    }
}
