package android.youma.com.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.WelcomeActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.dialog.DowLoadAppDialog;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.FileUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.ApiServer;

/** The splash with its banner and caches, the version check, the automatic login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class WelcomeTest {

    static WelcomeActivity launch() {
        Intent launcher = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    static String next(WelcomeActivity w) {
        Screens.pass(5000);
        return Screens.nextStarted(w, 10000).getComponent().getClassName();
    }

    static Dialog dialogWith(String text) {
        Dialog[] d = new Dialog[1];
        Screens.until(() -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                TextView c = x.findViewById(R.id.content_view);
                if (x.isShowing() && c != null && c.getText().toString().contains(text)) {
                    d[0] = x;
                }
            }
            return d[0] != null;
        }, 10000);
        return d[0];
    }

    /** The splash stores the screen size, shows banner type 10, caches labels and sensitive words, then goes to Login. */
    @Test
    public void splashShowsBannerAndCaches() {
        WelcomeActivity w = launch();
        assertTrue(MyConfig.getInstance().getWi_w() > 0);
        Screens.pass(3000);
        SimpleDraweeView ad = w.findViewById(R.id.iv_img_ad);
        assertTrue(Screens.until(() -> ad.getController().toString().contains("/sms/images/pic.png"), 5000));
        assertTrue(Screens.until(() -> SqlHelper.getSensitiveVocabularys().size() == 1 && SqlHelper.getToplabels(1).size() > 0, 5000));
        assertEquals("违禁词", SqlHelper.getSensitiveVocabularys().get(0).getKey());
        assertEquals(LoginActivity.class.getName(), next(w));
    }

    /** A splash the user backs out of opens neither Login nor Main later. */
    @Test
    public void backedOutSplashOpensNothing() {
        Intent launcher = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        c.get().onBackPressed();
        c.pause().stop().destroy();
        Screens.pass(5000);
        assertNull(Screens.nextStarted(c.get(), 5000));
    }

    /** An installed version below lastVersion gets the non-cancellable "立即更新" dialog; the download dialog fetches the apk, shows its progress and hands it to the installer. */
    @Test
    public void forcedUpdateOpensDownload() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = 0;
        WelcomeActivity w = launch();
        Screens.pass(5000);
        Dialog up = dialogWith("当前已是最新版本");
        assertNotNull(up);
        assertEquals("立即更新", ((TextView) up.findViewById(R.id.two_but_2)).getText().toString());
        Screens.serveDownloads();
        up.findViewById(R.id.two_but_2).performClick();
        Dialog down = ShadowDialog.getLatestDialog();
        assertTrue(down instanceof DowLoadAppDialog);
        assertEquals("正在下载1.0", ((TextView) down.findViewById(R.id.dowload_title_view)).getText().toString());
        assertEquals("0%", ((TextView) down.findViewById(R.id.dowload_progress_text)).getText().toString());
        // the library hands its messages on to the main thread at short intervals: time is let pass
        Intent[] install = new Intent[1];
        assertTrue(Screens.until(() -> {
            Screens.pass(50);
            return (install[0] = shadowOf(w).getNextStartedActivity()) != null;
        }, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("android.youma.com.fileprovider", install[0].getData().getAuthority());
        assertEquals("100%", ((TextView) down.findViewById(R.id.dowload_progress_text)).getText().toString());
        assertFalse(down.isShowing());
        File apk = new File(FileUtil.DOWNLOADFILE, "youma_1.apk");
        assertEquals(22, apk.length());
    }

    /** Version check error path: the server can't be reached: the splash shows "服务器正在维护中" and ends when it is confirmed. */
    @Test
    public void serverDownShowsMaintenance() {
        WelcomeActivity w = launch();
        ApiServer.stop();
        Screens.pass(5000);
        Dialog d = dialogWith("服务器正在维护中");
        assertNotNull(d);
        d.findViewById(R.id.two_but_2).performClick();
        assertTrue(w.isFinishing());
    }

    /** A stored login with phone, token and device token is checked with isLogin and goes to Main. */
    @Test
    public void storedLoginGoesToMain() {
        store("13800000001", "token-10002");
        assertEquals(MainFragmentActivity.class.getName(), next(launch()));
    }

    /** Auto-login branches: an unknown token, and a login flag without a phone (which is cleared), both go to Login. */
    @Test
    public void badStoredLoginGoesToLogin() {
        store("13800000001", "expired");
        assertEquals(LoginActivity.class.getName(), next(launch()));
        store("", "token-10002");
        assertEquals(LoginActivity.class.getName(), next(launch()));
        assertFalse(MyConfig.getInstance().isLogin());
    }

    static void store(String phone, String token) {
        MyConfig.getInstance().saveLogin(true);
        MyConfig.getInstance().setUserPhone(phone);
        MyConfig.getInstance().setToken(token);
        MyConfig.getInstance().setDeviceToken("device-token-of-this-host");
    }
}
