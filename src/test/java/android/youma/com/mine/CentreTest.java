/*
 * Logs in with role 1's account, opens the Mine tab and checks that the header shows the profile
 * values the test server answers. It then checks the tab's two actions: the WeChat entry copies an
 * account name to the clipboard, and the course entry starts the student attendance screen.
 * Mine.tab returns only once tv_name holds text, so each read after it sees loaded data and needs
 * no wait of its own.
 */
package android.youma.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.track.AttendanceForStudentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** My centre, the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CentreTest {
    @Test
    public void centreShowsMyServerData() {
        // Role 1's account supplies the name, level, badge count, points and visitor count checked
        // below.
        MainFragmentActivity main = Mine.tab(1);
        assertEquals("张同学", Mine.text(main, R.id.tv_name));
        assertEquals("LV3", Mine.text(main, R.id.tv_level));
        assertEquals("2枚", Mine.text(main, R.id.tv_badge));
        assertEquals("480", Mine.text(main, R.id.tv_integral));
        assertEquals("5", Mine.text(main, R.id.tv_come_person));
        // The tv_red marker is expected to be visible with this account's data.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_red).getVisibility());
        main.findViewById(R.id.tv_my_weixin).performClick();
        // The copy is checked through the system clipboard service; only the first item of the
        // primary clip is read.
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例公众号", cm.getPrimaryClip().getItemAt(0).getText().toString());
        main.findViewById(R.id.rl_course).performClick();
        // Screens.nextStarted waits up to 3000 ms for the next started intent, and only its class
        // name is compared, so the attendance screen itself is never created.
        assertEquals(AttendanceForStudentActivity.class.getName(), Screens.nextStarted(main, 3000).getComponent().getClassName());
    }
}
