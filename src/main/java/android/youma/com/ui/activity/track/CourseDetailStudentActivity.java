/*
 * Fetches one course by the id in the COURSE_ID_KEY extra, keeps the result in bean and fills the
 * header and student list from it in anaData. Every request is opened with showLoad and closed
 * with dismissload on each callback path, including failures. The add and remove actions go
 * through showMyDialog or straight to addCourse/removeCourse. A success broadcasts
 * ACTION_COURSE_CHANGE, and onReceive answers it by reloading the same courseId, so the button
 * label and counts refresh without a direct call. onNewIntent swaps in a new id and reloads.
 */
package android.youma.com.ui.activity.track;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.CourseStudentAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.CourseDetailTeacherBean;
import android.youma.com.ben.StudentBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.util.AllCode;
import android.youma.com.util.ViewUtil;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Student view of one course. A compulsory course shows its class or classes, and an elective
 * shows the enrolment count plus add/remove actions. It reloads whenever ACTION_COURSE_CHANGE is
 * received, including the one this screen sends after a change.
 */
public class CourseDetailStudentActivity extends BaseActivity implements IOnItemClick, View.OnClickListener {

    /**
     * Replaced in onNewIntent; each reload, including one triggered by a broadcast, uses whatever
     * id is current.
     */
    private String courseId = "";
    private TextView tvCourseName, tvCourseTeacher, tvCourseRoom, tvCourseTime, tvAddCourse, tvStudentCount, tvMutilClass,
            tvClassName;
    private RecyclerView recyclerView;
    private LinearLayout llMutilClass,llNoData;
    /**
     * The same list object is handed to the adapter, so anaData refills it in place rather than
     * replacing it.
     */
    private List<StudentBean> mList = new ArrayList<>();
    private CourseStudentAdapter adapter;

