/*
 * Robolectric tests drive the app's team screens by clicking real views, then assert on visible
 * texts, toasts, started intents and requests made through Screens.held. There are two entry
 * points. findPage brings up the main activity on the find tab's team page. team logs in through
 * Screens.login and opens a team's detail screen from an intent whose OfficialTeamBean carries
 * only an id. From there each test moves on with TeamViews.go, which clicks a view and opens the
 * activity it starts. Earlier screens stay alive, so later assertions can check that a change made
 * deeper in reached them. drag, toEnd and the picker drag build touch events by hand for
 * pull-to-refresh, loading more and wheel columns.
 */
package android.youma.com.find;

import static android.youma.com.find.TeamViews.clickText;
import static android.youma.com.find.TeamViews.confirm;
import static android.youma.com.find.TeamViews.go;
import static android.youma.com.find.TeamViews.shows;
import static android.youma.com.Screens.texts;
import static android.youma.com.find.TeamViews.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.find.MyTeamActivity;
import android.youma.com.ui.activity.find.OfficialTeamDetailActivity;
import android.youma.com.ui.activity.find.TeamMemberActivity;

import android.net.Uri;
import android.widget.TextView;
import android.youma.com.ui.activity.find.CreateTeamMapActivity;

import com.yalantis.ucrop.UCrop;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import java.io.File;

