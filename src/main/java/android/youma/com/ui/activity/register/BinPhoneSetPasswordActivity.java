/*
 * Lets a user who signed in through a third-party account bind a phone number, set a password and
 * then log in. The phone, verification code and third-party identity arrive as intent extras. The
 * OK button checks the two password fields and calls memberAccountBinding; if that succeeds,
 * authLoginOauth runs with the same uid and access token. Depending on the login result, the user
 * id, token, phone and password are stored and either the main screen or the profile-completion
 * screen opens. Any login failure instead shows a dialog that leads to the login screen.
 */
package android.youma.com.ui.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.UserLoginBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类用途：设置密码
 **/

public class BinPhoneSetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private Button ok_but;
    private EditText etPassword1;
    private EditText etPassword2;

    private String mphone;
    private String code;
    private String password_1;
    private String password_2;

    private String uid;
    private String access_token;
    private String username;
    private String gender;
    private String photoUrl;
    private String other_type;

    /**
     * Set while a submission is in flight so repeated taps on OK are ignored. Every path that does
     * not reach a network callback resets it, and each binding callback resets it again.
     */
    private boolean isclick = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.set_passwrod_layout);
    }

    @Override
    protected void initView() {
        setTitleTextView("设置登录密码");
        ok_but = (Button) findview(R.id.btn_ok);
        etPassword1 = (EditText) findview(R.id.et_password);
        etPassword2 = (EditText) findview(R.id.et_password2);


        setLeftButOnClickLister(this);
        ok_but.setOnClickListener(this);

        // Only the confirmation field drives the button's selected look: it turns on as soon as
        // that field has text. onClick does not read this state, so validation happens in isOk
        // instead.
        etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    ok_but.setSelected(false);
                } else {
                    ok_but.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are copied into fields before super.onCreate, so any setup the base class
        // runs already sees them. They come from the phone/code step and the third-party sign-in;
        // "other_type" names the provider, and uid and access_token identify the account.
        mphone = getIntent().getStringExtra("MPHONE_KEY");
        code = getIntent().getStringExtra("CODE_KEY");
        uid = getIntent().getStringExtra("uid");
        access_token = getIntent().getStringExtra("access_token");
        username = getIntent().getStringExtra("OTHER_LOGIN_USERNAME_KEY");
        gender = getIntent().getStringExtra("OTHER_LOGIN_USERSEX_KEY");
        other_type = getIntent().getStringExtra("other_type");
        photoUrl = getIntent().getStringExtra("OTHER_LOGIN_USERPHOTO_KEY");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                this.finish();
                break;
            case R.id.btn_ok:
                // Both fields are read only after the guard is taken. The guard is released at
                // once if validation fails or there is no network, so the user can correct the
                // input and tap again.
                if (!isclick) {
                    isclick = true;
                    password_1 = etPassword1.getText().toString();
                    password_2 = etPassword2.getText().toString();
                    if (isOk()) {
                        if (AppUtil.NetworkAvailable(mActivity)) {
                            // The loading dialog stays open through both requests and is closed
                            // only in the callbacks of memberAccountBinding or otherLogin.
                            showLoad(getString(R.string.register_load_st_2));
                            otherLoginSetPassword();
                        } else {
                            ShowNoNetWortToast();
                            isclick = false;
                        }
                    } else {
                        isclick = false;
                    }
                }
                break;
        }
    }


    //其他方式登录，绑定手机号并设置密码
    private void otherLoginSetPassword() {
        // Sends the phone, chosen password, verification code and third-party identity in one
        // binding request. A successful binding does not close the loading dialog; it continues
        // straight into otherLogin, which dismisses it.
        APIServiceImp.memberAccountBinding(mphone, password_1, code, other_type, uid, access_token, username, photoUrl, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                isclick = false;
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        MobclickAgent.onEvent(mActivity, "OtherRegister");
                        otherLogin();
                    } else {
                        dismissload();
                        shortToast(response.body().getMsg());
                    }
                } else {
                    dismissload();
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                isclick = false;
                t.printStackTrace();
                dismissload();
                ShowTimeOutToast();
            }
        });
    }


    //其他方式登录请求 根据uid
    private void otherLogin() {
        // Network availability is checked again because time passes between the binding response
        // and this call. Without a network it reports failure the same way a failed login does.
        if (AppUtil.NetworkAvailable(mActivity)) {
            APIServiceImp.authLoginOauth(access_token, uid, other_type, new Callback<ResponseT<UserLoginBen>>() {
                @Override
                public void onResponse(Call<ResponseT<UserLoginBen>> call, Response<ResponseT<UserLoginBen>> response) {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            // An activatedState of "0" means the profile still has to be
                            // completed, so that user is sent to EditInfoForReg2Activity. Any
                            // other value goes straight to the main screen.
                            if (response.body().getData().getActivatedState().equals("0")) {
                                otherGoEditInfoActivity(response.body().getData(), response.body().getAttribute().getToken());
                            } else {
                                otherLoginSussic(response.body().getData(), response.body().getAttribute().getToken());
                            }
                        } else {
                            otherLoginErr();
                        }
                    } else {
                        ShowSERToast();
                        otherLoginErr();
                    }
                    // Runs after every branch, including the ones that have already started
                    // another activity and finished this one.
                    dismissload();
                }

                @Override
                public void onFailure(Call<ResponseT<UserLoginBen>> call, Throwable t) {
                    t.printStackTrace();
                    ShowTimeOutToast();
                    dismissload();
                    otherLoginErr();
                }
            });
        } else {
            dismissload();
            ShowNoNetWortToast();
            otherLoginErr();
        }

    }

    //其他方式登录失败
    private void otherLoginErr() {
        // First button hidden, so the dialog has only the second button. Tapping it moves to the
        // login screen rather than retrying the third-party login.
        new TwoButDialog(mActivity).setTitleText(getString(R.string.app_ts_st_8))
                .setContentText(getString(R.string.register_st_24))
                .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        loginerr();
                    }
                })
                .gonBut_1().setTwo_but_2Text(getString(R.string.register_st_25))
                .show();
    }

    //其他方式登录成功，进入主页
    private void otherLoginSussic(UserLoginBen loginBen, String token) {
        // Stores the same session data as otherGoEditInfoActivity: user id, token, phone,
        // password, the local login record and the logged-in flag.
        starActivity(MainFragmentActivity.class);
        MyApplication.getInstances().setUserid(loginBen.getId());
        MyConfig.getInstance().setToken(token);
        MyConfig.getInstance().setUserPhone(mphone);
        MyConfig.getInstance().setUserPassword(password_1);
        SqlHelper.svaeUserLogin(loginBen);
        // A new APIServiceImp instance is created only after the token has been saved, so later
        // requests go through the fresh instance.
        APIServiceImp.INST = new APIServiceImp();
        MyConfig.getInstance().saveLogin(true);
        finish();

    }

    //其他方式登录请求，完成资料
    private void otherGoEditInfoActivity(UserLoginBen loginBen, String token) {
        MyApplication.getInstances().setUserid(loginBen.getId());
        MyConfig.getInstance().setToken(token);
        MyConfig.getInstance().setUserPhone(mphone);
        MyConfig.getInstance().setUserPassword(password_1);
        SqlHelper.svaeUserLogin(loginBen);
        APIServiceImp.INST = new APIServiceImp();
        MyConfig.getInstance().saveLogin(true);
        goEditInfoActivity();
    }

    //其他方式登录请求，完成资料
    private void goEditInfoActivity() {
        // Passes on the third-party name, gender and photo URL so the profile form can be
        // pre-filled. The activity uses the gender key's presence to decide whether to pre-fill.
        Intent intent = new Intent(mActivity, EditInfoForReg2Activity.class);

        intent.putExtra("OTHER_LOGIN_USERSEX_KEY", gender);
        intent.putExtra("OTHER_LOGIN_USERNAME_KEY", username);
        intent.putExtra("OTHER_LOGIN_USERPHOTO_KEY", photoUrl);


        starActivity(intent);
        finish();
    }

    //其他方式登录失败 ，跳转登录页
    private void loginerr() {
        // The bound phone number is handed to the login screen, and this activity is finished.
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.putExtra("MPHONE_KEY", mphone);
        starActivity(intent);
        finish();
    }

    /**
     * Checks run in order and only the first failure is shown: empty, shorter than 8 characters,
     * then mismatch. For example, "abc12345" against "abc1234" passes the first two checks, fails
     * the third and shows the mismatch toast.
     */
    private boolean isOk() {
        boolean isok = false;
        if (StringUtils.isEmpty(password_1)) {
            shortToast(getString(R.string.forget_password_tost_1));
        } else if (password_1.length() < 8) {
            shortToast(getString(R.string.forget_password_tost_3));
        } else if (!password_1.equals(password_2)) {
            shortToast(getString(R.string.forget_password_tost_2));
        } else {
            isok = true;
        }
        return isok;
    }
}
