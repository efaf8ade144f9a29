/*
 * Drives the video tab's star-course screens with Robolectric, from the featured card to the album
 * list, then a course page, download, full-screen play, the finish screen and publishing a
 * check-in. The helpers albums() and course() chain, each returning the screen the next step
 * starts from, and most tests begin from one of them; the last test opens the publish screen
 * directly. Screens are checked against replies from server.ApiServer, against download records
 * read through SqlHelper, and against what Screens.held reads back from the server. Some tests
 * stop and restart that server so that a request fails on purpose. Timeouts are in milliseconds.
 */
package android.youma.com.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ben.DownBen;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.video.starVideo.DakaPublishActivity;
import android.youma.com.ui.activity.video.starVideo.DakaPublishSuccessActivity;
import android.youma.com.ui.activity.video.starVideo.FinishStarTeachActivity;
import android.youma.com.ui.activity.video.starVideo.StarTeachDetailActivity;
import android.youma.com.ui.activity.video.starVideo.StarTeachFullScreenPlayActivity;
import android.youma.com.ui.activity.video.starVideo.StarTeachListActivity;
import android.youma.com.ui.fragment.video.FeaturedFragment;
import android.youma.com.ui.fragment.video.StarTeachCommentFragment;
import android.youma.com.ui.fragment.video.StarTeachListFragment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video tab's star courses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarTeachTest {

    /** Featured's star card up to the album list. */
    static StarTeachListActivity albums() {
        MainFragmentActivity main = MotionTeachTest.videoTab(false);
        ViewPager cards = Screens.fragment(main, FeaturedFragment.class).getView().findViewById(R.id.cp_view_paager);
        // The featured pager has no card views until its data arrives, so this waits up to 5 s for
        // a first child before any card is looked up.
        Screens.until(() -> cards.getChildCount() > 0, 5000);
        // The card is picked by its shown label, not by its position in the pager.
        MotionTeachTest.card(cards, "明星教学").performClick();
        // VideoScreens.open holds the server's class lock while the activity starts, so the album
        // list is drawn before its first reply is handled.
        return VideoScreens.open(Screens.nextStarted(main, 5000));
    }

    /** Star albums, up to the first album's course page. */
    static StarTeachDetailActivity course() {
        StarTeachListActivity list = albums();
        RecyclerView rv = list.findViewById(R.id.recycleview);
        // The result is not checked here; if fewer than two albums arrive within 8 s, the tap on
        // row 0 fails instead.
        VideoScreens.count(rv, 2);
        VideoScreens.tap(rv, 0, R.id.root_view);
        StarTeachDetailActivity d = VideoScreens.open(Screens.nextStarted(list, 5000));
        // Waiting for the download label makes callers start from a loaded course page whose
        // lessons are not yet downloaded; the wait's result is not checked.
        Screens.until(() -> "下载明星课程".equals(text(d, R.id.tv_bottom)), 5000);
        return d;
    }

    /**
     * Casts the view found by id to TextView, so an id naming another kind of view fails with
     * ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void starAlbumsAreListed() {
        StarTeachListActivity list = albums();
        RecyclerView rv = list.findViewById(R.id.recycleview);
        // Row index 1 is the second album, expected to be 明星篮球课.
        assertTrue(VideoScreens.count(rv, 2));
        assertEquals("明星篮球课", ((TextView) VideoScreens.item(rv, 1).findViewById(R.id.tv_title)).getText().toString());
        VideoScreens.tap(rv, 1, R.id.root_view);
        // Only the target class of the started intent is checked; the course page itself is never
        // opened in this test.
        assertEquals(StarTeachDetailActivity.class.getName(), Screens.nextStarted(list, 5000).getComponent().getClassName());
    }

    @Test
    public void courseShowsLessonsAndCheckInsAndLikesOne() {
        StarTeachDetailActivity d = course();
        assertEquals("明星跑步课", text(d, R.id.tv_title));
        assertEquals("4人参加", text(d, R.id.tv_person_num));
        RecyclerView lessons = Screens.fragment(d, StarTeachListFragment.class).getView().findViewById(R.id.recycleview);
        assertTrue(VideoScreens.count(lessons, 2));
        ((ViewPager) d.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView clocks = Screens.fragment(d, StarTeachCommentFragment.class).getView().findViewById(R.id.recycleview);
        assertTrue(VideoScreens.count(clocks, 1));
        assertEquals("今天打卡完成", ((TextView) VideoScreens.item(clocks, 0).findViewById(R.id.tv_content)).getText().toString());
        VideoScreens.tap(clocks, 0, R.id.iv_zan);
        assertTrue(Screens.until(() -> "3".equals(((TextView) VideoScreens.item(clocks, 0).findViewById(R.id.tv_count)).getText().toString()), 5000));
    }

    /** An open course screen takes a link to another course: the header, tab and both lists follow it, and back leads home. */
    @Test
    public void openCourseFollowsALinkToAnother() {
        StarTeachListActivity list = albums();
        RecyclerView rv = list.findViewById(R.id.recycleview);
        VideoScreens.count(rv, 2);
        VideoScreens.tap(rv, 0, R.id.root_view);
        // The intent for the first album's course page is kept so that the page can be built from
        // it while the server is down.
        Intent first = Screens.nextStarted(list, 5000);
        // With the server stopped, the page's own first requests get no reply, so the header and
        // lists checked later can only come from the link handled after the restart.
        server.ApiServer.stop();
        // setup() takes the activity through creation and resume in one call, so it is already
        // showing when newIntent arrives.
        ActivityController<StarTeachDetailActivity> c = Robolectric.buildActivity(StarTeachDetailActivity.class, first).setup();
        StarTeachDetailActivity d = c.get();
        // A condition that never holds makes until wait the full 500 ms, which gives the failed
        // first requests time to end before the server comes back.
        Screens.until(() -> false, 500);
        server.ApiServer.start();
        // The link is a bare Uri carrying only the query parameters id=1002 and title, and it
        // reaches the running page through onNewIntent.
        c.newIntent(new Intent(Intent.ACTION_VIEW, new Uri.Builder().appendQueryParameter("id", "1002").appendQueryParameter("title", "明星篮球课").build()));
        assertTrue(Screens.until(() -> "明星篮球课".equals(text(d, R.id.tv_title)), 5000));
        TabLayout tabs = d.findViewById(R.id.tab_layout);
        // The first tab's custom view also takes the new course's title.
        assertEquals("明星篮球课", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_content)).getText().toString());
        assertTrue(VideoScreens.count(Screens.fragment(d, StarTeachListFragment.class).getView().findViewById(R.id.recycleview), 2));
        assertTrue(VideoScreens.count(Screens.fragment(d, StarTeachCommentFragment.class).getView().findViewById(R.id.recycleview), 1));
        // Clearing the recorded starts makes the next check see only the start caused by the back
        // button.
        shadowOf(d).clearNextStartedActivities();
        d.findViewById(R.id.left_but_view).performClick();
        assertEquals(MainFragmentActivity.class.getName(), Screens.nextStarted(d, 5000).getComponent().getClassName());
    }

    @Test
    public void shareACourse() {
        StarTeachDetailActivity d = course();
        d.findViewById(R.id.right_but_view).performClick();
        // clickOnItem(2) picks the third item of the latest dialog, and the toast below confirms
        // the share.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Screens.until(() -> false, 300);
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trainWithTheCourseAndCheckIn() throws Exception {
        // A download service left bound by an earlier test would be reused, so it is dropped and a
        // new one is bound before any download starts.
        VideoScreens.serveDownloads();
        StarTeachDetailActivity d = course();
        // On a course with no downloaded lessons, the bottom bar starts the download.
        d.findViewById(R.id.ll_bottom).performClick();
        // passUntil lets 50 ms pass before each check so the download messages get delivered,
        // allowing up to 20 s for the label to change to 开始第5次训练.
        assertTrue(VideoScreens.passUntil(() -> "开始第5次训练".equals(text(d, R.id.tv_bottom)), 20000));
        // The record for video 1012 points at a file on disk that holds 24 bytes.
        assertEquals(24, new File(SqlHelper.getFileDownForVideoIDxinxi("1012").getPath()).length());
        // Now that the files are present, the same bottom bar starts the player instead.
        d.findViewById(R.id.ll_bottom).performClick();
        Intent play = Screens.nextStarted(d, 5000);
        // An unchecked cast of the Serializable extra; two lessons are expected, one for each
        // downloaded file.
        List<DownBen> lessons = (List<DownBen>) play.getSerializableExtra("NEXT_DATA_KEY");
        assertEquals(2, lessons.size());
        for (DownBen lesson : lessons) {
            // ShadowMediaPlayer needs media info for every data source before it is prepared, so
            // each lesson is declared 1000 ms long with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lesson.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        StarTeachFullScreenPlayActivity player = Screens.open(play);
        // Called directly, as the window gaining focus would call it.
        player.onWindowFocusChanged(true);
        Intent finish = null;
        // Polls at most 20 times at 500 ms apiece, about 10 s in all, until both 1000 ms lessons
        // have played and the player starts its next screen.
        for (int i = 0; i < 20 && finish == null; i++) {
            Screens.pass(500);
            finish = shadowOf(player).getNextStartedActivity();
        }
        // If no screen was started, finish is still null and this line fails with a
        // NullPointerException.
        assertEquals(FinishStarTeachActivity.class.getName(), finish.getComponent().getClassName());
        FinishStarTeachActivity end = VideoScreens.open(finish);
        assertTrue(Screens.until(() -> "明星跑步课 第1次".equals(text(end, R.id.tv_name)), 5000));
        assertEquals("5", text(end, R.id.tv_experience));
        end.findViewById(R.id.btn_daka).performClick();
        // pop() returns the content of whichever popup was shown last; it is read again after the
        // emoji tap to find the publish button.
        VideoScreens.pop().findViewById(R.id.tv_emoji2).performClick();
        VideoScreens.pop().findViewById(R.id.fl_publish).performClick();
        Intent publishIntent = Screens.nextStarted(end, 5000);
        // Picking tv_emoji2 carries smileType 2 to the publish screen.
        assertEquals(2, publishIntent.getIntExtra("smileType", 0));
        DakaPublishActivity publish = Screens.open(publishIntent);
        ((EditText) publish.findViewById(R.id.et_content)).setText("跑完了");
        publish.findViewById(R.id.right_but_view).performClick();
        assertEquals(DakaPublishSuccessActivity.class.getName(), Screens.nextStarted(publish, 5000).getComponent().getClassName());
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // the check-in names its course (Mine › 打卡 shows it)
        com.google.gson.JsonObject daka = Screens.held("/box-portal/teachingStar/getStarAlbumsClockListByMember", "pageNo=1&pageSize=10").getAsJsonObject().getAsJsonArray("result").get(0).getAsJsonObject();
        // Screens.held reads what the server stored for that path and query, so this checks the
        // saved check-in rather than the screen.
        assertEquals("跑完了", daka.get("content").getAsString());
        assertEquals("明星跑步课", daka.get("albumsName").getAsString());
    }

    @Test
    public void deletedLessonFilesAreRefusedAndForgotten() throws Exception {
        VideoScreens.serveDownloads();
        StarTeachDetailActivity d = course();
        d.findViewById(R.id.ll_bottom).performClick();
        VideoScreens.passUntil(() -> "开始第5次训练".equals(text(d, R.id.tv_bottom)), 20000);
        // The lesson file for 1011 is deleted from disk behind the app's back, while its download
        // record remains.
        new File(SqlHelper.getFileDownForVideoIDxinxi("1011").getPath()).delete();
        d.findViewById(R.id.ll_bottom).performClick();
        // Playback checks the files first, so it refuses with a toast instead of starting the
        // player.
        assertEquals("该文件已被删除，无法播放", ShadowToast.getTextOfLatestToast());
        // The stale record is removed as well, which is why the bottom label falls back to 下载明星课程.
        assertEquals(null, SqlHelper.getFileDownForVideoIDxinxi("1011"));
        // and can be downloaded again
        assertEquals("下载明星课程", text(d, R.id.tv_bottom));
        d.findViewById(R.id.ll_bottom).performClick();
        // A fresh download writes a new record for 1011 and brings the label back to 开始第5次训练.
        assertTrue(VideoScreens.passUntil(() -> SqlHelper.getFileDownForVideoIDxinxi("1011") != null && "开始第5次训练".equals(text(d, R.id.tv_bottom)), 20000));
    }

    @Test
    public void downloadIsRetriedAfterAFailedStart() throws Exception {
        VideoScreens.serveDownloads();
        StarTeachDetailActivity d = course();
        // Stopping the server before the first tap makes the download start fail.
        server.ApiServer.stop();
        d.findViewById(R.id.ll_bottom).performClick();
        // Waits the full 1 s so that the failed start has finished before the server restarts.
        Screens.until(() -> false, 1000);
        server.ApiServer.start();
        // The same bar must start the download again after the failure; the test passes only if
        // this second try completes.
        d.findViewById(R.id.ll_bottom).performClick();
        assertTrue(VideoScreens.passUntil(() -> "开始第5次训练".equals(text(d, R.id.tv_bottom)), 20000));
    }

    @Test
    public void emptyCheckInTextIsRefused() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DakaPublishActivity.class);
        Screens.main(1);
        // The screen is opened directly with a check-in ID and smileType 1, with no course flow
        // before it.
        DakaPublishActivity publish = Screens.open(i.putExtra("ID", "1031").putExtra("smileType", 1));
        // Clearing the recorded starts lets the final null check prove that the send tap started
        // no screen.
        shadowOf(publish).clearNextStartedActivities();
        publish.findViewById(R.id.right_but_view).performClick();
        assertEquals("请填写打卡内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(publish).getNextStartedActivity());
    }
}
