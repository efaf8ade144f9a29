/*
 * Lists a course's students with their attendance and lets the user change a student's state.
 * Subclasses only pick a student state through getStudentState; the all-students value sends the
 * request without a state, and any other value is sent as a filter. The course comes from the
 * arguments bean, and checking is enabled only for one course state. Data loads on first creation
 * if the tab is visible, on each later visibility, and when a broadcast brings a class id. Adapter
 * clicks reach onItemClick, which posts the chosen state and updates that row once the server
 * reports success.
 */
package android.youma.com.ui.fragment.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.AttendaceCheckBaseAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.AttendanceForTeacherBean;
import android.youma.com.ben.CourseDetailTeacherBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AttendanceCheckBaseFragment extends BaseFragment implements IOnItemClick<AttendanceForTeacherBean.StudentListBean> {

    private RecyclerView recyclerView;
    /**
     * Makes initView and the first load run once; after that, setUserVisibleHint does the reloads.
     */
    private boolean first = true;
    private AttendaceCheckBaseAdapter adapter;

    private LinearLayout llNoData;
    private CourseDetailTeacherBean bean;

    /**
     * Shared with the adapter; anaData replaces its contents on each answer and
     * addStudentAttendance edits rows in place by position.
     */
    private List<AttendanceForTeacherBean.StudentListBean> mList = new ArrayList<>();

    /**
     * Null until an ACTION_CHECK_LEAVE_RECEIVED broadcast sets it; every later request sends the
     * latest value.
     */
    private String classId;

    /**
     * State filter for this tab; refreshData compares it with COURSE_ATTENDANCE_STUDENT_STATE_ALL
     * to choose the request.
     */
    public abstract int getStudentState();

    /**
     * Null until initView has run.
     */
    public AttendaceCheckBaseAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_attendance_check_base, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (first) {
            initView();

            first = false;
            // Only a visible tab loads here; a hidden tab waits for setUserVisibleHint, which
            // loads once first is false.
            if (getUserVisibleHint())
                refreshData();
        }

    }

    private void initView() {
        recyclerView = findview(R.id.recyclerview);
        llNoData = findview(R.id.ll_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new AttendaceCheckBaseAdapter(mActivity, mList, AttendanceCheckBaseFragment.this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoratio(2, 0, 0, 0, true));
        // Requires the arguments to hold the course bean under this key; every request reads its
        // course id and type.
        bean = (CourseDetailTeacherBean) getArguments().getSerializable("COURSE_DETAIL_BEAN_KEY");
        // attendance can only be checked while the course is in progress
        if (AllCode.COURSE_STATE_CANCHECK == bean.getCourseState())
            adapter.setCanCheck(true);
        else adapter.setCanCheck(false);
    }

    private void refreshData() {
        // COURSE_ATTENDANCE_STUDENT_STATE_ALL means all students, without a state filter
        if (AllCode.COURSE_ATTENDANCE_STUDENT_STATE_ALL == getStudentState()) {
            loadData(bean.getCourseId(), bean.getCourseType(), classId);
        } else {
            loadData(bean.getCourseId(), bean.getCourseType(), classId, getStudentState());
        }
    }

    /**
     * Unfiltered request. Both loadData overloads pass the data to anaData and ignore failed
     * answers, which leaves the list unchanged.
     */
    private void loadData(String courseId, int courseType, String classId) {
        APIServiceImp.getAttendanceDetail(courseId, courseType, classId, new Callback<ResponseT<AttendanceForTeacherBean>>() {
            @Override
            public void onResponse(Call<ResponseT<AttendanceForTeacherBean>> call, Response<ResponseT<AttendanceForTeacherBean>> response) {
                if (!response.isSuccessful() || !response.body().isSuccess())
                    return;

                AttendanceForTeacherBean result = response.body().getData();
                anaData(result);

            }

            @Override
            public void onFailure(Call<ResponseT<AttendanceForTeacherBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Replaces the shown list with the answer's students and shows the no-data view when there are
     * none.
     */
    private void anaData(AttendanceForTeacherBean result) {
        mList.clear();
        mList.addAll(result.getStudentList());
        adapter.notifyDataSetChanged();
        if (result.getStudentList().size() > 0)
            llNoData.setVisibility(View.GONE);
        else llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips the load before initView, since bean and adapter are not set yet.
        if (isVisibleToUser && !first) {
            refreshData();
        }
    }


    /**
     * Same request with the student state added as a filter.
     */
    private void loadData(String courseId, int courseType, String classId, int state) {
        APIServiceImp.getAttendanceDetail(courseId, courseType, classId, state, new Callback<ResponseT<AttendanceForTeacherBean>>() {
            @Override
            public void onResponse(Call<ResponseT<AttendanceForTeacherBean>> call, Response<ResponseT<AttendanceForTeacherBean>> response) {
                if (!response.isSuccessful() || !response.body().isSuccess())
                    return;

                AttendanceForTeacherBean result = response.body().getData();
                anaData(result);
            }

            @Override
            public void onFailure(Call<ResponseT<AttendanceForTeacherBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    @Override
    public String[] filterActions() {
        // The one action onReceive acts on.
        return new String[]{"ACTION_CHECK_LEAVE_RECEIVED"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("ACTION_CHECK_LEAVE_RECEIVED".equals(intent.getAction())) {
            classId = intent.getStringExtra("CLASS_ID_KEY");
            // An empty or missing class id leaves the list unchanged.
            if (!TextUtils.isEmpty(classId))
                refreshData();
        }
    }

    /**
     * Posts state for the student. When the answer reports success, the state is stored on the row
     * at position and the list is redrawn. A failed answer shows a toast and the row keeps its old
     * state.
     */
    public void addStudentAttendance(final int position, String studentId, final int state) {
        APIServiceImp.addStudentAttendance(bean.getCourseId(), studentId, state, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (!response.isSuccessful() || !response.body().isSuccess()) {
                    mList.get(position).setState(mList.get(position).getState());
                    Toast.makeText(mActivity, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    mList.get(position).setState(state);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                mList.get(position).setState(mList.get(position).getState());
                Toast.makeText(mActivity, "请求失败", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, AttendanceForTeacherBean.StudentListBean bean) {
        // The adapter's click type is passed on as the attendance state to record.
        addStudentAttendance(position, bean.getStudentId(), type);
    }
}
