/*
 * Binds a phone number to an account that arrived through a third-party login, then signs the user
 * in. The third-party identity comes from the launching intent. The get-code button opens an
 * image-captcha dialog, whose input requests an SMS code and starts a countdown. The OK button
 * runs a chain of requests: validateSms, then isPhoneRegistered, then either bindPhone followed by
 * otherLogin, or the set-password screen. The steps share mPhone, code, the countdown state time
 * and is_yzm, and timeThread, which is stopped on back press and on destroy.
 */
package android.youma.com.ui.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ViewUtil;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mPhone is captured only when a code is requested, and the whole later chain reuses that value
 * rather than re-reading etPhone.
 */
public class BinPhoneActivty extends BaseActivity implements OnClickListener {

    // 验证码
    private String code;
    // 验证码倒计时时间
    private int time = 60;
    // 是否说获取验证码
    private boolean is_yzm = true;
    // 计时器
    private TimeThread timeThread;
    // 登录 手机号
    private String mPhone = "";
    // 控件
    private EditText etPhone;
    private EditText etCode;
    private Button ok_but;
    private TextView tvGetCode;
    /**
     * Third-party identity values read in onCreate. They are passed unchanged to the binding and
     * login requests and to whichever screen comes next.
     */
    private String uid, access_token, other_type, nick, photoUrl;
    private String gender;


    @Override
    protected void setContentView() {
        setContentView(R.layout.bind_phone_1_layout);
    }

