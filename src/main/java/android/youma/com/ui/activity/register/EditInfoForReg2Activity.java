/*
 * Collects a new member's nickname, gender, avatar, height and weight and submits them through
 * memberModify, then opens the main screen. When the third-party binding flow starts it with a
 * gender extra, the name, gender and photo URL pre-fill the form. Tapping the avatar opens a
 * single-image gallery picker, UCrop crops the chosen image, and onActivityResult stores the
 * cropped file path in mImagePath. On submit, SensitiveVocabularyThread checks the nickname. Then
 * either the cropped image is uploaded first, with UpLoadPhotoThread setting fileUrl, or
 * memberModify is called directly.
 */
package android.youma.com.ui.activity.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.thread.SensitiveVocabularyThread;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.util.AllCode;
import android.youma.com.widget.RulerWheel;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditInfoForReg2Activity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView sdHead;
    private ImageView ivCarm;
    private EditText etName;
    private ImageButton ibMan;
    private ImageButton ibWomanan;
    private Button btnOk;
    /**
     * Local path of the cropped avatar. When it is empty, no new image is uploaded and fileUrl is
     * sent as it is.
     */
    private String mImagePath;
    private String username;
    private String gender;
    /**
     * 1 for the man button, 0 for the woman button; it is sent to the server as a string.
     */
    private int sex = 0;
    /**
     * Avatar URL sent with the profile. It holds the third-party photo URL when pre-filled and is
     * replaced by the uploaded image's URL.
     */
    private String fileUrl = "";

    private RulerWheel rulerView;
    private TextView tvHeight;
    private RulerWheel rulerView2;
    private TextView tvWeight;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_edit_info);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("OTHER_LOGIN_USERSEX_KEY")) {
            gender = getIntent().getStringExtra("OTHER_LOGIN_USERSEX_KEY");
            username = getIntent().getStringExtra("OTHER_LOGIN_USERNAME_KEY");
            fileUrl = getIntent().getStringExtra("OTHER_LOGIN_USERPHOTO_KEY");
            // Only the exact value "男" maps to 1; any other value, including null, maps to 0.
            if ("男".equals(gender)) {
                sex = 1;
            } else {
                sex = 0;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleTextView("完善信息");
        sdHead = (SimpleDraweeView) findview(R.id.my_head_imgview);
        ivCarm = (ImageView) findview(R.id.iv_carm);
        etName = (EditText) findview(R.id.et_name);
        ibMan = (ImageButton) findview(R.id.ib_man);
        ibWomanan = (ImageButton) findview(R.id.ib_woman);
        btnOk = (Button) findview(R.id.btn_ok);
        rulerView = (RulerWheel) findview(R.id.ruler_view);
        tvHeight = (TextView) findview(R.id.tv_height);
        rulerView2 = (RulerWheel) findview(R.id.ruler_view2);
        tvWeight = (TextView) findview(R.id.tv_weight);


        setLeftButOnClickLister(this);
        sdHead.setOnClickListener(this);
        ibMan.setOnClickListener(this);
        ibWomanan.setOnClickListener(this);
        btnOk.setOnClickListener(this);


        // With the extras present, the button is pre-selected, so the user can submit without
        // retyping the name. Otherwise the woman button and a default drawable are shown, and the
        // button waits for text.
        if (getIntent().hasExtra("OTHER_LOGIN_USERSEX_KEY")) {

            etName.setText(username);
            ibWomanan.setSelected(sex == 0);
            ibMan.setSelected(sex == 1);
            sdHead.setImageURI(fileUrl);
            btnOk.setSelected(true);
        } else {
            ibWomanan.setSelected(true);
            sdHead.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_register_head, mActivity));

        }

        // Integer heights from 100 to 219, giving 120 entries. The wheel and label both start at
        // 170.
        List<String> sHeight = new ArrayList<>();
        for (int i = 100; i < 220; i++) {
            sHeight.add("" + i);
        }
        rulerView.setData(sHeight);
        rulerView.setSelectedValue("170");
        tvHeight.setText("170");
        rulerView.setScrollingListener(new RulerWheel.OnWheelScrollListener<String>() {
            @Override
            public void onChanged(RulerWheel rulerWheel, String oldValue, String newValue) {
                tvHeight.setText(newValue + "");
            }

            @Override
            public void onScrollingStarted(RulerWheel rulerWheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel rulerWheel) {

            }
        });

        // 体重刻度：每个整数后跟一位小数的刻度
        List<String> sWeight = new ArrayList<>();

        // Ten entries per whole number, for example "60", "60.1" … "60.9", then "61". Over 5 to
        // 199 that gives 1950 entries, ending at "199.9".
        for (int i = 5; i < 200; i++) {
            sWeight.add("" + i);
            for (int j = 1; j < 10; j++) {
                sWeight.add(i + "." + j);
            }
        }
        rulerView2.setData(sWeight);
        rulerView2.setDataModel(1);
        rulerView2.setSelectedValue("60");
        tvWeight.setText("60");
        rulerView2.setScrollingListener(new RulerWheel.OnWheelScrollListener<String>() {
            @Override
            public void onChanged(RulerWheel rulerWheel, String oldValue, String newValue) {
                tvWeight.setText(newValue + "");
            }

            @Override
            public void onScrollingStarted(RulerWheel rulerWheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel rulerWheel) {

            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    btnOk.setSelected(false);
                } else {
                    btnOk.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                this.finish();
                break;
            case R.id.btn_ok:
                // The selected state acts as a gate here. It is on when the name field has text or
                // the form was pre-filled.
                if(btnOk.isSelected()) {
                    username = etName.getText().toString().trim();
                    if (isOK()) {
                        // The sensitive-word check runs on its own thread before anything is sent.
                        // Only an accepted nickname leads to the upload or the profile request.
                        new SensitiveVocabularyThread(mActivity, username, new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                            @Override
                            public void CallBack(boolean isSussic) {
                                if (isSussic) {
                                    if (TextUtils.isEmpty(mImagePath)) {
                                        memberModify();
                                    } else {
                                        upImage();
                                    }
                                } else {
                                    shortToast(String.format(getString(R.string.sen_st_1), "昵称"));
                                }
                            }
                        }).start();
                    }
                }
                break;
            case R.id.my_head_imgview:
                onenPick();
                break;
            case R.id.ib_man:
                ibMan.setSelected(true);
                ibWomanan.setSelected(false);
                sex = 1;
                break;
            case R.id.ib_woman:
                ibMan.setSelected(false);
                ibWomanan.setSelected(true);
                sex = 0;
                break;
        }
    }

    private void onenPick() {
        RxGalleryFinal rx = RxGalleryFinal.with(this)
                .image()
                .radio().imageLoader(ImageLoaderType.FRESCO)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        // goUcrop reads mImagePath at once to build its input file, after which
                        // the previous value is put back. The field therefore only changes when a
                        // crop result arrives in onActivityResult.
                        String previousPath = mImagePath;
                        mImagePath = imageRadioResultEvent.getResult().getOriginalPath();
                        goUcrop();
                        mImagePath = previousPath;
                    }
                });

        rx.openGallery();

    }

    private void goUcrop() {
        File in_file = new File(mImagePath);
        // The output file is named with the current time to the second, for example
        // 2020_01_31_09_05_07.jpg in the crop folder. The crop is square and at most 512×512, and
        // the result returns under AllCode.UCROP_RESURT.
        File out_file = new File(FileUtil.RXCROPSDCARD_PATH, StringUtils.getDataTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        UCrop uCrop = UCrop.of(Uri.fromFile(in_file), Uri.fromFile(out_file));
        uCrop.withAspectRatio(1f, 1f);
        uCrop.withMaxResultSize(512, 512);
        uCrop.start(mActivity, AllCode.UCROP_RESURT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed crop leaves mImagePath and the shown avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AllCode.UCROP_RESURT:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        mImagePath = resultUri.getPath();
                        Logger.e(mImagePath);
                        sdHead.setImageURI(ImagePipelineConfigUtils.getUriForFILE(mImagePath));
                    } else {
                        Logger.e("出错");
                    }
                    break;
            }
        }
    }


    private void upImage() {
        showLoad("资料提交中...");

        UpLoadPhotoThread mUpLoadPhotoThread = new UpLoadPhotoThread(mImagePath, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                // An empty URL leaves fileUrl at its earlier value, and the profile is still
                // submitted.
                if (TextUtils.isEmpty(url)) {
                    dismissload();
                } else {
                    fileUrl = url;
                }
                memberModify();
            }

            @Override
            public void onErr(String err) {
                dismissload();
                shortToast(err);
            }
        });
        // Uploads the cropped file at mImagePath; on failure the error text is shown and no
        // profile request is made.
        mUpLoadPhotoThread.setType("1");
        mUpLoadPhotoThread.start();
    }


    private void memberModify() {
        // Height and weight are taken from the labels the wheels update, so they match the last
        // scrolled values or the 170/60 defaults.
        APIServiceImp.memberModify(1, username, sex + "", fileUrl, null, tvHeight.getText().toString(), null + "", null, tvWeight.getText().toString(), null, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // Only a successful response opens the main screen and finishes this
                        // activity. A rejected one shows the server message and keeps the form
                        // open.
                        starActivity(MainFragmentActivity.class);
                        finish();
                    } else {
                        shortToast(response.body().getMsg());
                    }
                } else {
                    ShowSERToast();
                }

            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * Checks the network first and then the trimmed nickname, so a name of only spaces counts as
     * empty.
     */
    private boolean isOK() {
        boolean isok = false;
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
        } else if (StringUtils.isEmpty(etName.getText().toString().trim())) {
            shortToast("昵称不能为空");
        } else {
            isok = true;
        }
        return isok;
    }
}