    /**
     * Set only on a successful response, so a failed reload keeps the previous course; the
     * add/remove handlers read it.
     */
    private CourseDetailTeacherBean bean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_detail_student);
    }

    @Override
    protected void initView() {
        courseId = getIntent().getStringExtra("COURSE_ID_KEY");
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        tvCourseTeacher = (TextView) findViewById(R.id.tv_course_teacher);
        tvCourseRoom = (TextView) findViewById(R.id.tv_course_room);
        tvCourseTime = (TextView) findViewById(R.id.tv_course_timezone);
        tvAddCourse = (TextView) findViewById(R.id.tv_add_course);
        tvStudentCount = (TextView) findViewById(R.id.tv_student_count);
        tvMutilClass = (TextView) findViewById(R.id.tv_mutil_class);
        llMutilClass = (LinearLayout) findViewById(R.id.ll_mutil_class);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        llNoData=(LinearLayout) findview(R.id.ll_no_data);
        setTitleTextView("课程详情");
        setLeftButOnClickLister(this);
        tvMutilClass.setOnClickListener(this);
        tvAddCourse.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseStudentAdapter(this, mList, this);
        recyclerView.addItemDecoration(new SpaceItemDecoratio(0, 2, 0, 0, true));
        recyclerView.setAdapter(adapter);
        // Paired with dismissload in every branch of loadData's callbacks.
        showLoad("加载中");
        loadData(courseId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not updated here, so onBackPressed still checks FROM_PUSH on the intent
        // that first opened the screen.
        courseId = intent.getStringExtra("COURSE_ID_KEY");
        showLoad("加载中");
        loadData(courseId);
    }


    public void loadData(String courseId) {
        APIServiceImp.getStudentCourseDetail(courseId, new Callback<ResponseT<CourseDetailTeacherBean>>() {
            @Override
            public void onResponse(Call<ResponseT<CourseDetailTeacherBean>> call, Response<ResponseT<CourseDetailTeacherBean>> response) {
                // An unsuccessful HTTP status or a false isSuccess leaves the views and bean
                // untouched, with no message; only the loading indicator is closed.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        CourseDetailTeacherBean result = response.body().getData();
                        bean = result;
                        anaData(result);
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<CourseDetailTeacherBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();

            }
        });

    }

    private void anaData(CourseDetailTeacherBean result) {
        tvCourseName.setText(result.getCourseName());
        tvCourseTeacher.setText(result.getTeacherName());
        tvCourseRoom.setText(result.getCourseAddress());
        // With start "08:00" and end "09:40" the line reads the date, a space, then "08:00 -
        // 09:40".
        tvCourseTime.setText(result.getCourseDate() + " " + result.getStartTime() + " - " + result.getEndTime());

        // Course types other than compulsory and elective leave the header views as they were, but
        // the student list below is still refreshed.
        if ( AllCode.COURSE_TYPE_COMPULSORY == result.getCourseType() ){  //行政班
            tvAddCourse.setVisibility(View.GONE);
            tvClassName.setVisibility(View.VISIBLE);
            tvStudentCount.setVisibility(View.GONE);

            // With several classes, the first goes in the tappable tvMutilClass header and the
            // rest in the collapsible llMutilClass. An empty class list matches neither branch, so
            // those views keep their earlier state.
            if ( result.getClassList().size() > 1 ){
                getAllClass(result.getClassList());
                tvMutilClass.setVisibility(View.VISIBLE);
                tvClassName.setVisibility(View.GONE);
            }else if ( 1 == result.getClassList().size()){
                tvMutilClass.setVisibility(View.GONE);
                llMutilClass.setVisibility(View.GONE);
                tvClassName.setVisibility(View.VISIBLE);
                // The label joins grade, "级", faculty, "系" and class name, the same format
                // getAllClass uses.
                tvClassName.setText(result.getClassList().get(0).getGrade()+"级"+
                        result.getClassList().get(0).getFacultyName()+"系"+
                        result.getClassList().get(0).getClassName());

            }

        }else if (AllCode.COURSE_TYPE_ELECTIVE == result.getCourseType() ){    //选修课

            tvAddCourse.setVisibility(View.VISIBLE);
            // Only NOT_HAVE_COURSE shows the add text; every other state shows the remove text,
            // though the click handler acts only on HAVE_COURSE.
            tvAddCourse.setText( result.getHaveCourse() == AllCode.ELECTIVR_COURSE_STATE_NOT_HAVE_COURSE ? "添加到课表" :"从课表移除");

            tvClassName.setVisibility(View.GONE);
            tvMutilClass.setVisibility(View.GONE);
            llMutilClass.setVisibility(View.GONE);
            tvStudentCount.setVisibility(View.VISIBLE);
            // Shows selected over capacity; 30 chosen of 50 places gives "30/50人".
            tvStudentCount.setText(result.getCourseSelectMemberCount() + "/" + result.getCourseMemberCount() + "人");


        }

        mList.clear();
        mList.addAll(result.getStudentList());
        adapter.notifyDataSetChanged();

        // The empty-state panel is driven by the student count alone, whatever the course type.
        if ( result.getStudentList().size() > 0 ){
            llNoData.setVisibility(View.GONE);
        }else {
            llNoData.setVisibility(View.VISIBLE);
        }

    }

    private void getAllClass(List<CourseDetailTeacherBean.ClassListBean> data ){

        // Cleared first so that a reload does not stack a second copy of the extra class rows.
        llMutilClass.removeAllViews();

        tvMutilClass.setText(data.get(0).getGrade()+"级"+
                data.get(0).getFacultyName()+"系"+
                data.get(0).getClassName());
        if ( data.size() > 1 ){
            tvClassName.setSelected(true);
            // Starts at index 1 because class 0 is already in the header; three classes give the
            // header plus two added rows.
            for ( int i = 1 ; i < data.size() ; i ++ ){
                TextView textView = new TextView(CourseDetailStudentActivity.this);
                textView.setTextSize(14);
                textView.setText(data.get(i).getGrade()+"级"+
                        data.get(i).getFacultyName()+"系"+
                        data.get(i).getClassName());
                textView.setTextColor(getResources().getColor(R.color.back_lable_text_color_9));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Adds an 8dp top gap, converted to pixels, between stacked class rows.
                lp.setMargins(0,DisplayUtil.dip2px(mActivity,8),0,0);
                textView.setLayoutParams(lp);
                llMutilClass.addView(textView);
            }
        }else {
            tvClassName.setSelected(false);
        }



    }

    @Override
    public void onItemClick(int position, int type, Object obj) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                onBackPressed();
                break;
            case R.id.tv_mutil_class:
                // The header's selected state drives the expand and collapse of the extra classes.
                // anaData does not reset it, so a reload keeps the current expansion.
                tvMutilClass.setSelected(!tvMutilClass.isSelected());
                llMutilClass.setVisibility(tvMutilClass.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_add_course:
                // Reads bean from the last successful load. ELECTIVR_COURSE_STATE_NOT_HAVE_COURSE
                // means not yet added and ELECTIVR_COURSE_STATE_HAVE_COURSE means added; other
                // values do nothing.
                if (bean.getHaveCourse() == AllCode.ELECTIVR_COURSE_STATE_NOT_HAVE_COURSE) {
                    // ELECTIVE_COURSE_STATE_NOT_REPEAT adds straight away. Anything else means a
                    // time clash, so the user is asked to confirm first.
                    if (bean.getRepeat() == AllCode.ELECTIVE_COURSE_STATE_NOT_REPEAT) { //没有重复
                        showLoad("加载中");
                        addCourse(bean.getCourseElectiveDetailId());
                    }else {
                        // Two-line message with a cancel button; confirming runs addCourse through
                        // the DIALOG_SURE_ADD_COURSE case.
                        showMyDialog("同时段已经有课了！确认要继续添加吗？","确认",true,false,AllCode.DIALOG_SURE_ADD_COURSE);
                    }
                } else if (AllCode.ELECTIVR_COURSE_STATE_HAVE_COURSE == bean.getHaveCourse()) {
                    // Single-line message with a cancel button; confirming runs removeCourse.
                    showMyDialog("是否将此门课从课表中移除","确认",true,true,AllCode.DIALOG_SURE_REMOVE_COURSE);
                }
                break;

        }
    }

    /**
     * type picks the confirm action: DIALOG_SURE_ADD_COURSE adds, DIALOG_SURE_REMOVE_COURSE
     * removes, and any other value (DIALOG_SURE_NOTHING is used after a successful add) only closes
     * the dialog. bean is read when the button is tapped, not when the dialog is built.
     */
    public void showMyDialog(String message,String sureButText,boolean showCanButton,boolean singLine, final int type) {
        // A new dialog is built on every call and is reachable only through its own listeners.
        final Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_add_course);

        TextView tvSingMessage = dialog.findViewById(R.id.tv_sing_line);
        TextView tvMutilMessage = dialog.findViewById(R.id.tv_two_line);
        TextView tvCancelBut = dialog.findViewById(R.id.tv_cancel_but);
        TextView tvSureBut = dialog.findViewById(R.id.tv_sure_but);
        View line = dialog.findViewById(R.id.v_but_line);

        // The cancel button and its divider are hidden together, leaving a lone confirm button
        // when showCanButton is false.
        tvCancelBut.setVisibility(showCanButton ? View.VISIBLE : View.GONE);
        tvSureBut.setText(sureButText);
        line.setVisibility(showCanButton ? View.VISIBLE :View.GONE);

        // singLine picks which of the two message views is visible; the other is hidden so only
        // one text shows.
        if ( !singLine ){
            tvMutilMessage.setVisibility(View.VISIBLE);
            tvSingMessage.setVisibility(View.GONE);
            tvMutilMessage.setText(message);
        }else {
            tvSingMessage.setVisibility(View.VISIBLE);
            tvMutilMessage.setVisibility(View.GONE);
            tvSingMessage.setText(message);
        }

        tvCancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type){
                    case AllCode.DIALOG_SURE_ADD_COURSE:
                        showLoad("添加中");
                        addCourse(bean.getCourseElectiveDetailId());
                        break;
                    case AllCode.DIALOG_SURE_REMOVE_COURSE:
                        showLoad("移除中");
                        removeCourse(bean.getCourseElectiveDetailId());
                        break;
                }
                // Closes the dialog right after starting any request; the request continues and
                // its callback ends the loading indicator.
                dialog.dismiss();

            }
        });
    }


    /**
     * On success it broadcasts the change and shows a confirmation, while the server's message is
     * toasted on a logical failure. The reload itself arrives through onReceive.
     */
    private void addCourse(String courseElectiveDetailId) {
        APIServiceImp.addElectiveCourse(courseElectiveDetailId, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Intent intent = new Intent();
                        intent.setAction("ACTION_COURSE_CHANGE");
                        // The broadcast also reaches this activity, so its own onReceive reloads
                        // and the button flips to the remove text.
                        CourseDetailStudentActivity.this.sendBroadcast(intent);
                        // DIALOG_SURE_NOTHING has no confirm action, so this dialog only closes.
                        showMyDialog("成功添加到课程表","好的",false,true,AllCode.DIALOG_SURE_NOTHING);

                    } else {
                        Toast.makeText(mActivity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }


    private void removeCourse(String courseElectiveDetailId) {

        // Unlike addCourse, a successful removal shows no dialog; the only visible result is the
        // reload triggered by the broadcast.
        APIServiceImp.removeElectiveCourse(courseElectiveDetailId,new Callback<ResponsBase>(){

            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Intent intent = new Intent();
                        intent.setAction("ACTION_COURSE_CHANGE");
                        CourseDetailStudentActivity.this.sendBroadcast(intent);
                    } else {
                        Toast.makeText(mActivity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });

    }


    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("FROM_PUSH")){
            // When opened from a push, the main screen is started before this one finishes, so
            // closing it lands there.
            starActivity(MainFragmentActivity.class);
        }
        finish();
    }

    @Override
    public String[] filterActions() {
        // The action string must match the one sent in addCourse and removeCourse for their reload
        // to reach onReceive.
        return new String[]{"ACTION_COURSE_CHANGE"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Checks the action before reloading, so that only course-change broadcasts refetch the
        // current courseId with a fresh loading indicator.
        if ("ACTION_COURSE_CHANGE".equals(intent.getAction())) {
            showLoad("加载中");
            loadData(courseId);
        }
    }
}
