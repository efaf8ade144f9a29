/*
 * Robolectric tests that drive the Mine tab's profile screens against the test server. Each test
 * opens a screen through the Mine and Screens helpers and clicks views by id. It then polls with
 * Screens.until or Mine.waitText until the asynchronous reply reaches a view, a toast or the
 * server's record. Screens started for a result are opened from the captured start intent and
 * operated, and answer() then feeds their result back to the caller, so the caller's result
 * handler runs as the system would run it. Server state is read back through Screens.held as a
 * Gson JSON element, by path and query string.
 */
package android.youma.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.app.MyApplication;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.InputConnectActivity;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.find.OfficialTeamDetailActivity;
import android.youma.com.ui.activity.myallactivity.EditProfileActivity;
import android.youma.com.ui.activity.myallactivity.MyFansActivity;
import android.youma.com.ui.activity.myallactivity.MyFollowActivity;
import android.youma.com.ui.activity.myallactivity.MyHobbyChooseActivity;
import android.youma.com.ui.activity.myallactivity.MyProfileActivity2;
import android.youma.com.ui.activity.myallactivity.MyTeamInMineActivity;
import android.youma.com.ui.activity.myallactivity.MyVisitorActivity;
import android.youma.com.ui.activity.register.EditInfoForReg2Activity;
import android.youma.com.util.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

