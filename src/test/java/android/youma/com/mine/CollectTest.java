/*
 * Tests the Mine tab's collection, download, subscription, check-in and star course screens
 * against the test server. Most tests start from Mine.tab(0) or Mine.entry(0, ...), which log in
 * with role 0's account and open each screen through the intent its entry really starts. The
 * download test writes rows straight into the SqlHelper database, drives the screen's
 * choose-and-delete buttons and then reads the database back. Two tests bend the server: one stops
 * it so that a request fails, and one holds back an answer while keeping the ApiServer class lock.
 */
package android.youma.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ben.DownBen;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.myallactivity.MyCollectionNewActivity;
import android.youma.com.ui.activity.myallactivity.MyDownlaodActivity;
import android.youma.com.ui.activity.myallactivity.MyStarCourseActivity;
import android.youma.com.ui.activity.myallactivity.MyStarTeachCommentActivity;
import android.youma.com.ui.activity.myallactivity.MySubscriptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My collections; my downloads, subscriptions, check-ins and star courses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h1600dp")
public class CollectTest {

    @Test
    public void collectionsShowCollectedDynamics() {
        // Role 0's account has one dynamic collected and another not, which the next two checks
        // tell apart.
        MyCollectionNewActivity collect = Mine.entry(0, R.id.rl_collection);
        assertTrue(Mine.shows(collect, "今天完成了 5 公里晨跑"));
        // Mine.find does not wait, but Mine.shows on the line above has already waited for the
        // list, so a null here means the row is really absent.
        assertTrue(Mine.find(collect.getWindow().getDecorView(), "周末骑行去海边") == null);
    }

    /** Un-collecting a dynamic while the server can't be reached tells so and leaves it collected. */
    @Test
    public void uncollectWithoutServerIsUndone() {
        MyCollectionNewActivity collect = Mine.entry(0, R.id.rl_collection);
        // The row's rl_more button opens the popup that holds the collect toggle.
        Mine.clickRow(collect, "今天完成了 5 公里晨跑", R.id.rl_more);
        // The server is stopped only after the popup is open, so that the list loads but the
        // uncollect request fails.
        server.ApiServer.stop();
        // Clearing toasts first means the wait below can only be met by a toast raised after the
        // click; any text counts.
        org.robolectric.shadows.ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_collect).performClick();
        assertTrue(Screens.until(() -> Mine.toast() != null, 5000));
        // Opening the popup again rebuilds it from the row, so iv_collect's selected state shows
        // whether the dynamic is still counted as collected.
        Mine.clickRow(collect, "今天完成了 5 公里晨跑", R.id.rl_more);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_collect).isSelected());
    }

    @Test
    public void collectionsLeftBeforeTheirVideosArrive() throws Exception {
        // The addTwo request with id 601 and type 1 is the one whose answer Screens.held keeps
        // back.
        Screens.held("/box-portal/member/collection/addTwo", "id=601&type=1");
        Mine.tab(0);
        // the screen is closed while the server still holds the video list's answer, which then arrives without a crash
        synchronized (server.ApiServer.class) {
            // The activity is built, set up and taken through pause, stop and destroy while this
            // thread holds the ApiServer class lock.
            org.robolectric.Robolectric.buildActivity(MyCollectionNewActivity.class).setup().pause().stop().destroy();
        }
        // A condition that never holds makes Screens.until simply run for 1000 ms, giving the held
        // answer time to land; the test passes if nothing throws.
        Screens.until(() -> false, 1000);
    }

    @Test
    public void downloadsListAndDeleteFromTheDatabase() {
        // The main screen is opened first because the download entry is clicked from it below.
        MainFragmentActivity main = Mine.tab(0);
        // The first row is filled through setters: type 1, marked as finished, with a path to a
        // file that does not exist.
        DownBen done = new DownBen();
        done.setVideo_id("961");
        done.setName("跳绳入门");
        done.setTime("2024-06-11");
        done.setType(1);
        done.setIssussic(true);
        done.setPath("/nowhere/v.mp4");
        SqlHelper.saveDownBen(done);
        // The second row uses the long constructor; it must also be of type 1, since
        // getMyDownForType(1) is expected to return it after the first is deleted.
        SqlHelper.saveDownBen(new DownBen("962", null, "/nowhere/w.mp4", 0, 0, true, null, "运球基本功", "2024-06-12", 1, 0, null));
        MyDownlaodActivity down = Mine.click(main, R.id.rl_download);
        assertTrue(Mine.shows(down, "跳绳入门"));
        // right_but_view is clicked before the select-all and delete buttons are used.
        down.findViewById(R.id.right_but_view).performClick();
        down.findViewById(R.id.my_dowload_all_but).performClick();
        // a row unchecked under 全选 is kept by 删除
        Mine.row(down, "运球基本功").findViewById(R.id.cb_check).performClick();
        down.findViewById(R.id.my_dowload_sc_but).performClick();
        // Only the checked row is removed: one type-1 row is left, and it is 962.
        assertEquals(1, SqlHelper.getMyDownForType(1).size());
        assertEquals("962", SqlHelper.getMyDownForType(1).get(0).getVideo_id());
        // The screen still lists the kept row after the delete.
        assertTrue(Mine.shows(down, "运球基本功"));
        // With nothing unchecked this time, select-all followed by delete empties the type-1
        // downloads.
        down.findViewById(R.id.my_dowload_all_but).performClick();
        down.findViewById(R.id.my_dowload_sc_but).performClick();
        assertEquals(0, SqlHelper.getMyDownForType(1).size());
    }

    @Test
    public void subscriptionsCheckInsAndStarCourses() {
        MainFragmentActivity main = Mine.tab(0);
        // Each entry is clicked on the same main screen, and each opens its own screen.
        MySubscriptionsActivity subs = Mine.click(main, R.id.rl_subscription);
        assertTrue(Mine.shows(subs, "长跑"));
        MyStarTeachCommentActivity daka = Mine.click(main, R.id.rl_daka);
        assertTrue(Mine.shows(daka, "第一次打卡"));
        // MyStarCourseActivity: nothing in the app starts it.
        MyStarCourseActivity courses = Screens.open(new Intent(main, MyStarCourseActivity.class));
        assertTrue(Mine.shows(courses, "明星跑步课"));
        // with a member's ID it shows that member's courses, in the words for another user
        MyStarCourseActivity theirs = Screens.open(new Intent(main, MyStarCourseActivity.class).putExtra("ID", "10004"));
        assertTrue(Mine.shows(theirs, "TA参加了"));
    }
}
