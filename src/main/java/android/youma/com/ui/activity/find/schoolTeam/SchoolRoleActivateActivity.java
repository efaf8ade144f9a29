/*
 * Lets a user activate a school role as a student or a teacher by filling in a form of seven text
 * rows. Each row opens an editor screen, a list picker screen or a class popup, and
 * onActivityResult writes the returned value back into the row, keyed by request code. School,
 * faculty, major and class form a cascade: each level's id must be set before the next list can
 * load, and picking a higher level clears every level below it. The visibility of the student
 * panel doubles as the role flag that the activate button reads to pick the check and the API
 * call. On success the role is saved in MyConfig and a broadcast tells other screens the user
 * joined a school team.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamClassBean;
import android.youma.com.ben.SchoolTeamCollegeBean;
import android.youma.com.ben.SchoolTeamFilterBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.interfaces.WeightLoopCallBack;
import android.youma.com.ui.pop.SchoolTeamClassPopWindow;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolRoleActivateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult, one per form row; onActivityResult switches on
     * them to know which row and id the returned "name" extra belongs to.
     */
    public static final int EDIT_NAME = 1;
    public static final int EDIT_code = 2;
    public static final int WORK_code = 3;
    public static final int SCHOOL_code = 4;
    public static final int DEPARTMENT_code = 5;
    public static final int SPECIALTY_code = 6;

    private ImageView ivRole;

    private LinearLayout llStudentClick;
    private LinearLayout llTeacherClick;

    /**
     * Row order fixes the meaning of each item_views index: 0 name, 1 code, 2 school, 3 faculty, 4
     * major, 5 class, 6 work code (teacher only).
     */
    private int[] item_ids = {
            R.id.tv_data_1, R.id.tv_data_2, R.id.tv_data_3, R.id.tv_data_4,
            R.id.tv_data_5, R.id.tv_data_6, R.id.tv_data_7};
    private TextView[] item_views = new TextView[7];

    private TextView tvStudent;
    private TextView tvTeacher;

    private View vStudent;
    private View vTeacher;

    private LinearLayout llStudent;
    private Button btnActivate;

    private RelativeLayout rlWorkCode;

    /**
     * Ids of the current cascade selection; each is null or empty until chosen, and a lower one is
     * only requestable once the one above it is set.
     */
    private String schoolId;
    private String schoolName;//选中的学校名称
    private String fecultId;
    private String majiorId;
    private String classId;

    /**
     * Raw lists from the last successful fetch, kept because the pickers return only a name and
     * onActivityResult maps that name back to an id by scanning these lists.
     */
    private List<SchoolTeamFilterBean> mSchoolList = new ArrayList<>();
    private List<SchoolTeamFilterBean> mfacultList = new ArrayList<>();
    private List<SchoolTeamFilterBean> mMajorList = new ArrayList<>();
    private List<SchoolTeamClassBean> mClassList = new ArrayList<>();


    /**
     * Popup for picking grade and class; it is rebuilt on every successful class fetch.
     */
    SchoolTeamClassPopWindow mSchoolTeamClassPopWindow;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_role_activate);
    }

    @Override
    protected void initView() {

        // The school can arrive preset from the caller, so faculty lookup works without opening
        // the school picker first; mSchoolList stays empty until getSchoolList runs.
        schoolId = getIntent().getStringExtra("SCHOOL_ID_KEY");
        schoolName = getIntent().getStringExtra("NAME_KEY");

        setLeftButOnClickLister(this);
        setTitleTextView("验证激活");

        // item_ids and item_views have the same length, so index i of one matches index i of the
        // other.
        for (int i = 0; i < item_ids.length; i++) {
            item_views[i] = (TextView) findview(item_ids[i]);
            item_views[i].setOnClickListener(this);
        }

        ivRole = (ImageView) findview(R.id.iv_role);

        llStudentClick = (LinearLayout) findview(R.id.ll_student_click);
        llTeacherClick = (LinearLayout) findview(R.id.ll_teacher_click);

        tvStudent = (TextView) findview(R.id.tv_student);
        tvTeacher = (TextView) findview(R.id.tv_teacher);

        vStudent = findview(R.id.v_student);
        vTeacher = findview(R.id.v_teacher);

        llStudent = (LinearLayout) findview(R.id.ll_student);

        btnActivate = (Button) findview(R.id.btn_activate);

        rlWorkCode = (RelativeLayout) findview(R.id.rl_data_7);

        llStudentClick.setOnClickListener(this);
        llTeacherClick.setOnClickListener(this);
        btnActivate.setOnClickListener(this);

        //设置学校名称
        item_views[2].setText(schoolName);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_but_view is the title bar back button wired by setLeftButOnClickLister above.
            case R.id.left_but_view:
                finish();
                break;
            case R.id.tv_data_1:
                // Name, code and work code all reuse one editor screen; the "type" extra tells it
                // which field is being edited, and the request code tells onActivityResult where
                // to put the answer.
                Intent intent = new Intent(mActivity, SchoolTeamNameActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, EDIT_NAME);
                break;
            case R.id.tv_data_2:
                Intent codeIntent = new Intent(mActivity, SchoolTeamNameActivity.class);
                codeIntent.putExtra("type", 2);
                startActivityForResult(codeIntent, EDIT_code);
                break;
            case R.id.tv_data_3:
                getSchoolList();
                break;
            case R.id.tv_data_4:
                // Each cascade row is gated on the id of the level above, so the API always gets a
                // parent id; otherwise a toast asks the user to pick that level first.
                if (!TextUtils.isEmpty(schoolId)) {
                    getFacultList();
                } else {
                    shortToast("请先选择学校");
                }
                break;
            case R.id.tv_data_5:
                if (!TextUtils.isEmpty(fecultId)) {
                    getMajorList();
                } else {
                    shortToast("请先选择院系");
                }
                break;
            case R.id.tv_data_6:
                if (!TextUtils.isEmpty(majiorId)) {
                    getClassList();
                } else {
                    shortToast("请先选择专业");
                }
                break;
            case R.id.tv_data_7:
                Intent workIntent = new Intent(mActivity, SchoolTeamNameActivity.class);
                workIntent.putExtra("type", 3);
                startActivityForResult(workIntent, WORK_code);
                break;
            case R.id.ll_student_click:
                // The two role tabs only swap icon, underline, colors and which fields are shown.
                // Student shows the student panel and hides the work code row; teacher does the
                // opposite. The student panel's visibility is the state that btn_activate reads.
                ivRole.setImageResource(R.drawable.ic_school_role_student);
                vStudent.setVisibility(View.VISIBLE);
                vTeacher.setVisibility(View.INVISIBLE);
                tvStudent.setTextColor(getResources().getColor(R.color.main_theme_green));
                tvTeacher.setTextColor(getResources().getColor(R.color.main_theme_gray));
                llStudent.setVisibility(View.VISIBLE);
                rlWorkCode.setVisibility(View.GONE);
                break;
            case R.id.ll_teacher_click:
                ivRole.setImageResource(R.drawable.ic_school_role_teacher);
                vStudent.setVisibility(View.INVISIBLE);
                vTeacher.setVisibility(View.VISIBLE);
                tvStudent.setTextColor(getResources().getColor(R.color.main_theme_gray));
                tvTeacher.setTextColor(getResources().getColor(R.color.main_theme_green));
                llStudent.setVisibility(View.GONE);
                rlWorkCode.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_activate:
                // For a student, the name, code, faculty, major and class ids must all be
                // non-empty (text is trimmed, so blanks count as empty); a teacher needs only name
                // and work code. Missing data gives a toast and no request.
                if (llStudent.getVisibility() == View.VISIBLE) {//是否为学生激活
                    if (!TextUtils.isEmpty(item_views[0].getText().toString().trim()) &&
                            !TextUtils.isEmpty(item_views[1].getText().toString().trim()) &&
                            !TextUtils.isEmpty(fecultId) && !TextUtils.isEmpty(majiorId) &&
                            !TextUtils.isEmpty(classId)) {
                        studentActivate();
                    } else {
                        shortToast("请完善信息后激活");
                    }
                } else {
                    if (!TextUtils.isEmpty(item_views[0].getText().toString().trim()) &&
                            !TextUtils.isEmpty(item_views[6].getText().toString().trim())) {
                        teacherActivate();
                    } else {
                        shortToast("请完善信息后激活");
                    }
                }
                break;
        }
    }

    /**
     * Fetches all schools, then opens the list picker with names only; a non-empty list is needed
     * to open it, and an empty one gives a toast.
     */
    private void getSchoolList() {//获得学校列表
        showLoad("跳转中");
        APIServiceImp.getSchoolList(new Callback<ResponseD<SchoolTeamFilterBean>>() {
            @Override
            public void onResponse(Call<ResponseD<SchoolTeamFilterBean>> call, Response<ResponseD<SchoolTeamFilterBean>> response) {
                // A null body or a non-success flag silently skips the picker; the loader is still
                // dismissed on every path, including onFailure.
                if (response.body() != null && response.body().isSuccess()) {
                    // The field is replaced with the fresh list, which onActivityResult later
                    // scans for SCHOOL_code.
                    mSchoolList = response.body().getData();
                    List<SchoolTeamCollegeBean> mSchoolTeamCollegeBeanList = new ArrayList<>();
                    if (mSchoolList.size() != 0) {
                        for (SchoolTeamFilterBean schoolTeamFilterBean : mSchoolList) {
                            mSchoolTeamCollegeBeanList.add(new SchoolTeamCollegeBean(schoolTeamFilterBean.getName()));
                        }
                        Intent schoolIntent = new Intent(mActivity, SchoolTeamCollegeActivity.class);
                        schoolIntent .putExtra("type", 4);
                        // SchoolTeamCollegeBean wraps just the display name; the cast assumes
                        // ArrayList is Serializable, which it is.
                        schoolIntent .putExtra("LIST", (Serializable)mSchoolTeamCollegeBeanList);
                        startActivityForResult(schoolIntent , SCHOOL_code);
                    }else{
                        shortToast("没有学校");
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseD<SchoolTeamFilterBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    /**
     * Same flow as getSchoolList, but scoped by schoolId and fed back through DEPARTMENT_code with
     * type 5.
     */
    private void getFacultList() {//获得院系列表
        showLoad("跳转中");
        APIServiceImp.getFacultList(schoolId, new Callback<ResponseD<SchoolTeamFilterBean>>() {
            @Override
            public void onResponse(Call<ResponseD<SchoolTeamFilterBean>> call, Response<ResponseD<SchoolTeamFilterBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    mfacultList = response.body().getData();
                    List<SchoolTeamCollegeBean> mSchoolTeamCollegeBeanList = new ArrayList<>();
                    if (mfacultList.size() != 0) {
                        for (SchoolTeamFilterBean schoolTeamFilterBean : mfacultList) {
                            mSchoolTeamCollegeBeanList.add(new SchoolTeamCollegeBean(schoolTeamFilterBean.getName()));
                        }
                        Intent deIntent = new Intent(mActivity, SchoolTeamCollegeActivity.class);
                        deIntent.putExtra("type", 5);
                        deIntent.putExtra("LIST", (Serializable)mSchoolTeamCollegeBeanList);
                        startActivityForResult(deIntent, DEPARTMENT_code);
                    }else{
                        shortToast("没有院系");
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseD<SchoolTeamFilterBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    /**
     * Same flow again, scoped by fecultId, returning through SPECIALTY_code with type 6.
     */
    private void getMajorList() {//获得专业列表
        showLoad("跳转中");
        APIServiceImp.getMajorList(fecultId, new Callback<ResponseD<SchoolTeamFilterBean>>() {
            @Override
            public void onResponse(Call<ResponseD<SchoolTeamFilterBean>> call, Response<ResponseD<SchoolTeamFilterBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    mMajorList = response.body().getData();
                    List<SchoolTeamCollegeBean> mSchoolTeamCollegeBeanList = new ArrayList<>();
                    if (mMajorList.size() != 0) {
                        for (SchoolTeamFilterBean schoolTeamFilterBean : mMajorList) {
                            mSchoolTeamCollegeBeanList.add(new SchoolTeamCollegeBean(schoolTeamFilterBean.getName()));
                        }
                        Intent speIntent = new Intent(mActivity, SchoolTeamCollegeActivity.class);
                        speIntent .putExtra("type", 6);
                        speIntent .putExtra("LIST", (Serializable)mSchoolTeamCollegeBeanList);
                        startActivityForResult(speIntent , SPECIALTY_code);
                    }else{
                        shortToast("没有专业");
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseD<SchoolTeamFilterBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    /**
     * Classes come grouped by grade, so instead of a picker screen a two-level popup is shown; an
     * empty result shows nothing and gives no toast.
     */
    private void getClassList() {//获得所选专业的班级列表
        showLoad("加载中");
        APIServiceImp.getClassList(majiorId, new Callback<ResponseD<SchoolTeamClassBean>>() {
            @Override
            public void onResponse(Call<ResponseD<SchoolTeamClassBean>> call, Response<ResponseD<SchoolTeamClassBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    mClassList = response.body().getData();
                    if (mClassList.size() > 0) {
                        mSchoolTeamClassPopWindow = new SchoolTeamClassPopWindow(mActivity, mClassList, new WeightLoopCallBack() {
                            @Override
                            public void callBackData(int weight1, int weight2) {
                                classId = mClassList.get(weight1).getClassList().get(weight2).getClassId();
                                item_views[5].setText(mClassList.get(weight1).getGradeNumber() + "级" + mClassList.get(weight1).getClassList().get(weight2).getClassNumber());
                            }
                        });
                        mSchoolTeamClassPopWindow.showPopWin(mActivity);
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseD<SchoolTeamClassBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    /**
     * Sends the trimmed name and code texts with the faculty, major and class ids. No loader is
     * shown, and a network failure is only logged, so the user gets no feedback in that case.
     */
    private void studentActivate() {
        APIServiceImp.studentActivate(schoolId, item_views[0].getText().toString().trim(),
                item_views[1].getText().toString().trim(), fecultId, majiorId, classId,
                new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        // An HTTP-level success still needs isRealSuccess; otherwise the server's
                        // message is shown in the failure dialog so the user can correct the form
                        // and retry.
                        if (response.isSuccessful()) {
                            if (response.body().isRealSuccess()) {
                                openSuccessDialog();
                                //添加完成发送广播
                                sendBroadcast(new Intent("ACTION_JION_SCHOOL_TEAM"));

                                // Role values used here: 1 for student, 2 for teacher.
                                MyConfig.getInstance().setRole(1);//设置为学生身份
                            } else {
                                openFailureDialog(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Teacher activation sends only schoolId, the name and the work code; the faculty, major and
     * class ids are not used.
     */
    private void teacherActivate() {
        APIServiceImp.teacherActivate(schoolId, item_views[0].getText().toString().trim(),
                item_views[6].getText().toString().trim(), new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isRealSuccess()) {
                                openSuccessDialog();
                                //添加完成发送广播
                                sendBroadcast(new Intent("ACTION_JION_SCHOOL_TEAM"));

                                MyConfig.getInstance().setRole(2);//设置为老师身份
                            } else {
                                openFailureDialog(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Uses the dialog layout's own texts; pressing OK dismisses the dialog and finishes the
     * activity, since activation is done.
     */
    private void openSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_activate_role);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Reuses the same layout but overrides the title and body with the server message; OK only
     * dismisses, leaving the form open for another try.
     */
    private void openFailureDialog(String msg) {
        final Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_activate_role);
        TextView tvTip = (TextView) dialog.findViewById(R.id.tv_tip);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);

        tvTip.setText("激活失败");
        tvContent.setText(msg);


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, so the row and its ids keep their previous values; every
        // child screen returns its value in the "name" extra.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case EDIT_NAME:
                    item_views[0].setText(data.getStringExtra("name"));
                    break;
                case EDIT_code:
                    item_views[1].setText(data.getStringExtra("name"));
                    break;
                case WORK_code:
                    item_views[6].setText(data.getStringExtra("name"));
                    break;
                // Picking a school invalidates everything below it, so faculty, major and class
                // ids and texts are cleared before the new school id is looked up.
                case SCHOOL_code:
                    item_views[2].setText(data.getStringExtra("name"));
                    fecultId = null;
                    majiorId = null;
                    classId = null;
                    item_views[3].setText("");
                    item_views[4].setText("");
                    item_views[5].setText("");
                    // The loop has no break, so if two schools share a name the last one's id
                    // wins; if none matches, schoolId keeps its old value.
                    for (SchoolTeamFilterBean schoolTeamFilterBean:mSchoolList){
                        if(data.getStringExtra("name").equals(schoolTeamFilterBean.getName())){
                            schoolId=schoolTeamFilterBean.getSchoolId();
                        }
                    }
                    break;
                // A new faculty clears major and class but leaves the school untouched; its id is
                // matched by name against mfacultList in the same way.
                case DEPARTMENT_code:
                    item_views[3].setText(data.getStringExtra("name"));
                    majiorId = null;
                    classId = null;
                    item_views[4].setText("");
                    item_views[5].setText("");
                    for (SchoolTeamFilterBean schoolTeamFilterBean:mfacultList){
                        if(data.getStringExtra("name").equals(schoolTeamFilterBean.getName())){
                            fecultId=schoolTeamFilterBean.getFacultyId();
                        }
                    }
                    break;
                // A new major clears only the class; majiorId is resolved by name from mMajorList,
                // and the class row must be picked again through the popup.
                case SPECIALTY_code:
                    item_views[4].setText(data.getStringExtra("name"));
                    classId = null;
                    item_views[5].setText("");
                    for (SchoolTeamFilterBean schoolTeamFilterBean:mMajorList){
                        if(data.getStringExtra("name").equals(schoolTeamFilterBean.getName())){
                            majiorId=schoolTeamFilterBean.getMajorId();
                        }
                    }
                    break;
            }
        }
    }
}
