/*
 * Robolectric tests that walk the school-team jobs on the find tab's fourth page through the real
 * views. They cover browsing the team list and a team's detail, joining as teacher or student, and
 * searching. They also cover my school team with its rank filter and quitting, and the team's
 * member, notice, album and activity screens. The static helpers schoolPage, detail, fill and
 * choose are shared with SchoolTeamRulesTest. Joining is checked by the role in MyConfig (0 none,
 * 1 student, 2 teacher, as these tests use them) and by what the local server holds for the member
 * info request.
 */
package android.youma.com.find;

import static android.youma.com.find.TeamViews.clickText;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ben.SchoolTeamBean;
import android.youma.com.mine.Mine;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.find.MySchoolActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamDetailActivity;
import android.youma.com.ui.fragment.find.SchoolTeamFragment;
import android.youma.com.util.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** School teams on the find tab's last page, joining one, my school team and its screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SchoolTeamJobsTest {

    /** The find tab's school page, its answers coming after its first frame (as over a network). */
    static MainFragmentActivity schoolPage(int role) {
        // Logs in with the given role through Screens.main. Role 0 is used for a user with no
        // school team and role 1 for a user already in one.
        MainFragmentActivity main = Screens.main(role);
        // The tab tap, the switch to page 3 and 100 ms of looper time all run while this thread
        // holds the lock on the server class. Any server work that locks the same class cannot
        // complete until the block ends.
        synchronized (server.ApiServer.class) {
            main.findViewById(R.id.bot_view_1).performClick();
            ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
            Screens.pass(100);
        }
        // The page is handed back only once that team's name shows, so callers start from a loaded
        // list.
        assertTrue(shows(main, "理工学院"));
        return main;
    }

    static SchoolTeamDetailActivity detail(Activity from, String name) {
        clickText(from, name);
        // The tapped row's screen must start within 3000 ms, and a member's nickname shown on it
        // marks the detail as loaded.
        SchoolTeamDetailActivity d = Screens.open(Screens.nextStarted(from, 3000));
        assertTrue(shows(d, "示例昵称1"));
        return d;
    }

    /** Fills a text on the helper screen the button opens and hands its result back, as the system would. */
    static void fill(Activity form, int button, String text) {
        // The button starts a one-field helper screen. The test opens that intent, types the text
        // and taps save, which sets the helper's result.
        form.findViewById(button).performClick();
        Intent started = Screens.nextStarted(form, 3000);
        Activity name = Screens.open(started);
        ((EditText) name.findViewById(R.id.et_name)).setText(text);
        name.findViewById(R.id.right_but_view).performClick();
        // Robolectric does not carry a result from one built activity to another. The helper's
        // result intent is therefore delivered to the form by hand with RESULT_OK, which runs the
        // form's result handling.
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(name).getResultIntent());
    }

    @Test
    public void browseSchoolTeamsAndSeeOne() {
        MainFragmentActivity main = schoolPage(0);
        assertTrue(texts(main).contains("示范大学"));
        // A user with no school role sees the team list but not the my-school header.
        assertFalse(main.findViewById(R.id.ll_my_school).isShown());
        // the 13 teams, each once, when scrolled to the end: a page its footer asked for before page 1 came is dropped
        RecyclerView list = Screens.fragment(main, SchoolTeamFragment.class).getView().findViewById(R.id.recycleview);
        // Scrolling to the end makes the footer ask for further pages until all teams are loaded.
        assertTrue(TeamJobsTest.scrolledToEnd(list));
        assertEquals(15, list.getAdapter().getItemCount()); // the header, 13 teams, the footer
        // The list goes back to the top so the first team's row is laid out and can be found by
        // its text.
        list.scrollToPosition(0);
        SchoolTeamDetailActivity d = detail(main, "理工学院");
        assertTrue(texts(d).contains("理工学院"));
        // Before joining, the activity entry only shows a toast.
        d.findViewById(R.id.rl_activity).performClick();
        assertTrue(toast("加入之后才能查看哦"));
    }

    @Test
    public void joinAsTeacher() throws Exception {
        SchoolTeamDetailActivity d = detail(schoolPage(0), "理工学院");
        // The status button starts the activation form.
        Activity activate = go(d, R.id.tv_status);
        // Switches the form to a teacher, whose work number field is filled below.
        activate.findViewById(R.id.ll_teacher_click).performClick();
        fill(activate, R.id.tv_data_1, "李老师");
        fill(activate, R.id.tv_data_7, "T2022");
        activate.findViewById(R.id.btn_activate).performClick();
        // Activation counts as done once the stored role becomes 2; the wait allows for the server
        // round trip.
        assertTrue(Screens.until(() -> MyConfig.getInstance().getRole() == 2, 5000));
        // Confirming the success dialog closes the form and then the team detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(activate.isFinishing());
        assertTrue(Screens.until(d::isFinishing, 3000));
        // the teacher information the profile shows is his own
        com.google.gson.JsonObject info = Screens.held("/member/member/getSchoolMemberInfo", "token=token-10001&identity=2").getAsJsonObject();
        assertEquals("李老师", info.get("realName").getAsString());
        assertEquals("T2022", info.get("number").getAsString());
        assertEquals("理工学院", info.get("schoolName").getAsString());
    }

    /** Opens the list chooser from the form's row, taps the entry and hands its result back. */
    static void choose(Activity form, int row, String entry) {
        // The row starts a chooser list; the entry is tapped once it shows, and its result is
        // handed back to the form as in fill.
        form.findViewById(row).performClick();
        Intent started = Screens.nextStarted(form, 3000);
        Activity list = Screens.open(started);
        assertTrue(shows(list, entry));
        clickText(list, entry);
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    @Test
    public void joinAsStudent() throws Exception {
        MainFragmentActivity main = schoolPage(0);
        Activity activate = go(detail(main, "示范大学"), R.id.tv_status);
        fill(activate, R.id.tv_data_1, "王同学");
        fill(activate, R.id.tv_data_2, "S2022001");
        // The college is chosen before the major, which is chosen before the class.
        choose(activate, R.id.tv_data_4, "体育学院");
        choose(activate, R.id.tv_data_5, "社会体育");
        // The class row shows a pop-up, and confirming its preselected entry fills in the class
        // text checked below.
        activate.findViewById(R.id.tv_data_6).performClick();
        assertTrue(Screens.until(() -> TeamJobsTest.popup() != null && TeamJobsTest.popup().isShowing(), 5000));
        TeamJobsTest.popup().getContentView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(shows(activate, "2022级1班"));
        activate.findViewById(R.id.btn_activate).performClick();
        assertTrue(Screens.until(() -> MyConfig.getInstance().getRole() == 1, 5000));
        Mine.dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick(); // a loader may be over it
        assertTrue(activate.isFinishing());
        // The server keeps the class as 1班, while the form shows 2022级1班.
        assertEquals("1班", Screens.held("/member/member/getSchoolMemberInfo", "token=token-10001&identity=1").getAsJsonObject().get("className").getAsString());
        // the find tab's school page now heads with my school team
        assertTrue(Screens.until(() -> main.findViewById(R.id.ll_my_school).isShown(), 5000));
    }

    @Test
    public void searchSchoolTeams() {
        MainFragmentActivity main = schoolPage(0);
        // The top right icon starts the school search.
        main.findViewById(R.id.right_img_view).performClick();
        Activity search = Screens.open(Screens.nextStarted(main, 3000));
        EditText key = search.findViewById(R.id.et_search_key);
        key.setText("理工");
        // The key is sent with the search action, and only teams whose names match remain.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(search, "理工学院"));
        assertFalse(texts(search).contains("示范大学"));
        clickText(search, "理工学院");
        Intent next = Screens.nextStarted(search, 3000);
        // The tapped result starts a screen whose BEAN extra is the chosen team, here group 702.
        assertEquals("702", ((SchoolTeamBean) next.getSerializableExtra("BEAN")).getGroupId());
    }

    @Test
    public void mySchoolTeamAndQuit() {
        MainFragmentActivity main = schoolPage(1);
        // A user already in a school team sees the my-school header.
        assertTrue(main.findViewById(R.id.ll_my_school).isShown());
        MySchoolActivity mine = go(main, R.id.ll_my_school);
        assertTrue(shows(mine, "张同学"));
        assertTrue(texts(mine).contains("示范大学"));
        // the weekly rank, narrowed to one faculty in the filter pop-up
        assertTrue(shows(mine, "王同学"));
        // The faculty filter opens a pop-up whose list may arrive later, hence the waits below.
        mine.findViewById(R.id.tv_school_type).performClick();
        assertTrue(Screens.until(() -> TeamJobsTest.popup() != null && TeamJobsTest.popup().isShowing(), 5000));
        android.view.View faculties = TeamJobsTest.popup().getContentView();
        assertTrue(Screens.until(() -> TeamViews.find(faculties, "体育学院") != null, 3000));
        android.view.View row = TeamViews.find(faculties, "体育学院");
        // The text view itself may not take taps, so the loop climbs to the nearest parent with a
        // click listener.
        while (!row.hasOnClickListeners()) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        // With the faculty chosen, the rank drops the other member and keeps this user.
        assertTrue(Screens.until(() -> !texts(mine).contains("王同学"), 5000));
        assertTrue(texts(mine).contains("张同学"));
        // The status button asks to quit; confirming it brings the role back to 0.
        mine.findViewById(R.id.tv_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(Screens.until(() -> MyConfig.getInstance().getRole() == 0, 5000));
    }

    @Test
    public void schoolTeamScreens() {
        TeamGallery.install();
        MySchoolActivity mine = go(schoolPage(1), R.id.ll_my_school);
        assertTrue(shows(mine, "张同学"));
        // The member list, reached from the more icon, includes the teacher.
        Activity members = go(mine, R.id.iv_person_more);
        assertTrue(shows(members, "李老师"));

        Activity notices = go(mine, R.id.iv_notice);
        assertTrue(shows(notices, "体测通知"));
        clickText(notices, "体测通知");
        // Tapping a notice starts its detail with the notice as BEAN, id 721.
        assertEquals("721", ((android.youma.com.ben.SchoolTeamNoticeBean) Screens.nextStarted(notices, 3000).getSerializableExtra("BEAN")).getId());

        Activity albums = go(mine, R.id.rl_picture);
        assertTrue(shows(albums, "运动会"));
        // An upload into the named album runs through the shared TeamViews helper.
        TeamViews.uploadIntoAlbum(albums, "运动会");

        Activity acts = go(mine, R.id.rl_activity);
        assertTrue(shows(acts, "校园定向越野"));
        clickText(acts, "校园定向越野");
        Activity act = Screens.open(Screens.nextStarted(acts, 3000));
        // Signing up for an activity shows a success toast, and its participants list then shows
        // this user.
        act.findViewById(R.id.tv_sign_in).performClick();
        assertTrue(toast("报名成功"));
        Activity people = go(act, R.id.rl_person);
        assertTrue(shows(people, "张同学"));
    }
}
