/*
 * Changes the account's phone number in two checked steps. Tapping get-code saves the entered
 * number in mPhone and opens a dialog with an image code from getPhotoCode2. Pressing OK sends an
 * SMS for mPhone with that image code, and an accepted send starts a TimeThread whose ticks,
 * handled by timHander, count down the label and block new requests through is_yzm. Tapping bind
 * reads the SMS code, validates it in isOK and calls updatePhone, which on success saves the
 * number in MyConfig and the stored login record, then closes. Back and onDestroy stop the thread
 * and drop pending ticks.
 */
package android.youma.com.ui.activity.set_up;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.NormalBean;
import android.youma.com.ben.UserLoginBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.thread.TimeThread;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ViewUtil;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvGetCode, tvBind;
    private EditText etPhone, etCode;
    private String code;

    /**
     * Seconds left on the countdown; it is passed to TimeThread as its maximum and reset to 60
     * when it reaches zero.
     */
    private int time = 60;
    /**
     * True while a new code may be requested; go_yam_time clears it and the countdown sets it
     * again at zero.
     */
    private boolean is_yzm = true;
    private TimeThread timeThread;
    private String mPhone = "";

    /**
     * Created when the activity is built, so TimeThread's messages are handled on the main thread
     * where the label may be changed.
     */
    private Handler timHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // countdown tick sent by TimeThread
                case AllCode.TIME_RESTUR_1:
                    // The value is lowered before it is shown, so the first tick displays
                    // "59s重新获取", and the tick that reaches 0 resets the label at once.
                    time = time - 1;
                    tvGetCode.setText(time + "s重新获取");
                    tvGetCode.setTextColor(getResources().getColor(R.color.get_code_green));
                    if (time == 0) {
                        is_yzm = true;
                        time = 60;
                        tvGetCode.setText(getString(R.string.forget_password_st_4));
                        tvGetCode.setTextColor(getResources().getColor(R.color.get_code_gray));
                    }
                    break;
            }
        }
    };


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("帐号认证");

        tvGetCode = (TextView) findview(R.id.get_code_but);
        etPhone = (EditText) findview(R.id.et_phone);
        etCode = (EditText) findview(R.id.et_yanzheng);
        tvBind = (TextView) findview(R.id.tv_bind);

        tvGetCode.setOnClickListener(this);
        tvBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                onBackPressed();
                break;
            case R.id.get_code_but:
                // While the countdown runs, taps are ignored without any message.
                if (is_yzm) {
                    if (AppUtil.NetworkAvailable(mActivity)) {
                        // mPhone is captured when the code is requested. isOK validates this
                        // stored value, and updatePhone submits the same value.
                        mPhone = etPhone.getText().toString();
                        if (StringUtils.isPhone(mPhone)) {
                            openPhotoDialog();
                        } else {
                            shortToast(getString(R.string.register_tost_1));
                        }


                    } else {
                        ShowNoNetWortToast();
                    }
                }
                break;
            case R.id.tv_bind:
                code = etCode.getText().toString();
                if (isOK()) {
                    updatePhone();
                }

                break;
        }
    }


    /**
     * The dialog opens at once and the image loads asynchronously; if that request fails the image
     * stays empty, but OK still sends whatever was typed.
     */
    private void openPhotoDialog() {
        Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_get_code);

        EditText etCode = dialog.findViewById(R.id.et_code);
        SimpleDraweeView sdImg = dialog.findViewById(R.id.iv_img);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);

        showLoad("获取中...");
        APIServiceImp.getPhotoCode2(new Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    sdImg.setImageURI(response.body().getData().getImgBase64());
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<NormalBean>> call, Throwable t) {
                dismissload();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    shortToast("请输入图形验证码");
                } else {
                    // The trimmed image code is sent, and the dialog closes only once it is
                    // non-empty.
                    getSmsForBind(etCode.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
        etCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                openEditTextIMM();
            }
        }, 200);

    }

    /**
     * The parameter code shadows the field code, so the image code sent here never replaces the
     * SMS code typed for binding.
     */
    private void getSmsForBind(String code) {
        showLoad(getString(R.string.app_ts_st_14));
        APIServiceImp.sendSms(mPhone, AllCode.SMS_TYPE_5, code, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful()) {
                    // The countdown starts only on success or on the one status code checked
                    // below. Other replies show the server's message.
                    if (response.body().isSuccess()) {
                        shortToast("发送成功");
                        go_yam_time();
                    } else if ("1497427730".equals(response.body().getStatusCode())) {
                        shortToast(response.body().getMsg());
                        go_yam_time();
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
                // Every failure shows the timeout toast, whatever its cause.
                ShowTimeOutToast();
            }
        });


    }

    /**
     * Starts from the current value of time, which is 60 after a finished countdown; a new thread
     * is created for each accepted send.
     */
    private void go_yam_time() {
        is_yzm = false;
        timeThread = new TimeThread(timHander, getApplicationContext());
        timeThread.setMax_time(time);
        timeThread.start();
    }

    /**
     * Checks run in order and only the first failure is reported. Example: a 10-digit number fails
     * the length check and shows register_tost_1, the same message an invalid 11-digit number gets
     * from isPhone.
     */
    private boolean isOK() {
        boolean flag = false;
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
        } else if (StringUtils.isEmpty(mPhone)) {
            shortToast(getString(R.string.forget_password_tost_5));
        } else if (mPhone.length() != 11) {
            shortToast(getString(R.string.register_tost_1));
        } else if (!StringUtils.isPhone(mPhone)) {
            shortToast(getString(R.string.register_tost_1));
        } else if (StringUtils.isEmpty(code)) {
            shortToast("验证码不能为空");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        if (timeThread != null) {
            // Tells the thread to stop so it sends no further ticks after the screen closes.
            timeThread.setIs_stop(true);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timeThread != null) {
            timeThread.setIs_stop(true);
        }
        // Drops ticks already queued so none reach the views after destroy.
        timHander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows no loading indicator and does no network check of its own; isOK has already checked
     * the network. Success needs isRealSuccess rather than isSuccess, and the same mPhone is then
     * written to MyConfig and to the saved login record of the current user id.
     */
    private void updatePhone() {
        APIServiceImp.updatePhone(mPhone, code, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isRealSuccess()) {
                    shortToast("换绑手机号成功");
                    MyConfig.getInstance().setUserPhone(mPhone);
                    UserLoginBen userLoginBen = SqlHelper.getUserLoginBenForUserID(MyApplication.getInstances().getUserid());
                    userLoginBen.setMphone(mPhone);
                    SqlHelper.svaeUserLogin(userLoginBen);
                    finish();
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

}
