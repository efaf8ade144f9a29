/*
 * Lets a user reset a forgotten password with a phone number. The phone number is checked first. A
 * picture code is then fetched into a dialog, and the typed picture code is sent with the phone
 * number to request an SMS code; a countdown blocks new requests until it ends. The confirm button
 * is marked selected only when the SMS field holds six characters and the password is non-empty,
 * and taps are ignored unless it is selected and no request is pending. On a successful reset the
 * phone number is handed to LoginActivity and this screen finishes. mphone, time and is_yzm are
 * shared by the click handlers, the network callbacks and the countdown handler.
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
import android.youma.com.ben.NormalBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.thread.TimeThread;
import android.youma.com.util.AllCode;
import android.youma.com.util.ViewUtil;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private Button ok_but;
    private TextView tvGetCode;
    private EditText etPhone, etCode, etPassword;
    //	电话号码
    private String mphone;
    /**
     * isclick is true while a reset request is pending, so repeat submits are dropped. is_yzm is
     * true when a new SMS code may be requested and stays false while the countdown runs.
     */
    private boolean isclick = false, is_yzm = true;
    private TimeThread timeThread;
    /**
     * Countdown steps left. It is passed to TimeThread as its maximum, and the handler sets it
     * back to 60 when it reaches zero.
     */
    private int time = 60;
    private ImageButton ibEyes;

    @Override
    protected void setContentView() {
        setContentView(R.layout.forget_password_1);
    }

    @Override
    protected void initView() {
        setTitleTextView(getString(R.string.forget_password_title));
        ok_but = (Button) findview(R.id.btn_ok);
        etPhone = (EditText) findview(R.id.et_phone);
        etCode = (EditText) findview(R.id.et_yanzheng);
        etPassword = (EditText) findview(R.id.et_password);
        tvGetCode = (TextView) findview(R.id.get_code_but);
        ibEyes = (ImageButton) findview(R.id.edit_eyes_view);
        // The two watchers keep the confirm button's selected state in step: each checks its own
        // text and the other field's current length, so the field edited last decides. For
        // example, code "123456" with password "a" selects it, and deleting one code digit
        // deselects it.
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
        // The confirm button starts deselected, so onClick ignores it until the watchers have seen
        // valid input. The eye toggle starts in hidden-password mode.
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
                // While the countdown runs, is_yzm is false and taps on the code label do nothing.
                if (is_yzm) {
                    // mphone is captured here because getYzm reads this field rather than the
                    // phone input.
                    mphone = etPhone.getText().toString();
                    if (StringUtils.isPhone(mphone)) {
                        openPhotoDialog();
                    } else {
                        shortToast(getString(R.string.register_tost_1));
                    }
                }
                break;
            case R.id.btn_ok:
                // isclick is set before validation so double taps are dropped. Each branch that
                // starts no request resets it, and editPassword's callbacks reset it otherwise.
                if (ok_but.isSelected() && !isclick) {
                    isclick = true;
                    mphone = etPhone.getText().toString();
                    if (isOK()) {
                        if (AppUtil.NetworkAvailable(mActivity)) {
                            editPassword();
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
                // Selected means the password is shown. A tap switches the input type and then
                // flips the flag, so the next tap reverses it.
                if (ibEyes.isSelected()) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                ibEyes.setSelected(ibEyes.isSelected() ? false : true);
                break;
        }
    }

    /**
     * Shows the dialog and starts the picture-code request at once, so the image fills in
     * asynchronously. Ok passes the typed code on only if it is non-empty.
     */
    private void openPhotoDialog() {
        Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_get_code);
        // This local etCode shadows the field. It reads the dialog's picture-code input, not the
        // SMS code box.
        EditText etCode = (EditText) dialog.findViewById(R.id.et_code);
        final SimpleDraweeView sdImg = (SimpleDraweeView) dialog.findViewById(R.id.iv_img);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        showLoad("获取中...");
        // The same device id is sent again by getYzm, together with the picture code the user
        // types.
        APIServiceImp.getPhotoCode(AppUtil.getDEVICE_ID(this), new Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // The response holds base64 PNG data, so it is wrapped as a data URI that the
                    // drawee view can load directly.
                    sdImg.setImageURI("data:image/png;base64," + response.body().getData().getImgBase64());
                }
                // The loader closes whether or not an image arrived; a failed fetch leaves the
                // dialog open with no picture.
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
     * Requests an SMS code of type SMS_TYPE_2 for mphone. Success starts the countdown. One
     * specific status code also starts it but still shows the server's message, another shows a
     * not-registered toast, and any other refusal shows the server message.
     */
    private void getYzm(String code) {
        showLoad("发送中");
        APIServiceImp.smsnd(mphone, AllCode.SMS_TYPE_2, code, AppUtil.getDEVICE_ID(this), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call,
                                   Response<ResponsBase> response) {
                dismissload();
                isclick = false;
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        go_yam_time();
                    } else {
                        if ("1497427730".equals(response.body().getStatusCode())) {
                            go_yam_time();
                            shortToast(response.body().getMsg());

                        } else if ("1498377766".equals(response.body().getStatusCode())) {
                            shortToast("该帐号未注册");

                        } else {
                            shortToast(response.body().getMsg());

                        }
                    }
                } else {
                    // An HTTP error response gets a server-error toast and starts no countdown.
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
        // is_yzm is cleared first, so the code label ignores taps until the handler counts down to
        // zero.
        is_yzm = false;
        // timHander was created on the main thread, so the ticks it receives from TimeThread are
        // handled there and may update tvGetCode.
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

    //	重置密码
    private void editPassword() {
        // Sends the phone, the trimmed new password and the trimmed SMS code. On success it opens
        // LoginActivity with the phone under "MPHONE_KEY" and finishes; otherwise it shows the
        // server's message.
        showLoad("密码重置中");
        APIServiceImp.forgetpwd(mphone, etPassword.getText().toString().trim(), etCode.getText().toString().trim(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // An exception while reading the body, such as Retrofit's null body on an HTTP
                // error, falls into the catch and shows a generic error toast.
                try {
                    if (response.body().isSuccess()) {
                        shortToast(response.body().getMsg());
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("MPHONE_KEY", mphone);
                        starActivity(intent);
                        finish();
                    } else {
                        shortToast(response.body().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowEreToast();
                }
                // Both outcomes reach these lines, so the loader closes and the button can be
                // pressed again.
                dismissload();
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

    /**
     * Checks run in order and stop at the first problem with its own toast: empty phone, length
     * other than 11, isPhone rejecting the number, empty code, empty password. The method returns
     * true only when every check passes.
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
