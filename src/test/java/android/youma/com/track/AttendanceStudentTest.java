/*
 * Checks the student's attendance statistics screen against the counts served for role 1, and
 * supplies two helpers that AttendanceTeacherTest reuses. thisWeek rebuilds the week label the
 * screen shows by default, and assertSlices reads the three pie slices in a fixed order.
 */
package android.youma.com.track;

import static android.youma.com.track.TimetableTest.attendanceScreen;
import static android.youma.com.track.TimetableTest.find;
import static android.youma.com.track.TimetableTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The student's attendance statistics: counts, the pie chart of the week, the courses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceStudentTest {

    /** The current Monday-to-Sunday week, as the screens show it. */
    static String thisWeek() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 is the number of days
        // since Monday. For example, Monday 2 gives 0, Wednesday 4 gives 2 and Sunday 1 gives 6.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String monday = f.format(c.getTime());
        // Six days after the Monday is the Sunday that closes the week.
        c.add(Calendar.DATE, 6);
        return monday + " - " + f.format(c.getTime());
    }

    /**
     * Expects one data set of exactly three entries, ordered absent, on leave, present, each
     * compared as a float within 0.01.
     */
    static void assertSlices(PieChart chart, float unchecked, float leave, float checked) {
        PieDataSet slices = chart.getData().getDataSet();
        assertEquals(3, slices.getEntryCount());
        assertEquals(unchecked, slices.getEntries().get(0).getY(), 0.01);
        assertEquals(leave, slices.getEntries().get(1).getY(), 0.01);
        assertEquals(checked, slices.getEntries().get(2).getY(), 0.01);
    }

    @Test
    public void myAttendanceStatistics() {
        // Role 1 opens the student's timetable, whose count link leads to the statistics.
        Activity timetable = attendanceScreen(1);
        timetable.findViewById(R.id.tv_attendance_count).performClick();
        Activity count = Screens.open(Screens.nextStarted(timetable, 3000));
        TextView checked = count.findViewById(R.id.tv_checked_percent);
        // The counts arrive from the server after the screen opens, so the present count of 8 is
        // polled before the others are read.
        assertTrue(Screens.until(() -> "8".equals(checked.getText().toString()), 5000));
        assertEquals("1", ((TextView) count.findViewById(R.id.tv_unchecked_percent)).getText().toString());
        assertEquals("1", ((TextView) count.findViewById(R.id.tv_leave_percent)).getText().toString());
        assertEquals(thisWeek(), ((TextView) count.findViewById(R.id.tv_select_datezone)).getText().toString());
        // 8 of 10 present, 1 absent, 1 on leave
        assertSlices((PieChart) count.findViewById(R.id.piechart_attendance), 10, 10, 80);
        assertTrue(shows(count, "体育（田径）"));
        ((View) find(count.getWindow().getDecorView(), "体育（田径）").getParent()).performClick();
        Intent detail = Screens.nextStarted(count, 3000);
        // The course row passes its id under COURSE_ID_KEY, here "1201" for 体育（田径）.
        assertEquals("1201", detail.getStringExtra("COURSE_ID_KEY"));
    }
}
