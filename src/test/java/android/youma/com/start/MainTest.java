package android.youma.com.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.app.MyApplication;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.circle.CircleDetailsVideoActivity;
import android.youma.com.ui.activity.circle.TopicDetailsActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.util.MyConfig;

import com.amap.api.location.AMapLocation;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import step.service.StepService;

/** The main screen's start-up work and tabs, forced logout, opening a push notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A push as the push service hands it over: a notification tap (custom = false) or a custom message. */
    static void push(boolean custom, String extra) throws Exception {
        UMessage m = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"" + (custom ? "custom" : "notification")
                + "\",\"body\":{\"title\":\"通知\",\"text\":\"\",\"after_open\":\"go_app\"},\"extra\":" + extra + "}"));
        m.clickOrDismiss = true;
        PushAgent agent = PushAgent.getInstance(app());
        (custom ? agent.getMessageHandler() : agent.getNotificationClickHandler()).handleMessage(app(), m);
    }

    /** Start-up work (role and user from memberBasic, unread dot, step service, one location fix) and the five tabs. */
    @Test
    public void mainStartsUpAndSwitchesTabs() {
        MainFragmentActivity main = Screens.main(1);
        assertTrue(Screens.until(() -> MyConfig.getInstance().getRole() == 1, 5000));
        assertEquals("张同学", SqlHelper.getNewUserBen("10002").getNick());
        assertEquals(View.VISIBLE, main.findViewById(R.id.point).getVisibility());
        assertEquals(StepService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("广州市");
        main.onLocationChanged(fix);
        assertEquals("广州市", MyConfig.getInstance().getLocationCity());
        assertTrue(main.findViewById(R.id.bar_3_img).isSelected());
        int[] bars = {R.id.bot_view_1, R.id.bot_view_2, R.id.bot_view_4, R.id.bot_view_5};
        int[] imgs = {R.id.bar_1_img, R.id.bar_2_img, R.id.bar_4_img, R.id.bar_5_img};
        for (int i = 0; i < bars.length; i++) {
            main.findViewById(bars[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.findViewById(imgs[i]).isSelected());
            assertFalse(main.findViewById(R.id.bar_3_img).isSelected());
        }
    }

    /** Main screen gates: the role of an account with no school role stays 0; Main opened while logged out goes to Login. */
    @Test
    public void mainGatesRoleAndLogin() {
        MainFragmentActivity main = Screens.main(0);
        Screens.until(() -> SqlHelper.getNewUserBen("10001") != null, 5000);
        assertEquals(0, MyConfig.getInstance().getRole());
        MyConfig.getInstance().saveLogin(false);
        MainFragmentActivity out = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue(out.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    /** A "log_out_message_key" push for this user clears the session and opens Login with the notice; one for another user is ignored. */
    @Test
    public void logoutPushForcesLogin() throws Exception {
        MainFragmentActivity main = Screens.main(1);
        // the logout and update actions are taken only from the app itself
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction("log_out_message_key")));
        shadowOf(app()).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction("log_out_message_key") || r.intentFilter.hasAction("MAST_UP_APP_KEY"))
                .forEach(r -> assertTrue((r.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
        push(true, "{\"log_out_message_key\":\"10001\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyConfig.getInstance().isLogin());
        push(true, "{\"log_out_message_key\":\"" + MyApplication.getInstances().getUserid() + "\"}");
        Intent login = Screens.nextStarted(main, 5000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("log_out_message_key", false));
        assertFalse(MyConfig.getInstance().isLogin());
        assertEquals("", MyConfig.getInstance().getToken());
        LoginActivity shown = Screens.open(login);
        // Login's own notice: a late answer to the main screen left behind may show a dialog of its own after it
        TextView notice = ShadowDialog.getShownDialogs().stream().filter(d -> ((android.content.ContextWrapper) d.getContext()).getBaseContext() == shown)
                .reduce((first, last) -> last).get().findViewById(R.id.content_view);
        assertEquals(app().getString(R.string.app_ts_st_17), notice.getText().toString());
    }

    /** Forced logout, the other trigger: memberBasic answers 413 for a session the server no longer knows. */
    @Test
    public void expiredSessionForcesLogin() {
        Intent next = Screens.login("13800000001", "123456");
        MyConfig.getInstance().setToken("expired");
        MainFragmentActivity main = Screens.open(next);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(main, 5000).getComponent().getClassName());
        assertFalse(MyConfig.getInstance().isLogin());
    }

    /** A tapped push opens its screen by pushMsgType (from push: back returns to Main); others open Main; logged out opens Login. */
    @Test
    public void pushOpensItsScreen() throws Exception {
        Screens.login("13800000001", "123456");
        push(false, "{\"pushMsgType\":\"6\",\"paramJson\":\"{\\\"id\\\":\\\"5\\\"}\"}");
        Intent topic = shadowOf(app()).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("FROM_PUSH", topic.getStringExtra("FROM_PUSH"));
        push(false, "{\"pushMsgType\":\"14\",\"paramJson\":\"{\\\"id\\\":\\\"5\\\",\\\"dynamicType\\\":\\\"2\\\"}\"}");
        assertEquals(CircleDetailsVideoActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        push(false, "{\"pushMsgType\":\"99\",\"paramJson\":\"{\\\"id\\\":\\\"5\\\"}\"}");
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        MyConfig.getInstance().saveLogin(false);
        push(false, "{\"pushMsgType\":\"6\",\"paramJson\":\"{\\\"id\\\":\\\"5\\\"}\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