/** My profile, hobbies, homepage, another user's profile, fans/following/visitors, my teams. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /** Runs the screen started for a result and hands its result back, as the system would. */
    static void answer(Activity from, Intent started, Activity shown) {
        // Reads the result code and data intent the shown screen set, and delivers them to the
        // caller with receiveResult, matched to the intent that started it. Call it only after the
        // shown screen has acted, because the result is read at this moment.
        ShadowActivity s = shadowOf(shown);
        shadowOf(from).receiveResult(started, s.getResultCode(), s.getResultIntent());
    }

    @Test
    public void editNicknameIsSavedAndShownInMine() throws Exception {
        // Account index 1 is the one these expectations fit: its nickname is 张同学 and its school is
        // 示范大学.
        MainFragmentActivity main = Mine.tab(1);
        EditProfileActivity edit = Mine.click(main, R.id.my_head_imgview);
        assertEquals("张同学", Mine.text(edit, R.id.tv_nick));
        assertTrue(Mine.waitText(edit, R.id.tv_school, "示范大学"));
        // The hometown is saved first so the end of the test can read it back after the nickname
        // and birthday steps have also been saved.
        input(edit, R.id.rl_home, "深圳");
        input(edit, R.id.rl_nick, "新名字");
        // The main screen's name view updates without being reopened, so the saved nick reaches
        // the Mine tab.
        assertTrue(Mine.waitText(main, R.id.tv_name, "新名字"));
        // the step ranking's row takes the new name too
        assertEquals("新名字", Screens.held("/trajectory/sports/step/stepListDetail", "token=token-10002").getAsJsonObject().get("nickName").getAsString());
        // the birthday picker opens 27 years back on today; confirming shows that date
        edit.findViewById(R.id.rl_birthday).performClick();
        // The picker is the application's latest popup window; its 确定 button confirms the
        // preselected date without changing it.
        Mine.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定").performClick();
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -27);
        // %tF formats as yyyy-MM-dd; Locale.US keeps the digits ASCII whatever the device locale
        // is.
        assertEquals(String.format(Locale.US, "%tF", born), Mine.text(edit, R.id.tv_birthday));
        // the hometown is kept too: the profile opened again reads it back
        assertTrue(Mine.waitText(Mine.click(main, R.id.my_head_imgview), R.id.tv_home, "深圳"));
    }

    /** Profile editing for a new member, who has no signature yet: a new nick leaves it empty (the placeholder is only shown). */
    @Test
    public void newNickKeepsAnEmptySignature() throws Exception {
        // Called with the register path and the new number's credentials before logging in with
        // that number. The login then leads to the registration-info screen instead of Main.
        Screens.held("/box-portal/member/account/register", "mphone=13900000009&password=123456&validCode=123456");
        EditInfoForReg2Activity first = Screens.open(Screens.login("13900000009", "123456"));
        ((EditText) first.findViewById(R.id.et_name)).setText("新同学");
        first.findViewById(R.id.btn_ok).performClick();
        // Waits, with a 10000 limit, for the screen that the confirm button starts, and opens it.
        MainFragmentActivity main = Screens.open(Screens.nextStarted(first, 10000));
        // Waits until SqlHelper holds a user record for the current id, so the profile steps below
        // run after registration data has been stored locally.
        assertTrue(Screens.until(() -> SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()) != null, 10000));
        // Switches the bottom tab before the header avatar is clicked.
        main.findViewById(R.id.bot_view_5).performClick();
        EditProfileActivity edit = Mine.click(main, R.id.my_head_imgview);
        input(edit, R.id.rl_nick, "新名字");
        String me = "otherMemberId=" + MyApplication.getInstances().getUserid() + "&token=" + MyConfig.getInstance().getToken();
        // Reads the member's basic record with the user's own id and token. An empty signature
        // shows that the placeholder was not sent along with the new nick.
        assertEquals("", Screens.held("/member/member/memberBasic", me).getAsJsonObject().get("signature").getAsString());
    }

    /** Types the text into the input screen the profile row opens and waits for it to be saved. */
    private static void input(EditProfileActivity edit, int row, String text) {
        edit.findViewById(row).performClick();
        // The row starts InputConnectActivity; the intent is kept so that the result delivered
        // below is matched to it.
        Intent started = shadowOf(edit).getNextStartedActivity();
        InputConnectActivity input = Screens.open(started);
        ((EditText) input.findViewById(R.id.input_connect_text_view)).setText(text);
        input.findViewById(R.id.right_but_view).performClick();
        // Toasts are cleared before the result is delivered, so the wait below can only match a
        // 修改成功 from this save and not one left by an earlier input() call.
        ShadowToast.reset();
        answer(edit, started, input);
        assertTrue(Screens.until(() -> "修改成功".equals(Mine.toast()), 5000));
    }

    @Test
    public void chosenHobbyIsSavedAndListed() {
        EditProfileActivity edit = Mine.entry(1, R.id.my_head_imgview);
        assertTrue(Mine.shows(edit, "跑步"));
        RecyclerView labels = edit.findViewById(R.id.rv_hobby);
        // The hobby list starts with two rows. Clicking the label in the row at index 1 opens the
        // chooser.
        assertEquals(2, labels.getAdapter().getItemCount());
        labels.getChildAt(1).findViewById(R.id.tv_name).performClick();
        MyHobbyChooseActivity choose = Screens.open(shadowOf(edit).getNextStartedActivity());
        // Choosing 篮球 and confirming closes the chooser; the list then grows from 2 to 3 rows.
        Mine.clickRow(choose, "篮球", R.id.tv_name);
        choose.findViewById(R.id.right_but_view).performClick();
        assertTrue(Screens.until(choose::isFinishing, 5000));
        assertTrue(Screens.until(() -> labels.getAdapter().getItemCount() == 3, 5000));
    }

    @Test
    public void myHomepageShowsSchoolSevenDaysAndMyDynamics() throws Exception {
        MyProfileActivity2 home = Mine.entry(0, R.id.sd_bg);
        assertTrue(Mine.waitText(home, R.id.tv_name, "测试用户"));
        assertTrue(Mine.shows(home, "近7天步数"));
        assertTrue(Mine.shows(home, "我报名参加了校园马拉松"));
        // This account's school name view is empty, unlike the 示范大学 of account index 1.
        assertEquals("", Mine.text(home, R.id.tv_school_name));
        home.findViewById(R.id.sd_bg).performClick();
        // Clicking the background and picking a photo through Mine.photo uploads a new image. The
        // stored backgroundImage of user 10001 then no longer ends with pic.png.
        Mine.photo(home);
        assertTrue(Screens.until(() -> "修改成功".equals(Mine.toast()), 5000));
        assertTrue(Screens.until(() -> !SqlHelper.getNewUserBen("10001").getBackgroundImage().endsWith("pic.png"), 5000));
    }

    @Test
    public void otherProfileFollowAndPrivateMessage() {
        MyFansActivity fans = Mine.entry(0, R.id.ll_fans);
        Mine.clickRow(fans, "跑步达人", 0);
        PersonProfileActivity2 other = Screens.open(shadowOf(fans).getNextStartedActivity());
        assertTrue(Mine.shows(other, "今天完成了 5 公里晨跑"));
        assertTrue(Mine.waitText(other, R.id.tv_name, "跑步达人"));
        // 跑步达人 starts as a mutual follow with the label 互相关注, so the tap below is an unfollow.
        assertTrue(Mine.waitText(other, R.id.tv_attention, "互相关注"));
        // unfollowed, he can't be sent a message; followed again, both follow
        other.findViewById(R.id.tv_attention).performClick();
        assertTrue(Mine.waitText(other, R.id.tv_attention, "关注"));
        // While only he follows, the message button shows a refusal text instead of a message
        // dialog.
        other.findViewById(R.id.tv_message).performClick();
        assertTrue(Mine.shows(other, "互相关注后才可发送私信哦~"));
        other.findViewById(R.id.tv_attention).performClick();
        assertTrue(Mine.waitText(other, R.id.tv_attention, "互相关注"));

        Mine.clickRow(fans, "骑行少年", 0);
        PersonProfileActivity2 friend = Screens.open(shadowOf(fans).getNextStartedActivity());
        assertTrue(Mine.waitText(friend, R.id.tv_attention, "互相关注"));
        friend.findViewById(R.id.tv_message).performClick();
        // The message button opens a dialog with a text field; two_but_2 sends its content.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.two_but_message_view)).setText("周六一起骑车");
        d.findViewById(R.id.two_but_2).performClick();
        assertTrue(Mine.shows(friend, "对方已成功接收您的消息"));
    }

    @Test
    public void fansFollowingVisitorsAndFollowBack() {
        MainFragmentActivity main = Mine.tab(0);
        MyVisitorActivity visitors = Mine.click(main, R.id.ll_come_person);
        // 累计访客：5 is the visitor total the server reports for this account.
        assertTrue(Mine.shows(visitors, "累计访客：5"));
        assertTrue(Mine.shows(visitors, "骑行少年"));
        MyFollowActivity follow = Mine.click(main, R.id.ll_attention);
        assertTrue(Mine.shows(follow, "跑步达人"));
        MyFansActivity fans = Mine.click(main, R.id.ll_fans);
        // A fan row's tv_status reads 互相关注 when both follow; clicking ll_status unfollows, and the
        // label turns to 关注 at once.
        assertEquals("互相关注", ((android.widget.TextView) Mine.row(fans, "跑步达人").findViewById(R.id.tv_status)).getText());
        Mine.clickRow(fans, "跑步达人", R.id.ll_status);
        assertEquals("关注", ((android.widget.TextView) Mine.row(fans, "跑步达人").findViewById(R.id.tv_status)).getText());
        // The test waits for the latest dialog to close, meaning the request has finished, before
        // the list is opened again.
        assertTrue(Screens.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        // the list opened again reads the state the server now holds
        MyFansActivity again = Mine.click(main, R.id.ll_fans);
        assertEquals("关注", ((android.widget.TextView) Mine.row(again, "跑步达人").findViewById(R.id.tv_status)).getText());
        // unfollowing a mutual follower and following back is mutual again, on the server too
        for (int i = 0; i < 2; i++) {
            // The first click unfollows 骑行少年 and the second follows back. Each click waits for the
            // latest dialog to close so the next one acts on the updated state.
            Mine.clickRow(fans, "骑行少年", R.id.ll_status);
            assertTrue(Screens.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        }
        Mine.clickRow(fans, "骑行少年", 0);
        assertTrue(Mine.waitText(Screens.open(shadowOf(fans).getNextStartedActivity()), R.id.tv_attention, "互相关注"));
    }

    @Test
    public void myTeamsListOpensTheTeam() {
        MyProfileActivity2 home = Mine.entry(0, R.id.sd_bg);
        assertTrue(Mine.shows(home, "我报名参加了校园马拉松")); // its dynamics laid out here, not in the next test's setup
        MyTeamInMineActivity teams = Mine.click(home, R.id.rl_team);
        assertTrue(Mine.shows(teams, "晨跑团"));
        Mine.clickRow(teams, "晨跑团", 0);
        // Only the class of the started intent is checked; the team screen itself is not opened.
        assertEquals(OfficialTeamDetailActivity.class.getName(), Screens.nextStarted(teams, 3000).getComponent().getClassName());
    }
}
