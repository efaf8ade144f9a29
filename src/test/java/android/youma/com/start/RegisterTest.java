package android.youma.com.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.app.MyApplication;
import android.youma.com.Screens;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.register.BinPhoneActivty;
import android.youma.com.ui.activity.register.BinPhoneSetPasswordActivity;
import android.youma.com.ui.activity.register.EditInfoForReg2Activity;
import android.youma.com.ui.activity.register.ForgetPasswordActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.activity.register.RegisterActivity;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.util.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SMS login, third-party sign-in and binding, registering, the first profile, a forgotten password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RegisterTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the screen's "get code" label, answers the image-captcha dialog and waits for the SMS countdown. */
    static void smsCode(Activity a, String captcha) {
        a.findViewById(R.id.get_code_but).performClick();
        Dialog[] d = new Dialog[1];
        assertTrue(Screens.until(() -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                if (x.isShowing() && x.findViewById(R.id.et_code) != null) {
                    d[0] = x;
                }
            }
            return d[0] != null;
        }, 5000));
        ((EditText) d[0].findViewById(R.id.et_code)).setText(captcha);
        d[0].findViewById(R.id.tv_ok).performClick();
    }

    static boolean countdown(Activity a) {
        return Screens.until(() -> ((TextView) a.findViewById(R.id.get_code_but)).getText().toString().matches("\\d+s"), 3000);
    }

    static boolean toast(String text) {
        return Screens.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    static String next(Activity a) {
        return Screens.nextStarted(a, 10000).getComponent().getClassName();
    }

    /** SMS login: account check, image captcha, SMS code type 3 with countdown, then Main. */
    @Test
    public void smsLoginOpensMain() {
        LoginActivity a = LoginTest.loginScreen();
        a.findViewById(R.id.tv_yanzhengma).performClick();
        type(a, R.id.login_username_view, "13800000002");
        smsCode(a, "8888");
        assertTrue(countdown(a));
        type(a, R.id.login_yanzheng_view, "123456");
        a.findViewById(R.id.login_ok_but).performClick();
        assertEquals(MainFragmentActivity.class.getName(), next(a));
        assertEquals("token-10003", MyConfig.getInstance().getToken());
    }

    /** SMS login error paths: a wrong phone, a wrong captcha, a wrong SMS code; an unregistered phone is offered Register. */
    @Test
    public void smsLoginRejectsWrongInput() {
        LoginActivity a = LoginTest.loginScreen();
        a.findViewById(R.id.tv_yanzhengma).performClick();
        type(a, R.id.login_username_view, "1380");
        a.findViewById(R.id.get_code_but).performClick();
        assertTrue(toast("请输入正确的手机号"));
        type(a, R.id.login_username_view, "13800000002");
        smsCode(a, "1111");
        assertTrue(toast("图形验证码错误"));
        type(a, R.id.login_yanzheng_view, "654321");
        a.findViewById(R.id.login_ok_but).performClick();
        assertTrue(toast("验证码错误或手机号未注册"));
        type(a, R.id.login_username_view, "13900000009");
        a.findViewById(R.id.get_code_but).performClick();
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_register) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), next(a));
        assertFalse(MyConfig.getInstance().isLogin());
    }

    /** A QQ sign-in with no bound phone goes to binding; binding a registered phone logs in; the next QQ sign-in goes straight to Main. */
    @Test
    public void thirdPartySignInBindsPhone() {
        LoginActivity a = LoginTest.loginScreen();
        a.findViewById(R.id.other_login_qq).performClick();
        Intent bind = Screens.nextStarted(a, 10000);
        assertEquals(BinPhoneActivty.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq", bind.getStringExtra("other_type"));
        BinPhoneActivty b = Screens.open(bind);
        type(b, R.id.et_phone, "13800000000");
        smsCode(b, "8888");
        assertTrue(countdown(b));
        type(b, R.id.et_yanzheng, "123456");
        b.findViewById(R.id.btn_ok).performClick();
        assertEquals(MainFragmentActivity.class.getName(), next(b));
        assertEquals("token-10001", MyConfig.getInstance().getToken());
        LoginActivity again = LoginTest.loginScreen();
        again.findViewById(R.id.other_login_qq).performClick();
        assertEquals(MainFragmentActivity.class.getName(), next(again));
    }

    /** Phone binding, the other branch: an unregistered phone sets a password; the new account is bound and goes to the first profile; a wrong SMS code is refused. */
    @Test
    public void bindingNewPhoneSetsPassword() {
        Intent bind = new Intent(LoginTest.loginScreen(), BinPhoneActivty.class).putExtra("uid", "u-1")
                .putExtra("access_token", "t-1").putExtra("other_type", "wechat").putExtra("OTHER_LOGIN_USERNAME_KEY", "微信用户");
        BinPhoneActivty b = Screens.open(bind);
        type(b, R.id.et_phone, "13900000009");
        smsCode(b, "8888");
        assertTrue(countdown(b));
        type(b, R.id.et_yanzheng, "000000");
        b.findViewById(R.id.btn_ok).performClick();
        assertTrue(toast("验证码错误"));
        type(b, R.id.et_yanzheng, "123456");
        b.findViewById(R.id.btn_ok).performClick();
        Intent set = Screens.nextStarted(b, 10000);
        assertEquals(BinPhoneSetPasswordActivity.class.getName(), set.getComponent().getClassName());
        BinPhoneSetPasswordActivity s = Screens.open(set);
        type(s, R.id.et_password, "abc12345");
        type(s, R.id.et_password2, "abc12345");
        s.findViewById(R.id.btn_ok).performClick();
        assertEquals(EditInfoForReg2Activity.class.getName(), next(s));
    }

    /** Register with captcha and SMS code, the automatic login opens the first profile (so does a later login); saving it with the rulers left alone opens Main logged in with height 170 and weight 60 stored, and the next login skips it. */
    @Test
    public void registerThenCompleteProfile() {
        LoginActivity a = LoginTest.loginScreen();
        a.findViewById(R.id.login_register_but).performClick();
        RegisterActivity r = Screens.open(Screens.nextStarted(a, 5000));
        r.findViewById(R.id.tv_protocol).performClick();
        assertEquals(GeneralWebActivity.class.getName(), next(r));
        type(r, R.id.et_phone, "13900000009");
        smsCode(r, "8888");
        assertTrue(countdown(r));
        type(r, R.id.et_password, "abc12345");
        type(r, R.id.et_yanzheng, "123456");
        r.findViewById(R.id.btn_ok).performClick();
        Intent edit = Screens.nextStarted(r, 10000);
        assertEquals(EditInfoForReg2Activity.class.getName(), edit.getComponent().getClassName());
        assertTrue(MyConfig.getInstance().isLogin());
        // after a logout, logging in with the profile still incomplete leads to it too
        MyConfig.getInstance().saveLogin(false);
        edit = Screens.login("13900000009", "abc12345");
        assertEquals(EditInfoForReg2Activity.class.getName(), edit.getComponent().getClassName());
        EditInfoForReg2Activity e = Screens.open(edit);
        type(e, R.id.et_name, "  ");
        e.findViewById(R.id.btn_ok).performClick();
        assertTrue(toast("昵称不能为空"));
        type(e, R.id.et_name, "新同学");
        e.findViewById(R.id.ib_man).performClick();
        e.findViewById(R.id.btn_ok).performClick();
        Intent main = Screens.nextStarted(e, 10000);
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(MyConfig.getInstance().isLogin());
        Screens.open(main);
        assertTrue(Screens.until(() -> SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()) != null, 10000));
        assertEquals("170", SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()).getHeight());
        assertEquals("60", SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()).getWeight());
        assertEquals(MainFragmentActivity.class.getName(), Screens.login("13900000009", "abc12345").getComponent().getClassName());
    }

    /** Register error paths: a registered phone can't get a register code; a wrong SMS code is refused. */
    @Test
    public void registerRejectsKnownPhoneAndWrongCode() {
        RegisterActivity r = Screens.open(new Intent(LoginTest.loginScreen(), RegisterActivity.class));
        type(r, R.id.et_phone, "13800000001");
        smsCode(r, "8888");
        assertTrue(toast("该手机号已注册"));
        type(r, R.id.et_phone, "13900000009");
        type(r, R.id.et_password, "abc12345");
        type(r, R.id.et_yanzheng, "000000");
        r.findViewById(R.id.btn_ok).performClick();
        assertTrue(toast("验证码错误"));
        assertFalse(MyConfig.getInstance().isLogin());
    }

    /** Reset a forgotten password (SMS type 1), back to Login with the phone; the new password logs in. An unknown phone is refused. */
    @Test
    public void forgottenPasswordIsReset() {
        LoginActivity a = LoginTest.loginScreen();
        a.findViewById(R.id.forget_passwrod_but).performClick();
        ForgetPasswordActivity f = Screens.open(Screens.nextStarted(a, 5000));
        type(f, R.id.et_phone, "13900000009");
        smsCode(f, "8888");
        assertTrue(toast("该帐号未注册"));
        type(f, R.id.et_phone, "13800000001");
        smsCode(f, "8888");
        assertTrue(countdown(f));
        type(f, R.id.et_yanzheng, "123456");
        type(f, R.id.et_password, "newpass1");
        f.findViewById(R.id.btn_ok).performClick();
        Intent login = Screens.nextStarted(f, 10000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000001", login.getStringExtra("MPHONE_KEY"));
        assertEquals(MainFragmentActivity.class.getName(), Screens.login("13800000001", "newpass1").getComponent().getClassName());
    }
}
