/*
 * Lets a user create a new team activity or edit an existing one: it fills the form from an
 * optional serialized bean, picks and crops a banner image, picks start and end times, and
 * submits. Submission runs as a fixed chain: isok validates the form, the name and then the
 * details pass two nested sensitive-word checks, a loading dialog opens, a newly picked image is
 * uploaded to obtain fileUrl, and createTeamActivity posts everything. mImagePath, fileUrl,
 * startTime and endTime are shared state, written by the pickers, the crop result and the upload,
 * and read at submit time. A successful post broadcasts ACTION_TEAM_ACTIVITY_CREATE and closes the
 * screen.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.thread.SensitiveVocabularyThread;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.bruce.pickerview.popwindow.DatePickerPopWin2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建团队活动
 */

public class CreateTeamActivityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 活动图片
     */
    private SimpleDraweeView sdImg;
    /**
     * 存储图片路径的字符串
     */
    private String mImagePath;

    private ScrollView svRoot;

    private EditText etName;
    private EditText etAddress;
    private EditText etMoney;
    private EditText etContent;

    private TextView tvCreate;
    private TextView tvContentNum;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private RelativeLayout rlStart;
    private RelativeLayout rlEnd;
    //上传背景
    private String fileUrl = "";
    //团队ID
    private String groupId = "";
    //活动ID
    private String activityId = "";
    /**
     * Replaced by the BEAN extra in edit mode; the default empty instance is not read by the shown
     * code.
     */
    TeamActivityBean mTeamActivityBean = new TeamActivityBean();

    /**
     * Both values are Unix seconds, not milliseconds, so they compare directly with the values
     * parsed from DateUtils.getTimestamp. Both start at the moment the activity is built. The
     * start picker compares against endTime only once the end text is non-empty, so this default
     * endTime never blocks the first start choice.
     */
    long startTime = System.currentTimeMillis() / 1000;
    long endTime = System.currentTimeMillis() / 1000;

    /**
     * Created only after both sensitive-word checks pass; every later upload and network callback
     * dismisses it, so it must exist before upImage or createTeamActivity runs.
     */
    private LodindDialog lodindDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_create_team_activity);
    }

    @Override
    protected void initView() {
        // Routes the title-bar back button (left_but_view) to onClick, where it finishes the
        // screen.
        setLeftButOnClickLister(this);
        sdImg = (SimpleDraweeView) findview(R.id.sd_imgview);
        etName = (EditText) findview(R.id.et_name);
        etAddress = (EditText) findview(R.id.et_address);
        etMoney = (EditText) findview(R.id.et_money);
        etContent = (EditText) findview(R.id.et_content);
        tvContentNum = (TextView) findview(R.id.tv_text_num);
        svRoot = (ScrollView) findview(R.id.sv_root);

        tvCreate = (TextView) findview(R.id.tv_create_activity);
        tvStartTime = (TextView) findview(R.id.tv_start_time);
        tvEndTime = (TextView) findview(R.id.tv_end_time);

        rlStart = (RelativeLayout) findview(R.id.fl_start_time);
        rlEnd = (RelativeLayout) findview(R.id.fl_end_time);

        sdImg.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        rlStart.setOnClickListener(this);
        rlEnd.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing ACTIVITY_ID means create mode and a non-empty one means edit mode.
        // activityId is later sent to the server and also picks which success toast is shown.
        if (getIntent().hasExtra("TEAM_ID")) {
            groupId = getIntent().getStringExtra("TEAM_ID");
            activityId = getIntent().getStringExtra("ACTIVITY_ID");
            if (TextUtils.isEmpty(activityId)) {
                setTitleTextView("创建活动");
                //创建活动
                tvCreate.setText("创建活动");
            } else {
                setTitleTextView("编辑活动");
                tvCreate.setText("完成修改");
            }
        }


        // In edit mode, fills the form from the bean and seeds fileUrl with the existing banner,
        // so isok accepts the form without a newly picked image. The money field is not filled
        // here.
        if (getIntent().hasExtra("BEAN")) {
            mTeamActivityBean = (TeamActivityBean) getIntent().getSerializableExtra("BEAN");
            if (mTeamActivityBean != null) {
                sdImg.setImageURI(mTeamActivityBean.getBanner());
                etName.setText(mTeamActivityBean.getTitle());
                etAddress.setText(mTeamActivityBean.getAddr());
                etContent.setText(mTeamActivityBean.getDetails());
                tvStartTime.setText(mTeamActivityBean.getStartime());
                tvEndTime.setText(mTeamActivityBean.getEndtime());

                fileUrl = mTeamActivityBean.getBanner();
                // The bean's time strings become second timestamps so the pickers can compare
                // against them. Long.parseLong throws NumberFormatException if getTimestamp
                // returns a non-numeric string.
                startTime = Long.parseLong(DateUtils.getTimestamp(mTeamActivityBean.getStartime()));
                endTime = Long.parseLong(DateUtils.getTimestamp(mTeamActivityBean.getEndtime()));

                // The watcher below is attached after this prefill, so the initial count must be
                // set by hand; for example, 35 characters of details shows 35/200.
                tvContentNum.setText(etContent.getText().toString().length() + "/200");
            }
        }

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count over 200 on every edit; the shown code only
                // displays the count and does not cut the text.
                tvContentNum.setText(s.toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                this.finish();
                break;
            case R.id.sd_imgview:
                //选择图片
                onenPick();
                break;
            case R.id.fl_start_time:
                //开始时间
                DatePickerPopWin2 startPicker = new DatePickerPopWin2.Builder(this, new DatePickerPopWin2.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, int hour, int min, String dateDesc) {
                        //当前日期的时间戳
                        long nowtiem = System.currentTimeMillis() / 1000;
                        // A picked start must be later than now and, once an end time is shown,
                        // earlier than endTime. With now = 1000 and endTime = 5000, choosing 6000
                        // gets the end-time toast, 500 gets the current-time toast, and 3000 is
                        // stored.
                        if (Long.parseLong(DateUtils.getTimestamp(dateDesc)) > nowtiem) {
                            if (Long.parseLong(DateUtils.getTimestamp(dateDesc)) >= endTime && !TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                                shortToast("活动结束时间必须大于活动开始时间");
                            } else {
                                startTime = Long.parseLong(DateUtils.getTimestamp(dateDesc));
                                tvStartTime.setText(dateDesc);
                            }
                        } else {
                            shortToast("活动开始时间必须大于当前时间");
                        }
                    }
                }).textConfirm("确定") //text of confirm button
                        .textCancel("取消") //text of cancel button
                        .btnTextSize(14) // button text size
                        .viewTextSize(16) // pick view text size
                        .build();
                startPicker.showPopWin(this);
                break;
            case R.id.fl_end_time:
                // The end picker checks against startTime, so a start must be chosen first;
                // without this guard the end would be compared with the default startTime set at
                // construction.
                if (TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                    shortToast("请先选择活动开始时间");
                    break;
                }
                //结束时间
                DatePickerPopWin2 endPicker = new DatePickerPopWin2.Builder(this, new DatePickerPopWin2.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, int hour, int min, String dateDesc) {
                        // The end must be strictly later than startTime: with startTime = 3000,
                        // 3000 is rejected and 3001 is accepted. A later change to the start is
                        // checked only against this stored endTime.
                        if (Long.parseLong(DateUtils.getTimestamp(dateDesc)) > startTime) {
                            endTime = Long.parseLong(DateUtils.getTimestamp(dateDesc));
                            tvEndTime.setText(dateDesc);
                        } else {
                            shortToast("活动结束时间必须大于活动开始时间");
                        }
                    }
                }).textConfirm("确定") //text of confirm button
                        .textCancel("取消") //text of cancel button
                        .btnTextSize(14) // button text size
                        .viewTextSize(16) // pick view text size
                        .build();
                endPicker.showPopWin(this);
                break;
            case R.id.tv_create_activity:
                // The name is checked first and the details only if it passes. Each check runs on
                // its own thread and reports through its callback, so the nesting is what fixes
                // the order.
                if (isok()) {
                    //敏感词汇检测
                    (new SensitiveVocabularyThread(mActivity, etName.getText().toString(), new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                        @Override
                        public void CallBack(boolean isSussic) {
                            if (isSussic) {
                                (new SensitiveVocabularyThread(mActivity, etContent.getText().toString(), new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                                    @Override
                                    public void CallBack(boolean isSussic) {
                                        if (isSussic) {
                                            lodindDialog = new LodindDialog(mActivity, getString(R.string.app_up_file_st));
                                            lodindDialog.showDialog();
                                            // An empty mImagePath means no new picture was chosen,
                                            // so the existing fileUrl from the bean is reused and
                                            // the upload is skipped.
                                            if (TextUtils.isEmpty(mImagePath)) {
                                                createTeamActivity();
                                            } else {
                                                upImage();
                                            }
                                        } else {
                                            shortToast("活动详情含有非法字符，请重新编辑");
                                        }
                                    }
                                })).start();
                            } else {
                                shortToast("活动名称已被占用，再取一个吧");
                            }
                        }
                    })).start();

                }
                break;
        }
    }


    /**
     * 选择图片
     */
    private void onenPick() {
        // Opens a single-image (radio) gallery that uses Fresco for thumbnails. The chosen image
        // arrives in onEvent, which stores its original path and hands it straight to the cropper.
        RxGalleryFinal galleryFinal = RxGalleryFinal.with(this).image().radio().imageLoader(ImageLoaderType.FRESCO);
        galleryFinal.subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {

            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                mImagePath = imageRadioResultEvent.getResult().getOriginalPath();
                goUcrop();
            }
        });
        galleryFinal.openGallery();
    }

    /**
     * 裁剪
     */
    private void goUcrop() {
        // Crops to a square of at most 512 by 512 pixels. The output file is named from the
        // current time down to the second, so two crops started in the same second would share a
        // name.
        File inFile = new File(mImagePath);
        File outFile = new File(FileUtil.RXCROPSDCARD_PATH, StringUtils.getDataTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        UCrop uCrop = UCrop.of(Uri.fromFile(inFile), Uri.fromFile(outFile));
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(512, 512);
        // Request code UCROP_RESURT must match the case in onActivityResult, or the cropped path is
        // never picked up.
        uCrop.start(mActivity, AllCode.UCROP_RESURT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop is ignored, and mImagePath keeps the uncropped gallery path set in
        // onEvent; the same happens when UCrop returns no output Uri.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AllCode.UCROP_RESURT:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // From here on mImagePath points at the cropped file, and that is the file
                        // upImage sends.
                        mImagePath = resultUri.getPath();
                        Logger.e(mImagePath);
                        sdImg.setImageURI(ImagePipelineConfigUtils.getUriForFILE(mImagePath));
                    } else {
                        Logger.e("出错");
                    }
                    break;
            }

        }
    }

    /**
     * 上传图片
     */
    private void upImage() {
        // Uploads mImagePath. A non-empty returned URL replaces fileUrl and continues to
        // createTeamActivity, while an empty one only closes the loading dialog.
        UpLoadPhotoThread upLoadPhotoThread = new UpLoadPhotoThread(mImagePath, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                if (TextUtils.isEmpty(url)) {
                    lodindDialog.dismiss();
                } else {
                    fileUrl = url;
                    createTeamActivity();
                }
            }

            @Override
            public void onErr(String err) {
                dismissload();
                lodindDialog.dismiss();
                shortToast(err);
            }
        });
        upLoadPhotoThread.setType("1");
        upLoadPhotoThread.start();
    }


    /**
     * 创建活动
     */
    private void createTeamActivity() {
        // Start and end go as the picker strings shown on screen, not as the stored timestamps,
        // and every other text field is trimmed before sending. activityId and groupId come from
        // the intent extras read in onCreate.
        APIServiceImp.createTeamActivity(activityId, groupId, fileUrl, tvStartTime.getText().toString()
                , tvEndTime.getText().toString(), etMoney.getText().toString().trim(), etContent.getText().toString().trim()
                , etAddress.getText().toString().trim(), etName.getText().toString().trim(), new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        // Success needs both a body and isSuccess(). A null body is shown as a
                        // timeout toast, and a body without success shows the server's message.
                        if (response.body() != null && response.body().isSuccess()) {
                            lodindDialog.dismiss();
                            if (TextUtils.isEmpty(activityId)) {
                                shortToast("团活动创建成功");
                            } else {
                                shortToast("团活动修改成功");
                            }
                            // Sent for both create and edit, so any receiver registered for
                            // ACTION_TEAM_ACTIVITY_CREATE gets it in either mode.
                            sendBroadcast(new Intent("ACTION_TEAM_ACTIVITY_CREATE"));
                            finish();
                        } else {
                            lodindDialog.dismiss();
                            if (response.body() == null) {
                                ShowTimeOutToast();
                            } else {
                                shortToast(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        lodindDialog.dismiss();
                        t.printStackTrace();
                        ShowTimeOutToast();
                    }
                });
    }

    /**
     * 判空
     */
    private boolean isok() {
        // The checks run in order and stop at the first failure, so only one toast shows, with the
        // network check first. The image test passes if either a new picture or an existing
        // fileUrl is present. The money field is not validated.
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
            return false;
        }
        if (TextUtils.isEmpty(mImagePath) && TextUtils.isEmpty(fileUrl)) {
            shortToast("请选择一张活动图片");
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            shortToast("活动名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
            shortToast("活动开始时间不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
            shortToast("活动结束时间不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            shortToast("活动地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            shortToast("活动详情不能为空");
            return false;
        }
        return true;
    }

}
