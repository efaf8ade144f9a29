/*
 * Robolectric tests of the attendance entry points and their failure paths, driven through the
 * Screens helpers and the static helpers borrowed from TimetableTest and CourseTest. Screens.main
 * and TimetableTest.attendanceScreen take a role number: 0 is a user without the school role, 1
 * opens the student screen and 2 the teacher one, as the role loop shows. Most tests click through
 * real screens and assert texts, visibility and started intents. One test checks the toast and
 * no-data view while ApiServer is stopped. The calendar test works on its own MyCalendarView and
 * on the SelectDateUtil singleton.
 */
package android.youma.com.track;

import static android.youma.com.track.CourseTest.dialogText;
import static android.youma.com.track.TimetableTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.track.CourseDetailTeacherActivity;
import android.youma.com.ui.activity.track.ElectiveCourseListActivity;
import android.youma.com.ui.fragment.MyCenterFragment2;
import android.youma.com.ui.fragment.TrackFragment2;
import android.youma.com.util.SelectDateUtil;
import android.youma.com.widget.MyCalendarView;
import android.youma.youmalible.utils.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.ApiServer;

/** The gates and error paths the attendance jobs rest on: the school role, a missing course, no server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceRulesTest {

    @Test
    public void withoutSchoolRoleNoAttendanceScreen() {
        // Role 0 has no school role, so the track tab's right icon is gone and the Mine course row
        // only shows the "not open" dialog.
        MainFragmentActivity main = Screens.main(0);
        View track = tab(main, TrackFragment2.class);
        assertEquals(View.GONE, track.findViewById(R.id.right_img_view).getVisibility());
        // performClick runs the listener even on a GONE view, so this also proves that the hidden
        // icon starts nothing.
        track.findViewById(R.id.right_img_view).performClick();
        tab(main, MyCenterFragment2.class).findViewById(R.id.rl_course).performClick();
        assertEquals("该功能暂未开放!", dialogText());
        // One null check covers both clicks, since neither of them may have started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void studentAndTeacherReachTheirScreenFromMine() {
        String[] screens = {"AttendanceForStudentActivity", "AttendanceForTeacherActivity"};
        // The role indexes the array as role - 1: role 1 expects the student screen, role 2 the
        // teacher screen.
        for (int role = 1; role <= 2; role++) {
            MainFragmentActivity main = Screens.main(role);
            tab(main, MyCenterFragment2.class).findViewById(R.id.rl_course).performClick();
            // endsWith compares only the simple class name, so the package of the attendance
            // activities is not pinned down.
            assertTrue(Screens.nextStarted(main, 3000).getComponent().getClassName().endsWith(screens[role - 1]));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void noAttendanceBeforeClassTime() {
        // Role 2 lands on the teacher's course list, which includes the 足球选修 elective.
        Activity courses = TimetableTest.attendanceScreen(2);
        assertTrue(TimetableTest.shows(courses, "足球选修(选修)"));
        ((View) TimetableTest.find(courses.getWindow().getDecorView(), "足球选修(选修)").getParent()).performClick();
        Activity detail = Screens.open(Screens.nextStarted(courses, 3000));
        // an elective: its tag and count, the students of the course itself (none yet)
        assertTrue(TimetableTest.shows(detail, "8/30人"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_xuanxiu).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_no_data).getVisibility());
        detail.findViewById(R.id.ll_course).performClick();
        Activity check = Screens.open(Screens.nextStarted(detail, 3000));
        // Before the class start the check screen shows this notice, keeps the save button
        // disabled and lists no students.
        assertTrue(TimetableTest.shows(check, "未到上课时间,不作考勤"));
        assertEquals("足球选修", ((TextView) check.findViewById(R.id.title_name_view)).getText().toString());
        assertFalse(check.findViewById(R.id.rl_check).isEnabled());
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void teacherCourseDetailNeedsACourse() {
        // Built with no intent extras, the activity has no course to show, so setup alone must
        // toast and finish it.
        Activity detail = Robolectric.buildActivity(CourseDetailTeacherActivity.class).setup().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void electiveListWithoutServer() {
        // With ApiServer stopped the list's request fails; until polls for up to 5000 for the
        // failure toast, and the empty view must still show.
        ApiServer.stop();
        Activity list = Robolectric.buildActivity(ElectiveCourseListActivity.class).setup().get();
        assertTrue(Screens.until(() -> "数据请求失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_data).getVisibility());
    }

    /** The date range picker's month grid: a month set later takes its own rows' height, and its last day can be picked, also where it fills the last row. */
    @Test
    public void calendarMonthsTakeTheirRowsAndLastDays() {
        // A plain Activity with a FrameLayout root leaves the calendar's height to WRAP_CONTENT
        // alone.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        a.setContentView(root);
        MyCalendarView view = new MyCalendarView(a);
        root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        List<String> picked = new ArrayList<>();
        view.setOnDateSelectListener(picked::add);
        Calendar c = Calendar.getInstance();
        // Every month of the current year goes through the same view, so each check also covers a
        // resize from the month before.
        for (int month = 1; month <= 12; month++) {
            view.setDate(month, "", "");
            // pass lets the layout run, so getHeight reflects the new month.
            Screens.pass(100);
            MyCalendarView alone = new MyCalendarView(a);
            alone.setDate(month, "", "");
            // A fresh view measured at the same exact width with no height limit gives the height
            // this month needs by itself; a mismatch would mean the reused view kept an earlier
            // month's rows.
            alone.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            assertEquals(alone.getMeasuredHeight(), view.getHeight());
            // a tap on the last row's last column, where a month that ends on a Sunday has its last day
            c.set(c.get(Calendar.YEAR), month - 1, 1);
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            // Both flags of the selection singleton are cleared, so a pick from the previous month
            // cannot change how this tap is taken.
            SelectDateUtil.getInstance().setSelectStart(false);
            SelectDateUtil.getInstance().setSelctEnd(false);
            picked.clear();
            long t = SystemClock.uptimeMillis();
            // A single ACTION_UP sent straight to onTouchEvent, 23dp from the right edge and 29dp
            // from the bottom, lands inside the last cell of the last row.
            view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                    view.getWidth() - DisplayUtil.dip2px(a, 23), view.getHeight() - DisplayUtil.dip2px(a, 29), 0));
            // The grid runs Monday to Sunday, so the last column is Sunday. A month ending on a
            // Sunday has its last day in that cell and reports it, in yyyy-MM-dd form. Any other
            // month leaves the cell empty and reports nothing.
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), picked.get(0));
            } else {
                assertTrue(picked.isEmpty());
            }
        }
    }
}
