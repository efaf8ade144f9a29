/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, signature, hometown,
 * gender and birthday, plus a read-only school section and a hobby tag grid. The local user record
 * is loaded in onCreate and shown by setData. Each row click opens a popup, picker or input
 * screen, and its result comes back through a listener or onActivityResult. Every accepted change
 * goes through upUser, which sends the changed field and nulls for the rest, always adds the
 * current signature text, and broadcasts on success. Avatar changes run camera or gallery, then
 * goUcrop, then upPohto, then upUser, passing the image path along in mImagePath.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.MyHobbyAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.MyHobbyBean;
import android.youma.com.ben.MySchoolInfoBean;
import android.youma.com.ben.NewUserBen;
import android.youma.com.ben.SchoolTeamCollegeBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.thread.SensitiveVocabularyThread;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.ui.activity.InputConnectActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamCollegeActivity;
import android.youma.com.ui.pop.LoopPopuWindow;
import android.youma.com.ui.pop.SelectPhotoPopuWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.lister.MyOnItemLister;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.StringUtils;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.utils.CameraUtils;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des :编辑资料
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener, IOnItemClick {
    /**
     * Local copy of the user record from the database; setData reads it without a null check, and
     * goUcrop uses its id in the crop file name.
     */
    private NewUserBen user;
    //头像部分
    private RelativeLayout rlHead, rlNick, rlStatus, rlHome, rlSex, rlBirthday;
    private SimpleDraweeView sdHead;
    private TextView tvNick, tvStatus, tvHome, tvSex, tvBirthday;
    /**
     * Current nickname, hometown and avatar path as last set by setData or an edit; the nickname
     * and hometown input screens are seeded from nick and homeTown.
     */
    private String nick = "", homeTown = "", photoUrl = "";
    private SelectPhotoPopuWindow mSelectPhotoPopuWindow;
    //选择性别
    private List<String> sexs = new ArrayList<>();
    //生日
    private int maxyear = 0, minyear = 0, now_year = 0;
    /**
     * Date the birthday picker opens on, in year-MM-dd form, built in setData from the current
     * year and today's month and day.
     */
    private String date_select = "";

    //学校信息
    private LinearLayout llSchool;
    private TextView tvRole, tvName, tvCodeType, tvCode, tvSchool, tvFaculty, tvMajor, tvClass;
    private RelativeLayout rlMajor, rlClass;

    //爱好标签
    private RecyclerView rvHooby;
    //添加一个集合
    private List<MyHobbyBean> mMyHobbyBeanList=new ArrayList<>();
    private MyHobbyAdapter mMyHobbyAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_edit_profile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate; setData dereferences user, so it must already exist by
        // the time the view setup reaches it.
        user = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setTitleTextView("编辑资料");
        setLeftButOnClickLister(this);
        //头像
        sdHead = findview(R.id.my_head_imgview);
        tvNick = findview(R.id.tv_nick);
        tvStatus = findview(R.id.tv_status);
        tvHome = findview(R.id.tv_home);
        tvSex = findview(R.id.tv_sex);
        tvBirthday = findview(R.id.tv_birthday);
        rlHead = findview(R.id.rl_head);
        rlNick = findview(R.id.rl_nick);
        rlStatus = findview(R.id.rl_status);
        rlHome = findview(R.id.rl_home);
        rlSex = findview(R.id.rl_sex);
        rlBirthday = findview(R.id.rl_birthday);
        //爱好标签
        rvHooby = findview(R.id.rv_hobby);
        //学校信息
        llSchool = findview(R.id.ll_school);
        tvRole = findview(R.id.tv_role);
        tvName = findview(R.id.tv_name);
        tvCodeType = findview(R.id.tv_code_type);
        tvCode = findview(R.id.tv_code);
        tvSchool = findview(R.id.tv_school);
        tvFaculty = findview(R.id.tv_faculty);
        tvMajor = findview(R.id.tv_major);
        tvClass = findview(R.id.tv_class);
        rlMajor = findview(R.id.rl_major);
        rlClass = findview(R.id.rl_class);
        //监听

        rlHead.setOnClickListener(this);
        rlNick.setOnClickListener(this);
        rlStatus.setOnClickListener(this);
        rlHome.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        // setData runs before the hobby adapter exists; it only touches the profile rows and may
        // start the school-info request.
        setData();
        //初始化爱好标签
        mMyHobbyAdapter = new MyHobbyAdapter(mActivity, mMyHobbyBeanList, this);
        // Tags are shown as a read-only grid of four columns; editing them happens in
        // MyHobbyChooseActivity, reached through onItemClick with type 0.
        mMyHobbyAdapter.setCanChoose(false);
        rvHooby.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvHooby.setAdapter(mMyHobbyAdapter);
        getMyAllLabel();
        // Order matters here: the gender popup reports a position, which indexes this list, and
        // the chosen text is then mapped to a gender code by CommonUtils.getSexType.
        sexs.add("男");
        sexs.add("女");
    }

    /**
     * 设置数据自己的数据
     */
    private void setData() {
        // Role selects the school section: 0 hides it, 1 shows student labels with the major and
        // class rows, 2 shows teacher labels without those rows. Any other value keeps the
        // layout's own visibility and sends no school request.
        if (MyConfig.getInstance().getRole() == 0) {
            llSchool.setVisibility(View.GONE);
        } else if (MyConfig.getInstance().getRole() == 1) {
            llSchool.setVisibility(View.VISIBLE);
            rlMajor.setVisibility(View.VISIBLE);
            rlClass.setVisibility(View.VISIBLE);
            tvRole.setText("学籍信息");
            tvCodeType.setText("学号");
            //获取学生信息
            getSchoolMemberInfo();
        } else if (MyConfig.getInstance().getRole() == 2) {
            llSchool.setVisibility(View.VISIBLE);
            rlMajor.setVisibility(View.GONE);
            rlClass.setVisibility(View.GONE);
            tvRole.setText("教师信息");
            tvCodeType.setText("工号");
            //获取老师信息
            getSchoolMemberInfo();
        }
        nick = user.getNick();
        homeTown = user.getHometown();
        tvNick.setText(nick);
        tvHome.setText(homeTown);
        // When the signature is empty, the placeholder text is shown as a hint. Because upUser()
        // reads tvStatus's text, the empty signature is what gets submitted, not the placeholder.
        tvStatus.setHint("闲来无事");
        tvStatus.setText(TextUtils.isEmpty(user.getSignature()) ? "" : user.getSignature());
        tvSex.setText(CommonUtils.getSexName(user.getGender()));
        //头像
        if (!StringUtils.isEmpty(user.getPhotoUrl())) {
            photoUrl = user.getPhotoUrl();
            sdHead.setImageURI(Uri.parse(photoUrl));
        }
        // Birthday picker setup: maxyear is the current year and minyear is 120 years earlier,
        // giving 121 selectable years. The default selection is 27 years before the current year
        // with today's month and day, so on day 20 of month 05 the picker opens on (current year −
        // 27)-05-20.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Date date = new Date();
        now_year = Calendar.getInstance().get(Calendar.YEAR);
        maxyear = now_year;
        minyear = now_year - 120;
        date_select = (now_year - 27) + "-" + sdf.format(date);
        birthday = user.getBirthday();
        // The birthday is shown only when the record has one; otherwise the row keeps its layout
        // text.
        if (!StringUtils.isEmpty(birthday)) {
            tvBirthday.setText(birthday);
        }
    }

    /**
     * 个性签名
     */
    private String[] signatures = {"无", "宅", "好好学习", "GRE/TOEFL/IELTS备考中", "出国申请中", "实习中", "加班忙碌", "会议轰炸中", "出差奔波中", "掉入PPT", "生病难受", "休假"};
    //生日
    private String birthday;

    @Override
    public void onClick(View v) {
        // Single click handler for the back button and every profile row. A row either opens a
        // popup whose listener calls upUser directly, or starts a screen whose result is handled
        // in onActivityResult.
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.rl_head://头像
                // The popup is created once and reused; it reports the chosen image source back
                // through onItemClick, with type 1 for the camera and type 2 for the gallery.
                if (mSelectPhotoPopuWindow == null) {
                    mSelectPhotoPopuWindow = new SelectPhotoPopuWindow(mActivity, this);

                }
                mSelectPhotoPopuWindow.showPopWin(mActivity);
                break;
            case R.id.rl_nick://昵称
                // The nickname editor allows at most 16 characters; its result comes back under
                // INPUT_RESURT_CODE_1 in the INPUT_DATA extra.
                Intent nIntent = new Intent(mActivity, InputConnectActivity.class);
                nIntent.putExtra("INPUT_INDATA", nick);
                nIntent.putExtra("INPUT_MAX_COUNT", 16);//最大输入长度
                nIntent.putExtra("INPUT_MIN_TYPE", 1); //最小输入类型
                nIntent.putExtra("INPUT_TITLE", getString(R.string.perfect_data_st_2));
                startActivityForResult(nIntent, AllCode.INPUT_RESURT_CODE_1);
                break;
            case R.id.rl_status://个性签名
                // The fixed signatures are wrapped as list beans so the shared list screen can
                // show them. Type 10014 selects signature mode, and the choice returns in the name
                // extra under INPUT_RESURT_CODE_2.
                List<SchoolTeamCollegeBean> mSchoolTeamCollegeBeanList = new ArrayList<>();
                for (int i = 0; i < signatures.length; i++) {
                    mSchoolTeamCollegeBeanList.add(new SchoolTeamCollegeBean(signatures[i]));
                }
                Intent speIntent = new Intent(mActivity, SchoolTeamCollegeActivity.class);
                speIntent.putExtra("type", 10014);//个性签名
                speIntent.putExtra("LIST", (Serializable) mSchoolTeamCollegeBeanList);
                startActivityForResult(speIntent, AllCode.INPUT_RESURT_CODE_2);
                break;
            case R.id.rl_home://家乡
                // Hometown uses the same input screen and limits as the nickname and returns under
                // INPUT_RESURT_CODE_5.
                Intent hIntent = new Intent(mActivity, InputConnectActivity.class);
                hIntent.putExtra("INPUT_INDATA", homeTown);
                hIntent.putExtra("INPUT_MAX_COUNT", 16);//最大输入长度
                hIntent.putExtra("INPUT_MIN_TYPE", 1); //最小输入类型
                hIntent.putExtra("INPUT_TITLE", "家乡");
                startActivityForResult(hIntent, AllCode.INPUT_RESURT_CODE_5);
                break;
            case R.id.rl_sex://性别
                // A new wheel popup is built on each click. A pick updates the label at once and
                // submits only the gender code, before the server has confirmed it.
                LoopPopuWindow sex_loop = new LoopPopuWindow(mActivity, sexs, new MyOnItemLister() {
                    @Override
                    public void myOnItemLister(int position) {
                        tvSex.setText(sexs.get(position));
                        upUser(null, null, CommonUtils.getSexType(sexs.get(position)) + "", null, null);
                    }
                });
                sex_loop.showPopWin(mActivity);

                break;
            case R.id.rl_birthday://生日
                // The picked date string is shown, kept in birthday and submitted as the only
                // changed field; the year range and starting date come from setData.
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(mActivity, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        tvBirthday.setText(dateDesc);
                        birthday = dateDesc;
                        upUser(null, null, null, null, birthday);
                    }
                }).textConfirm("确定") //text of confirm button
                        .textCancel("取消") //text of cancel button
                        .btnTextSize(14) // button text size
                        .viewTextSize(16) // pick view text size
                        .minYear(minyear) //min year in loop
                        .maxYear(maxyear) // max year in loop
                        .dateChose(date_select) // date chose when init popwindow
                        .build();
                pickerPopWin.showPopWin(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * Path of the image being processed: first the camera target file or the gallery pick, then
     * the cropped output that gets uploaded.
     */
    private String mImagePath;

    /**
     * Launches the system camera to write into an IMG_ file with a timestamp in its name, under
     * the gallery library's save directory. If no app can handle the capture intent, a toast is
     * shown instead.
     */
    public void openCamera(Context context) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String filename = String.format("IMG_%s.jpg", dateFormat.format(new Date()));
            File fileImagePath = new File(RxGalleryFinalApi.getImgSaveRxDirByStr(), filename);
            mImagePath = fileImagePath.getAbsolutePath();
            if (mImagePath != null) {
                // Before Android N the camera can be given a file Uri. From N on, passing file
                // Uris to another app throws, so a MediaStore entry is inserted for the path and
                // its content Uri is passed instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileImagePath));
                    startActivityForResult(captureIntent, AllCode.TAKE_IMAGE_REQUEST_CODE);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mImagePath);
                    Uri uri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(captureIntent, AllCode.TAKE_IMAGE_REQUEST_CODE);
                }
            }
        } else {
            Toast.makeText(mActivity, R.string.gallery_device_camera_unable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the gallery library in single-image mode with Fresco loading. The chosen image goes
     * straight to cropping through the subscriber, without passing through onActivityResult.
     */
    private void onenPick() {
        //初始化配置
        RxGalleryFinal rx = RxGalleryFinal
                .with(mActivity)
                .image()
                .radio()
                .imageLoader(ImageLoaderType.FRESCO).subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        // A gallery pick and a camera shot both end in goUcrop(), which reads
                        // mImagePath. Both paths therefore converge on request UCROP_RESURT.
                        mImagePath = imageRadioResultEvent.getResult().getOriginalPath();
                        goUcrop();
                    }
                });
        rx.openGallery();
    }

    /**
     * 调节 ucrop
     */
    private void goUcrop() {
        // Reads mImagePath, so the caller must set it first. The output name is the user id
        // followed by a year_month_day_hour_minute_second timestamp; for example, user id 42 gives
        // 42, then the timestamp, then .jpg.
        File in_file = new File(mImagePath);
        File out_file = new File(FileUtil.RXCROPSDCARD_PATH, user.getId() + StringUtils.getDataTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        UCrop uCrop = UCrop.of(Uri.fromFile(in_file), Uri.fromFile(out_file));
        // The crop is forced square and scaled down to at most 512×512 pixels; the result arrives
        // in onActivityResult under UCROP_RESURT.
        uCrop.withAspectRatio(1, 1);//设置比例
        uCrop.withMaxResultSize(512, 512);//设置最大值
        uCrop.start(mActivity, AllCode.UCROP_RESURT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens are ignored, leaving labels, fields and the server state as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // These request codes must match the ones used when starting.
        switch (requestCode) {
            case AllCode.INPUT_RESURT_CODE_1://昵称
                nick = data.getStringExtra("INPUT_DATA");
                // A non-empty nickname is first checked for blocked words on a separate thread.
                // Only a passing check updates the label and submits it; a failing check shows a
                // toast naming the field. An empty nickname is submitted without the check.
                if (!StringUtils.isEmpty(nick)) {
                    SensitiveVocabularyThread sensitiveVocabularyThread = new SensitiveVocabularyThread(mActivity, nick, new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                        @Override
                        public void CallBack(boolean isSussic) {
                            if (isSussic) {
                                tvNick.setText(nick);
                                // The current birthday is sent along with the new nickname.
                                upUser(null, nick, null, null, birthday);
                            } else {
                                shortToast(String.format(getString(R.string.sen_st_1), "昵称"));
                            }

                        }
                    });
                    sensitiveVocabularyThread.start();
                } else {
                    tvNick.setText(nick);
                    upUser(null, nick, null, null, birthday);
                }
                break;
            case AllCode.INPUT_RESURT_CODE_2://签名
                // Only the label changes here and upUser gets no changed fields. The new signature
                // still reaches the server because upUser always reads tvStatus.
                String status = data.getStringExtra("name");
                tvStatus.setText(status);
                upUser(null, null, null, null, null);
                break;
            case AllCode.INPUT_RESURT_CODE_5://家乡
                homeTown = data.getStringExtra("INPUT_DATA");
                tvHome.setText(data.getStringExtra("INPUT_DATA"));
                // The trimmed label text, not the raw homeTown value, is what gets submitted.
                upUser(tvHome.getText().toString().trim(), null, null, null, null);

                break;
            case AllCode.TAKE_IMAGE_REQUEST_CODE://打开相机
                // The camera wrote into the file chosen in openCamera, whose path is still held in
                // mImagePath.
                goUcrop();
                break;
            case AllCode.UCROP_RESURT://裁剪剪切
                // The cropped file's path replaces mImagePath, so upPohto uploads the crop and not
                // the original image.
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    mImagePath = resultUri.getPath();
                    Logger.e(mImagePath);
                    upPohto();
                } else {
                    Logger.e("出错");
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void upPohto() {
        // The loading indicator shown here is dismissed by onErr on failure. On success it is
        // dismissed by the response handler of the upUser call that follows.
        showLoad(getString(R.string.perfect_data_st_11));
        UpLoadPhotoThread upLoadPhotoThread = new UpLoadPhotoThread(mImagePath, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                // The upload returns a relative path. It is stored and submitted as is; only the
                // displayed image prefixes it with the host's image folder.
                photoUrl = url;
                sdHead.setImageURI(Uri.parse("http://portal.example/sms/images/" + photoUrl));
                upUser(null, null, null, photoUrl, null);
            }

            @Override
            public void onErr(String message) {
                dismissload();
                shortToast(message);
            }
        });
        upLoadPhotoThread.setType("1");
        upLoadPhotoThread.start();
    }

    /**
     * 提交修改的资料，未修改的字段传 null
     */
    private void upUser(String homeTown, String nick, String gender, String photoUrl, String birthday) {
        // Each call sends the signature from tvStatus in addition to whichever fields are
        // non-null.
        showLoad(getString(R.string.perfect_data_st_11));
        APIServiceImp.updateBaseInfo(homeTown, nick, gender, photoUrl, birthday, tvStatus.getText().toString(), null, null, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                try {
                    // A null body, for example after an HTTP error, throws here and lands in the
                    // catch, which shows a generic error toast. On success ACTION_UP_UERDATA is
                    // broadcast to any registered receiver.
                    if (response.body().isSuccess()) {
                        shortToast("修改成功");
                        sendBroadcast(new Intent("ACTION_UP_UERDATA"));
                    } else {
                        shortToast(response.body().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowEreToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                ShowTimeOutToast();
                dismissload();
            }
        });
    }

    /**
     * 获取我自己所有的标签
     */
    private void getMyAllLabel() {
        mMyHobbyBeanList.clear();
        APIServiceImp.getMyAllLabel(new Callback<ResponseD<MyHobbyBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MyHobbyBean>> call, Response<ResponseD<MyHobbyBean>> response) {
                dismissload();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // The server list replaces the local one, every returned tag is marked
                        // checked, and one empty bean is appended as the last grid cell. The
                        // adapter is handed the new list because it no longer shares the reference
                        // it was built with.
                        mMyHobbyBeanList = response.body().getData();
                        for (MyHobbyBean bean : mMyHobbyBeanList) {
                            bean.setCheck(true);
                        }
                        MyHobbyBean myHobbyBean = new MyHobbyBean();
                        mMyHobbyBeanList.add(myHobbyBean);
                        mMyHobbyAdapter.setMyHobbyBeanList(mMyHobbyBeanList);
                        mMyHobbyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MyHobbyBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    /**
     * 获取学生/教师信息
     */
    public void getSchoolMemberInfo() {
        // The role is sent as text, such as "1" or "2". On success all six school labels are
        // filled, including major and class even when their rows are hidden for teachers. Failures
        // are only logged.
        APIServiceImp.getSchoolMemberInfo(MyConfig.getInstance().getRole() + "", new Callback<ResponseT<MySchoolInfoBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MySchoolInfoBean>> call, Response<ResponseT<MySchoolInfoBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        MySchoolInfoBean schoolInfoBean = response.body().getData();
                        if (schoolInfoBean != null) {
                            tvName.setText(schoolInfoBean.getRealName());
                            tvCode.setText(schoolInfoBean.getNumber());
                            tvSchool.setText(schoolInfoBean.getSchoolName());
                            tvFaculty.setText(schoolInfoBean.getFacultyName());
                            tvMajor.setText(schoolInfoBean.getMajorName());
                            tvClass.setText(schoolInfoBean.getClassName());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<MySchoolInfoBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        if (type == 0) {
            Intent intent = new Intent(mActivity, MyHobbyChooseActivity.class);
            intent.putExtra("LIST", (Serializable) mMyHobbyBeanList);
            starActivity(intent);
        } else if (type == 1) {
            if (!CameraUtils.hasCamera(mActivity)) {
                Toast.makeText(mActivity, R.string.gallery_device_no_camera_tips, Toast.LENGTH_SHORT).show();
            } else {
                openCamera(mActivity);
            }
        } else if (type == 2) {
            onenPick();
        }
    }

    @Override
    public String[] filterActions() {
        return new String[]{"ACTION_UP_UERDATA_LABEL"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_UP_UERDATA_LABEL":
                getMyAllLabel();
                break;
        }
    }
}
