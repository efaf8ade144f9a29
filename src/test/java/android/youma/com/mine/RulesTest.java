/*
 * Robolectric tests of the refusals behind the Mine and settings screens: role gates, a rejected
 * token, and local or server checks on passwords, phones, messages, nicknames and feedback. Each
 * test fills fields with type(), clicks a button, and waits with toasted() for the exact toast
 * text. Screens are reached through the Mine helpers with an account index, and results are read
 * from toasts, dialogs, view visibility or started intents. A toast equal to the expected text
 * that is still held from an earlier step would satisfy toasted() at once, so ShadowToast.reset()
 * is used where two steps expect the same text.
 */
package android.youma.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.myallactivity.EditProfileActivity;
import android.youma.com.ui.activity.myallactivity.MessageCenterActivity;
import android.youma.com.ui.activity.myallactivity.MessageSearchActivity;
import android.youma.com.ui.activity.myallactivity.MyFansActivity;
import android.youma.com.ui.activity.myallactivity.MyMotionDataActivity2;
import android.youma.com.ui.activity.myallactivity.MyMovementRecordActivity;
import android.youma.com.ui.activity.myallactivity.PrivateMessageActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.activity.set_up.AccountSettingActivity;
import android.youma.com.ui.activity.set_up.ChangePhoneActivity;
import android.youma.com.ui.activity.set_up.FeedbackActivity;
import android.youma.com.ui.activity.set_up.ModifyPasswordActivity;
import android.youma.com.ui.activity.track.AttendanceForTeacherActivity;
import android.youma.com.util.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The rules the Mine and settings jobs rest on: role and login gates, input checks, error replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    /**
     * Replaces the whole content of the EditText with the given id; an empty string clears it.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static boolean toasted(String text) {
        // Polls Mine.toast() until it equals the text, with a 5000 limit; it returns false on
        // timeout so the caller's assertTrue fails.
        return Screens.until(() -> text.equals(Mine.toast()), 5000);
    }

    @Test
    public void roleGatesOfCourseDataAndRecords() {
        // Account index 0 lacks the course feature: the course row shows the 该功能暂未开放! dialog, and
        // the data, records and profile screens keep their extra parts GONE.
        MainFragmentActivity none = Mine.tab(0);
        none.findViewById(R.id.rl_course).performClick();
        assertEquals("该功能暂未开放!", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sing_line)).getText());
        MyMotionDataActivity2 data = Mine.click(none, R.id.tv_sport_data);
        assertEquals(View.GONE, data.findViewById(R.id.tv_extra).getVisibility());
        MyMovementRecordActivity records = Mine.click(none, R.id.tv_sport_record);
        assertEquals(View.GONE, records.findViewById(R.id.ll_sports_choose).getVisibility());
        EditProfileActivity edit = Mine.click(none, R.id.my_head_imgview);
        assertEquals(View.GONE, edit.findViewById(R.id.ll_school).getVisibility());

        // For account index 2, the same course row starts the teacher attendance screen instead.
        MainFragmentActivity teacher = Mine.tab(2);
        teacher.findViewById(R.id.rl_course).performClick();
        assertEquals(AttendanceForTeacherActivity.class.getName(), Screens.nextStarted(teacher, 3000).getComponent().getClassName());
    }

    @Test
    public void rejectedTokenLogsOutFromMine() {
        MainFragmentActivity main = Mine.tab(0);
        // Stores a token the server rejects, then sends ACTION_UP_UERDATA so the main screen makes
        // a request with it.
        MyConfig.getInstance().setToken("expired");
        main.sendBroadcast(new Intent("ACTION_UP_UERDATA"));
        Intent login = Screens.nextStarted(main, 5000);
        // The login screen may be started from the application context rather than from main, so
        // the application's queue of started activities is checked as well.
        if (login == null) {
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After logout the stored token is empty and the login flag is false.
        assertEquals("", MyConfig.getInstance().getToken());
        assertTrue(!MyConfig.getInstance().isLogin());
    }

    @Test
    public void passwordChecksAndWrongOldPassword() {
        AccountSettingActivity account = Mine.click(Mine.entry(0, R.id.fl_set), R.id.set_up_root_view_1);
        ModifyPasswordActivity m = Mine.click(account, R.id.rl_change_password);
        // Each row holds the old, new and confirm passwords and the expected toast. Each row
        // passes the checks of the rows before it: 12345 has 5 characters, outside 6-20. Only the
        // last row passes every local check, and it is refused with 原密码错误.
        String[][] cases = {
                {"", "", "", "请输入原密码"},
                {"123456", "", "", "请输入新密码"},
                {"123456", "12345", "12345", "密码长度为6-20位"},
                {"123456", "654321", "654322", "两次输入的新密码不一致"},
                {"123456", "123456", "123456", "新密码不能与原密码相同"},
                {"111111", "654321", "654321", "原密码错误"}};
        for (String[] c : cases) {
            type(m, R.id.et_old_password, c[0]);
            type(m, R.id.et_new_password, c[1]);
            type(m, R.id.et_sure_password, c[2]);
            m.findViewById(R.id.ok_but).performClick();
            // The expected text is used as the assertion message, so a failing row names itself.
            assertTrue(c[3], toasted(c[3]));
        }
        // No row succeeds, so the screen is still open afterwards.
        assertTrue(!m.isFinishing());
    }

    @Test
    public void phoneChangeChecks() {
        AccountSettingActivity account = Mine.click(Mine.entry(0, R.id.fl_set), R.id.set_up_root_view_1);
        ChangePhoneActivity c = Mine.click(account, R.id.tv_change_phone);
        // Binding with an empty phone field is refused first.
        c.findViewById(R.id.tv_bind).performClick();
        assertTrue(toasted("请输入手机号"));
        type(c, R.id.et_phone, "12345");
        // 12345 is too short for a phone number, and both the get-code button and the bind button
        // refuse it.
        c.findViewById(R.id.get_code_but).performClick();
        assertTrue(toasted("请输入正确的手机号"));
        // Clears the toasts so that the bind click's identical 请输入正确的手机号 is shown to come from
        // that click and not from the one above.
        org.robolectric.shadows.ShadowToast.reset();
        c.findViewById(R.id.tv_bind).performClick();
        assertTrue(toasted("请输入正确的手机号"));
        type(c, R.id.et_phone, "13900000009");
        c.findViewById(R.id.get_code_but).performClick();
        // With a valid number, the get-code button opens a captcha dialog, and confirming it with
        // an empty code is refused.
        Dialog captcha = Mine.dialogWith(R.id.tv_ok);
        captcha.findViewById(R.id.tv_ok).performClick();
        assertTrue(toasted("请输入图形验证码"));
        c.findViewById(R.id.tv_bind).performClick();
        assertTrue(toasted("验证码不能为空"));
        // 000000 is refused, and the bound phone kept in MyConfig stays 13800000000.
        type(c, R.id.et_yanzheng, "000000");
        c.findViewById(R.id.tv_bind).performClick();
        assertTrue(toasted("验证码错误或手机号已注册"));
        assertEquals("13800000000", MyConfig.getInstance().getUserPhone());
        // a registered phone gets the server's refusal, not "发送成功"
        type(c, R.id.et_phone, "13800000001");
        c.findViewById(R.id.get_code_but).performClick();
        Dialog taken = Mine.dialogWith(R.id.tv_ok);
        ((EditText) taken.findViewById(R.id.et_code)).setText("8888");
        taken.findViewById(R.id.tv_ok).performClick();
        assertTrue(toasted("该手机号已注册"));
    }

    @Test
    public void messageTextChecks() {
        MyFansActivity fans = Mine.entry(0, R.id.ll_fans);
        Mine.clickRow(fans, "骑行少年", 0);
        PersonProfileActivity2 friend = Screens.open(shadowOf(fans).getNextStartedActivity());
        assertTrue(Mine.waitText(friend, R.id.tv_attention, "互相关注"));
        friend.findViewById(R.id.tv_message).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Sending from the message dialog with an empty field is refused; text containing 违禁词 is
        // refused as sensitive.
        d.findViewById(R.id.two_but_2).performClick();
        assertTrue(toasted("请输入消息内容"));
        ((EditText) d.findViewById(R.id.two_but_message_view)).setText("这是违禁词");
        d.findViewById(R.id.two_but_2).performClick();
        assertTrue(toasted("私信含有敏感词，请修改"));

        MessageCenterActivity centre = Mine.click(Mine.tab(0), R.id.fl_message);
        assertTrue(Mine.shows(centre, "官方消息"));
        // tv_more on the 官方消息 row shows the ll_more bar. Deleting there with nothing selected is
        // refused with 未选择删除项.
        Mine.clickRow(centre, "官方消息", R.id.tv_more);
        centre.findViewById(R.id.ll_more).findViewById(R.id.tv_delete).performClick();
        assertTrue(toasted("未选择删除项"));
        MessageSearchActivity search = Mine.click(centre, R.id.iv_search);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(toasted("输入内容为空"));
        // Cancels the ll_more bar before a row's content is clicked to open the chat.
        centre.findViewById(R.id.ll_more).findViewById(R.id.tv_cancel).performClick();
        Mine.clickRow(centre, "跑步达人", R.id.ll_content);
        PrivateMessageActivity chat = Screens.open(Screens.nextStarted(centre, 3000));
        // Sending an empty chat message is refused.
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(toasted("输入信息不能为空!"));
    }

    @Test
    public void sensitiveNicknameAndEmptyFeedbackAreRefused() {
        MainFragmentActivity main = Mine.tab(1);
        EditProfileActivity edit = Mine.click(main, R.id.my_head_imgview);
        edit.findViewById(R.id.rl_nick).performClick();
        Intent started = shadowOf(edit).getNextStartedActivity();
        android.youma.com.ui.activity.InputConnectActivity input = Screens.open(started);
        // An empty nick is refused on the input screen itself. 违禁词 passes there and is refused
        // only after answer() delivers it to the profile screen, so the main screen's name stays
        // 张同学.
        type(input, R.id.input_connect_text_view, "");
        input.findViewById(R.id.right_but_view).performClick();
        assertTrue(toasted("昵称长度不得少于1"));
        type(input, R.id.input_connect_text_view, "违禁词");
        input.findViewById(R.id.right_but_view).performClick();
        ProfileTest.answer(edit, started, input);
        assertTrue(toasted("昵称含有敏感词，请修改"));
        assertEquals("张同学", Mine.text(main, R.id.tv_name));

        FeedbackActivity feedback = Mine.click(Mine.click(main, R.id.fl_set), R.id.set_up_root_view_6);
        // Submitting feedback with nothing filled in is refused.
        feedback.findViewById(R.id.ok_but).performClick();
        assertTrue(toasted("请填写反馈内容"));
    }
}
