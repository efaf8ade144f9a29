/*
 * Tests the course detail and the electives list: adding with and without a time clash,
 * cancelling, removing, and search with its stored history. Its static helpers are shared with the
 * attendance tests. dialog finds the app's message dialog among the shown dialogs, dialogText
 * reads its visible text view, and answer clicks one of its buttons. electives opens the list from
 * the student timetable, and addButton finds a course's add/remove button by the course name in
 * its row. Clicks that go to the server are followed by Screens.until polls rather than immediate
 * asserts.
 */
package android.youma.com.track;

import static android.youma.com.track.TimetableTest.attendanceScreen;
import static android.youma.com.track.TimetableTest.find;
import static android.youma.com.track.TimetableTest.shows;
import static android.youma.com.track.TimetableTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.track.ElectiveCourseListActivity;
import android.youma.com.ui.activity.track.ElectiveCourseSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Course detail and electives: the time-clash confirmation, removal, search and its history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseTest {

    /** The app's last message dialog (the loading dialog shown over it is passed by). */
    static Dialog dialog() {
        // The newest dialog is checked first, and only one holding a sure button qualifies, so a
        // loading dialog shown later is skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.tv_sure_but) != null) {
                return shown.get(i);
            }
        }
        // With no message dialog shown, the test fails here instead of on a null view.
        throw new AssertionError("no dialog");
    }

    static String dialogText() {
        Dialog d = dialog();
        TextView one = d.findViewById(R.id.tv_sing_line);
        // A message dialog has a single-line and a two-line text view; the single-line one is used
        // when visible, otherwise the two-line one.
        return (one.getVisibility() == View.VISIBLE ? one : (TextView) d.findViewById(R.id.tv_two_line)).getText().toString();
    }

    static void answer(int button) {
        dialog().findViewById(button).performClick();
    }

    /** The add/remove button of the list row showing the course name. */
    static View addButton(Activity a, String course) {
        // The course name's parent is the row, and the button is looked up inside that row, so
        // each course gets its own button.
        View row = (View) find(a.getWindow().getDecorView(), course).getParent();
        return row.findViewById(R.id.tv_add_course);
    }

    static Activity electives() {
        Activity timetable = attendanceScreen(1);
        // The timetable's right button opens the electives list, which is returned only once 足球选修
        // has loaded.
        timetable.findViewById(R.id.right_but_view).performClick();
        Activity list = Screens.open(Screens.nextStarted(timetable, 3000));
        assertTrue(shows(list, "足球选修"));
        return list;
    }

    @Test
    public void electiveWithTimeClashConfirmation() {
        Activity list = electives();
        // The student count sits in the same row as the button, here 12 of 40 for 篮球选修.
        assertEquals("12/40人", ((TextView) ((View) addButton(list, "篮球选修").getParent()).findViewById(R.id.tv_student_count)).getText().toString());
        // 足球选修 clashes with a course of the timetable: the app asks first, then adds
        addButton(list, "足球选修").performClick();
        // The clash question appears at once on the click, before any request.
        assertEquals("同时段已经有课了！确认要继续添加吗？", dialogText());
        answer(R.id.tv_sure_but);
        // Adding goes through the server, so both the success dialog and the button's change to
        // 从课表移除 are polled for up to 5000.
        assertTrue(Screens.until(() -> "成功添加到课程表".equals(dialogText()), 5000));
        assertTrue(Screens.until(() -> "从课表移除".equals(((TextView) addButton(list, "足球选修")).getText().toString()), 5000));
        // the course detail reads the choice back from the server
        ((View) find(list.getWindow().getDecorView(), "足球选修").getParent()).performClick();
        Activity detail = Screens.open(Screens.nextStarted(list, 3000));
        assertTrue(shows(detail, "从课表移除"));
        // The detail loads the course again and shows 9/30人 and the place 足球场.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("9/30人"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("足球场"));
    }

    @Test
    public void courseDetailFromTimetable() {
        Activity timetable = attendanceScreen(1);
        // The timetable is shown once 第1周 appears, and the week picker opens as a PopupWindow.
        assertTrue(shows(timetable, "第1周"));
        timetable.findViewById(R.id.ll_choose_week).performClick();
        PopupWindow weeks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 0 of the picker is the first week, which holds 体育（田径）.
        TimetableTest.row((RecyclerView) weeks.getContentView().findViewById(R.id.recyclerview), 0).performClick();
        assertTrue(shows(timetable, "体育（田径）"));
        ((View) find(timetable.findViewById(R.id.course_table), "体育（田径）").getParent().getParent()).performClick();
        Intent open = Screens.nextStarted(timetable, 3000);
        assertEquals("1201", open.getStringExtra("COURSE_ID_KEY"));
        Activity detail = Screens.open(open);
        // a class course shows its class and students, and no add button
        assertTrue(shows(detail, "2022级体育学院系1班"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("李老师"));
        // A class course shows its teacher and a full date-and-time range, and offers no 添加到课表
        // button.
        assertTrue(shown.contains("2024-06-10 08:00 - 09:40"));
        assertFalse(shown.contains("添加到课表"));
    }

    @Test
    public void cancelRemoveAndNoClashRules() {
        Activity list = electives();
        // cancelling the clash question adds nothing
        addButton(list, "足球选修").performClick();
        answer(R.id.tv_cancel_but);
        // The condition never holds, so this only lets 500 pass; any add wrongly sent after the
        // cancel would have been handled in that time.
        Screens.until(() -> false, 500);
        assertEquals("添加到课表", ((TextView) addButton(list, "足球选修")).getText().toString());
        // without a clash the course is added at once; removing asks first
        addButton(list, "篮球选修").performClick();
        assertTrue(Screens.until(() -> "成功添加到课程表".equals(dialogText()), 5000));
        assertTrue(Screens.until(() -> "从课表移除".equals(((TextView) addButton(list, "篮球选修")).getText().toString()), 5000));
        addButton(list, "篮球选修").performClick();
        assertEquals("是否将此门课从课表中移除", dialogText());
        answer(R.id.tv_sure_but);
        assertTrue(Screens.until(() -> "添加到课表".equals(((TextView) addButton(list, "篮球选修")).getText().toString()), 5000));
    }

    @Test
    public void searchNeedsTextAndKeepsHistory() {
        Activity list = electives();
        // On the electives list the right button opens the search screen, whose history area
        // starts hidden.
        list.findViewById(R.id.right_but_view).performClick();
        Activity search = Screens.open(Screens.nextStarted(list, 3000));
        assertEquals(View.GONE, search.findViewById(R.id.ll_flex).getVisibility());
        EditText box = search.findViewById(R.id.et_search);
        // Searching with an empty box only shows the 未输入内容 toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        box.setText("篮球");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results show the matching 篮球选修 and leave out 足球选修.
        assertTrue(shows(search, "篮球选修"));
        assertFalse(texts(search.getWindow().getDecorView()).contains("足球选修"));
        // the query is kept under COURSE_SEARCH and offered when the search opens again
        Activity again = Robolectric.buildActivity(ElectiveCourseSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_flex).getVisibility());
    }
}
