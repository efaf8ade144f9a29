/*
 * Shows and edits a teacher's attendance sheet for one course, taken from the intent extra
 * "COURSE_DETAIL_BEAN_KEY". Every fetch goes through loadData, which asks the server for the
 * course, its type and curClassId, then hands the result to anaData. anaData sets the save button,
 * recounts the four tab labels and keeps only the rows matching the selected tab. Tab taps,
 * pull-to-refresh, a class chosen in the popup, an accepted per-student change and an accepted
 * save all lead to another loadData call, so the screen is rebuilt from the server's answer.
 * curClassId and curSelectType are the shared state read by each of those reloads.
 */
package android.youma.com.ui.activity.track;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.AttendaceCheckBaseAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.AttendanceForTeacherBean;
import android.youma.com.ben.CourseDetailTeacherBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.pop.SelectClassPopupWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.ViewUtil;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.widget.ScaleTransitionPagerTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

/**
 * Acts as its own listener in three roles: clicks on back, the class title and the save button;
 * class picks from SelectClassPopupWindow; and row taps from AttendaceCheckBaseAdapter.
 */
public class AttendanceCheckActivity extends BaseActivity implements View.OnClickListener, SelectClassPopupWindow.onChangeClassListener, IOnItemClick<AttendanceForTeacherBean.StudentListBean> {

    private RelativeLayout ivBack;
    private TextView tvTitle;
    private TextView tvTitleMutil;

