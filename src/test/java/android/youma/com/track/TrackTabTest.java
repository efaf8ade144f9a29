/*
 * Drives the free-exercise page of the track tab and the sports-settings screens under
 * Robolectric, and checks what their views show after a login, broadcasts, pop-up clicks and
 * activity results. Each test reaches the page through the Screens helpers, then finds one of the
 * three sport pages inside the fragment's ViewPager with pageView and page, which match the page's
 * type caption instead of relying on the pager's child order. The settings test chains two
 * activities by hand: it takes the intent SportsSettingActivity started for a result, opens it,
 * and then feeds the result back with receiveResult.
 */
package android.youma.com.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.app.MyApplication;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.track.SportsSettingActivity;
import android.youma.com.ui.activity.track.StepTargetSettingActivity;
import android.youma.com.ui.fragment.track.ExerciseFreedomFragment;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import step.bean.StepData;

/** The free-exercise page of the track tab: today's steps, goals and weather, the target, the sports settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackTabTest {

    /** Today's steps from the StepData table, today's distance per sport from the server, the live weather. */
    @Test
    public void todayStepsGoalsAndWeather() {
        Intent next = Screens.login("13800000001", "123456");
        // Today's row is saved after the login intent is built and before the main screen opens,
        // keyed by the user id and today's date, so the page's first display can already read
        // 4321.
        SqlHelper.saveOrUpStepDate(new StepData(null, MyApplication.getInstances().getUserid(), StringUtils.getTodayDate(), 4321), true);
        MainFragmentActivity main = Screens.open(next);
        ExerciseFreedomFragment free = Screens.fragment(main, ExerciseFreedomFragment.class);
        assertEquals("4321", Track.text(free, R.id.tv_step));
        // The step service's broadcasts only move the count up; a new day shows 0.
        main.sendBroadcast(new Intent("UP_STEP_ACTION").putExtra("STEP_COUNT_KEY", 4000));
        // Under the rule above, 4000 is below the shown 4321 and does not lower it, while 4400
        // raises it, so after the pause the page reads 4400.
        main.sendBroadcast(new Intent("UP_STEP_ACTION").putExtra("STEP_COUNT_KEY", 4400));
        Screens.pass(10);
        assertEquals("4400", Track.text(free, R.id.tv_step));
        // The date-change broadcast resets the shown count to 0 even though today's stored row
        // held 4321.
        main.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        Screens.pass(10);
        assertEquals("0", Track.text(free, R.id.tv_step));
        // The per-sport distances arrive asynchronously, so the run page (index 0) is polled for
        // 2.50 within a limit of 10000 instead of being checked at once.
        assertTrue(Screens.until(() -> "2.50".equals(page(free, 0, R.id.tv_num)), 10000));
        // Index 1 is looked up by its caption, so this also checks that the cycling page is among
        // the pager's children.
        assertEquals("今日骑行（公里）", page(free, 1, R.id.tv_type));
        // The live weather the page asked for, of the located city (none located yet: the app's default, 成都).
        assertEquals("阴 17℃", Track.text(free, R.id.tv_temperature));
    }

    /** The run target pop-up, a custom distance from the second picker. */
    @Test
    public void setCustomRunTarget() {
        MainFragmentActivity main = Screens.main(1);
        ExerciseFreedomFragment free = Screens.fragment(main, ExerciseFreedomFragment.class);
        // The wait for the run distance makes sure the run page is bound before its tv_target is
        // clicked.
        Screens.until(() -> "2.50".equals(page(free, 0, R.id.tv_num)), 10000);
        pageView(free, 0).findViewById(R.id.tv_target).performClick();
        // Robolectric keeps the most recently shown PopupWindow on the application's shadow, which
        // is how each pop-up opened by a click is reached here.
        PopupWindow target = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        target.getContentView().findViewById(R.id.btn_confirm).performClick(); // 距离目标, 自定义
        PopupWindow custom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The caption of the second pop-up shows which kind of custom value it asks for; a
        // distance target gives 自定义距离.
        assertEquals("自定义距离", ((Button) custom.getContentView().findViewById(R.id.btn_content)).getText().toString());
        custom.getContentView().findViewById(R.id.btn_confirm).performClick(); // 0 . 1 公里
        Screens.pass(500);
        // The new target text appears on the run page itself, not in the pop-up.
        assertEquals("目标0.1公里 >", page(free, 0, R.id.tv_target));
    }

    /** A value picked for one target kind is not kept for the next kind, whose values start at 自定义. */
    @Test
    public void targetKindChangeResetsValue() {
        MainFragmentActivity main = Screens.main(1);
        ExerciseFreedomFragment free = Screens.fragment(main, ExerciseFreedomFragment.class);
        Screens.until(() -> "2.50".equals(page(free, 0, R.id.tv_num)), 10000);
        pageView(free, 0).findViewById(R.id.tv_target).performClick();
        View target = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The distance picker is turned first and the kind picker after it, so the check can show
        // that the value picked under the old kind is dropped.
        Screens.turn(target.findViewById(R.id.picker3), 7); // 42公里
        Screens.turn(target.findViewById(R.id.picker2), 1); // 计时目标
        target.findViewById(R.id.btn_confirm).performClick();
        PopupWindow custom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 自定义时长, not a distance caption, shows that the custom pop-up follows the new timing kind
        // and that its value starts over.
        assertEquals("自定义时长", ((Button) custom.getContentView().findViewById(R.id.btn_content)).getText().toString());
    }

    /** Sports settings (switches, voice frequency) and the daily step target typed in its screen. */
    @Test
    public void sportsSettingsAndStepTarget() {
        Screens.main(1);
        // The settings screen is opened directly by class after the main screen is set up.
        SportsSettingActivity set = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SportsSettingActivity.class));
        ((Switch) set.findViewById(R.id.switch_voice)).setChecked(false);
        ((Switch) set.findViewById(R.id.switch_screen_lock)).setChecked(true);
        // Toggling a switch writes to MyConfig at once, with no save step, which is why both
        // values are read right after setChecked.
        assertTrue(!MyConfig.getInstance().getVoice() && MyConfig.getInstance().getScreenLockAuto());
        set.findViewById(R.id.rl_target).performClick();
        // The settings screen started the target screen for a result; the shadow returns that
        // intent so the target screen can be opened by hand.
        Intent forTarget = shadowOf(set).getNextStartedActivityForResult().intent;
        StepTargetSettingActivity stepSet = Screens.open(forTarget);
        stepSet.findViewById(R.id.iv_edit).performClick();
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.tv_ok).performClick(); // empty: refused, dialog stays
        assertTrue(edit.isShowing());
        ((TextView) edit.findViewById(R.id.et_target)).setText("12000");
        edit.findViewById(R.id.tv_ok).performClick();
        // right_but_view confirms the target screen, which sets the result code and intent that
        // are read back on the next line.
        stepSet.findViewById(R.id.right_but_view).performClick();
        // Handing the result to the settings screen with receiveResult is what lets it store 12000
        // and rewrite tv_target.
        shadowOf(set).receiveResult(forTarget, shadowOf(stepSet).getResultCode(), shadowOf(stepSet).getResultIntent());
        assertEquals(12000, MyConfig.getInstance().getStepTarget());
        assertEquals("目标 12000 步", ((TextView) set.findViewById(R.id.tv_target)).getText().toString());
        // a typed target with no picker row (7500) is kept when the screen is opened again and confirmed
        for (String typed : new String[]{"7500", null}) {
            set.findViewById(R.id.rl_target).performClick();
            Intent again = shadowOf(set).getNextStartedActivityForResult().intent;
            StepTargetSettingActivity reopened = Screens.open(again);
            if (typed != null) {
                reopened.findViewById(R.id.iv_edit).performClick();
                android.app.Dialog typing = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                ((TextView) typing.findViewById(R.id.et_target)).setText(typed);
                typing.findViewById(R.id.tv_ok).performClick();
            }
            reopened.findViewById(R.id.right_but_view).performClick();
            shadowOf(set).receiveResult(again, shadowOf(reopened).getResultCode(), shadowOf(reopened).getResultIntent());
        }
        // After both rounds the target is still 7500, so the round without typing confirmed the
        // value the reopened screen showed.
        assertEquals(7500, MyConfig.getInstance().getStepTarget());
    }

    /**
     * Returns the pager child whose tv_type caption equals types[index], where 0 is run, 1 is ride
     * and 2 is walk. Only children the ViewPager has already created are searched, so a page not
     * yet laid out gives AssertionError, and an index above 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static View pageView(ExerciseFreedomFragment free, int index) {
        ViewPager pager = free.getView().findViewById(R.id.cp_view_paager);
        String[] types = {"今日跑步（公里）", "今日骑行（公里）", "今日健走（公里）"};
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (types[index].equals(((TextView) v.findViewById(R.id.tv_type)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /**
     * Reads the text of the view with that id on the page; it fails the same way pageView does
     * when the page is not among the children.
     */
    private static String page(ExerciseFreedomFragment free, int index, int id) {
        return ((TextView) pageView(free, index).findViewById(id)).getText().toString();
    }
}
