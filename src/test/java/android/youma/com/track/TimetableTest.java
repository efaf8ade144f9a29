package android.youma.com.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ben.StarTeachBean;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.fragment.TrackFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The student's weekly timetable, my star courses on the attendance screens; and the shared steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimetableTest {

    /** Logs in with the role's account and opens the attendance screen from the Track tab's top-right icon. */
    static Activity attendanceScreen(int role) {
        MainFragmentActivity main = Screens.main(role);
        tab(main, TrackFragment2.class).findViewById(R.id.right_img_view).performClick();
        return Screens.open(Screens.nextStarted(main, 5000));
    }

    static View tab(MainFragmentActivity main, Class<? extends Fragment> type) {
        Fragment f = Screens.fragment(main, type);
        if (f == null) {
            throw new AssertionError("no tab " + type);
        }
        return f.getView();
    }

    /** The texts of the shown TextViews under the view. */
    static List<String> texts(View v) {
        List<String> all = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            all.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }

    static boolean shows(Activity a, String text) {
        return Screens.until(() -> texts(a.getWindow().getDecorView()).contains(text), 5000);
    }

    /** The shown TextView holding the text (a list row, a table cell). */
    static TextView find(View v, String text) {
        return (TextView) Screens.first(v, f -> f instanceof TextView && text.equals(((TextView) f).getText().toString()));
    }

    /** The row view of a list (laid out first when the list has not been drawn yet, as in a pop-up). */
    static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 2000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void studentWeeklyTimetable() {
        Activity a = attendanceScreen(1);
        assertTrue(shows(a, "第1周"));
        a.findViewById(R.id.ll_choose_week).performClick();
        PopupWindow weeks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = weeks.getContentView().findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        // the week's start date from the server heads the table; the courses sit in their slots
        assertTrue(shows(a, "第2周"));
        // the week's answer redraws the table (the course shows in both weeks, so it can't tell)
        assertTrue(Screens.until(() -> texts(a.findViewById(R.id.course_table)).contains("17日"), 5000));
        assertTrue(shows(a, "体育（田径）"));
        List<String> table = texts(a.findViewById(R.id.course_table));
        assertTrue(table.contains("6月"));
        assertTrue(table.contains("09:40"));
    }

    @Test
    public void starCoursesOnBothAttendanceScreens() {
        for (int role = 1; role <= 2; role++) {
            Activity a = attendanceScreen(role);
            a.findViewById(R.id.tv_excrise).performClick();
            assertTrue(shows(a, "明星跑步课"));
            assertTrue(texts(a.getWindow().getDecorView()).contains("4人参加"));
            ((View) find(a.getWindow().getDecorView(), "明星跑步课").getParent().getParent()).performClick();
            Intent detail = Screens.nextStarted(a, 3000);
            assertEquals("StarTeachDetailActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            assertEquals("1001", ((StarTeachBean) detail.getSerializableExtra("BEAN")).getId());
        }
    }
}
