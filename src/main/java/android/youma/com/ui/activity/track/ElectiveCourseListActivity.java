/*
 * Lists elective courses with pull-to-refresh and lets a student add or remove a course from their
 * timetable. Row clicks reach onItemClick, which adds the course directly, asks for confirmation
 * through showMyDialog, or opens the course detail screen. A successful add or remove sends an
 * ACTION_COURSE_CHANGE broadcast; this activity lists that action in filterActions, and onReceive
 * reloads the list so each row's state follows the change. curCourse carries the clicked course
 * from onItemClick to the dialog's confirm handler.
 */
package android.youma.com.ui.activity.track;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.ElectiveCourseAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.ElectiveCourseBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.com.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectiveCourseListActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<ElectiveCourseBean>, SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout llNoData;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ElectiveCourseAdapter adapter;
    private List<ElectiveCourseBean> mList = new ArrayList<>();
    /**
     * The course from the last row click, read later by the dialog's confirm button.
     */
    private ElectiveCourseBean curCourse;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_elective_course_list);
    }

    @Override
    protected void initView() {
        bindView();
        addListener();

        setTitleTextView("选修课列表");
        setRightImgView(R.drawable.ic_course_search);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ElectiveCourseAdapter(this, mList, this);
        recyclerView.setAdapter(adapter);

        // Shows the spinner for the first load; both of loadData's callbacks turn it off.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    private void addListener() {
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void bindView() {
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view: //搜索
                // The toolbar's right button opens the search screen.
                starActivity(ElectiveCourseSearchActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * ELECTIVE_COURSE_ITEM_CLICK_ADD is the add/remove button and ELECTIVE_COURSE_ITEM_CLICK_ALL
     * opens the details. Any other type is ignored.
     */
    @Override
    public void onItemClick(int position, int type, ElectiveCourseBean bean) {
        if (type == AllCode.ELECTIVE_COURSE_ITEM_CLICK_ADD) { //添加到自己的课程表
            // Remembered because a confirmation dialog may act on this course after this method
            // returns.
            curCourse = bean;
            if (bean.getHaveCourse() == AllCode.ELECTIVR_COURSE_STATE_NOT_HAVE_COURSE) { //没有这门课
                // ELECTIVE_COURSE_STATE_REPEAT means the time slot is already taken, so the user
                // confirms first. Other repeat values do nothing.
                if (bean.getRepeat() == AllCode.ELECTIVE_COURSE_STATE_NOT_REPEAT) {
                    showLoad("添加中");
                    addCourse(bean.getCourseElectiveDetailId());
                } else if (AllCode.ELECTIVE_COURSE_STATE_REPEAT == bean.getRepeat()) {
                    // Shows the cancel button and uses the two-line message view; confirming adds
                    // the course anyway.
                    showMyDialog("同时段已经有课了！确认要继续添加吗？","确认",true,false,AllCode.DIALOG_SURE_ADD_COURSE);
                }
            } else if (AllCode.ELECTIVR_COURSE_STATE_HAVE_COURSE == bean.getHaveCourse()) {
                // Uses the single-line message view; confirming calls removeCourse.
                showMyDialog("是否将此门课从课表中移除","确认",true,true,AllCode.DIALOG_SURE_REMOVE_COURSE);
            }
        } else if (AllCode.ELECTIVE_COURSE_ITEM_CLICK_ALL == type) { //跳到此课程详情
            curCourse = bean;
            Intent intent = new Intent(this, CourseDetailStudentActivity.class);
            // Uses the same COURSE_ID_KEY name that CourseDetailTeacherActivity reads in initView.
            intent.putExtra("COURSE_ID_KEY", curCourse.getCourseId());
            starActivity(intent);
        }
    }

    private void addCourse(String courseElectiveDetailId) {
        APIServiceImp.addElectiveCourse(courseElectiveDetailId, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    //广播课程变更
                    Intent intent = new Intent();
                    intent.setAction("ACTION_COURSE_CHANGE");
                    // This broadcast also reaches this activity's onReceive, which reloads the
                    // list so the row shows the course as added.
                    sendBroadcast(intent);
                    //提示添加成功
                    showMyDialog("成功添加到课程表","好的",false,true,AllCode.DIALOG_SURE_NOTHING);
                } else {
                    // Uses the server message when a body exists, otherwise a generic
                    // request-failed text.
                    Toast.makeText(mActivity,response.body() != null ? response.body().getMsg() : "数据请求失败",Toast.LENGTH_SHORT).show();
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                Toast.makeText(mActivity, "数据请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void removeCourse(String courseElectiveDetailId) {
        APIServiceImp.removeElectiveCourse(courseElectiveDetailId, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Removal also requires the body's status code, parsed as an integer, to equal
                    // 200 before it broadcasts; unlike add, no success dialog is shown.
                    if (200 == Integer.valueOf(response.body().getStatusCode())) {
                        Intent intent = new Intent();
                        intent.setAction("ACTION_COURSE_CHANGE");
                        sendBroadcast(intent);
                    }
                } else {
                    Toast.makeText(mActivity,response.body() != null ? response.body().getMsg() : "数据请求失败",Toast.LENGTH_SHORT).show();
                }
                // Closes the indicator opened by showMyDialog's remove branch, whether or not the
                // removal succeeded.
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                Toast.makeText(mActivity, "数据请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so only the reload is needed.
        loadData();
    }

    private void loadData() {
        APIServiceImp.getElectiveCourseList(new Callback<ResponseD<ElectiveCourseBean>>() {
            @Override
            public void onResponse(Call<ResponseD<ElectiveCourseBean>> call, Response<ResponseD<ElectiveCourseBean>> response) {
                // On an unsuccessful response the old rows stay and only the spinner stops.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    List<ElectiveCourseBean> result = response.body().getData();
                    mList.clear();
                    mList.addAll(result);
                    // An empty result shows the no-data view; any rows hide it.
                    llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseD<ElectiveCourseBean>> call, Throwable t) {
                t.printStackTrace();
                // A network failure clears the rows and shows the no-data view, unlike an error
                // response, which keeps the old rows.
                mList.clear();
                adapter.notifyDataSetChanged();
                llNoData.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
                Toast.makeText(mActivity, "数据请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * showCanButton toggles both the cancel button and its divider. singLine picks which text view
     * holds the message. type selects the confirm action: DIALOG_SURE_ADD_COURSE adds despite a
     * time clash, DIALOG_SURE_REMOVE_COURSE removes, and DIALOG_SURE_NOTHING only closes.
     */
    public void showMyDialog(String message, String sureButText, boolean showCanButton, boolean singLine, int type) {
        // A new dialog is built on each call; both buttons dismiss it.
        final Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_add_course);

        TextView tvSingMessage = (TextView) dialog.findViewById(R.id.tv_sing_line);
        TextView tvMutilMessage = (TextView) dialog.findViewById(R.id.tv_two_line);

        TextView tvCancelBut = (TextView) dialog.findViewById(R.id.tv_cancel_but);
        TextView tvSureBut = (TextView) dialog.findViewById(R.id.tv_sure_but);
        View line = dialog.findViewById(R.id.v_but_line);

        tvCancelBut.setVisibility(showCanButton ? View.VISIBLE : View.GONE);
        tvSureBut.setText(sureButText);
        line.setVisibility(showCanButton ? View.VISIBLE :  View.GONE);

        if (!singLine) {
            tvMutilMessage.setVisibility(View.VISIBLE);
            tvSingMessage.setVisibility(View.GONE);
            tvMutilMessage.setText(message);
        } else {
            tvSingMessage.setVisibility(View.VISIBLE);
            tvMutilMessage.setVisibility(View.GONE);
            tvSingMessage.setText(message);
        }
        tvCancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case AllCode.DIALOG_SURE_ADD_COURSE: //添加同时段课程
                        showLoad("添加中");
                        addCourse(curCourse.getCourseElectiveDetailId());
                        break;
                    case AllCode.DIALOG_SURE_REMOVE_COURSE: //移除课程
                        showLoad("移除中");
                        removeCourse(curCourse.getCourseElectiveDetailId());
                        break;
                    case AllCode.DIALOG_SURE_NOTHING://添加课程成功
                        break;
                }
                // Dismissed after the add or remove request starts; the request's callbacks close
                // the loading indicator.
                dialog.dismiss();
            }
        });
    }

    @Override
    public String[] filterActions() {
        // The single action that onReceive reacts to, sent after a successful add or remove.
        return new String[]{"ACTION_COURSE_CHANGE"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handling runs first, then this screen reloads on a course change.
        super.onReceive(context,intent);
        if ("ACTION_COURSE_CHANGE".equals(intent.getAction())) {
            // The spinner is shown by hand because this reload does not come from a swipe gesture.
            refreshLayout.setRefreshing(true);
            loadData();
        }
    }
}
