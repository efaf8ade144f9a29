/*
 * Shows the student's weekly course timetable in a MyCourseTable, with a popup for cells that hold
 * several courses. Setup loads the class-period time labels once, and the courses of a week are
 * loaded when a week-change or course-change broadcast arrives. The week's first date comes from
 * the week-change broadcast, and its last date is derived from it for the table. Tapping a single
 * course, or a course in the popup, opens its detail screen, and the attendance-count text opens
 * the attendance summary.
 */
package android.youma.com.ui.fragment.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.CourseBean;
import android.youma.com.ben.CourseSortBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.ui.activity.track.AttendanceCountStudentActivity;
import android.youma.com.ui.activity.track.CourseDetailStudentActivity;
import android.youma.com.ui.pop.MutilCoursePopupWindow;
import android.youma.com.widget.MyCourseTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentCourseListFragment extends BaseFragment implements View.OnClickListener
        ,MyCourseTable.onCourseClickListener,MutilCoursePopupWindow.onCourseClickListener{
    private boolean isFirst=true;
    private TextView tvAttendanceCount;
    /**
     * Week index sent with each course request; it starts at 1 and is replaced by the week-change
     * broadcast, keeping its old value when the extra is missing.
     */
    private int curWeekIndex=1;
    private MyCourseTable courseTable;
    /**
     * The same list object is passed to the popup at setup and refilled in place by loadData.
     */
    private List<CourseBean> mList = new ArrayList<>();
    private MutilCoursePopupWindow popupWindow;
    /**
     * yyyy-MM-dd date of the shown week's first day, stored from the week-change broadcast and
     * used by getWeekLastDay.
     */
    private String weekFirstDay="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the inherited field and returned again on later calls
        // instead of inflating a new hierarchy.
        if (view== null){
            view = inflater.inflate(R.layout.fragment_attentance_course_student,container,false);

        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(isFirst){
            initView();
        }
    }

    private void initView() {
        tvAttendanceCount= (TextView) findview(R.id.tv_attendance_count);
        tvAttendanceCount.setOnClickListener(this);

        courseTable = (MyCourseTable)findview( R.id.course_table);
        courseTable.setOnCurseClickListener(this);
        // The popup is anchored to the fragment's root view and reports course taps back through
        // onCourseClick.
        popupWindow=new MutilCoursePopupWindow(mActivity,mList,view,this);

        // This loading dialog is dismissed only by loadData's callbacks, because
        // loadCourseSortData never dismisses it.
        showLoad("加载中");
        loadCourseSortData();
    }

    /**
     * Fetches the class periods and flattens them into start/end pairs for the table's time
     * labels: periods 08:00-08:45 and 09:00-09:45 become [08:00, 08:45, 09:00, 09:45]. An empty
     * list leaves the table's labels unchanged, and an unsuccessful response shows its message in
     * a toast.
     */
    public void loadCourseSortData() {
        APIServiceImp.getCourseSortList(new Callback<ResponseD<CourseSortBean>>() {

            @Override
            public void onResponse(Call<ResponseD<CourseSortBean>> call, Response<ResponseD<CourseSortBean>> response) {
                if(response.isSuccessful()&&response.body().isSuccess()){
                    List<CourseSortBean> result=response.body().getData();
                    if(result.size()!=0){
                        String[] data=new String[result.size()*2];
                        for(int i=0;i<result.size();i++){
                            data[i*2]=result.get(i).getStartTime();
                            data[i*2+1]=result.get(i).getEndTime();
                        }
                        courseTable.setmCourseTimeZoneLabels(data);
                    }
                }else{
                    Toast.makeText(mActivity,response.message(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseD<CourseSortBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Replaces the shown courses with those of the given week and redraws the table with the
     * week's first and last dates; every callback path dismisses the loading dialog.
     */
    public void loadData(int courseWeek) {
        APIServiceImp.getStudentCourseList(courseWeek,new Callback<ResponseD<CourseBean>>() {

            @Override
            public void onResponse(Call<ResponseD<CourseBean>> call, Response<ResponseD<CourseBean>> response) {
                if(response.isSuccessful()&&response.body().isSuccess()) {
                    List<CourseBean> data=response.body().getData();
                    mList.clear();
                    mList.addAll(data);
                    courseTable.setData(weekFirstDay,getWeekLastDay(),mList);
                    dismissload();
                }else{
                    dismissload();
                    Toast.makeText(mActivity,response.message(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseD<CourseBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    // 加载数据
    private void getData() {

        mList.add(new CourseBean("羽毛球",1,1,2));

        mList.add(new CourseBean("蓝球",2,1,1));
        mList.add(new CourseBean("乒乓球",1,2,2));
        mList.add(new CourseBean("排球",4,3,2));
        mList.add(new CourseBean("羽毛球1",5,4,2));
        mList.add(new CourseBean("羽毛球2",5,4,1));
        mList.add(new CourseBean("羽毛球3",9,6,2));
        mList.add(new CourseBean("羽毛球4",10,7,2));
        mList.add(new CourseBean("羽毛球5",12,2,2));
        mList.add(new CourseBean("羽毛球6",7,3,2));
        mList.add(new CourseBean("羽毛球7",1,5,2));
        mList.add(new CourseBean("羽毛球8",2,6,2));
        mList.add(new CourseBean("羽毛球9",12,7,2));
    }

    @Override
    public void onClick(View view) {
        // Every click that reaches this listener opens the attendance summary, since only the
        // attendance-count text is registered.
        starNexActivty(AttendanceCountStudentActivity.class);
    }

    @Override
    public void onMutilCourseClick(List<CourseBean> courseList) {
        popupWindow.showMutilClass(courseList);
    }


    /**
     * Hiding the fragment closes any popup that is still open.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
            if(popupWindow!=null&&popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }else{
            if(!isFirst) {
                showLoad("加载中");
                loadData(curWeekIndex);
            }
        }
    }

    /**
     * Parses weekFirstDay and moves it to the Sunday of that week, so a Wednesday gives the date
     * four days later. A parse failure is logged and yields an empty string.
     */
    public String getWeekLastDay() {

        String weekEnd="";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(weekFirstDay);
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(date);
            getWeekDay(calendar,7);
            weekEnd= sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekEnd;
    }
    // Moves cal to the given day (1 = Monday ... 7 = Sunday) of the week cal is in
    private void getWeekDay(Calendar cal,int w){
        // Calendar numbers Sunday as 1, so subtracting 1 and mapping 0 to 7 gives Monday 1 through
        // Sunday 7; the date then shifts by w minus that value, e.g. Wednesday (3) with w 7 moves
        // forward 4 days.
        int day_of_week=cal.get(Calendar.DAY_OF_WEEK)-1 ;
        if(day_of_week==0){
            day_of_week=7;
        }
        cal.add(Calendar.DATE, -day_of_week+w);
    }

    /**
     * Single-course cells open the course detail directly, while picks from the popup go through
     * onCourseClick, which also closes the popup.
     */
    @Override
    public void onSingcourseClick(CourseBean bean) {
        Intent intent=new Intent(mActivity,CourseDetailStudentActivity.class);
        intent.putExtra("COURSE_ID_KEY",bean.getCourseId());
        mActivity.startActivity(intent);
    }

    @Override
    public void onCourseClick(CourseBean bean) {
        Intent intent=new Intent(mActivity,CourseDetailStudentActivity.class);
        intent.putExtra("COURSE_ID_KEY",bean.getCourseId());
        popupWindow.dismiss();
        mActivity.startActivity(intent);
    }

    @Override
    public String[] filterActions() {
        return new String[]{"ACTION_WEEK_CHANGE","ACTION_COURSE_CHANGE"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action=intent.getAction();
        // A week change stores the new index and first day before loading, so loadData's callback
        // pairs the courses with that week's dates; a course change reloads the current week.
        if("ACTION_WEEK_CHANGE".equals(action)){
            curWeekIndex=intent.getIntExtra("COURSE_WEEK_INDEX_KEY",curWeekIndex);
            weekFirstDay=intent.getStringExtra("COURSE_WEEK_START_DATE_KEY");
            showLoad("加载中");
            loadData(curWeekIndex);
        }else if("ACTION_COURSE_CHANGE".equals(action)){
            showLoad("加载中");
            loadData(curWeekIndex);

        }
    }

    /**
     * Lets the host consume the back key: it returns true after closing an open popup and false
     * when there was nothing to close.
     */
    public boolean onBackPress() {
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
            return true;
        }else{
            return false;
        }
    }
}
