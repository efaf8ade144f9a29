/*
 * Shows a teacher's courses for one date range as a paged list with pull-to-refresh and load-more
 * when the list is scrolled to the bottom. On first activity creation, initView wires the views,
 * sets the range to the current Monday–Sunday week, mirrors it into the SelectDateUtil singleton
 * and loads page 1. The calendar popup changes the range through SelectDateUtil, and
 * onEndDateSelect reads it back and reloads. Every request goes through loadData, which tags clean
 * reloads with a generation id so that late responses from older requests are ignored.
 */
package android.youma.com.ui.fragment.track;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.AttendanceTimeTableTeacherAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.CourseBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.track.AttendanceCountTeacherActivity;
import android.youma.com.ui.activity.track.CourseDetailTeacherActivity;
import android.youma.com.ui.pop.MyCalendarViewPopupWindow;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.SelectDateUtil;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherCourseListFragment extends BaseFragment implements View.OnClickListener,
        IOnItemClick<CourseBean>,
        SwipeRefreshLayout.OnRefreshListener, MyCalendarViewPopupWindow.onPopWindowListener {
    /**
     * True until initView has run once; setUserVisibleHint also checks it so it never reloads
     * before the views exist.
     */
    private boolean first = true;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tvSelectDateZone;
    private LinearLayout llSelectDateZone;
    private TextView tvAttendanceCount;
    private LinearLayout llNoData;
    private AttendanceTimeTableTeacherAdapter adapter;
    /**
     * Last page requested; it is rolled back when a next-page request fails or returns nothing, so
     * the same page is asked for again.
     */
    private int mPageNum=1;
    private boolean mIsFirstTimeTouchBottom = true;
    /**
     * Set only while a next-page request is outstanding, which blocks the scroll listener from
     * starting another.
     */
    private boolean mIsLoadingPage;
    /**
     * Generation counter: each clean reload increments it, and callbacks carrying an older value
     * are dropped.
     */
    private int mLoadId;
    /**
     * Range bounds as "yyyy-MM-dd" strings, passed unchanged to the course request.
     */
    private String weekFirstDay;
    private String weekLastDay;
    private List<CourseBean> courseBeanList=new ArrayList<>();
    private MyCalendarViewPopupWindow popupWindow;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the inherited field and reused, so a recreated view
        // hierarchy keeps its state and is inflated only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_attendance_timeable_teacher, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (first) {
            initView();
            first = false;
        }
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        tvSelectDateZone = (TextView) findview(R.id.tv_select_datezone);
        llSelectDateZone = (LinearLayout) findview(R.id.ll_select_datezone);
        tvAttendanceCount = (TextView) findview(R.id.tv_attendance_count);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        llSelectDateZone.setOnClickListener(this);
        tvAttendanceCount.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new AttendanceTimeTableTeacherAdapter(mActivity, courseBeanList, this);
        recyclerView.addItemDecoration(
                new SpaceItemDecoratio(0, 2, 0, 0, true));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                if (!refreshLayout.isRefreshing() && isBottom && !mIsLoadingPage) {
                    // The first time the list reaches the bottom loads nothing. After that, every
                    // scroll event at the bottom while no refresh or page load is running asks for
                    // the next page.
                    if (!mIsFirstTimeTouchBottom) {
                        mPageNum = mPageNum+1;
                        loadData(weekFirstDay,weekLastDay, mPageNum, false);
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        });
        // Must run before loadData below, which needs weekFirstDay and weekLastDay set.
        getCurWeekend();
        popupWindow=new MyCalendarViewPopupWindow(mActivity,llSelectDateZone,this);
        refreshLayout.setRefreshing(true);
        loadData(weekFirstDay,weekLastDay,1,true);

    }

    /**
     * Computes Monday and Sunday of the current week, stores them locally and in SelectDateUtil,
     * and shows them as "yyyy.MM.dd - yyyy.MM.dd".
     */
    public void getCurWeekend() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        getWeekDay(calendar, 1);
        weekFirstDay = format.format(calendar.getTime());
        SelectDateUtil.getInstance().setSelectStartDate(weekFirstDay);
        // Takes the month field of the start date, e.g. "03" becomes 3.
        SelectDateUtil.getInstance().setFirstSelectMonth(Integer.valueOf(weekFirstDay.split("-")[1]));
        // getWeekDay resets the calendar to now first, so this offset is not applied on top of the
        // Monday result.
        getWeekDay(calendar, 7);
        weekLastDay = format.format(calendar.getTime());
        SelectDateUtil.getInstance().setSelectEndDate(weekLastDay);
        tvSelectDateZone.setText(weekFirstDay.replace("-", ".") + " - " + weekLastDay.replace("-", ".")+"");
    }

    /**
     * Moves the calendar from today to day dayIndex (1 = Monday … 7 = Sunday) of the current week.
     * DAY_OF_WEEK is 1 for Sunday through 7 for Saturday; subtracting 1 and mapping Sunday's 0 to
     * 7 makes weeks run Monday to Sunday. On a Wednesday, day_of_week is 3, so dayIndex 1 adds -2
     * days and dayIndex 7 adds +4; on a Sunday, dayIndex 1 adds -6.
     */
    private void getWeekDay(Calendar calendar, int dayIndex) {
        calendar.setTime(new Date());
        //周几
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0) {
            day_of_week = 7;
        }
        calendar.add(Calendar.DATE, -day_of_week + dayIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_datezone:
                // The date-range row toggles the calendar popup.
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else {
                    popupWindow.showWindow();
                }
                break;
            case R.id.tv_attendance_count:
                //班级考勤统计
                starNexActivty(AttendanceCountTeacherActivity.class);
                break;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When hidden, the popup is closed; when shown again after initialization, page 1 of the
        // current range is reloaded.
        if (!isVisibleToUser) {
            if(popupWindow!=null&&popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        } else {
            if (!first) {
                refreshLayout.setRefreshing(true);
                loadData(weekFirstDay,weekLastDay, 1, true);
            }

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pull-to-refresh already shows its spinner, so only a clean reload of page 1 is needed.
     */
    @Override
    public void onRefresh() {
        loadData(weekFirstDay,weekLastDay,1,true);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Writes this fragment's range back into the shared singleton when it returns to the
        // foreground, so the popup opens on it.
        SelectDateUtil.getInstance().setSelectStartDate(weekFirstDay);
        SelectDateUtil.getInstance().setSelectEndDate(weekLastDay);
    }

    @Override
    public void onNoDateMiss() {

    }

    /**
     * Called after the popup's end date is picked; the new range has already been written to
     * SelectDateUtil. The list is emptied at once so old courses are not shown during the reload.
     */
    @Override
    public void onEndDateSelect() {
        weekFirstDay = SelectDateUtil.getInstance().getSelectStartDate();
        weekLastDay = SelectDateUtil.getInstance().getSelectEndDate();
        courseBeanList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        loadData(weekFirstDay, weekLastDay, 1, true);
        tvSelectDateZone.setText(weekFirstDay.replace("-", ".") + " - " + weekLastDay.replace("-", ".")+"");
    }

    /**
     * Requests page pagerNum for the range. isClean true replaces the list and starts a new
     * generation; false appends a next page under the current generation.
     */
    public void loadData(String startTime,String endTime,int  pagerNum,boolean isClean){
        // E.g. with mLoadId 4, a refresh gets id 5; an older page request still carrying 4 then
        // has its response ignored, while page requests made after the refresh also carry 5.
        final int loadId = isClean ? ++mLoadId : mLoadId;
        // A clean reload also clears the flag, because a dropped older page response would never
        // reset it.
        mIsLoadingPage = !isClean;
        APIServiceImp.getTeacherCourseList(pagerNum,page_size, startTime,endTime, new Callback<ResponseT<ResurtT<CourseBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CourseBean>>> call, Response<ResponseT<ResurtT<CourseBean>>> response) {
                // Stale response from a superseded generation; it must not touch the list or
                // spinner.
                if(loadId!=mLoadId){
                    return;
                }
                try {
                    // A null body throws here and is handled by the catch block below.
                    if(response.isSuccessful()&&response.body().isSuccess()){
                        List<CourseBean> result = response.body().getData().getResult();
                        if(result!=null){
                            if(isClean){
                                // A clean reload restarts paging at page 1.
                                mPageNum=1;
                                courseBeanList.clear();
                                courseBeanList.addAll(result);
                                adapter.setmList(courseBeanList);
                                adapter.notifyDataSetChanged();
                                // Swaps the list for the empty-state view when the range has no
                                // courses.
                                if(courseBeanList.size()==0){
                                    llNoData.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }else {
                                    llNoData.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                }
                            }else {
                                if(result.size()==0){
                                    // An empty next page means the end was reached; e.g. page 3
                                    // empty sets mPageNum back to 2, so the next bottom scroll
                                    // asks for page 3 again.
                                    mPageNum=mPageNum-1;
                                    if(courseBeanList.size()==0){
                                        llNoData.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                    }
                                }else {
                                    courseBeanList.addAll(result);
                                    adapter.setmList(courseBeanList);
                                    adapter.notifyDataSetChanged();
                                }

                            }

                        }else {
                            // A null result only shows the empty view if nothing is displayed yet;
                            // existing rows are kept.
                            if(courseBeanList.size()==0){
                                llNoData.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                        }
                    }else if(!isClean){
                        mPageNum=mPageNum-1;
                    }
                }catch (Exception e){
                    // Parsing errors leave existing rows in place and show the empty view only if
                    // there are none.
                    if(courseBeanList.size()==0){
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    e.printStackTrace();
                }finally {
                    // Runs after every current response, including unsuccessful ones that change
                    // nothing else, so the spinner always stops.
                    if(!isClean){
                        mIsLoadingPage=false;
                    }
                    refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CourseBean>>> call, Throwable t) {
                t.printStackTrace();
                // Stale failures are ignored like stale responses, so they cannot roll back the
                // page number of a newer generation.
                if(loadId!=mLoadId){
                    return;
                }
                // Undoes the increment made by the scroll listener and allows paging again.
                if(!isClean){
                    mPageNum=mPageNum-1;
                    mIsLoadingPage=false;
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Opens the course detail screen, passing the course id under "COURSE_ID_KEY".
     */
    @Override
    public void onItemClick(int position, int type, CourseBean courseBean) {
        Intent intent=new Intent(mActivity, CourseDetailTeacherActivity.class);
        intent.putExtra("COURSE_ID_KEY",courseBean.getCourseId());
        startActivity(intent);
    }

    /**
     * Returns true when back was consumed by closing the popup. It requires popupWindow to have
     * been created by initView.
     */
    public boolean onBackPressed() {
        boolean isStopTrigger = false;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            isStopTrigger = true;
        }
        return isStopTrigger;
    }
}
