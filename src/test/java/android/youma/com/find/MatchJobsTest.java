/*
 * Exercises the find tab's match jobs end to end on Robolectric: browsing and filtering the match
 * list, search, my matches, enrolment, my enrolment, results with sharing, and running an online
 * match. detail() opens a match by id and waits for its bottom bar, whose buttons carry the
 * state-dependent labels the tests check. popup() returns the app's latest PopupWindow; the
 * filter, sex and group pickers all appear through it. The online-match run wires the step
 * service, the location service and its binder by hand. It then feeds GPS fixes and step events
 * until the end screen starts, so the order of those setup calls matters.
 */
package android.youma.com.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.service.MovementSever;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.find.EnrollSuccActivity;
import android.youma.com.ui.activity.find.MatchDetailActivity;
import android.youma.com.ui.activity.find.MatchEnrollActivity;
import android.youma.com.ui.activity.find.MatchResultListActivity;
import android.youma.com.ui.activity.find.MatchSearchActivity;
import android.youma.com.ui.activity.find.MyEnrollActivity;
import android.youma.com.ui.activity.find.MyMatchActivity;
import android.youma.com.ui.activity.track.MovenmentAnimationActivity;
import android.youma.com.ui.activity.track.MovenmentEndActivity;
import android.youma.com.ui.activity.track.MovenmentMovingActivity;
import android.youma.com.ui.fragment.find.EventsFragment2;
import android.youma.youmalible.utils.SearchPreferenceUtil;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import step.service.StepService;

