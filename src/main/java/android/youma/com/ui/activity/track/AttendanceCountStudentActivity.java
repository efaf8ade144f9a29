/*
 * Shows a student's attendance for a date range: a pie chart with sign, absence and leave counts,
 * plus a paged, pull-to-refresh list of courses. initView sets the range to the current
 * Monday–Sunday week and then starts two independent requests: loadData for the totals that feed
 * setData and the chart, and loadCourseData for the course list. Picking a new range in the
 * calendar popup ends in onEndDateSelect, which reruns both requests. The fields weekFirstDay and
 * weekLastDay hold the range used by every request, and mList is the one list the adapter shows,
 * changed in place.
 */
package android.youma.com.ui.activity.track;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.StudentAttendanceCourseAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.AttendanceCountCourseBean;
import android.youma.com.ben.AttendanceTotalBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.pop.MyCalendarViewPopupWindow;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.SelectDateUtil;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceCountStudentActivity extends BaseActivity implements View.OnClickListener, MyCalendarViewPopupWindow.onPopWindowListener, IOnItemClick<AttendanceCountCourseBean>, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private PieChart pieChart;
    private TextView tvSelectDateZone, tvCheckPercent, tvUnCheckPercent, tvLeavePercent;
    private LinearLayout llSelectTimezone,llNoData;
    private MyCalendarViewPopupWindow popupWindow;
    private String weekFirstDay,weekLastDay;
    private StudentAttendanceCourseAdapter adapter;
    private SwipeRefreshLayout refresh;
    /**
     * The first bottom hit after creation is ignored. Only later hits advance mPageNum, which
     * counts the last page requested.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    private int mPageNum = 1;
    /**
     * Set before each course request and cleared in both callbacks, so the scroll listener never
     * starts a second page request while one is pending.
     */
    private boolean mIsLoading = false;
    /**
     * The adapter is built on this same list instance, so it must be changed in place and followed
     * by notifyDataSetChanged, never replaced.
     */
    private List<AttendanceCountCourseBean> mList = new ArrayList<>();


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_attendance_count_for_student);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentAttendanceCourseAdapter(this,mList,this);
        recyclerView.addItemDecoration(new SpaceItemDecoratio(2,0,0,0,true));
        recyclerView.setAdapter(adapter);
        pieChart = (PieChart) findViewById(R.id.piechart_attendance);
        tvSelectDateZone = (TextView) findViewById(R.id.tv_select_datezone);
        llSelectTimezone = (LinearLayout) findViewById(R.id.ll_select_datezone);
        tvCheckPercent = (TextView) findViewById(R.id.tv_checked_percent);
        tvUnCheckPercent = (TextView) findViewById(R.id.tv_unchecked_percent);
        tvLeavePercent = (TextView) findViewById(R.id.tv_leave_percent);
        llNoData = (LinearLayout)findview(R.id.ll_no_data);


        refresh = (SwipeRefreshLayout) findview(R.id.refresh);
        refresh.setOnRefreshListener(this);



        setTitleTextView("考勤统计");
        setLeftButOnClickLister(this);
        // Must run before loadData and loadCourseData below, because they read weekFirstDay and
        // weekLastDay, which this sets.
        getCurWeekend();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);

                // The check on refreshing and loading stops a page request from racing a
                // pull-to-refresh or another page load while the list sits at the bottom.
                if (!refresh.isRefreshing() && !mIsLoading && isBottom) {
                    if(mIsFirstTimeTouchBottom){
                        mIsFirstTimeTouchBottom=false;
                    }else{
                        mPageNum+=1;
                        loadCourseData(mPageNum,false);
                    }
                }
            }
        });

        popupWindow = new MyCalendarViewPopupWindow(this, llSelectTimezone, this);
        llSelectTimezone.setOnClickListener(this);

        initChart();
        // The loading dialog is dismissed only in loadCourseData's callbacks, so it stays up until
        // the course list answers, whatever loadData does.
        showLoad("加载中");
        loadData(weekFirstDay,weekLastDay);
        refresh.setRefreshing(true);
        loadCourseData(1,true);
    }

    /**
     * 加载数据
     */
    private void loadData(String startTime,String endTime) {
        APIServiceImp.getAttendanceCount(startTime, endTime, new Callback<ResponseT<AttendanceTotalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<AttendanceTotalBean>> call, Response<ResponseT<AttendanceTotalBean>> response) {
                // On a failed request only a Toast appears and the chart keeps its previous
                // slices. Transport failures below only print the stack trace.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    AttendanceTotalBean result = response.body().getData();
                    setData(result);
                } else {
                    String msg = response.body() != null ? response.body().getMsg() : response.message();
                    Toast.makeText(AttendanceCountStudentActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<AttendanceTotalBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void setData(AttendanceTotalBean result) {
        // With no members the three ratios would divide by zero, so a plain grey ring and zero
        // counts are shown instead.
        if(result.getMemberCount() == 0){
            bindNoData();
            tvCheckPercent.setText("" + 0);
            tvUnCheckPercent.setText("" + 0);
            tvLeavePercent.setText("" + 0);
        }else {
            // For example, with 20 members, 15 signed, 3 out and 2 on leave, this gives 75, 15 and
            // 10. The chart uses percent values, so only the ratios between slices matter.
            float checkPercent = (float) result.getSignCount() / (float) result.getMemberCount() * 100;
            float unCheckPercent = (float) result.getOutCount() / (float) result.getMemberCount() * 100;
            float leaveCheckPercent = (float) result.getLeaveCount() / (float) result.getMemberCount() * 100;
            bindData(unCheckPercent, leaveCheckPercent, checkPercent);

            // These labels show raw counts, not the percentages computed above.
            tvCheckPercent.setText("" + result.getSignCount());
            tvUnCheckPercent.setText("" + result.getOutCount());
            tvLeavePercent.setText("" + result.getLeaveCount());
        }
    }

    /**
     * 没有数据
     */
    private void bindNoData() {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // One 100-valued entry with no drawn values gives a full ring in a single neutral color.
        pieEntries.add(new PieEntry(100));
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "哈哈");
        pieDataSet.setDrawIcons(false);
        pieDataSet.setDrawValues(false);
        pieDataSet.setSliceSpace(0);
        pieDataSet.setSelectionShift(3);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.back_lable_text_color_9));
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    private void initChart() {
        pieChart.setUsePercentValues(true);
        pieChart.setTouchEnabled(true);
        pieChart.setDrawCenterText(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setCenterTextColor(getResources().getColor(R.color.back_lable_text_color_3));
        pieChart.setCenterText("考勤情况");
        pieChart.setCenterTextSize(11f);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleRadius(54);
        pieChart.setHoleColor(getResources().getColor(R.color.white));
        pieChart.setTransparentCircleRadius(0);
        pieChart.animateXY(1400, 1400);
        pieChart.getLegend().setEnabled(false);
        // Draws an initial 50/30/20 split, so the ring appears with the animation before the
        // totals response arrives.
        bindData(50, 30, 20);
    }

    /**
     * Entry order fixes the colors: the first color goes to unCheck, the second to leave and the
     * third to checked, so the two lists must stay in the same order.
     */
    private void bindData(float unCheck, float leave, float checked) {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(unCheck));
        pieEntries.add(new PieEntry(leave));
        pieEntries.add(new PieEntry(checked));
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "哈哈");
        pieDataSet.setDrawIcons(false);
        pieDataSet.setDrawValues(false);
        pieDataSet.setSliceSpace(0);
        pieDataSet.setSelectionShift(3);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.attendance_unchecked_circle_bg_color));
        colors.add(getResources().getColor(R.color.attendance_leave_circle_bg_color));
        colors.add(getResources().getColor(R.color.attendance_checked_circle_bg_color));
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    public void getCurWeekend() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        //获取周一
        getWeekDay(calendar, 1);
        weekFirstDay = sdf.format(calendar.getTime());

        SelectDateUtil.getInstance().setSelectStartDate(weekFirstDay);
        // The month is the middle "MM" part of the formatted start date, and parsing it as an
        // integer drops any leading zero.
        SelectDateUtil.getInstance().setFirstSelectMonth(Integer.valueOf(weekFirstDay.split("-")[1]));

        //获取周日
        getWeekDay(calendar, 7);
        weekLastDay = sdf.format(calendar.getTime());
        SelectDateUtil.getInstance().setSelectEndDate(weekLastDay);
        tvSelectDateZone.setText(weekFirstDay.replace("-", ".") + " - " + weekLastDay.replace("-", "."));

    }

    /**
     * Moves c to day number `day` (1 = Monday … 7 = Sunday) of the week containing today.
     * DAY_OF_WEEK runs Sunday=1 … Saturday=7, and d is the offset back to Monday. On a Wednesday
     * (4), d = -2, so day 1 adds -2 to reach Monday and day 7 adds 4 to reach Sunday. On a Sunday,
     * d = -6 makes that Sunday the week's last day, not the first.
     */
    private void getWeekDay(Calendar c, int day) {
        c.setTime(new Date());
        int d = 0;
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            d = -6;
        } else {
            d = 2 - c.get(Calendar.DAY_OF_WEEK);
        }
        c.add(Calendar.DAY_OF_WEEK, d + day - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible calendar popup so it does not outlive the activity that
        // anchors it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:this.finish();break;
            case R.id.ll_select_datezone:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else popupWindow.showWindow();
                break;
        }
    }

    @Override
    public void onEndDateSelect() {
        // Takes the range held by the shared SelectDateUtil instance, which getCurWeekend first
        // filled with the current week, so the popup and this screen agree on the range.
        weekFirstDay = SelectDateUtil.getInstance().getSelectStartDate();
        weekLastDay = SelectDateUtil.getInstance().getSelectEndDate();

        tvSelectDateZone.setText(weekFirstDay.replace("-", ".") + " - " + weekLastDay.replace("-", "."));
        showLoad("加载中");
        //加载数据
        loadData(weekFirstDay,weekLastDay);
        refresh.setRefreshing(true);
        // A new range restarts the list at page 1 and replaces its contents.
        loadCourseData(1,true);
    }

    @Override
    public void onNoDateMiss() {

    }

    /**
     * 加载课程列表
     */
    private void loadCourseData(int pageNum,boolean isClean) {
        mIsLoading = true;
        // Both dates are read from the fields when the call starts, so a page request uses
        // whatever range is current at that moment.
        APIServiceImp.getAttendanceCountCourseList(pageNum,page_size,weekFirstDay,weekLastDay,1,new Callback<ResponseT<ResurtT<AttendanceCountCourseBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<AttendanceCountCourseBean>>> call, Response<ResponseT<ResurtT<AttendanceCountCourseBean>>> response) {
                mIsLoading = false;
                dismissload();
                refresh.setRefreshing(false);
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<AttendanceCountCourseBean> data = response.body().getData();
                    // A clean load always restarts at page 1 and replaces the list. The page
                    // number stays at 1; the scroll listener advances it before the next request.
                    if (isClean) {
                        mPageNum = 1;
                        mList.clear();
                        mList.addAll(data.getResult());
                        llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE:View.GONE);
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty page means the end of the data. Stepping mPageNum back makes
                        // the next bottom hit ask for the same page number again instead of
                        // skipping past it.
                        if( data.getResult().size() == 0){
                            // The "no data" view depends on the whole list, so a short last page
                            // never hides rows already loaded.
                            llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE:View.GONE);
                            mPageNum -= 1;
                        }else {
                            mList.addAll(data.getResult());
                            llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE:View.GONE);
                            adapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    String msg = response.body() != null ? response.body().getMsg() : response.message();
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<AttendanceCountCourseBean>>> call, Throwable t) {
                t.printStackTrace();
                // Also clears the spinner, the loading flag and the dialog, so a failed page does
                // not lock out later scroll loads. mPageNum is not stepped back here.
                llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE:View.GONE);
                mIsLoading = false;
                refresh.setRefreshing(false);
                dismissload();
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, AttendanceCountCourseBean bean) {
        Intent intent = new Intent(this, CourseDetailStudentActivity.class);
        // The course detail screen receives only the course id, under the "COURSE_ID_KEY" extra.
        intent.putExtra("COURSE_ID_KEY",bean.getCourseId());
        starActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the course list. The totals and the chart keep their last
        // values until the range changes.
        loadCourseData(1,true);
    }

}
