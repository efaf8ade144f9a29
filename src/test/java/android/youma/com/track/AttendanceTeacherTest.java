/*
 * Teacher-side tests (role 2) of the course list, taking and saving attendance for a class course,
 * and the statistics by course and by class. courseDetail opens the detail of 体育（田径）, and the
 * check screen opened from it is driven through its present and absent tabs. The class-level
 * qualifiers give every test a 1400dp-high window, so more list rows are laid out and can be
 * found. Dialogs are read and answered through CourseTest's helpers, and the pie chart is checked
 * with AttendanceStudentTest's.
 */
package android.youma.com.track;

import static android.youma.com.track.AttendanceStudentTest.assertSlices;
import static android.youma.com.track.CourseTest.answer;
import static android.youma.com.track.CourseTest.dialogText;
import static android.youma.com.track.TimetableTest.attendanceScreen;
import static android.youma.com.track.TimetableTest.find;
import static android.youma.com.track.TimetableTest.shows;
import static android.youma.com.track.TimetableTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The teacher's courses, taking attendance for a class and saving it, the statistics by course and by class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h1400dp")
public class AttendanceTeacherTest {

    /**
     * Waits for the list to show the course, clicks its row and returns the detail activity that
     * the row starts.
     */
    static Activity courseDetail() {
        Activity courses = attendanceScreen(2);
        assertTrue(shows(courses, "体育（田径）"));
        ((View) find(courses.getWindow().getDecorView(), "体育（田径）").getParent()).performClick();
        return Screens.open(Screens.nextStarted(courses, 3000));
    }

    @Test
    public void myTeachingCourses() {
        Activity courses = attendanceScreen(2);
        assertTrue(shows(courses, "体育（田径）"));
        // texts collects the strings under the course list, so the elective tag and the time are
        // checked wherever they sit in the rows.
        List<String> rows = texts(courses.findViewById(R.id.recyclerview));
        assertTrue(rows.contains("篮球选修(选修)"));
        assertTrue(rows.contains("08:00-09:40"));
        ((View) find(courses.getWindow().getDecorView(), "体育（田径）").getParent()).performClick();
        Activity detail = Screens.open(Screens.nextStarted(courses, 3000));
        // a class course: its class, then that class's students
        assertTrue(shows(detail, "陈同学"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("2022级  体育学院系  1班"));
        assertTrue(shown.contains("张同学"));
        assertTrue(shown.contains("第一节"));
    }

    @Test
    public void takeAttendanceAndSave() {
        Activity detail = courseDetail();
        assertTrue(shows(detail, "张同学"));
        detail.findViewById(R.id.ll_course).performClick();
        Activity check = Screens.open(Screens.nextStarted(detail, 3000));
        // At first both students of the class count as absent, hence 缺勤(2).
        assertTrue(shows(check, "缺勤(2)"));
        RecyclerView students = check.findViewById(R.id.recyclerview);
        // Marking the first row present moves one student across: absent drops to 1 and present
        // rises to 1.
        students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_checked).performClick();
        assertTrue(shows(check, "出勤(1)"));
        assertTrue(texts(check.getWindow().getDecorView()).contains("缺勤(1)"));
        // the present tab lists the student just marked
        find(check.getWindow().getDecorView(), "出勤(1)").performClick();
        // The tabs reuse one RecyclerView, so after switching, its adapter holds only the single
        // present student.
        assertTrue(Screens.until(() -> students.getAdapter().getItemCount() == 1, 5000));
        assertEquals("张同学", ((TextView) students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_student_name)).getText().toString());
        // saving asks first; afterwards the class is over and the states are fixed
        check.findViewById(R.id.rl_check).performClick();
        // Saving first asks for confirmation, and only the sure button sends it.
        assertEquals("确定保存本堂课的考勤吗?", dialogText());
        answer(R.id.tv_sure_but);
        // Once saved, the class counts as over: the notice changes, the save button is disabled
        // and the per-student state buttons cannot be pressed.
        assertTrue(shows(check, "已经下课,不能更改考勤"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(check.findViewById(R.id.rl_check).isEnabled());
        assertFalse(students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unchecked).isEnabled());
    }

    @Test
    public void statisticsByCourseAndByClass() {
        Activity courses = attendanceScreen(2);
        courses.findViewById(R.id.tv_attendance_count).performClick();
        Activity count = Screens.open(Screens.nextStarted(courses, 3000));
        // The teacher view prints rates as percentages with two decimals, so 8 of 10 present shows
        // as 80.00%.
        assertTrue(shows(count, "80.00%"));
        assertEquals("10.00%", ((TextView) count.findViewById(R.id.tv_unchecked_percent)).getText().toString());
        assertEquals(AttendanceStudentTest.thisWeek(), ((TextView) count.findViewById(R.id.tv_select_datezone)).getText().toString());
        // The pie carries the same 10 / 10 / 80 split as the student's.
        assertSlices((PieChart) count.findViewById(R.id.piechart_attendance), 10, 10, 80);
        ViewPager pages = count.findViewById(R.id.viewpager);
        // The first page lists each course with its expected count of 30 and its present count of
        // 25.
        assertTrue(shows(count, "应到30人"));
        assertTrue(texts(count.getWindow().getDecorView()).contains("出勤25"));
        // the class tab lists the classes of each course
        find(count.findViewById(R.id.magic_indicator), "班级").performClick();
        // The class tab is the second page, index 1.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(shows(count, "2022级  体育学院系  2班"));
    }
}