/** The match jobs of the find tab, each from the find tab or the match detail it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchJobsTest {

    /**
     * Opens the match detail for the given id. The bottom bar shows only once the match has
     * loaded, so callers can read labels such as "立即报名" or "已结束" straight after.
     */
    static MatchDetailActivity detail(String matchId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class).putExtra("MATCH_ID_KEY", matchId);
        MatchDetailActivity d = Screens.open(i);
        // Up to 8000 is allowed for the load; the returned flag is not checked here.
        Screens.until(() -> d.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE, 8000);
        return d;
    }

    static PopupWindow popup() {
        // Always the most recent pop-up in the application, so it must be called after the tap
        // that opens the wanted one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The match page lists the matches, filters them online only and by type, and opens one. */
    @Test
    public void browseAndFilterMatches() {
        MainFragmentActivity main = MatchScreens.find(1);
        View page = Screens.fragment(main, EventsFragment2.class).getView();
        assertNotNull(MatchScreens.text(page, "校园马拉松"));
        assertTrue(MatchScreens.shows(page, "秋季越野赛"));

        // The type icon opens the filter pop-up; here only "online" is chosen before confirming.
        page.findViewById(R.id.iv_match_type).performClick();
        View pop = popup().getContentView();
        pop.findViewById(R.id.tv_match_type_online).performClick();
        pop.findViewById(R.id.tv_match_sure).performClick();
        // The list reloads asynchronously, so the offline match is awaited to vanish rather than
        // checked at once.
        assertTrue(Screens.until(() -> !MatchScreens.shows(page, "校园马拉松"), 8000));
        assertTrue(MatchScreens.shows(page, "线上健步走") && MatchScreens.shows(page, "线上三公里"));

        page.findViewById(R.id.iv_match_type).performClick();
        // The content view captured at the first opening is reused, so this is the same filter
        // window. Reset clears the online choice before a type is picked.
        pop.findViewById(R.id.tv_match_reset).performClick();
        MatchScreens.clickRow(pop, "健步走");
        pop.findViewById(R.id.tv_match_sure).performClick();
        assertTrue(Screens.until(() -> !MatchScreens.shows(page, "线上三公里") && MatchScreens.shows(page, "线上健步走"), 10000));
        MatchDetailActivity d = MatchScreens.openRow(main, page, "线上健步走");
        // The row opened carries its match id to the detail; "线上健步走" is 802.
        assertEquals("802", d.getIntent().getStringExtra("MATCH_ID_KEY"));
        assertNotNull(MatchScreens.text(d.findViewById(android.R.id.content), "12人已报名"));
    }

    /** A match type picked alone, online and offline untouched, lists that type's matches of both kinds. */
    @Test
    public void filterByTypeAlone() {
        View page = Screens.fragment(MatchScreens.find(1), EventsFragment2.class).getView();
        assertNotNull(MatchScreens.text(page, "线上健步走"));
        page.findViewById(R.id.iv_match_type).performClick();
        View pop = popup().getContentView();
        // Only a type is set; online and offline stay unselected, so both kinds of that type
        // remain.
        MatchScreens.clickRow(pop, "跑步");
        pop.findViewById(R.id.tv_match_sure).performClick();
        assertTrue(Screens.until(() -> !MatchScreens.shows(page, "线上健步走"), 8000));
        // One offline and one online running match both survive the type filter.
        assertTrue(MatchScreens.shows(page, "校园马拉松") && MatchScreens.shows(page, "线上三公里"));
    }

    /** A match entered meanwhile shows its new enrolment count once the match page is pulled. */
    @Test
    public void enrolmentCountOnPull() throws Exception {
        View page = Screens.fragment(MatchScreens.find(1), EventsFragment2.class).getView();
        // The list's count format has a space, unlike the detail's "12人已报名".
        assertNotNull(MatchScreens.text(page, "11人 已报名"));
        // Records an enrolment in match 801, group 821, for token-10002 on the server, outside
        // this page's UI, so only a refresh can show it.
        Screens.held("/find/match/matchEnroll", "token=token-10002&matchId=801&matchGroupId=821");
        android.youma.com.track.StepRankTest.pull(page.findViewById(R.id.refresh));
        // It is the exact number of rows reading "12人 已报名" after the pull that is checked, not
        // only that the text appears somewhere.
        assertTrue(Screens.until(() -> java.util.Collections.frequency(Screens.texts(page), "12人 已报名") == 2, 8000));
    }

    /** The title bar's search on the match page finds matches by key, keeps the key, opens one. */
    @Test
    public void searchMatches() {
        MainFragmentActivity main = MatchScreens.find(1);
        main.findViewById(R.id.right_img_view).performClick();
        MatchSearchActivity s = Screens.open(MatchScreens.next(main));
        EditText key = s.findViewById(R.id.et_search);
        key.setText("马拉松");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = s.findViewById(R.id.recyclerview);
        assertNotNull(MatchScreens.text(list, "校园马拉松"));
        assertFalse(MatchScreens.shows(list, "线上健步走"));
        // The search key is stored in history under "MATCH_SEARCH"; the list's toString gives
        // "[马拉松]".
        assertEquals("[马拉松]", SearchPreferenceUtil.getHistory("MATCH_SEARCH").toString());
        MatchDetailActivity d = MatchScreens.openRow(s, list, "校园马拉松");
        assertEquals("801", d.getIntent().getStringExtra("MATCH_ID_KEY"));
    }

    /** My matches, from the find tab's title bar on the match page, lists the matches I entered. */
    @Test
    public void myMatches() {
        MainFragmentActivity main = MatchScreens.find(1);
        // On the match page, the title bar's left icon is shown and leads to my matches.
        assertEquals(View.VISIBLE, main.findViewById(R.id.left_img_view).getVisibility());
        main.findViewById(R.id.left_img_view).performClick();
        MyMatchActivity my = Screens.open(MatchScreens.next(main));
        View list = my.findViewById(R.id.recyclerview);
        assertNotNull(MatchScreens.text(list, "线上健步走"));
        // Only entered matches are listed, so "校园马拉松" must be absent.
        assertTrue(MatchScreens.shows(list, "线上三公里") && !MatchScreens.shows(list, "校园马拉松"));
        MatchDetailActivity d = MatchScreens.openRow(my, list, "线上三公里");
        assertEquals("804", d.getIntent().getStringExtra("MATCH_ID_KEY"));
    }

    /** Enrol in a match from its detail, with the fields it asks for, posting it to the circle. */
    @Test
    public void enrolInAMatch() {
        Screens.main(1);
        MatchDetailActivity d = detail("801");
        TextView green = d.findViewById(R.id.tv_green_but);
        // "立即报名" shows on a match not yet entered; the same detail later reads "我的报名".
        assertEquals("立即报名", green.getText().toString());
        green.performClick();
        MatchEnrollActivity e = Screens.open(MatchScreens.next(d));
        // The match's form settings arrive from the server: ID card asked, email not.
        assertTrue(Screens.until(() -> e.findViewById(R.id.ll_mail).getVisibility() == View.GONE, 8000));
        assertEquals(View.VISIBLE, e.findViewById(R.id.ll_idcard).getVisibility());
        ((EditText) e.findViewById(R.id.et_name)).setText("张三");
        e.findViewById(R.id.ll_sex).performClick();
        // Confirms the sex picker with whatever it preselects.
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        ((EditText) e.findViewById(R.id.et_age)).setText("20");
        ((EditText) e.findViewById(R.id.et_idcard)).setText("110105199003071239");
        e.findViewById(R.id.ll_match_group).performClick();
        // The group picker opens only after the groups load, so the pop-up is awaited before
        // confirming.
        Screens.until(() -> popup() != null && popup().isShowing(), 8000);
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        // Confirming without choosing takes the first group, "5 公里组".
        assertEquals("5 公里组", ((TextView) e.findViewById(R.id.tv_match_group)).getText().toString());
        e.findViewById(R.id.tv_enroll).performClick();
        // The confirmation dialog's sure button submits the enrolment.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_but).performClick();

        Intent succ = MatchScreens.next(e);
        assertEquals(EnrollSuccActivity.class.getName(), succ.getComponent().getClassName());
        // The success screen gets the group id of "5 公里组", 821.
        assertEquals("821", succ.getStringExtra("MATCH_GROUP_ID_KEY"));
        // The enrolment is also posted to the circle, which raises this toast.
        assertEquals("动态发布成功", ShadowToast.getTextOfLatestToast());
        // The success screen shows the enrolment as it was typed in.
        assertNotNull(MatchScreens.text(Screens.open(succ).findViewById(android.R.id.content), "张三"));
        // The detail now offers my enrolment.
        assertEquals("我的报名", ((TextView) detail("801").findViewById(R.id.tv_green_but)).getText().toString());
    }

    /** My enrolment of an entered match, with recommended matches; the match is shared. */
    @Test
    public void myEnrolmentAndShare() {
        Screens.main(1);
        MatchDetailActivity d = detail("802");
        // An entered match offers enrolling in another group on the white button and my enrolment
        // on the green one.
        assertEquals("报名其他组别", ((TextView) d.findViewById(R.id.tv_white_but)).getText().toString());
        d.findViewById(R.id.tv_green_but).performClick();
        MyEnrollActivity my = Screens.open(MatchScreens.next(d));
        View root = my.findViewById(android.R.id.content);
        assertNotNull(MatchScreens.text(root, "测试用户"));
        assertNotNull(MatchScreens.text(my.findViewById(R.id.recyclerview), "秋季越野赛"));

        d.findViewById(R.id.right_but_view).performClick();
        // Item 2 of the share dialog is tapped; the shared result is reported by toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** My enrolment opened for a match I have not entered shows, with no enrolment to count down to. */
    @Test
    public void myEnrolmentOfAMatchNotEntered() {
        Screens.main(1);
        // The detail is skipped; my enrolment is opened directly for match 801, which this member
        // has not entered.
        MyEnrollActivity my = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyEnrollActivity.class).putExtra("MATCH_ID_KEY", "801"));
        assertNotNull(MatchScreens.text(my.findViewById(R.id.recyclerview), "秋季越野赛"));
        assertFalse(my.isFinishing());
    }

    /** An ended match's results, one tab per group with its ranking down to the last entrant, shared as a screenshot. */
    @Test
    public void matchResultsAndShare() {
        Screens.main(1);
        MatchDetailActivity d = detail("803");
        TextView green = d.findViewById(R.id.tv_green_but);
        assertEquals("已结束", green.getText().toString());
        // An ended match shows "已结束" on a disabled green button; its results open from the white
        // button.
        assertFalse(green.isEnabled());
        d.findViewById(R.id.tv_white_but).performClick();
        MatchResultListActivity r = Screens.open(MatchScreens.next(d));
        View root = r.findViewById(android.R.id.content);
        assertNotNull(MatchScreens.text(root, "越野 10 公里"));
        assertNotNull(MatchScreens.text(root, "跑步达人"));
        assertNotNull(MatchScreens.text(root, "00:25:30"));
        assertNotNull(MatchScreens.text(root, "00:28:10"));
        // my own score heads the list
        android.support.v7.widget.RecyclerView rows = Screens.fragment(r, android.youma.com.ui.fragment.find.MatchResultListBaseFragment.class).getView().findViewById(R.id.recyclerview);
        // Position 0 holds the member's own score, above the ranking.
        assertEquals("张同学", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        r.findViewById(R.id.right_but_view).performClick();
        // Time passes before the share dialog is used, so the screenshot step can finish.
        Screens.pass(1000);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // a member of the joined group with no result: his own row, not finished, then the ranking
        Screens.main(2);
        MatchDetailActivity his = detail("803");
        his.findViewById(R.id.tv_white_but).performClick();
        View results = Screens.open(MatchScreens.next(his)).findViewById(android.R.id.content);
        assertNotNull(MatchScreens.text(results, "00:25:30"));
        // His own row reads "未完赛" while the ranking below still shows "00:25:30".
        assertNotNull(MatchScreens.text(results, "未完赛"));
        assertNotNull(MatchScreens.text(results, "李老师"));
    }

    /** An entered online match in progress starts a run towards its group's distance; reaching it ends the run, whose upload carries the match. */
    @Test
    public void runAnOnlineMatch() {
        MainFragmentActivity main = Screens.main(1);
        Application app = RuntimeEnvironment.getApplication();
        // Every sound the run plays gets a 1000 ms duration, so playback does not fail.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        // The step detector must be registered before StepService starts, or the service finds no
        // sensor to listen to.
        shadowOf(sensors).addSensor(stepSensor);
        // Builds the service from the intent the app itself started, then runs its start command.
        Robolectric.buildService(StepService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        MatchDetailActivity d = detail("804");
        TextView green = d.findViewById(R.id.tv_green_but);
        assertEquals("开始跑", green.getText().toString());
        green.performClick();
        Intent go = MatchScreens.next(d);
        // Group 841's target distance is 3.0, which the run must cover to end.
        assertEquals(3.0, ((SportsTargetsBean) go.getSerializableExtra("BEAN")).getTargetValue(), 0);
        MovenmentAnimationActivity countdown = Screens.open(go);
        // Lets the countdown screen finish and start the moving screen.
        Screens.pass(5000);
        Intent moving = shadowOf(countdown).getNextStartedActivity();
        MovementSever sever = Robolectric.buildService(MovementSever.class).create().get();
        // Binding to MovementSever now returns this instance's binder, so the run screen talks to
        // the same service the test feeds.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MovementSever.class),
                new ComponentName(app, MovementSever.class), sever.onBind(null));
        MovenmentMovingActivity run = Screens.open(moving);
        Intent started;
        // Started services are drained until the MovementSever one appears; others started
        // meanwhile are skipped.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!MovementSever.class.getName().equals(started.getComponent().getClassName()));
        // The start command is delivered by hand, because Robolectric does not run started
        // services.
        sever.onStartCommand(started, 0, 1);
        // A condition that never holds simply waits the full 2500.
        Screens.until(() -> false, 2500);
        Intent end = null;
        for (int i = 0; i <= 6 && end == null; i++) {
            AMapLocation l = new AMapLocation("gps");
            // Each fix moves 0.006° north, about 667 m. The seven fixes for i from 0 to 6 span
            // 0.036°, about 4.0 km, which is past the 3 km target.
            l.setLatitude(23.05 + 0.006 * i);
            l.setLongitude(113.38);
            // A 10 m accuracy keeps each fix usable for distance.
            l.setAccuracy(10);
            l.setGpsAccuracyStatus(1);
            sever.onLocationChanged(l);
            // 150 s between fixes of 667 m is about 4.4 m/s.
            Screens.pass(150_000);
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            // 220 step events per round give the run steps to count alongside the distance.
            for (int n = 0; n < 220; n++) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepSensor).setValues(new float[]{1f}).build());
            }
            Screens.pass(10);
            // The loop stops as soon as the run screen starts something, at the latest after the
            // seventh fix.
            end = shadowOf(run).getNextStartedActivity();
        }
        assertEquals(MovenmentEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("804", end.getStringExtra("MATCH_ID_KEY"));
        // The end screen carries the match and group ids, so the upload can attach the run to
        // match 804, group 841.
        assertEquals("841", end.getStringExtra("MATCH_GROUP_ID_KEY"));
        MovenmentEndActivity e = Screens.open(end);
        assertTrue(Screens.until(() -> {
            // The report button is clicked on each poll until a screen is started for result, or
            // 10000 passes.
            e.findViewById(R.id.tv_report).performClick();
            return shadowOf(e).peekNextStartedActivityForResult() != null;
        }, 10000));
    }
}
