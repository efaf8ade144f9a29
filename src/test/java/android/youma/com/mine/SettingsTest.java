/*
 * Robolectric tests of the settings screen reached from the Mine tab's fl_set view: cache
 * clearing, store rating, feedback, logout, WeChat binding, password and phone changes, and the
 * about page. setUp() opens that screen for an account index, and confirm() accepts the latest
 * two-button question. Most changes are checked twice: by the toast, and then by what the server
 * accepts next. Examples are a fresh login through Screens.login or wechatSignIn, or the status
 * read again when the account screen is reopened.
 */
package android.youma.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.AboutActivity;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.register.BinPhoneActivty;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.activity.set_up.AccountSettingActivity;
import android.youma.com.ui.activity.set_up.ChangePhoneActivity;
import android.youma.com.ui.activity.set_up.FeedbackActivity;
import android.youma.com.ui.activity.set_up.ModifyPasswordActivity;
import android.youma.com.ui.activity.set_up.SetUpActivity;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The settings menu, logout, third-party binding, password, bound phone, about. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * Opens the settings screen from the Mine tab of the account with the given index.
     */
    static SetUpActivity setUp(int role) {
        return Mine.entry(role, R.id.fl_set);
    }

    static void confirm() {
        // Clicks two_but_2 of the latest dialog, the button that accepts the question; two_but_1
        // is the 取消 button used below.
        ShadowDialog.getLatestDialog().findViewById(R.id.two_but_2).performClick();
    }

    @Test
    public void clearCacheRateAndFeedback() throws Exception {
        MainFragmentActivity main = Mine.tab(0);
        // Writes a 4096-byte file under FileUtil.RxSDCard_PATH, so the cache size shown before
        // clearing is not zero.
        File cached = new File(FileUtil.RxSDCard_PATH, "shot.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(cached)) {
            o.write(new byte[4096]);
        }
        SetUpActivity set = Mine.click(main, R.id.fl_set);
        // The size is filled in later, so the test waits until the text is non-empty and differs
        // from 0.0B.
        assertTrue(Screens.until(() -> !Mine.text(set, R.id.tv_clear).isEmpty() && !"0.0B".equals(Mine.text(set, R.id.tv_clear)), 5000));
        // set_up_root_view_3 asks for confirmation. Once confirmed, the size reads 0.0B and the
        // written file is gone.
        set.findViewById(R.id.set_up_root_view_3).performClick();
        confirm();
        assertTrue(Mine.waitText(set, R.id.tv_clear, "0.0B"));
        assertFalse(cached.exists());
        set.findViewById(R.id.set_up_root_view_7).performClick();
        Intent market = Screens.nextStarted(set, 2000);
        assertEquals("market://details?id=" + set.getPackageName(), market.getDataString());
        FeedbackActivity feedback = Mine.click(set, R.id.set_up_root_view_6);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加游泳记录");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
        feedback.findViewById(R.id.ok_but).performClick();
        assertTrue(Screens.until(() -> "感谢您的反馈".equals(Mine.toast()), 5000));
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() {
        SetUpActivity set = setUp(1);
        set.findViewById(R.id.tv_logout).performClick();
        confirm();
        Intent login = Screens.nextStarted(set, 2000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets the logged-out account's phone through the MPHONE_KEY extra; for
        // account index 1 that is 13800000001.
        assertEquals("13800000001", login.getStringExtra("MPHONE_KEY"));
        assertFalse(MyConfig.getInstance().isLogin());
    }

    @Test
    public void bindWechatThroughTheSignIn() {
        SetUpActivity set = setUp(0);
        AccountSettingActivity account = Mine.click(set, R.id.set_up_root_view_1);
        Switch wechat = account.findViewById(R.id.switch_weixin);
        // The test waits for the latest dialog to close so that the switch shows the loaded
        // status, which starts unbound.
        assertTrue(Screens.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertFalse(wechat.isChecked());
        wechat.performClick();
        assertTrue(Screens.until(() -> "绑定成功".equals(Mine.toast()), 5000));
        assertTrue(wechat.isChecked());
        // the binding is kept: the status read again shows it, and WeChat signs in to this account
        AccountSettingActivity again = Mine.click(set, R.id.set_up_root_view_1);
        assertTrue(Screens.until(() -> ((Switch) again.findViewById(R.id.switch_weixin)).isChecked(), 5000));
        // While the account is bound, a WeChat login leads to Main.
        assertEquals(MainFragmentActivity.class.getName(), wechatSignIn());
        // 取消 keeps the binding and the switch on
        Switch bound = again.findViewById(R.id.switch_weixin);
        bound.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.two_but_1).performClick();
        assertTrue(bound.isChecked());
        // so does closing the question with the back key
        bound.performClick();
        // Closing the question with back keeps the binding. Screens.pass(10) lets pending work run
        // before the switch is checked.
        ShadowDialog.getLatestDialog().onBackPressed();
        Screens.pass(10);
        assertTrue(bound.isChecked());
        // unbound, WeChat no longer signs in: it asks for a phone to bind
        bound.performClick();
        confirm();
        assertTrue(Screens.until(() -> "解除成功".equals(Mine.toast()), 5000));
        // Checks again after a further 1000 that the toast is still 解除成功, so no other toast
        // followed the unbinding.
        Screens.pass(1000);
        assertEquals("解除成功", Mine.toast());
        assertFalse(bound.isChecked());
        // Once unbound, a WeChat login leads to BinPhoneActivty to bind a phone instead of opening
        // Main.
        assertEquals(BinPhoneActivty.class.getName(), wechatSignIn());
    }

    static String wechatSignIn() {
        // Builds a fresh login screen and taps its WeChat button, then returns the class name of
        // the screen started within the 10000 limit.
        LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.other_login_Wechat).performClick();
        return Screens.nextStarted(login, 10000).getComponent().getClassName();
    }

    @Test
    public void changedPasswordLogsIn() {
        AccountSettingActivity account = Mine.click(setUp(0), R.id.set_up_root_view_1);
        ModifyPasswordActivity modify = Mine.click(account, R.id.rl_change_password);
        ((EditText) modify.findViewById(R.id.et_old_password)).setText("123456");
        ((EditText) modify.findViewById(R.id.et_new_password)).setText("654321");
        ((EditText) modify.findViewById(R.id.et_sure_password)).setText("654321");
        modify.findViewById(R.id.ok_but).performClick();
        assertTrue(Screens.until(() -> "密码修改成功".equals(Mine.toast()), 5000));
        // A login with 654321 reaching Main shows that the server stored the new password.
        assertEquals(MainFragmentActivity.class.getName(), Screens.login("13800000000", "654321").getComponent().getClassName());
    }

    @Test
    public void changedPhoneIsStoredAndLogsIn() {
        AccountSettingActivity account = Mine.click(setUp(0), R.id.set_up_root_view_1);
        ChangePhoneActivity change = Mine.click(account, R.id.tv_change_phone);
        ((EditText) change.findViewById(R.id.et_phone)).setText("13900000009");
        change.findViewById(R.id.get_code_but).performClick();
        // 8888 in the captcha dialog gets the SMS code sent, as the 发送成功 toast confirms.
        Dialog captcha = Mine.dialogWith(R.id.tv_ok);
        ((EditText) captcha.findViewById(R.id.et_code)).setText("8888");
        captcha.findViewById(R.id.tv_ok).performClick();
        assertTrue(Screens.until(() -> "发送成功".equals(Mine.toast()), 5000));
        ((EditText) change.findViewById(R.id.et_yanzheng)).setText("123456");
        change.findViewById(R.id.tv_bind).performClick();
        assertTrue(Screens.until(() -> "换绑手机号成功".equals(Mine.toast()), 5000));
        assertEquals("13900000009", MyConfig.getInstance().getUserPhone());
        // The new number is stored locally and also logs in with the account's password.
        assertEquals(MainFragmentActivity.class.getName(), Screens.login("13900000009", "123456").getComponent().getClassName());
    }

    @Test
    public void aboutCopiesAndOpensTerms() {
        AboutActivity about = Mine.click(setUp(0), R.id.set_up_root_view_4);
        about.findViewById(R.id.tv_weixin).performClick();
        // Tapping the WeChat id copies the text shown in tv_weixin, and the clipboard's first item
        // holds that same text.
        assertEquals("微信号已经复制到粘贴板", Mine.toast());
        ClipboardManager cm = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Mine.text(about, R.id.tv_weixin), cm.getPrimaryClip().getItemAt(0).getText().toString());
        about.findViewById(R.id.rl_service).performClick();
        Intent terms = Screens.nextStarted(about, 2000);
        assertEquals(GeneralWebActivity.class.getName(), terms.getComponent().getClassName());
        // The terms open in GeneralWebActivity, titled 服务条款 through the WEB_TITLE extra.
        assertEquals("服务条款", terms.getStringExtra("WEB_TITLE"));
    }
}
