/*
 * Tests the level, points, today's tasks and medal screens reached from role 0's Mine tab. Each
 * screen opens through Mine.entry or chained Mine.click calls, and its texts are checked against
 * what the test server answers. Mine.shows also looks inside an open dialog, so the medal dialog's
 * text can be checked through the screen.
 */
package android.youma.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.myallactivity.MyGradeActivity;
import android.youma.com.ui.activity.myallactivity.MyIntegralActivity;
import android.youma.com.ui.activity.myallactivity.MyMedalActivity;
import android.youma.com.ui.activity.myallactivity.TaskTodayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My level and experience, my points, today's tasks, my medals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h1600dp")
public class GradeTest {

    @Test
    public void gradeShowsLevelExperienceAndRecords() {
        MyGradeActivity grade = Mine.entry(0, R.id.fl_level);
        // The current level and the next level are both shown; for this account they are Lv3 and
        // Lv4.
        assertEquals("Lv3", Mine.text(grade, R.id.tv_first_level));
        assertEquals("Lv4", Mine.text(grade, R.id.tv_second_level));
        // The level screen's tv_integral holds the experience, 360, which differs from the 480
        // points shown on the points screen.
        assertEquals("360", Mine.text(grade, R.id.tv_integral));
        assertTrue(Mine.shows(grade, "完成跑步"));
    }

    @Test
    public void pointsShowTotalAndRecords() {
        MyIntegralActivity points = Mine.entry(0, R.id.fl_integral);
        assertEquals("480", Mine.text(points, R.id.tv_integral));
        assertTrue(Mine.shows(points, "发布动态"));
    }

    @Test
    public void todayTasksFromGradeAndPoints() {
        MainFragmentActivity main = Mine.tab(0);
        // Both the level screen and the points screen carry iv_task, and the test checks that each
        // one opens today's tasks.
        TaskTodayActivity tasks = Mine.click(Mine.click(main, R.id.fl_level), R.id.iv_task);
        // The header's count reads 0 done out of 2 daily tasks.
        assertTrue(Mine.waitText(tasks, R.id.tv_everyday, "每日任务（0/2）"));
        assertTrue(Mine.shows(tasks, "跑步 3 公里"));
        TaskTodayActivity again = Mine.click(Mine.click(main, R.id.fl_integral), R.id.iv_task);
        // The second opening is checked through the other-tasks header, which has the same 0 of 2
        // count.
        assertTrue(Mine.waitText(again, R.id.tv_other, "其他任务（0/2）"));
    }

    @Test
    public void medalsListAndDialog() {
        MyMedalActivity medals = Mine.entry(0, R.id.fl_badge);
        assertTrue(Mine.shows(medals, "连续签到 7 天"));
        // Clicking a medal row's root_view opens a dialog; Mine.shows finds its text through the
        // latest shown dialog.
        Mine.clickRow(medals, "累计跑步 10 公里", R.id.root_view);
        assertTrue(Mine.shows(medals, "已有示例内容1人获得"));
    }
}
