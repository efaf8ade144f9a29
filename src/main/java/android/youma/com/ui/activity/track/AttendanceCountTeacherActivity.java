/*
 * Shows a teacher's attendance summary for a date range as a pie ring with three percentage
 * labels, above a two-tab pager of course and class fragments. On start it works out the current
 * Monday-to-Sunday week, stores that range in the SelectDateUtil singleton and requests totals
 * through APIServiceImp. setData turns the response into percentages, which bindData or bindNoData
 * then draw. The calendar popup calls back onEndDateSelect, which reads the new range from
 * SelectDateUtil, reloads the totals and broadcasts ACTION_DATE_CHANGE. The tab strip and pager
 * stay in step both ways: title clicks move the pager, and pager events are forwarded to the
 * indicator.
 */
package android.youma.com.ui.activity.track;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.AttendanceTotalBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.ui.fragment.track.AttendanceCountClassFragment;
import android.youma.com.ui.fragment.track.AttendanceCountCourseFragment;
import android.youma.com.ui.pop.MyCalendarViewPopupWindow;
import android.youma.com.util.SelectDateUtil;
import android.youma.youmalible.widget.ScaleTransitionPagerTitleView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceCountTeacherActivity extends BaseActivity implements MyCalendarViewPopupWindow.onPopWindowListener,View.OnClickListener{
    private PieChart pieChart;
    private TextView tvSelectDateZone;
    private TextView tvCheckPercent;
    private TextView tvLeavePercent;
    private TextView tvUnCheckPercent;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private LinearLayout llSelectTimezone;
    /**
     * Tab titles. Entry i must belong with the fragment at index i in fragments, because the
     * indicator is sized from this list and the pager from the other.
     */
    private ArrayList<String> mTitleDataList = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyCalendarViewPopupWindow popupWindow;
    /**
     * Range bounds as yyyy-MM-dd strings. getCurWeekend sets them, onEndDateSelect replaces them,
     * and each loadData call receives them.
     */
    private String weekFirstDay;
    private String weekLastDay;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_attendance_count);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("考勤统计");
        pieChart = (PieChart) findview(R.id.piechart_attendance);
        viewPager = (ViewPager) findview(R.id.viewpager);
        magicIndicator = (MagicIndicator) findview(R.id.magic_indicator);
        llSelectTimezone = (LinearLayout) findview(R.id.ll_select_datezone);
        tvSelectDateZone = (TextView) findview(R.id.tv_select_datezone);
        tvCheckPercent = (TextView) findview(R.id.tv_checked_percent);
        tvUnCheckPercent = (TextView) findview(R.id.tv_unchecked_percent);
        tvLeavePercent = (TextView) findview(R.id.tv_leave_percent);
        mTitleDataList.add("课程");
        mTitleDataList.add("班级");
        fragments.add(new AttendanceCountCourseFragment());
        fragments.add(new AttendanceCountClassFragment());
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
        // Must run after tvSelectDateZone is found, since it writes the range label. It must also
        // run before loadData, which needs weekFirstDay and weekLastDay to be set.
        getCurWeekend();
        popupWindow = new MyCalendarViewPopupWindow(this, llSelectTimezone, this);
        llSelectTimezone.setOnClickListener(this);
        initMagicIndicator();
        setViewPagerLister();
        initChart();
        // Both callbacks of loadData dismiss this loading indicator, whether the request succeeds,
        // is rejected by the server or fails.
        showLoad("加载中");
        loadData(weekFirstDay, weekLastDay);
    }

    /**
     * Requests the totals asynchronously. setData runs only for an HTTP-successful response whose
     * body reports success; in any other case the chart and labels keep whatever they last showed.
     */
    private void loadData(String weekFirstDay, String weekLastDay) {
        APIServiceImp.getAttendanceCount(weekFirstDay, weekLastDay, new Callback<ResponseT<AttendanceTotalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<AttendanceTotalBean>> call, Response<ResponseT<AttendanceTotalBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        AttendanceTotalBean result = response.body().getData();
                        setData(result);
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<AttendanceTotalBean>> call, Throwable t) {
                dismissload();
                t.printStackTrace();
            }
        });
    }

    /**
     * Converts the counts into percentages of getMemberCount. A zero member count would divide by
     * zero, so that case draws one grey slice and shows 00.00% in all three labels. Example: 10
     * members with 7 signed, 2 out and 1 on leave gives 70.00%, 20.00% and 10.00%. Nothing here
     * forces the three percentages to sum to 100.
     */
    private void setData(AttendanceTotalBean result) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (result.getMemberCount() == 0) {
            bindNoData();
            tvCheckPercent.setText("00.00" + "%");
            tvUnCheckPercent.setText("00.00" + "%");
            tvLeavePercent.setText("00.00" + "%");
        } else {
            // The float cast avoids integer division, which would give 0 for any count below the
            // member count.
            float checkPercent = result.getSignCount() / (float) result.getMemberCount() * 100;
            float unCheckPercent = result.getOutCount() / (float) result.getMemberCount() *100;
            float leaveCheckPercent = result.getLeaveCount() / (float) result.getMemberCount() * 100;
            // The arguments go in the order out, leave, sign. bindData colors slices by position,
            // so this order matches its unchecked, leave, checked color list.
            bindData(unCheckPercent, leaveCheckPercent,checkPercent);
            tvCheckPercent.setText(df.format(checkPercent) + "%");
            tvUnCheckPercent.setText(df.format(unCheckPercent) + "%");
            tvLeavePercent.setText(df.format(leaveCheckPercent) + "%");
        }
    }

    /**
     * Sets the range to the Monday and Sunday of the week that contains today. It records both in
     * SelectDateUtil together with the start month as a number (month text "03" becomes 3), and
     * shows the range with dots in place of dashes.
     */
    public void getCurWeekend() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        getWeekDay(calendar, 1);
        weekFirstDay = format.format(calendar.getTime());
        SelectDateUtil.getInstance().setSelectStartDate(weekFirstDay);
        SelectDateUtil.getInstance().setFirstSelectMonth(Integer.valueOf(weekFirstDay.split("-")[1]));
        // getWeekDay resets calendar to today before moving it, so the Sunday is computed from
        // today and not from the Monday just found.
        getWeekDay(calendar, 7);
        weekLastDay = format.format(calendar.getTime());
        SelectDateUtil.getInstance().setSelectEndDate(weekLastDay);
        tvSelectDateZone.setText(weekFirstDay.replace("-", ".") + " - " + weekLastDay.replace("-", "."));
    }

    /**
     * Moves calendar to day dayIndex (1 = Monday, 7 = Sunday) of the week containing today.
     * Example: on a Wednesday DAY_OF_WEEK is 4, so day_of_week is 3; dayIndex 1 then adds -2 days
     * and dayIndex 7 adds 4. On a Sunday DAY_OF_WEEK is 1, which gives 0 and is remapped to 7, so
     * the chosen week is the one ending today.
     */
    private void getWeekDay(Calendar calendar, int dayIndex) {
        //1.取得本地时间：
        calendar.setTime(new Date());
        //2.取得今天是周几（周一为1，周日为7）
        int day_of_week = calendar.get(calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0) {
            day_of_week = 7;
        }
        //3.移到本周的第dayIndex天
        calendar.add(calendar.DATE, -day_of_week + dayIndex);
    }


    /**
     * Builds the tab strip from mTitleDataList. Adjust mode spreads the titles across the full
     * width instead of letting them scroll.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(AttendanceCountTeacherActivity.this, R.color.back_lable_text_color_6));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AttendanceCountTeacherActivity.this, R.color.motion_title_tab_selected_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only moves the pager. The indicator's highlight follows through the
                        // page-change listener added in setViewPagerLister.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a fixed 30dp by 2dp underline (MODE_EXACTLY) in the selected-tab color,
                // accelerating at its start edge and decelerating at its end edge while it slides.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(AttendanceCountTeacherActivity.this, R.color.motion_title_tab_selected_color));
                return indicator;
            }
        };
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Forwards every pager callback to the indicator, so its underline and title scaling follow
     * swipes as well as title clicks.
     */
    private void setViewPagerLister() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Configures the ring once. Values are treated as percentages, the hole takes 54 percent of
     * the radius, and no legend or description is drawn. The final bindData call gives the chart
     * data before loadData's response arrives; setData replaces it on success.
     */
    private void initChart() {
        pieChart.setUsePercentValues(true);
        pieChart.setTouchEnabled(true);
        pieChart.setDrawCenterText(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setCenterTextColor(getResources().getColor(R.color.back_lable_text_color_3));
        pieChart.setCenterText("考勤情况");
        pieChart.setCenterTextSize(11);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleRadius(54);
        pieChart.setHoleColor(getResources().getColor(R.color.white));
        pieChart.setTransparentCircleRadius(0);
        pieChart.animateXY(1400, 1400);
        pieChart.getLegend().setEnabled(false);
        bindData(50, 30, 20);
    }

    /**
     * Builds three slices and sets them as the chart data. Colors go by position whatever the
     * parameter names: the first slice gets the unchecked color, the second the leave color and
     * the third the checked color. Slice sizes are proportional to the values, so they need not
     * sum to 100. invalidate forces a redraw with the new data.
     */
    public void bindData(float checkValue, float unCheckValue, float leaveValue) {
        ArrayList<PieEntry> valueList = new ArrayList<>();
        valueList.add(new PieEntry(checkValue));
        valueList.add(new PieEntry(unCheckValue));
        valueList.add(new PieEntry(leaveValue));
        PieDataSet dataSet = new PieDataSet(valueList, "哈哈");
        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(3f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.attendance_unchecked_circle_bg_color));
        colors.add(getResources().getColor(R.color.attendance_leave_circle_bg_color));
        colors.add(getResources().getColor(R.color.attendance_checked_circle_bg_color));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.invalidate();
    }

    /**
     * Draws one full slice in a grey text color, so the ring still shows when there are no
     * members.
     */
    private void bindNoData() {
        ArrayList<PieEntry> valueList = new ArrayList<>();
        valueList.add(new PieEntry(100));
        PieDataSet dataSet = new PieDataSet(valueList, "哈哈");
        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(3f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.back_lable_text_color_9));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.invalidate();
    }

    /**
     * Called by the calendar popup after an end date is chosen. It reads the range from
     * SelectDateUtil, not from arguments, so both dates must already be stored there.
     */
    @Override
    public void onEndDateSelect() {
        weekFirstDay = SelectDateUtil.getInstance().getSelectStartDate();
        weekLastDay = SelectDateUtil.getInstance().getSelectEndDate();
        tvSelectDateZone.setText(weekFirstDay.replace("-", ".") + " - " + weekLastDay.replace("-", "."));
        showLoad("加载中");
        loadData(weekFirstDay, weekLastDay);
        // The broadcast carries only the ACTION_DATE_CHANGE action, with no extras.
        Intent intent = new Intent();
        intent.setAction("ACTION_DATE_CHANGE");
        sendBroadcast(intent);
    }

    @Override
    public void onNoDateMiss() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing, so its window is not left attached to a
        // destroyed activity.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the range bar toggles the calendar popup.
            case R.id.ll_select_datezone:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showWindow();
                }
                break;
            // Left title button, registered through setLeftButOnClickLister in initView.
            case R.id.left_but_view:
                finish();
                break;
        }
    }

}