    private MagicIndicator magicIndicator;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout rlCheck;
    /**
     * Tab labels in the order all, present, absent, leave; tab index i in the click handler maps
     * to the state at position i here. anaData replaces all four entries after each response.
     */
    private ArrayList<String> mTitleDataList = new ArrayList<>();
    private RelativeLayout rlTitleRoot;
    private SelectClassPopupWindow popupWindow;
    /**
     * Sent with every loadData call. onChangeClass compares a picked class against it, so picking
     * the current class again does nothing.
     */
    private String curClassId = "";
    /**
     * True only until the class popup is first opened; it is passed to popupWindow.show once as
     * true and afterwards as false.
     */
    private boolean isFirstShowPop = true;
    private List<CourseDetailTeacherBean.ClassListBean> mList = new ArrayList<>();
    private CourseDetailTeacherBean bean;
    /**
     * Set only by tab taps; anaData reads it to decide which rows go into studentList.
     */
    private int curSelectType = AllCode.COURSE_ATTENDANCE_STUDENT_STATE_ALL;//-1:全部 1,出勤 2,缺勤  3.请假
    /**
     * Built in initMagicIndicator. anaData calls notifyDataSetChanged on it, so initMagicIndicator
     * must run before the first response arrives.
     */
    private CommonNavigatorAdapter adapter;
    /**
     * The row adapter gets this list instance. anaData clears and refills it in place, and the
     * positions passed to addStudentAttendance index into it.
     */
    private List<AttendanceForTeacherBean.StudentListBean> studentList = new ArrayList<>();
    private AttendaceCheckBaseAdapter attendaceCheckBaseAdapter;
    private TextView tvCheckMessage;
    private TextView tvCheckTime;
    private LinearLayout llNoData;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_check_attendance);
    }

    @Override
    protected void initView() {
        rlTitleRoot = (RelativeLayout) findViewById(R.id.title_root_view);
        ivBack = (RelativeLayout) findViewById(R.id.left_but_view);
        tvTitle = (TextView) findViewById(R.id.title_name_view);
        tvTitleMutil = (TextView) findViewById(R.id.title_name_view_mutil);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rlCheck = (RelativeLayout) findViewById(R.id.rl_check);
        tvCheckMessage = (TextView) findViewById(R.id.tv_check_message);
        tvCheckTime = (TextView) findViewById(R.id.tv_check_time);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        rlCheck.setOnClickListener(this);
        tvTitleMutil.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passing this as the item listener routes row taps to onItemClick.
        attendaceCheckBaseAdapter = new AttendaceCheckBaseAdapter(this, studentList, this);
        recyclerView.addItemDecoration(new SpaceItemDecoratio(2, 0, 0, 0,  true));
        recyclerView.setAdapter(attendaceCheckBaseAdapter);

        // The extra must be present: bean is dereferenced at once here and again on every reload.
        bean = (CourseDetailTeacherBean) getIntent().getSerializableExtra("COURSE_DETAIL_BEAN_KEY");
        mList = bean.getClassList();
        // The popup gets the whole class list and is anchored to the title bar; a choice comes
        // back through onChangeClass.
        popupWindow = new SelectClassPopupWindow(this, mList, rlTitleRoot, this);
        // A compulsory course with several classes shows a tappable class title and starts on the
        // first class. One with exactly one class shows a fixed title. With an empty class list,
        // or for an elective course, curClassId stays "" and is sent like that.
        if (bean.getCourseType() == AllCode.COURSE_TYPE_COMPULSORY) {
            if (bean.getClassList().size() > 1) {
                tvTitle.setVisibility(View.GONE);
                tvTitleMutil.setVisibility(View.VISIBLE);
                curClassId = bean.getClassList().get(0).getClassId();
                tvTitleMutil.setText(bean.getClassList().get(0).getGrade() + "级" + bean.getClassList().get(0).getMajorName() + "系" + bean.getClassList().get(0).getClassName());
            } else if (1 == bean.getClassList().size()) {
                curClassId = bean.getClassList().get(0).getClassId();
                tvTitle.setVisibility(View.VISIBLE);
                tvTitleMutil.setVisibility(View.GONE);
                tvTitle.setText("单班考勤");
            }
        } else if (AllCode.COURSE_TYPE_ELECTIVE == bean.getCourseType()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitleMutil.setVisibility(View.GONE);
            tvTitle.setText(bean.getCourseName());
        }

        // Zero-count placeholders give the navigator four tabs before any data arrives; anaData
        // overwrites them with real counts.
        mTitleDataList.add("全部(0)");
        mTitleDataList.add("出勤(0)");
        mTitleDataList.add("缺勤(0)");
        mTitleDataList.add("请假(0)");


        // Pull-to-refresh reloads with the current class and the current tab filter; both loadData
        // callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoad("加载中");
                loadData(AttendanceCheckActivity.this.bean.getCourseId(), AttendanceCheckActivity.this.bean.getCourseType(), curClassId);
            }
        });
        ivBack.setOnClickListener(this);

        // Must come before loadData, since anaData touches adapter.
        initMagicIndicator();

        showLoad("加载中");
        loadData(bean.getCourseId(), bean.getCourseType(), curClassId);
    }

    /**
     * Both callbacks stop the refresh spinner and the loading dialog before anything else. On any
     * failure only the rows are emptied; the tab counts, the empty view and the save button keep
     * their last values.
     */
    private void loadData(String courseId, int type, String classId) {
        APIServiceImp.getAttendanceDetail(courseId, type, classId, new Callback<ResponseT<AttendanceForTeacherBean>>() {
            @Override
            public void onResponse(Call<ResponseT<AttendanceForTeacherBean>> call, Response<ResponseT<AttendanceForTeacherBean>> response) {
                refreshLayout.setRefreshing(false);
                dismissload();
                // Short-circuit order matters: the body is read only after an HTTP success. With
                // Retrofit, an HTTP error response has a null body.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    AttendanceForTeacherBean result = response.body().getData();
                    anaData(result);
                } else {
                    studentList.clear();
                    attendaceCheckBaseAdapter.notifyDataSetChanged();
                    // Because of that null body, an HTTP error shows no toast; only a server reply
                    // that returns a failure with a message does.
                    if (response.body() != null) {
                        Toast.makeText(mActivity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<AttendanceForTeacherBean>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                dismissload();
                studentList.clear();
                attendaceCheckBaseAdapter.notifyDataSetChanged();
                t.printStackTrace();
            }
        });
    }

    private void anaData(AttendanceForTeacherBean result) {
        // Any other courseState leaves the check button and the adapter as the previous response
        // set them. Only COURSE_STATE_NOT_YET makes tvCheckTime visible; the other cases do not
        // change it.
        switch (result.getCourseState()) {
            case AllCode.COURSE_STATE_CANCHECK://可考勤
                tvCheckMessage.setText("下课保存考勤记录");
                rlCheck.setEnabled(true);
                attendaceCheckBaseAdapter.setCanCheck(true);
                rlCheck.setSelected(true);
                break;
            case AllCode.COURSE_STATE_END://已经上课完成:
                tvCheckMessage.setText("已经下课,不能更改考勤");
                rlCheck.setEnabled(false);
                rlCheck.setSelected(false);
                attendaceCheckBaseAdapter.setCanCheck(false);
                break;
            case AllCode.COURSE_STATE_NOT_YET://今日上课, 未到上课时间
                tvCheckTime.setVisibility(View.VISIBLE);
                // Start and end times are epoch milliseconds, shown as HH:mm by getHourAndMintue.
                tvCheckTime.setText("(上课时间: " + getHourAndMintue(result.getStartTime()) + "-" + getHourAndMintue(result.getEndTime()) + ")");
                tvCheckMessage.setText("未到上课时间,不作考勤");
                rlCheck.setEnabled(false);
                rlCheck.setSelected(false);
                attendaceCheckBaseAdapter.setCanCheck(false);
                break;
        }
        int all = 0;
        int checked = 0;
        int unCheck = 0;
        int leave = 0;
        // A student whose state is none of the three is counted only in the total.
        for (AttendanceForTeacherBean.StudentListBean item : result.getStudentList()) {
            all++;
            switch (item.getState()) {
                case AllCode.COURSE_ATTENDANCE_STUDENT_STATE_CHECKED:
                    checked++;
                    break;
                case AllCode.COURSE_ATTENDANCE_STUDENT_STATE_UNCHECK:
                    unCheck++;
                    break;
                case AllCode.COURSE_ATTENDANCE_STUDENT_STATE_LEAVE:
                    leave++;
                    break;
            }
        }
        // Example: five students with states present, present, absent, leave and one other value
        // give 全部(5), 出勤(2), 缺勤(1), 请假(1).
        mTitleDataList.clear();
        mTitleDataList.add("全部(" + all + ")");
        mTitleDataList.add("出勤(" + checked + ")");
        mTitleDataList.add("缺勤(" + unCheck + ")");
        mTitleDataList.add("请假(" + leave + ")");
        // Each title view takes its label when it is built, so the new counts show only after this
        // notify.
        adapter.notifyDataSetChanged();
        studentList.clear();
        // Filtering happens here, on the full list the server returns. The tab counts above always
        // cover every student, while studentList keeps only rows whose state equals curSelectType.
        // COURSE_ATTENDANCE_STUDENT_STATE_ALL keeps all of them.
        if (curSelectType == AllCode.COURSE_ATTENDANCE_STUDENT_STATE_ALL) {
            studentList.addAll(result.getStudentList());
        } else {
            for (AttendanceForTeacherBean.StudentListBean item : result.getStudentList()) {
                if (item.getState() == curSelectType) {
                    studentList.add(item);
                }
            }
        }
        // The empty view follows the filtered list. A tab with no matching students shows it even
        // when other tabs have rows.
        llNoData.setVisibility(studentList.size() == 0 ? View.VISIBLE : View.GONE);
        attendaceCheckBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the device's default locale and time zone,
     * and reads time as milliseconds since the epoch, as java.util.Date does.
     */
    public String getHourAndMintue(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        String result = format.format(date);
        return result;

    }

    /**
     * Tab strip with no ViewPager behind it. Selection is driven by hand from the title click
     * handler, and the four titles come from mTitleDataList.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 if the list is null, so the navigator can be built with no tabs.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(AttendanceCheckActivity.this, R.color.back_lable_text_color_6));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AttendanceCheckActivity.this, R.color.motion_title_tab_selected_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index order matches mTitleDataList. An index outside 0 to 3 leaves
                        // curSelectType unchanged.
                        switch (index) {
                            case 0:
                                curSelectType = AllCode.COURSE_ATTENDANCE_STUDENT_STATE_ALL;
                                break;
                            case 1:
                                curSelectType = AllCode.COURSE_ATTENDANCE_STUDENT_STATE_CHECKED;
                                break;
                            case 2:
                                curSelectType = AllCode.COURSE_ATTENDANCE_STUDENT_STATE_UNCHECK;
                                break;
                            case 3:
                                curSelectType = AllCode.COURSE_ATTENDANCE_STUDENT_STATE_LEAVE;
                                break;
                        }
                        // A tab tap refetches from the server instead of filtering the rows
                        // already held; anaData then applies the new curSelectType.
                        showLoad("加载中");
                        loadData(bean.getCourseId(), bean.getCourseType(), curClassId);
                        // With no pager attached, the indicator line and title highlight move only
                        // through this explicit call.
                        magicIndicator.onPageSelected(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 33));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(AttendanceCheckActivity.this, R.color.motion_title_tab_selected_color));
                return indicator;
            }
        };
        // Adjust mode spreads the four titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onClick(View view) {
        // Back closes the class popup before finishing, so it is not left showing over a finished
        // activity.
        switch (view.getId()) {
            case R.id.left_but_view:
                hidePopupWindow();
                finish();
                break;
            case R.id.title_name_view_mutil:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.show(isFirstShowPop);
                    isFirstShowPop = false;
                }
                break;
            case R.id.rl_check:
                // Only asks for confirmation; the upload starts from the dialog's confirm button.
                showMyDialog("确定保存本堂课的考勤吗?", "确认", true, true);
                break;
        }
    }

    /**
     * Sends only the course id, with no class or student data. On success the sheet is reloaded so
     * the save button takes the state the server now reports. dismissload runs after loadData has
     * started, so the reload itself goes on without the loading dialog.
     */
    private void uploadAttendance(String courseId) {
        APIServiceImp.uploadAttendance(courseId, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()){
                    Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    loadData(bean.getCourseId(), bean.getCourseType(), curClassId);
                } else {
                    Toast.makeText(mActivity, "保存失败,请检查后再试!", Toast.LENGTH_SHORT).show();
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(mActivity, "保存失败,请检查后再试!", Toast.LENGTH_SHORT).show();
                dismissload();
            }
        });
    }

    @Override
    public void onChangeClass(CourseDetailTeacherBean.ClassListBean bean) {
        if (!curClassId.equals(bean.getClassId())) {
            curClassId = bean.getClassId();
            tvTitleMutil.setText(bean.getGrade() + "级" + bean.getMajorName() + "系" + bean.getClassName());
            loadData(this.bean.getCourseId(), this.bean.getCourseType(), curClassId);
        }

    }

    @Override
    public void onDismiss() {

    }

    /**
     * singLine picks which message view is shown, and showCanButton hides both the cancel button
     * and its divider. Whatever the message, the confirm button always starts uploadAttendance for
     * the course.
     */
    public void showMyDialog(String message, String sureButText, boolean showCanButton, boolean singLine) {
        final Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_add_course);
        TextView tvSingMessage = (TextView) dialog.findViewById(R.id.tv_sing_line);
        TextView tvMutilMessage = (TextView) dialog.findViewById(R.id.tv_two_line);
        TextView tvCancelBut = (TextView) dialog.findViewById(R.id.tv_cancel_but);
        TextView tvSureBut = (TextView) dialog.findViewById(R.id.tv_sure_but);
        View line = dialog.findViewById(R.id.v_but_line);
        tvCancelBut.setVisibility(showCanButton ? View.VISIBLE : View.GONE);
        tvSureBut.setText(sureButText);
        line.setVisibility(showCanButton ? View.VISIBLE : View.GONE);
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

        // The loading dialog is shown before the upload starts; uploadAttendance dismisses it in
        // both of its callbacks.
        tvSureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoad("加载中");
                uploadAttendance(bean.getCourseId());
                dialog.dismiss();
            }
        });

    }

    /**
     * Null check covers a call made before initView has built the popup.
     */
    public void hidePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * position is the row index in studentList when the tap happened, and state is the new
     * attendance state for that student. On success the loading dialog is dismissed and shown
     * again at once, so it stays up through the reload that rebuilds the counts and rows.
     */
    public void addStudentAttendance(final int position, String studentId, final int state) {
        APIServiceImp.addStudentAttendance(bean.getCourseId(), studentId, state, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                refreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body().isSuccess()) {
                    showLoad("加载中");
                    loadData(bean.getCourseId(), bean.getCourseType(), curClassId);
                } else {
                    studentList.get(position).setState(studentList.get(position).getState());
                    attendaceCheckBaseAdapter.notifyDataSetChanged();
                    Toast.makeText(mActivity, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                studentList.get(position).setState(studentList.get(position).getState());
                attendaceCheckBaseAdapter.notifyDataSetChanged();
                Toast.makeText(mActivity, "请求失败", Toast.LENGTH_SHORT).show();
                dismissload();
                refreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, AttendanceForTeacherBean.StudentListBean bean) {
        showLoad("加载中");
        addStudentAttendance(position, bean.getStudentId(), type);
    }
}
