/*
 * Robolectric tests of password login. One goes through Screens.login and checks the session
 * values in MyConfig and the user row in SqlHelper. The other builds LoginActivity itself, fills
 * its two fields, taps the login button and waits for each expected toast.
 */
package android.youma.com.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.util.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Logging in on LoginActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LoginTest {

    static LoginActivity loginScreen() {
        // The device token is stored before the activity is built and set up, so it is already in
        // MyConfig when the screen is created.
        MyConfig.getInstance().setDeviceToken("device-token-of-this-host");
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * A view of another type under this id fails the cast with a ClassCastException.
     */
    static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A registered account logs in by password; token, phone, login flag and the DB row are kept, Main opens. */
    @Test
    public void passwordLoginOpensMain() {
        Intent next = Screens.login("13800000001", "123456");
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MyConfig.getInstance().isLogin());
        assertEquals("token-10002", MyConfig.getInstance().getToken());
        assertEquals("13800000001", MyConfig.getInstance().getUserPhone());
        assertNotNull(SqlHelper.getUserLoginBenForUserID("10002"));
    }

    /** Login error paths: the input checks, then a wrong password shows the server's error and stores nothing. */
    @Test
    public void passwordLoginChecksInputAndShowsError() {
        LoginActivity a = loginScreen();
        // Each row holds a phone, a password and the expected toast: an empty phone, a 7-digit
        // phone, a 3-character password, then a well-formed but wrong password.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"1380000", "123456", "请输入11位手机号"},
                {"13800000001", "123", "密码为6到20位"}, {"13800000001", "654321", "手机号或密码错误"}};
        for (String[] c : cases) {
            type(a, R.id.login_username_view, c[0]);
            type(a, R.id.login_password_view, c[1]);
            a.findViewById(R.id.login_ok_but).performClick();
            // The expected text is the failure message, so a timeout after 5000 ms names its case.
            assertTrue(c[2], Screens.until(() -> c[2].equals(ShadowToast.getTextOfLatestToast()), 5000));
            // Resetting keeps a toast from this case from being read by the next wait.
            ShadowToast.reset();
        }
        // None of the four attempts may set the login flag or start another screen.
        assertFalse(MyConfig.getInstance().isLogin());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
