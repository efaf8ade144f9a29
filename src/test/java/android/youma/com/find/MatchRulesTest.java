/*
 * Robolectric tests, run on a tall screen, that drive the match screens through their views and
 * read the outcomes from toasts and started intents. Each test logs in through Screens.main(1) and
 * reaches a match detail by id through MatchJobsTest.detail. It then opens the intents that
 * MatchScreens.next waits for. The enrolment test fills the form one field at a time, so each tap
 * of the enrol button stops at the next unmet check and its message can be compared.
 */
package android.youma.com.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.find.MatchDetailActivity;
import android.youma.com.ui.activity.find.MatchEnrollActivity;
import android.youma.com.ui.activity.find.MatchSearchActivity;
import android.youma.com.ui.activity.find.NoResponseActivity;
import android.youma.youmalible.utils.SearchPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The rules the match jobs rest on: the enrolment checks (with the ID card check), the detail's other ways on, the search input and history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchRulesTest {

    /**
     * Taps the enrol button and returns the newest toast's text, which is the message of the first
     * check the form still fails; if a tap showed no toast, the earlier text would come back
     * instead.
     */
    private static String enrol(MatchEnrollActivity e) {
        e.findViewById(R.id.tv_enroll).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The enrolment checks, in their order, each with its message; the ID card by length, digits, area, birthday and check digit. */
    @Test
    public void enrolmentChecks() {
        Screens.main(1);
        MatchDetailActivity d = MatchJobsTest.detail("801");
        d.findViewById(R.id.tv_green_but).performClick();
        // The green button on detail 801 starts the enrol form, and the test opens that intent
        // itself.
        MatchEnrollActivity e = Screens.open(MatchScreens.next(d));
        assertTrue(Screens.until(() -> e.findViewById(R.id.ll_mail).getVisibility() == View.GONE, 8000)); // the server's needs have come
        assertEquals("姓名不能为空", enrol(e));
        ((EditText) e.findViewById(R.id.et_name)).setText("张三");
        assertEquals("请选择性别", enrol(e));
        e.findViewById(R.id.ll_sex).performClick();
        // Confirms the sex picker with whatever it preselects, since any choice passes the sex
        // check.
        MatchJobsTest.popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入年龄", enrol(e));
        ((EditText) e.findViewById(R.id.et_age)).setText("20");
        EditText id = e.findViewById(R.id.et_idcard);
        assertEquals("身份证号码不能为空", enrol(e));
        // Each card breaks one ID rule while the rest of the form is valid. 12345 is neither 15
        // nor 18 long, the A in the body is not a digit, area 99 is refused, and month 13 and
        // February 30 are impossible dates. The card ending ...1238 differs from the accepted card
        // set later (...1239) only in its last character, so only the check digit can fail.
        String[][] cards = {
                {"12345", "身份证号码长度应该为15位或18位"},
                {"11010519900307A239", "身份证号码除最后一位外都应为数字"},
                {"990105199003071239", "身份证号码地区编码错误"},
                {"110105199013071239", "身份证号码出生日期无效"},
                {"110105199002301239", "身份证号码出生日期无效"},
                {"110105199003071238", "身份证号码无效，不是合法的身份证号码"},
        };
        for (String[] c : cards) {
            id.setText(c[0]);
            // The card itself is the assertion message, so a failure names the card that gave the
            // wrong text.
            assertEquals(c[0], c[1], enrol(e));
        }
        id.setText("110105900307123"); // a valid 15-digit card passes on to the group
        assertEquals("请选择比赛组别", enrol(e));
        // This card differs from the accepted one only by an x in the check position. Once the
        // group is chosen, this card is the check that fails.
        id.setText("11010519900307123x");
        e.findViewById(R.id.ll_match_group).performClick();
        // The group picker may show only after its list arrives, so the test waits before
        // confirming it; the wait's result is not asserted.
        Screens.until(() -> MatchJobsTest.popup() != null && MatchJobsTest.popup().isShowing(), 8000);
        MatchJobsTest.popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("身份证号码无效，不是合法的身份证号码", enrol(e));
        id.setText("110105199003071239");
        // After this tap the disclaimer counts as unread. With the valid card just set, that is
        // the only check left.
        e.findViewById(R.id.tv_has_read).performClick();
        assertEquals("请先阅读免责声明!", enrol(e));
        e.findViewById(R.id.tv_no_response).performClick();
        // The disclaimer link starts the disclaimer screen, which is identified here by its title.
        NoResponseActivity n = Screens.open(MatchScreens.next(e));
        assertEquals("免责声明", ((TextView) n.findViewById(R.id.title_name_view)).getText().toString());
    }

    /** The detail's other ways on: its rules page, enrolling in a further group, and back to Main when a push opened it. */
    @Test
    public void detailRulesOtherGroupAndPush() {
        Screens.main(1);
        MatchDetailActivity d = MatchJobsTest.detail("802");
        // The rules row starts the general web screen with a WEB_URL that must end in the rules
        // page path.
        d.findViewById(R.id.rl_rule).performClick();
        Intent rule = MatchScreens.next(d);
        assertEquals(GeneralWebActivity.class.getName(), rule.getComponent().getClassName());
        assertTrue(rule.getStringExtra("WEB_URL").endsWith("/h5/page2.html"));
        // The white button starts the enrol form again, for a further group.
        d.findViewById(R.id.tv_white_but).performClick();
        assertEquals(MatchEnrollActivity.class.getName(), MatchScreens.next(d).getComponent().getClassName());

        // Match 803's detail hides the rules row.
        MatchDetailActivity ended = MatchJobsTest.detail("803");
        assertEquals(View.GONE, ended.findViewById(R.id.rl_rule).getVisibility());

        // The FROM_PUSH extra marks the detail as opened from a push, so Back must lead to the
        // main screen rather than only close.
        MatchDetailActivity pushed = Screens.open(new Intent(d, MatchDetailActivity.class)
                .putExtra("MATCH_ID_KEY", "801").putExtra("FROM_PUSH", "FROM_PUSH"));
        // Back is sent as a key event, which runs the detail's own onKeyDown; that must start the
        // main screen and finish the detail.
        pushed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pushed.isFinishing());
    }

    /** The match search: an empty key sends nothing; a key found is kept per user and offered again; the history can be cleared. */
    @Test
    public void matchSearchInputAndHistory() {
        Screens.main(1);
        MatchSearchActivity s = Screens.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MatchSearchActivity.class));
        EditText key = s.findViewById(R.id.et_search);
        // A search action with an empty key only shows a toast.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        key.setText("健步走");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A result row must show a match title that contains the key.
        assertNotNull(MatchScreens.text(s.findViewById(R.id.recyclerview), "线上健步走"));

        // A fresh search screen reads the saved keys, so its history area is visible and lists the
        // key just searched.
        MatchSearchActivity again = Screens.open(new Intent(s, MatchSearchActivity.class));
        View tips = again.findViewById(R.id.flex_recycler);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_flex).getVisibility());
        // Tapping the history row runs the search again with that key.
        MatchScreens.clickRow(tips, "健步走");
        assertNotNull(MatchScreens.text(again.findViewById(R.id.recyclerview), "线上健步走"));
        again.findViewById(R.id.iv_delete).performClick();
        // Clearing empties the history kept under MATCH_SEARCH and hides the history area.
        assertTrue(SearchPreferenceUtil.getHistory("MATCH_SEARCH").isEmpty());
        assertFalse(again.findViewById(R.id.ll_flex).getVisibility() == View.VISIBLE);
    }
}