/** Teams, from the find tab's team page to a team's own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h1600dp")
public class TeamJobsTest {

    /** Main (logged in as 13800000000, creator of 晨跑团) with the find tab on the given page. */
    static MainFragmentActivity findPage(int page) {
        MainFragmentActivity main = Screens.main(0);
        // The bottom bar's bot_view_1 is clicked first and only then is the pager moved, so the
        // page is chosen on the tab the click brought up.
        main.findViewById(R.id.bot_view_1).performClick();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page);
        return main;
    }

    /** A team's page as the team list opens it, after the app's own login. */
    static OfficialTeamDetailActivity team(String id, String name) {
        // Without a phone the creator's account is used, so tests that manage team 501 run with
        // the creator's rights.
        return team("13800000000", id, name);
    }

    static OfficialTeamDetailActivity team(String phone, String id, String name) {
        // Every call logs in again, so one test can switch accounts between team screens, as
        // applyToJoinAndSignIn does before opening 501 a second time.
        Screens.login(phone, "123456");
        // Only the id is set, so the name asserted below can only come from the detail screen's
        // own loading.
        OfficialTeamBean bean = new OfficialTeamBean();
        bean.setId(id);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OfficialTeamDetailActivity.class);
        OfficialTeamDetailActivity a = Screens.open(i.putExtra("BEAN", bean).putExtra("TEAM_TYPE", 1));
        // shows waits for the name, so callers get a screen whose team data has already arrived.
        assertTrue(shows(a, name));
        return a;
    }

    @Test
    public void browseTeamsAndOpenOne() throws Exception {
        // Page 2 of the find tab is the team list these assertions read.
        MainFragmentActivity main = findPage(2);
        assertTrue(shows(main, "篮球队"));
        assertTrue(texts(main).contains("晨跑团"));
        assertTrue(texts(main).contains("每周三打球"));
        clickText(main, "篮球队");
        // The click is checked through the started intent rather than by opening it: it must
        // target OfficialTeamDetailActivity and carry the bean of team 504.
        Intent next = Screens.nextStarted(main, 3000);
        assertEquals(OfficialTeamDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("504", ((OfficialTeamBean) next.getSerializableExtra("BEAN")).getId());

        // the 3 teams of the page's type end the list; then 14, made as the create screen makes them:
        // after a pull (page 1 again), scrolling down reaches page 2
        XRecyclerView list = main.findViewById(R.id.official_team_xview);
        // toEnd pushes past the last row, and the footer's 没有更多了 shows that the first listing had
        // no further page.
        toEnd(list);
        assertTrue(Screens.until(() -> texts(list).contains("没有更多了"), 5000));
        // Each call posts to group/add through Screens.held with the same token, group type and
        // picture URL, built from the youma.api property, and only the name 新团i differs, so 新团1 to
        // 新团11 are created and 新团11 is the one the refreshed first page is expected to show.
        for (int i = 1; i <= 11; i++) {
            Screens.held("/box-portal/group/add", "token=token-10003&groupType=1&headUrl=" + System.getProperty("youma.api") + "/sms/images/pic.png&groupName=新团" + i);
        }
        // The list is scrolled back to its top and given 100 ms to settle, so the 600 px pull
        // starts from the first row.
        list.scrollToPosition(0);
        Screens.pass(100);
        drag(list, 600);
        // Waiting for 下拉刷新 as well as 新团11 makes the next step start only after the header shows
        // that text again.
        assertTrue(Screens.until(() -> texts(list).contains("新团11") && texts(list).contains("下拉刷新"), 5000));
        toEnd(list);
        assertTrue(Screens.until(() -> { // page 2 comes in below
            // Each poll scrolls to the current last item again, because the item count grows when
            // page 2 arrives and its rows have to be laid out before their texts can be read.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("骑行团");
        }, 5000));
    }

    /**
     * Scrolls to the last adapter item, lets 100 ms pass, then drags 100 px upward from there;
     * this push past the end is how the tests make the list load more.
     */
    public static void toEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.pass(100);
        drag(list, -100);
    }

    /** Scrolls the list to its end again as its pages come in, until its footer ends (没有更多了). */
    public static boolean scrolledToEnd(RecyclerView list) {
        // Each poll repeats toEnd, because every page that arrives moves the end further down. The
        // result is false if the footer text has not appeared within 10000.
        return Screens.until(() -> {
            toEnd(list);
            return texts(list).contains("没有更多了");
        }, 10000);
    }

    /** A finger's slow drag on the view, down by the given pixels (up when negative), in eight moves. */
    static void drag(View view, int px) {
        // All events share the down time t and the x position 100, and the moves come 100 ms
        // apart. For px 600 the finger goes 875, 950, … 1400; for px -100 it goes 788, 775, … 700,
        // since Java's integer division truncates toward zero.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        for (int i = 1; i <= 8; i++) {
            // px*i is multiplied before the division, so the eighth move lands exactly on 800+px,
            // however px divides by 8.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 100, 800 + px * i / 8, 0));
        }
        // The up comes 100 ms after the last move, at the same y, so no last jump is added to the
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800 + px, 0));
    }

    @Test
    public void myTeamsAndSearchThem() {
        MainFragmentActivity main = findPage(2);
        assertTrue(shows(main, "篮球队"));
        clickText(main, "我的团队");
        MyTeamActivity my = Screens.open(Screens.nextStarted(main, 3000));
        assertTrue(shows(my, "晨跑团"));
        // The page lists only the account's own teams, so 篮球队, seen on the find page, must be
        // absent.
        assertFalse(texts(my).contains("篮球队"));
        EditText key = my.findViewById(R.id.search_connect_view);
        key.setText("没有的团");
        // 3 is the value of EditorInfo.IME_ACTION_SEARCH, the same action the map test sends by
        // name.
        key.onEditorAction(3);
        // A key that matches no team must empty the list; the wait is for the creator's 晨跑团 to go.
        assertTrue(Screens.until(() -> !texts(my).contains("晨跑团"), 5000));

        // main's right_img_view opens a search over all teams, so 篮球 must find 篮球队 but not 晨跑团.
        main.findViewById(R.id.right_img_view).performClick();
        Activity search = Screens.open(Screens.nextStarted(main, 3000));
        EditText all = search.findViewById(R.id.search_connect_view);
        all.setText("篮球");
        all.onEditorAction(3);
        assertTrue(shows(search, "篮球队"));
        assertFalse(texts(search).contains("晨跑团"));
    }

    @Test
    public void applyToJoinAndSignIn() {
        // Team 504 is opened with the creator's account, which is not in it, so the button offers
        // to apply.
        OfficialTeamDetailActivity other = team("504", "篮球队");
        View sign = other.findViewById(R.id.tv_sign_in);
        assertEquals("申请加入", ((android.widget.TextView) sign).getText().toString());
        sign.performClick();
        // Applying needs the two-button dialog's confirm before the toast appears.
        confirm();
        assertTrue(toast("申请入团已经提交"));

        OfficialTeamDetailActivity mine = team("501", "晨跑团");
        // The label is polled because it can change after the name has shown.
        assertTrue(Screens.until(() -> "团队签到".equals(((android.widget.TextView) mine.findViewById(R.id.tv_sign_in)).getText().toString()), 3000));
        mine.findViewById(R.id.tv_sign_in).performClick();
        assertTrue(toast("团队签到成功"));
        // A successful sign-in hides the button altogether.
        assertTrue(Screens.until(() -> mine.findViewById(R.id.tv_sign_in).getVisibility() == View.GONE, 5000));

        // another account is neither its creator nor in it: he is offered to apply and publishes no notice
        OfficialTeamDetailActivity second = team("13800000001", "501", "晨跑团");
        // Read at once: team() has already waited for the team's name.
        assertEquals("申请加入", ((android.widget.TextView) second.findViewById(R.id.tv_sign_in)).getText().toString());
        Activity notices = go(second, R.id.rl_notice);
        assertFalse(notices.findViewById(R.id.tv_publish_notice).isShown());
        assertTrue(shows(notices, "本周活动安排")); // its list is answered before the test ends, not in the next one's setup
    }

    @Test
    public void membersTheCreatorRemoves() {
        // team 501 is opened as its creator, the only role that can remove members.
        TeamMemberActivity members = go(team("501", "晨跑团"), R.id.rl_person);
        assertTrue(shows(members, "跑步达人"));
        assertTrue(texts(members).contains("测试用户"));
        // right_but_view turns on the rows' check boxes, which the next line ticks.
        members.findViewById(R.id.right_but_view).performClick();
        TeamViews.row(members, "跑步达人").findViewById(R.id.cb_check).performClick();
        members.findViewById(R.id.tv_delete).performClick();
        confirm();
        // Removal goes through confirm() first, unlike notice deletion, which reports at once.
        assertTrue(toast("团成员删除成功"));
        assertTrue(Screens.until(() -> !texts(members).contains("跑步达人"), 5000));
    }

    @Test
    public void noticesPublishAndRead() {
        Activity notices = go(team("501", "晨跑团"), R.id.rl_notice);
        assertTrue(shows(notices, "本周活动安排"));
        // notices stays open under create, so the new notice must reach the list that was already
        // showing.
        Activity create = go(notices, R.id.tv_publish_notice);
        ((EditText) create.findViewById(R.id.et_create_notice)).setText("周日休息");
        create.findViewById(R.id.tv_create_notice).performClick();
        assertTrue(toast("团公告发布成功"));
        assertTrue(shows(notices, "周日休息"));
        clickText(notices, "本周活动安排");
        // Tapping the notice starts a reading screen that shows its body, not just its title.
        Activity read = Screens.open(Screens.nextStarted(notices, 3000));
        assertTrue(shows(read, "周六早上七点集合"));
    }

    @Test
    public void uncheckedAfterSelectAllStaysUnchecked() {
        Activity notices = go(team("501", "晨跑团"), R.id.rl_notice);
        assertTrue(shows(notices, "本周活动安排"));
        notices.findViewById(R.id.right_but_view).performClick();
        notices.findViewById(R.id.tv_all_selete).performClick();
        // Select-all has checked every row; this click unchecks this one, and the test asserts
        // that the choice survives a redraw.
        TeamViews.row(notices, "本周活动安排").findViewById(R.id.cb_check).performClick();
        // leave edit mode and enter it again: the box is drawn from the notice, unchecked
        notices.findViewById(R.id.right_but_view).performClick();
        notices.findViewById(R.id.right_but_view).performClick();
        assertFalse(((android.widget.CheckBox) TeamViews.row(notices, "本周活动安排").findViewById(R.id.cb_check)).isChecked());
    }

    @Test
    public void b17b18TheCreatorDeletesNoticesPhotosAndAlbums() {
        OfficialTeamDetailActivity team = team("501", "晨跑团");
        Activity notices = go(team, R.id.rl_notice);
        assertTrue(shows(notices, "本周活动安排"));
        notices.findViewById(R.id.right_but_view).performClick();
        TeamViews.row(notices, "本周活动安排").findViewById(R.id.cb_check).performClick();
        // Deleting notices is asserted through the toast directly, with no confirm() step.
        notices.findViewById(R.id.tv_delete).performClick();
        assertTrue(toast("公告删除成功"));
        assertTrue(Screens.until(() -> !texts(notices).contains("本周活动安排"), 5000));

        Activity albums = go(team, R.id.rl_picture);
        clickText(albums, "晨跑合影");
        Activity photos = Screens.open(Screens.nextStarted(albums, 3000));
        // count reads the photo grid adapter's item count, so the seeded album must first load its
        // two photos.
        assertTrue(Screens.until(() -> TeamViews.count(photos, R.id.rv_photo) == 2, 5000));
        photos.findViewById(R.id.right_but_view).performClick();
        // Select-all and then delete empties the album, so the count must fall from 2 to 0.
        photos.findViewById(R.id.tv_all_selete).performClick();
        photos.findViewById(R.id.tv_delete).performClick();
        assertTrue(toast("照片删除成功"));
        assertTrue(Screens.until(() -> TeamViews.count(photos, R.id.rv_photo) == 0, 5000));
        albums.findViewById(R.id.right_but_view).performClick();
        // Only the now empty album is ticked and then deleted.
        TeamViews.row(albums, "晨跑合影").findViewById(R.id.cb_check).performClick();
        albums.findViewById(R.id.tv_delete).performClick();
        assertTrue(toast("团相册删除成功"));
        assertTrue(Screens.until(() -> !texts(albums).contains("晨跑合影"), 5000));
    }

    @Test
    public void albumsCreateAndUpload() {
        // The gallery photo must exist before any screen opens, so that Screens.pick finds it.
        TeamGallery.install();
        Activity albums = go(team("501", "晨跑团"), R.id.rl_picture);
        assertTrue(shows(albums, "晨跑合影"));
        Activity create = go(albums, R.id.fl_create_photo);
        ((EditText) create.findViewById(R.id.et_name)).setText("春游");
        // The first clickable view inside the photo grid is the one that opens the gallery.
        TeamViews.clickable(create.findViewById(R.id.rv_photo)).performClick();
        Screens.pick(create);
        create.findViewById(R.id.btn_create).performClick();
        assertTrue(toast("团相册创建成功"));
        assertTrue(shows(albums, "春游"));

        // The seeded album is used: it expects two photos before the upload and three after.
        TeamViews.uploadIntoAlbum(albums, "晨跑合影");
    }

    @Test
    public void activitiesSignUpAndParticipants() {
        Activity list = go(team("501", "晨跑团"), R.id.rl_activity);
        assertTrue(shows(list, "周六晨跑"));
        clickText(list, "周六晨跑");
        Activity joined = Screens.open(Screens.nextStarted(list, 3000));
        // The activity already joined leads to its participant list, which must include 跑步达人.
        Activity people = go(joined, R.id.rl_person);
        assertTrue(shows(people, "跑步达人"));

        // list is still alive under the closed screens, so a second activity is opened from it.
        clickText(list, "环湖跑");
        Activity detail = Screens.open(Screens.nextStarted(list, 3000));
        assertTrue(shows(detail, "2人已报名"));
        detail.findViewById(R.id.tv_sign_in).performClick();
        assertTrue(toast("报名成功"));
        // Signing up raises the count from 2 to 3 and hides the button.
        assertTrue(shows(detail, "3人已报名"));
        assertFalse(detail.findViewById(R.id.tv_sign_in).isShown());
    }

    /** Drags the picker's column (0 year … 4 minute) up by the given pixels, as a finger would, and lets it settle. */
    static void drag(PopupWindow pop, int column, int px) {
        // The popup's first child is the picker, and its second child holds the wheel columns,
        // indexed from 0.
        ViewGroup picker = (ViewGroup) ((ViewGroup) pop.getContentView()).getChildAt(0);
        View wheel = ((ViewGroup) picker.getChildAt(1)).getChildAt(column);
        long t = SystemClock.uptimeMillis();
        // The events go straight to the wheel's onTouchEvent, which skips dispatch and any parent
        // that might intercept them. For px 60 the finger moves 200 to 170 to 140 over 600 ms.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 10, 200 - px / 2, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 10, 200 - px, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 10, 200 - px, 0));
        // 1000 ms let the wheel finish its scroll before anything reads it.
        Screens.pass(1000);
    }

    /** Opens the time picker from the row, moves its year column and confirms; returns the time the form shows. */
    static String pickTime(Activity form, int row, int shown, int px) {
        form.findViewById(row).performClick();
        // popup() is the application's latest popup window, which here is the picker the row just
        // opened.
        PopupWindow pop = popup();
        drag(pop, 0, px);
        // 确定 is found by its text among the popup's visible views.
        TeamViews.find(pop.getContentView(), "确定").performClick();
        return ((TextView) form.findViewById(shown)).getText().toString();
    }

    @Test
    public void createAndEditAnActivity() {
        String photo = TeamGallery.install();
        Activity list = go(team("501", "晨跑团"), R.id.rl_activity);
        assertTrue(shows(list, "周六晨跑"));
        Activity create = go(list, R.id.right_but_view);
        create.findViewById(R.id.sd_imgview).performClick();
        Screens.pick(create);
        // pick makes the form start the crop screen. Its intent is captured and answered with the
        // installed photo's file URI as UCrop's output, so no crop screen has to run.
        Intent crop = Screens.nextStarted(create, 3000);
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(photo))));
        ((EditText) create.findViewById(R.id.et_name)).setText("夜跑");
        ((EditText) create.findViewById(R.id.et_address)).setText("东操场");
        ((EditText) create.findViewById(R.id.et_content)).setText("八点集合");
        // a start in a later year and an end later still
        String start = pickTime(create, R.id.fl_start_time, R.id.tv_start_time, 60);
        // The end's year wheel is dragged 120 px against the start's 60.
        String end = pickTime(create, R.id.fl_end_time, R.id.tv_end_time, 120);
        // The string comparison stands in for time order, which holds only while both texts share
        // one fixed-width format.
        assertTrue(start.compareTo(end) < 0);
        create.findViewById(R.id.tv_create_activity).performClick();
        assertTrue(toast("团活动创建成功"));
        assertTrue(shows(list, "夜跑"));

        clickText(list, "夜跑");
        Activity detail = Screens.open(Screens.nextStarted(list, 3000));
        // The detail page joins the two shown times with 至.
        assertTrue(shows(detail, start + "至" + end));
        // The edit form opens prefilled, as the address check shows.
        Activity edit = go(detail, R.id.right_but_view);
        assertEquals("东操场", ((EditText) edit.findViewById(R.id.et_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("周五夜跑");
        edit.findViewById(R.id.tv_create_activity).performClick();
        assertTrue(toast("团活动修改成功"));
        assertTrue(shows(detail, "周五夜跑"));
        assertTrue(shows(list, "周五夜跑"));
        // The old name must no longer be among the list's texts once the rename reaches it.
        assertFalse(texts(list).contains("夜跑"));
    }

    @Test
    public void activityRanking() {
        Activity rank = go(team("501", "晨跑团"), R.id.rl_active_rank);
        assertTrue(shows(rank, "跑步达人"));
        assertTrue(texts(rank).contains("测试用户"));
    }

    @Test
    public void b21b22TeamMessagesAndApplications() {
        Activity more = go(team("501", "晨跑团"), R.id.right_but_view);
        Activity info = go(more, R.id.fl_message);
        assertTrue(shows(info, "欢迎新成员加入"));
        Activity apply = go(more, R.id.fl_apply);
        // 骑行少年 is a pending applicant of team 501.
        assertTrue(shows(apply, "骑行少年"));
        TeamViews.row(apply, "骑行少年").findViewById(R.id.tv_agree).performClick();
        confirm();
        assertTrue(Screens.until(() -> !texts(apply).contains("骑行少年"), 5000));
        // approved, the applicant is one of the team's members
        assertTrue(Screens.until(() -> Screens.held("/box-portal/group/member/list", "groupId=501").toString().contains("骑行少年"), 5000));
    }

    @Test
    public void reportQuitAndDissolve() {
        // In team 505 the account is a member but not its creator, so exit means quitting, and the
        // applications row must be hidden.
        Activity member = go(team("505", "骑行团"), R.id.right_but_view);
        member.findViewById(R.id.switch_team_message).performClick();
        // Toggling the message switch must send a broadcast with the action
        // ACTION_TEAM_CHANGE_REMAIND.
        assertTrue(Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "ACTION_TEAM_CHANGE_REMAIND".equals(i.getAction())), 5000));
        assertFalse(member.findViewById(R.id.fl_apply).isShown());
        member.findViewById(R.id.tv_exit).performClick();
        confirm();
        assertTrue(toast("团队退出成功"));

        Activity more = go(team("501", "晨跑团"), R.id.right_but_view);
        Activity report = go(more, R.id.fl_report);
        ((EditText) report.findViewById(R.id.et_reason)).setText("广告太多");
        report.findViewById(R.id.ok_but).performClick();
        assertTrue(toast("感谢您的举报"));
        // For the creator the same tv_exit dissolves the team.
        more.findViewById(R.id.tv_exit).performClick();
        confirm();
        assertTrue(toast("团队解散成功"));
        // A new main screen shows the dissolved 晨跑团 gone, and 骑行团 still listed but no longer among
        // the account's own teams in rv_my_team.
        MainFragmentActivity main = findPage(2);
        assertTrue(shows(main, "篮球队"));
        assertFalse(texts(main).contains("晨跑团"));
        assertTrue(texts(main).contains("骑行团"));
        assertFalse(texts(main.findViewById(R.id.rv_my_team)).contains("骑行团"));
    }

    @Test
    public void editTheTeam() {
        OfficialTeamDetailActivity team = team("501", "晨跑团");
        Activity edit = go(go(team, R.id.right_but_view), R.id.fl_edit_team);
        assertEquals("晨跑团", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("早起跑团");
        edit.findViewById(R.id.tv_create_team).performClick();
        assertTrue(toast("团队信息修改成功"));
        // The new name must reach both the open detail screen and a newly opened find page.
        assertTrue(shows(team, "早起跑团"));
        assertTrue(shows(findPage(2), "早起跑团"));
    }

    static android.widget.PopupWindow popup() {
        // Null until some popup has been shown, which is why the member-limit step polls for a
        // non-null value.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void createTeamWithMapAddressAndType() {
        String photo = TeamGallery.install();
        MainFragmentActivity main = findPage(2);
        assertTrue(shows(main, "我的团队"));
        clickText(main, "我的团队");
        MyTeamActivity my = Screens.open(Screens.nextStarted(main, 3000));
        Activity create = go(my, R.id.right_but_view);
        // picture: the gallery pick, then the crop screen's result
        create.findViewById(R.id.sd_imgview).performClick();
        Screens.pick(create);
        Intent crop = Screens.nextStarted(create, 3000);
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(photo))));
        // member limit from teamNumberLimit, in the loop picker
        assertTrue(Screens.until(() -> { create.findViewById(R.id.fl_num).performClick(); return popup() != null; }, 5000));
        // Confirming without turning the wheel takes its first value, expected here as 20.
        popup().getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("20", ((TextView) create.findViewById(R.id.tv_num)).getText().toString());
        // address: on the map screen a location fix (named by the reverse geocoding), a typed keyword, a tapped place
        create.findViewById(R.id.fl_address).performClick();
        Intent mapIntent = Screens.nextStarted(create, 3000);
        CreateTeamMapActivity map = Screens.open(mapIntent);
        // The fix is handed straight to the map screen's onMyLocationChange instead of coming from
        // a location provider.
        Location fix = new Location("gps");
        fix.setLatitude(23.05);
        fix.setLongitude(113.38);
        map.onMyLocationChange(fix);
        Screens.pass(10);
        EditText key = map.findViewById(R.id.search_connect_view);
        key.setText("体育");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword search 体育 must list 大学城体育中心 before it can be tapped.
        clickText(map, "大学城体育中心");
        map.findViewById(R.id.btn_ok).performClick();
        // The map's result intent is fed back to the form as if the map screen had finished.
        shadowOf(create).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // type label from sysLableTypeMember, in the type pop-up
        assertTrue(Screens.until(() -> { create.findViewById(R.id.fl_type).performClick(); return popup().isShowing(); }, 5000));
        View types = popup().getContentView();
        // The labels load after the popup shows, so they are waited for; the result is not
        // checked, and find below yields the view.
        Screens.until(() -> TeamViews.find(types, "示例名称1") != null, 3000);
        View label = TeamViews.find(types, "示例名称1");
        // The label's parent, or its first clickable child, takes the click rather than the text
        // itself.
        TeamViews.clickable((View) label.getParent()).performClick();
        ((EditText) create.findViewById(R.id.et_name)).setText("夜跑团");
        ((EditText) create.findViewById(R.id.et_content)).setText("每晚八点");
        // the agreement starts ticked: unticked, the team is refused
        create.findViewById(R.id.iv_apply_check).performClick();
        create.findViewById(R.id.tv_create_team).performClick();
        assertTrue(toast("请阅读并且同意免责声明"));
        create.findViewById(R.id.iv_apply_check).performClick();
        create.findViewById(R.id.tv_create_team).performClick();
        assertTrue(toast("团队创建成功"));
        assertTrue(shows(my, "夜跑团"));
        // The place picked on the map is shown with the new team.
        assertTrue(texts(my).contains("大学城体育中心"));
        // the new team is edited as a seeded one: it keeps its label's id and name
        clickText(my, "夜跑团");
        OfficialTeamDetailActivity team = Screens.open(Screens.nextStarted(my, 3000));
        assertTrue(shows(team, "夜跑团"));
        Activity edit = go(go(team, R.id.right_but_view), R.id.fl_edit_team);
        // The type label chosen at creation must come back in the edit form.
        assertEquals("示例名称1", ((TextView) edit.findViewById(R.id.tv_type)).getText().toString());
        edit.findViewById(R.id.tv_create_team).performClick();
        assertTrue(toast("团队信息修改成功"));
    }
}