    @Override
    protected void initView() {
        ok_but = (Button) findview(R.id.btn_ok);
        tvGetCode = (TextView) findview(R.id.get_code_but);
        etPhone = (EditText) findview(R.id.et_phone);
        etCode = (EditText) findview(R.id.et_yanzheng);
        setLeftButOnClickLister(this);
        ok_but.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        setTitleTextView("绑定手机");
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly six characters marks the OK button as selected. onClick treats that
                // selected state as the gate, so taps with any other length do nothing.
                if (s.length() == 6) {
                    ok_but.setSelected(true);
                } else {
                    ok_but.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All of these are read from the launching intent; a missing extra leaves its field null.
        uid = getIntent().getStringExtra("uid");
        access_token = getIntent().getStringExtra("access_token");
        other_type = getIntent().getStringExtra("other_type");
        gender = getIntent().getStringExtra("OTHER_LOGIN_USERSEX_KEY");
        nick = getIntent().getStringExtra("OTHER_LOGIN_USERNAME_KEY");
        photoUrl = getIntent().getStringExtra("OTHER_LOGIN_USERPHOTO_KEY");
        Logger.d("第三方登录性别gender=" + gender);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                onBackPressed();
                break;
            case R.id.get_code_but:
                // is_yzm is false while a countdown runs, so repeated taps are ignored until the
                // handler resets it.
                if (is_yzm) {
                    if (AppUtil.NetworkAvailable(mActivity)) {
                        mPhone = etPhone.getText().toString();
                        if (StringUtils.isPhone(mPhone)) {
                            // The phone is saved to mPhone before the dialog opens, so the SMS
                            // request made from the dialog uses this number.
                            openPhotoDialog();
                        } else {
                            shortToast(getString(R.string.register_tost_1));
                        }
                    } else {
                        ShowNoNetWortToast();
                    }
                }
                break;
            case R.id.btn_ok:
                if (ok_but.isSelected()) {
                    code = etCode.getText().toString();
                    if (isOK()) {
                        validateSms();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a dialog showing an image captcha fetched for this device's ID. Its OK button requests
     * the SMS code with the captcha text. An empty entry keeps the dialog open with a toast;
     * otherwise the dialog closes once the request is sent.
     */
    private void openPhotoDialog() {
        final Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_get_code);
        // This etCode is the dialog's captcha input and shadows the field of the same name, which
        // holds the SMS code.
        EditText etCode = (EditText) dialog.findViewById(R.id.et_code);
        SimpleDraweeView sdImg = (SimpleDraweeView) dialog.findViewById(R.id.iv_img);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        showLoad("获取中...");
        APIServiceImp.getPhotoCode(AppUtil.getDEVICE_ID(this), new Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // The server returns the image as base64, so it is wrapped in a data URI for
                    // the image view to show inline.
                    sdImg.setImageURI("data:image/png;base64," + response.body().getData().getImgBase64());
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<NormalBean>> call, Throwable t) {
                dismissload();
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    shortToast("请输入图形验证码");
                }else{
                    getSmsForBind(etCode.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Requests an SMS code for mPhone with the SMS_TYPE_3 type, the captcha text and the device
     * ID. The server's message is shown whether or not it succeeded.
     */
    private void getSmsForBind(String code) {
        showLoad(getString(R.string.app_ts_st_14));
        APIServiceImp.smsnd(mPhone,AllCode.SMS_TYPE_3,code, AppUtil.getDEVICE_ID(this), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call,
                                   Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful()) {
                    shortToast(response.body().getMsg());
                    if (response.body().isSuccess()) {
                        go_yam_time();
                    } else {
                        // Besides success, a failure carrying this particular status code also
                        // starts the countdown.
                        if ("1497427730".equals(response.body().getStatusCode())) {
                            go_yam_time();
                        }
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
     * 开启验证码倒计时计时器
     */
    private void go_yam_time() {
        // is_yzm is cleared before the thread starts, so the get-code button is blocked for the
        // whole countdown.
        is_yzm = false;
        timeThread = new TimeThread(timHander, getApplicationContext());
        timeThread.setMax_time(time);
        timeThread.start();
    }

    /**
     * Each TIME_RESTUR_1 message lowers time by one and shows it on the button. Starting from 60,
     * the first message shows "59s"; the sixtieth brings time to 0, resets it to 60, restores the
     * button text and sets is_yzm back to true.
     */
    private Handler timHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case AllCode.TIME_RESTUR_1:
                    time--;
                    tvGetCode.setText(time + "s");
                    if (time == 0) {
                        is_yzm = true;
                        time = 60;
                        tvGetCode.setText(getString(R.string.forget_password_st_4));
                    }
                    break;

                default:
                    break;
            }
        }
        ;
    };

    /**
     * 验证短信是否正确
     */
    private void validateSms() {
        showLoad(getString(R.string.app_ts_st_15));
        APIServiceImp.validateSMS(mPhone, code, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        isPhoneRegistered();
                    } else {
                        shortToast(response.body().getMsg());
                        dismissload();
                    }
                } else {
                    ShowSERToast();
                    dismissload();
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
     * 判断电话是否注册过
     */
    private void isPhoneRegistered() {
        // A success body leads to bindPhone. Any other body leads to the set-password screen. An
        // HTTP or network failure ends the chain with a toast.
        APIServiceImp.memberAccountStatus(mPhone, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        bindPhone();
                    } else {
                        goSetPasswordActivity();
                    }
                } else {
                    dismissload();
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * 绑定手机
     */
    private void bindPhone() {
        // Binds mPhone and the SMS code to the third-party identity, with three arguments left
        // null. A success with this one status code only shows a toast and stays on the screen;
        // any other success continues to otherLogin.
        APIServiceImp.memberAccountBinding(mPhone, null, code, other_type, uid, access_token, null, null,
                new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        dismissload();
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                if (response.body().getStatusCode().equals("1498457474")) {
                                    shortToast(getString(R.string.register_load_st_6));
                                } else {
                                    otherLogin();
                                }
                            } else {
                                shortToast(response.body().getMsg());
                            }
                        } else {
                            ShowSERToast();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        t.printStackTrace();
                        dismissload();
                        ShowTimeOutToast();
                    }
                });
    }

    /**
     * 其他方式登录
     */
    private void otherLogin() {
        // Logs in with the third-party token and uid. An activated state of "0" goes to the
        // profile-editing screen, and any other value goes to the main screen. The loading
        // indicator is dismissed after either path.
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad(getString(R.string.loading_text_login));
            APIServiceImp.authLoginOauth(access_token, uid, other_type, new Callback<ResponseT<UserLoginBen>>() {
                @Override
                public void onResponse(Call<ResponseT<UserLoginBen>> call, Response<ResponseT<UserLoginBen>> response) {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            if (response.body().getData().getActivatedState().equals("0")) {
                                goEditInfoActivity(response.body().getData(), response.body().getAttribute().getToken());
                            } else {
                                loginSussic(response.body().getData(), response.body().getAttribute().getToken());
                            }
                        } else {
                            shortToast(response.body().getMsg());
                        }
                    } else {
                        ShowSERToast();
                    }
                    dismissload();
                }

                @Override
                public void onFailure(Call<ResponseT<UserLoginBen>> call, Throwable t) {
                    t.printStackTrace();
                    ShowTimeOutToast();
                    dismissload();
                }
            });
        } else {
            ShowNoNetWortToast();
        }
    }

    /**
     * Stores the session before moving on: user ID, token, phone, an empty password and the user
     * row through SqlHelper. APIServiceImp.INST is recreated only after the new token is in
     * MyConfig. The third-party gender, nickname and photo are forwarded to prefill the next
     * screen.
     */
    private void goEditInfoActivity(UserLoginBen userloginBen, String token) {
        MyApplication.getInstances().setUserid(userloginBen.getId());
        MyConfig.getInstance().setToken(token);
        MyConfig.getInstance().setUserPhone(mPhone);
        MyConfig.getInstance().setUserPassword("");
        SqlHelper.svaeUserLogin(userloginBen);
        APIServiceImp.INST = new APIServiceImp();
        MyConfig.getInstance().saveLogin(true);
        Intent intent = new Intent(mActivity, EditInfoForReg2Activity.class);
        intent.putExtra("OTHER_LOGIN_USERSEX_KEY", gender);
        intent.putExtra("OTHER_LOGIN_USERNAME_KEY", nick);
        intent.putExtra("OTHER_LOGIN_USERPHOTO_KEY", photoUrl);
        starActivity(intent);
        finish();
    }

    /**
     * Runs the same session steps as goEditInfoActivity, but starts the main screen first and
     * forwards no profile extras.
     */
    private void loginSussic(UserLoginBen userloginBen, String token) {
        starActivity(MainFragmentActivity.class);
        MyApplication.getInstances().setUserid(userloginBen.getId());
        MyConfig.getInstance().setToken(token);
        MyConfig.getInstance().setUserPhone(mPhone);
        MyConfig.getInstance().setUserPassword("");
        SqlHelper.svaeUserLogin(userloginBen);
        APIServiceImp.INST = new APIServiceImp();
        MyConfig.getInstance().saveLogin(true);
        finish();
    }


    /**
     * 跳转到设置密码界面
     */
    private void goSetPasswordActivity() {
        // This is the end of the request chain on this screen, so the loading indicator is
        // dismissed here.
        dismissload();
        Intent go_register_3 = new Intent(mActivity, BinPhoneSetPasswordActivity.class);
        // Passes the verified phone, SMS code and full third-party identity, so the next screen
        // can finish the binding without asking again.
        go_register_3.putExtra("MPHONE_KEY", mPhone);
        go_register_3.putExtra("CODE_KEY", code);
        go_register_3.putExtra("uid", uid);
        go_register_3.putExtra("access_token", access_token);
        go_register_3.putExtra("other_type", other_type);
        go_register_3.putExtra("OTHER_LOGIN_USERNAME_KEY", nick);
        go_register_3.putExtra("OTHER_LOGIN_USERPHOTO_KEY", photoUrl);
        go_register_3.putExtra("OTHER_LOGIN_USERSEX_KEY", gender);
        starActivity(go_register_3);
        finish();
    }

    /**
     * 验证输入信息是否正确
     */
    private boolean isOK() {

        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
        } else if (StringUtils.isEmpty(mPhone)) {
            shortToast(getString(R.string.forget_password_tost_5));
        }
        else if (mPhone.length() != 11) {
            shortToast(getString(R.string.register_tost_1));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown thread, then returns explicitly to LoginActivity instead of relying
        // on the back stack.
        if (timeThread != null) {
            timeThread.setIs_stop(true);
        }
        starActivity(new Intent(mActivity, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the thread and clearing queued handler messages keeps any pending tick from
        // updating tvGetCode after the activity is gone.
        if (timeThread != null) {
            timeThread.setIs_stop(true);
        }
        timHander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
