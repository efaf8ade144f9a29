/*
 * Registers a new account by phone number and then logs in at once. The SMS code follows the same
 * path as password reset: the phone is checked, a picture-code dialog opens, the typed picture
 * code requests an SMS code of type SMS_TYPE_1, and a countdown blocks repeats. Submitting
 * validates the fields and calls the register endpoint; on success it calls the login endpoint
 * with the same phone and password. A successful login stores the user id, token, phone, password
 * and user record, then opens EditInfoForReg2Activity; a failed login opens LoginActivity with the
 * phone prefilled. The protocol link opens GeneralWebActivity.
 */
package android.youma.com.ui.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ViewUtil;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册功能
 *
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private Button ok_but;
    private TextView tvGetCode, tvProtocol;
    private EditText etPhone, etCode, etPassword;
    //	电话号码
    private String mphone;
    /**
     * isclick is true while registration is pending. is_yzm is true when a new SMS code may be
     * requested and false during the countdown.
     */
    private boolean isclick = false, is_yzm = true;
    private TimeThread timeThread;
    /**
     * Countdown steps left. It is handed to TimeThread as its maximum and reset to 60 when the
     * handler reaches zero.
     */
    private int time = 60;
    private ImageButton ibEyes;

    @Override
    protected void setContentView() {
        setContentView(R.layout.register_layout_1);
    }

    @Override
    protected void initView() {
        setTitleTextView(getString(R.string.register_title_1));
        ok_but = (Button) findview(R.id.btn_ok);
        etPhone = (EditText) findview(R.id.et_phone);
        etCode = (EditText) findview(R.id.et_yanzheng);
        etPassword = (EditText) findview(R.id.et_password);
        tvGetCode = (TextView) findview(R.id.get_code_but);
        ibEyes = (ImageButton) findview(R.id.edit_eyes_view);
        tvProtocol = (TextView) findview(R.id.tv_protocol);
        // The two watchers select the confirm button only when the code field has exactly six
        // characters and the password is non-empty. Each checks its own text plus the other field,
        // so the last edit decides.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0 || etCode.length() != 6) {
                    ok_but.setSelected(false);
                } else {
                    ok_but.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 6 && etPassword.length() > 0) {
                    ok_but.setSelected(true);
                } else {
                    ok_but.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setLeftButOnClickLister(this);
        ok_but.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ibEyes.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        // The confirm button starts deselected so submits are ignored until valid input is seen.
        // The eye toggle starts in hidden-password mode.
        ok_but.setSelected(false);
        ibEyes.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.get_code_but:
                // Code requests are ignored while the countdown runs. mphone is captured here
                // because getYzm reads it.
                if (is_yzm) {
                    mphone = etPhone.getText().toString();
                    if (StringUtils.isPhone(mphone)) {
                        openPhotoDialog();
                    } else {
                        shortToast(getString(R.string.register_tost_1));
                    }
                }
                break;
            case R.id.btn_ok:
                // isclick is set before validation to drop double taps and reset on each branch
                // that starts no request. The loader shown here stays up through register and
                // login until one of their callbacks closes it.
                if (ok_but.isSelected() && !isclick) {
                    isclick = true;
                    mphone = etPhone.getText().toString();
                    if (isOK()) {
                        if (AppUtil.NetworkAvailable(mActivity)) {
                            showLoad(getString(R.string.register_load_st_1));
                            register();
                        } else {
                            ShowNoNetWortToast();
                            isclick = false;
                        }
                    } else {
                        isclick = false;
                    }
                }
                break;
            case R.id.edit_eyes_view:
                // Selected means the password is visible. Input type and flag are swapped
                // together, so each tap reverses the previous one.
                if (ibEyes.isSelected()) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                ibEyes.setSelected(ibEyes.isSelected() ? false : true);
                break;
            case R.id.tv_protocol:
                // Opens the protocol page in GeneralWebActivity, passing the address under
                // "WEB_URL" and the title under "WEB_TITLE".
                Intent go_general_web_intent = new Intent(mActivity,
                        GeneralWebActivity.class);
                go_general_web_intent
                        .putExtra("WEB_URL",
                                "http://oss.app.example/html/1499846624222.html");
                go_general_web_intent
                        .putExtra("WEB_TITLE", getString(R.string.register_st_5));
                startActivity(go_general_web_intent);
        }
    }

    /**
     * Shows the picture-code dialog and fetches the image asynchronously. Ok forwards the trimmed
     * code to getYzm only if it is non-empty, then closes the dialog.
     */
    private void openPhotoDialog() {
        Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_get_code);
        // This local etCode shadows the field and reads the dialog's picture-code input.
        EditText etCode = (EditText) dialog.findViewById(R.id.et_code);
        final SimpleDraweeView sdImg = (SimpleDraweeView) dialog.findViewById(R.id.iv_img);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        showLoad("获取中...");
        APIServiceImp.getPhotoCode(AppUtil.getDEVICE_ID(this), new Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // The base64 PNG from the response is wrapped as a data URI so the drawee view
                    // can load it.
                    sdImg.setImageURI("data:image/png;base64," + response.body().getData().getImgBase64());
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
            public void onClick(View v) {
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    shortToast("请输入图形验证码");
                } else {
                    getYzm(etCode.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Requests an SMS code of type SMS_TYPE_1 for mphone with the picture code and device id.
     * Success starts the countdown, one specific status code also starts it while showing the
     * server message, and other refusals only show the message.
     */
    private void getYzm(String code) {
        showLoad("发送中");
        APIServiceImp.smsnd(mphone, AllCode.SMS_TYPE_1, code, AppUtil.getDEVICE_ID(this), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call,
                                   Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        go_yam_time();
                    } else {
                        if ("1497427730".equals(response.body().getStatusCode())) {
                            go_yam_time();
                            shortToast(response.body().getMsg());

                        } else {
                            shortToast(response.body().getMsg());

                        }
                    }
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                ShowTimeOutToast();
                isclick = false;

            }
        });
    }

    //	开启并设置倒计时
    private void go_yam_time() {
        // Clearing is_yzm first keeps the code label inert until the handler's count reaches zero.
        is_yzm = false;
        timeThread = new TimeThread(timHander, getApplicationContext());
        timeThread.setMax_time(time);
        timeThread.start();
    }

    //	解析时间和验证
    private Handler timHander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AllCode.TIME_RESTUR_1:
                    //	时间
                    time = time - 1;
                    tvGetCode.setText(time + "s");
                    if (time == 0) {
                        is_yzm = true;
                        time = 60;
                        tvGetCode.setText("获取验证码");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //	注册
    private void register() {
        // Registers with the phone, the trimmed password and the trimmed SMS code. On success it
        // records a "Register" analytics event and calls login with the loader still showing; a
        // refusal shows the server's message and closes the loader.
        APIServiceImp.memberAccountRegister(mphone, etPassword.getText().toString().trim(), null, etCode.getText().toString().trim(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    if (null != response && response.body().isSuccess()) {
                        MobclickAgent.onEvent(mActivity, "Register");
                        login();
                    } else {
                        shortToast(response.body().getMsg());
                        dismissload();
                    }
                } catch (Exception e) {
                    // A missing body on an HTTP error makes reading it throw, which lands here as
                    // a generic error toast.
                    ShowEreToast();
                    dismissload();
                }

                // isclick is cleared as soon as registration answers, even while the follow-up
                // login request is still running.
                isclick = false;
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                ShowTimeOutToast();
                dismissload();
                isclick = false;
            }
        });
    }

    //登陆方法
    private void login() {
        // Without a network it returns without logging in or opening another screen.
        if (!AppUtil.NetworkAvailable(mActivity)) {
            return;
        }
        APIServiceImp
                .authenLogin(mphone, etPassword.getText().toString().trim(), MyConfig.getInstance().getDeviceToken(), new Callback<ResponseT<UserLoginBen>>() {
                    @Override
                    public void onResponse(
                            Call<ResponseT<UserLoginBen>> call,
                            Response<ResponseT<UserLoginBen>> response) {
                        dismissload();
                        try {
                            if (response.body().isSuccess()) {
                                // Passes both the user data and the token from the response's
                                // attribute section. Any exception while reading them goes to the
                                // catch, which also falls back to LoginActivity.
                                loginsussic(response.body().getData(), response.body().getAttribute().getToken());

                            } else {
                                Logger.e(response.body().getStatusCode());
                                // Records the login as not saved before falling back to the login
                                // screen.
                                MyConfig.getInstance().saveLogin(false);
                                loginerr();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ShowEreToast();
                            loginerr();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseT<UserLoginBen>> call, Throwable t) {
                        t.printStackTrace();
                        ShowTimeOutToast();
                        dismissload();
                        loginerr();
                    }
                });
    }

    /**
     * Steps in order: the user id goes to MyApplication; the token, phone and password go to
     * MyConfig; the password is set on the bean before SqlHelper saves it; APIServiceImp.INST is
     * replaced with an instance created after the token was stored; the login flag is set; then
     * the profile screen opens.
     */
    private void loginsussic(UserLoginBen loginBen, String token) {
        MyApplication.getInstances().setUserid(loginBen.getId());
        MyConfig.getInstance().setToken(token);
        MyConfig.getInstance().setUserPhone(mphone);
        MyConfig.getInstance().setUserPassword(etPassword.getText().toString().trim());
        loginBen.setPassword(etPassword.getText().toString().trim());
        SqlHelper.svaeUserLogin(loginBen);
        APIServiceImp.INST = new APIServiceImp();
        MyConfig.getInstance().saveLogin(true);
        goEditInfoActivity();
    }

    private void goEditInfoActivity() {
        // Opens the next registration screen and finishes this one, so Back does not return to the
        // form.
        Intent intent = new Intent(mActivity, EditInfoForReg2Activity.class);
        starActivity(intent);
        finish();
    }

    private void loginerr() {
        // Hands the phone number to LoginActivity under "MPHONE_KEY", the same key the reset
        // screen uses, then finishes.
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.putExtra("MPHONE_KEY", mphone);
        starActivity(intent);
        finish();
    }

    /**
     * Same ordered checks as in the reset screen: empty phone, length other than 11, isPhone
     * rejecting the number, empty code, empty password. The first failure shows its toast, and
     * true is returned only when every check passes.
     */
    private boolean isOK() {
        boolean is = false;
        if (StringUtils.isEmpty(mphone)) {
            shortToast(getString(R.string.forget_password_tost_5));
        } else if (mphone.length() != 11) {
            shortToast(getString(R.string.register_tost_1));
        } else if (!StringUtils.isPhone(mphone)) {
            shortToast(getString(R.string.register_tost_1));
        } else if (StringUtils.isEmpty(etCode.getText().toString().trim())) {
            shortToast("请输入验证码");
        } else if (StringUtils.isEmpty(etPassword.getText().toString().trim())) {
            shortToast("请输入密码");
        } else {
            is = true;
        }
        return is;
    }
}
