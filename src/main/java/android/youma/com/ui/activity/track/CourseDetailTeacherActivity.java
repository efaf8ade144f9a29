/*
 * Shows a teacher's view of one course, identified by the COURSE_ID_KEY intent extra. initView
 * fetches the course detail, and setData fills the header and then takes a path by course type.
 * For a compulsory course the first class in the returned class list becomes curClassId and
 * loadStudent fetches its roster; the class popup lets the teacher switch classes through
 * onChangeClass, which reloads the roster. For an elective course the students come inside the
 * detail itself and go straight into studentList, the list the adapter was built on. Tapping the
 * course header opens AttendanceCheckActivity with the loaded detail.
 */
package android.youma.com.ui.activity.track;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.CourseStudentAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.CourseDetailTeacherBean;
import android.youma.com.ben.StudentBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.pop.SelectClassPopupWindow;
import android.youma.com.util.AllCode;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener, adapter item listener and popup change listener, so all three
 * kinds of callback arrive here.
 */
public class CourseDetailTeacherActivity extends BaseActivity implements View.OnClickListener, IOnItemClick, SelectClassPopupWindow.onChangeClassListener {

    private TextView tvCourseName, tvCourseTime, tvCourseIndex, tvCourseRoom, tvStudentCount, tvXuanxiu, tvNoDataMessage,
            tvDown, tvClassName;
    private LinearLayout llCourse, llMutilClass, llNoData;
    private RecyclerView recyclerView;
    private CourseStudentAdapter adapter;
    /**
     * The class whose roster is shown; it stays empty until setData picks the first class of a
     * compulsory course.
     */
    private String curClassId = "", courseId;
    private SelectClassPopupWindow popupWindow;
    /**
     * True until the popup has been shown once; it is passed to show() so the popup can tell its
     * first display from later ones.
     */
    private boolean isFirstShowPop = true;
    /**
     * The popup receives this list instance in initView, and setData clears and refills the same
     * instance.
     */
    private List<CourseDetailTeacherBean.ClassListBean> classList = new ArrayList<>();
    /**
     * The adapter receives this list instance, so each load clears and refills it and then
     * notifies the adapter.
     */
    private List<StudentBean> studentList = new ArrayList<>();
    /**
     * The last successful detail response, which is handed to the attendance screen.
     */
    private CourseDetailTeacherBean bean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_detail_teacher);
    }

    @Override
    protected void initView() {
        setTitleTextView("课程详情");
        bindView();
        addListener();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoratio(0, 2, 0, 0, true));
        adapter = new CourseStudentAdapter(this, studentList, this);
        recyclerView.setAdapter(adapter);

        // The popup gets classList, the class switcher row and this activity as its change
        // listener.
        popupWindow = new SelectClassPopupWindow(this, classList, llMutilClass, this);

        courseId = getIntent().getStringExtra("COURSE_ID_KEY");
        // A missing or empty id shows an error toast and closes the screen without making any
        // request.
        if (!TextUtils.isEmpty(courseId)) {
            loadData(courseId);
            // Every outcome of loadData's callbacks calls dismissload, so this indicator is always
            // closed.
            showLoad("加载中");
        } else {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void addListener() {
        setLeftButOnClickLister(this);
        llCourse.setOnClickListener(this);
        llMutilClass.setOnClickListener(this);
    }

    private void bindView() {
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        tvCourseTime = (TextView) findViewById(R.id.tv_course_timezone);
        tvCourseIndex = (TextView) findViewById(R.id.tv_course_index);
        tvCourseRoom = (TextView) findViewById(R.id.tv_course_room);
        tvStudentCount = (TextView) findViewById(R.id.tv_student_count);
        tvXuanxiu = (TextView) findViewById(R.id.tv_xuanxiu);
        tvNoDataMessage = (TextView) findViewById(R.id.tv_no_data_message);

        llCourse = (LinearLayout) findViewById(R.id.ll_course);
        tvDown = (TextView) findViewById(R.id.tv_down);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        llMutilClass = (LinearLayout) findViewById(R.id.ll_mutil_class);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    private void loadData(String courseId) {
        APIServiceImp.teacherCourseDetail(courseId, new Callback<ResponseT<CourseDetailTeacherBean>>() {
            @Override
            public void onResponse(Call<ResponseT<CourseDetailTeacherBean>> call, Response<ResponseT<CourseDetailTeacherBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    CourseDetailTeacherBean result = response.body().getData();
                    // Stored before setData runs so the course header click can pass it on.
                    bean = result;
                    dismissload();
                    setData(result);
                } else {
                    dismissload();
                    // Shows the server's message when a body exists, otherwise the HTTP status
                    // message.
                    Toast.makeText(CourseDetailTeacherActivity.this, response.body() != null ? response.body().getMsg() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<CourseDetailTeacherBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    private void setData(CourseDetailTeacherBean result) {
        tvCourseName.setText(result.getCourseName());
        // Compulsory courses hide the elective tag and the enrolment count and show the class
        // switcher; any other type does the reverse.
        tvXuanxiu.setVisibility(AllCode.COURSE_TYPE_COMPULSORY == result.getCourseType() ? View.GONE : View.VISIBLE);
        tvStudentCount.setVisibility(AllCode.COURSE_TYPE_COMPULSORY == result.getCourseType() ? View.GONE : View.VISIBLE);
        // For example, 12 selected out of a capacity of 40 shows "12/40人".
        tvStudentCount.setText(result.getCourseSelectMemberCount() + "/" + result.getCourseMemberCount() + "人");
        llMutilClass.setVisibility(AllCode.COURSE_TYPE_COMPULSORY == result.getCourseType() ? View.VISIBLE : View.GONE);
        tvCourseTime.setText(result.getCourseDate() + " " + result.getStartTime() + "-" + result.getEndTime());
        // courseSort is 1-based, so a sort of 1 reads TIMELABELS[0].
        tvCourseIndex.setText(AllCode.TIMELABELS[result.getCourseSort() - 1]);
        tvCourseRoom.setText(result.getCourseAddress());

        if (AllCode.COURSE_TYPE_COMPULSORY == result.getCourseType()) {
            // With no classes, no roster is requested and the student list stays as it was.
            if (result.getClassList() != null && result.getClassList().size() >= 1) {
                classList.clear();
                classList.addAll(result.getClassList());
                curClassId = classList.get(0).getClassId();
                tvClassName.setText(classList.get(0).getGrade() + "级  " + classList.get(0).getFacultyName()
                        + "系  " + classList.get(0).getClassName());
                // The dropdown arrow shows only when there is more than one class; onClick applies
                // the same rule before opening the popup.
                tvDown.setVisibility(1 == classList.size() ? View.GONE : View.VISIBLE);
                // A second loading indicator for the roster request, which loadStudent dismisses
                // on success, error and failure.
                showLoad("加载中");
                loadStudent(curClassId);
            }
        } else if (AllCode.COURSE_TYPE_ELECTIVE == result.getCourseType()) {
            studentList.clear();
            // Elective students come embedded in the detail, so no extra request is made.
            if (result.getStudentList().size() == 0) {
                llNoData.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.GONE);
                studentList.addAll(result.getStudentList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadStudent(String curClassId) {
        APIServiceImp.getStudentList(curClassId, new Callback<ResponseD<StudentBean>>() {
            @Override
            public void onResponse(Call<ResponseD<StudentBean>> call, Response<ResponseD<StudentBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    List<StudentBean> result = response.body().getData();
                    studentList.clear();
                    if (result.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        studentList.addAll(result);
                    }
                    // Notifies in both branches, so switching to an empty class also clears the
                    // previous class's rows.
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(CourseDetailTeacherActivity.this, response.body() != null ? response.body().getMsg() : response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success and the error branch, closing the indicator opened
                // by setData or onChangeClass.
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseD<StudentBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                // Closes the class picker first if it is open.
                hidePopUpWindow();
                finish();
                break;
            case R.id.ll_mutil_class:
                // Tapping the switcher toggles the popup, and only when there is more than one
                // class.
                if (classList.size() > 1) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.show(isFirstShowPop);
                        isFirstShowPop = false;
                        // Marks the arrow while the popup is open; onDismiss clears it.
                        tvDown.setSelected(true);
                    }
                }
                break;
            case R.id.ll_course:
                hidePopUpWindow();
                Intent intent = new Intent(this, AttendanceCheckActivity.class);
                // The whole detail from the last successful load goes to the attendance screen.
                intent.putExtra("COURSE_DETAIL_BEAN_KEY", bean);
                starActivity(intent);
                break;
        }
    }

    public void hidePopUpWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(int position, int type, Object o) {

    }

    @Override
    public void onChangeClass(CourseDetailTeacherBean.ClassListBean bean) {
        // Adopts the chosen class, shows its label in the same grade/faculty/class format used by
        // setData, and reloads that class's roster.
        if (curClassId != bean.getClassId()) {
            curClassId = bean.getClassId();
            tvClassName.setText(bean.getGrade() + "级  " + bean.getFacultyName()
                    + "系  " + bean.getClassName());
            showLoad("加载中");
            loadStudent(curClassId);
        }
    }

    @Override
    public void onDismiss() {
        // The popup calls this when it closes, returning the arrow to its unselected state.
        tvDown.setSelected(false);
    }
}
