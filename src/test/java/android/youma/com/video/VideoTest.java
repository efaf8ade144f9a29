/*
 * Tests the video tab's remaining screens with Robolectric: teaching-video and gold-coach search
 * with their saved history, the playback-history editor, the gold-coach list, a video's page, and
 * publishing a gold-coach video. goldCoach(), list() and videoPage() chain so that tests start
 * from a loaded gold-coach list or from the 跳绳入门 page, while other tests open activities from
 * hand-built intents. Results are checked on screen, in the search history kept through SqlHelper,
 * and with Screens.held, which reads back what the server keeps so that a like, follow or
 * collection can be shown to persist.
 */
package android.youma.com.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ben.StarTeachBean;
import android.youma.com.ben.VideoBen;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.SearchActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.activity.video.MotionTeachDetailsActivity;
import android.youma.com.ui.activity.video.MotionTeachRecordActivity;
import android.youma.com.ui.activity.video.MotionTeachSearchActivity;
import android.youma.com.ui.activity.video.ReleaseVideoActivity;
import android.youma.com.ui.activity.video.VideoDetails;
import android.youma.com.ui.fragment.VideoFragment2;
import android.youma.com.ui.fragment.video.GoldCoachFragment;
import android.youma.com.util.MyConfig;
import android.youma.com.widget.FullAliyunVodPlayView;

import mabeijianxi.camera.model.MediaObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The video tab's search, record, gold coach, video page, publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {

    /**
     * Casts the view found by id to TextView; an id naming another kind of view fails with
     * ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The Video tab's 金牌教练 page with its list loaded. */
    static MainFragmentActivity goldCoach() {
        MainFragmentActivity main = MotionTeachTest.videoTab(false);
        ((ViewPager) main.findViewById(R.id.circle_fragment_viewpager)).setCurrentItem(1);
        // The gold-coach fragment and its view appear only after the pager moves to page 1, so
        // this waits up to 3 s for both before the list is read.
        Screens.until(() -> Screens.fragment(main, GoldCoachFragment.class) != null && Screens.fragment(main, GoldCoachFragment.class).getView() != null, 3000);
        // Callers index rows up to 2, so at least four items are awaited; the result is not
        // checked here.
        VideoScreens.count(list(main), 4);
        return main;
    }

    static RecyclerView list(MainFragmentActivity main) {
        // The fragment is looked up on every call, so after goldCoach() runs again this returns
        // the new screen's list.
        return Screens.fragment(main, GoldCoachFragment.class).getView().findViewById(R.id.selftimer_xview);
    }

    /** The first gold-coach video up to its page. */
    static VideoDetails videoPage() {
        MainFragmentActivity main = goldCoach();
        // Row 2 is tapped; its page is expected to be titled 跳绳入门.
        VideoScreens.tap(list(main), 2, R.id.root_view);
        VideoDetails d = VideoScreens.open(Screens.nextStarted(main, 5000));
        // The title wait's result is not checked, so callers may get a page that is still loading.
        Screens.until(() -> "跳绳入门".equals(text(d, R.id.video_details_header_video_title)), 5000);
        return d;
    }

    @Test
    public void searchTeachingVideosKeepsHistory() {
        MainFragmentActivity main = MotionTeachTest.videoTab(false);
        main.findViewById(R.id.fl_search).performClick();
        MotionTeachSearchActivity s = VideoScreens.open(Screens.nextStarted(main, 5000));
        EditText key = s.findViewById(R.id.et_search_key);
        key.setText("长跑");
        // Sends the search action the keyboard's search key would send.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The key is read back from the stored history right after the action, with no wait for
        // the reply.
        assertEquals("长跑", SqlHelper.getMotionSearchHitory().get(0).getSearch_key());
        RecyclerView results = s.findViewById(R.id.recycleview);
        assertTrue(VideoScreens.count(results, 1));
        assertEquals("长跑呼吸技巧", ((TextView) VideoScreens.item(results, 0).findViewById(R.id.tv_title)).getText().toString());
        assertFalse(s.findViewById(R.id.history_xview).isShown()); // the history gives way to the results
        // Tapping a teaching-video result opens MotionTeachDetailsActivity; only the started
        // intent is checked.
        VideoScreens.tap(results, 0, R.id.ll_record);
        assertEquals(MotionTeachDetailsActivity.class.getName(), Screens.nextStarted(s, 5000).getComponent().getClassName());
        // 明星教学 searches the star albums: a row opens its album
        s.findViewById(R.id.tv_type).performClick();
        // The type chooser is a popup, and its tv_star entry switches the search to star albums.
        VideoScreens.pop().findViewById(R.id.tv_star).performClick();
        key.setText("明星篮球");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(VideoScreens.count(results, 1));
        assertEquals("明星篮球课", ((TextView) VideoScreens.item(results, 0).findViewById(R.id.tv_title)).getText().toString());
        VideoScreens.tap(results, 0, R.id.ll_record);
        // A star-album row carries its album as the BEAN extra, here album 1002.
        assertEquals("1002", ((StarTeachBean) Screens.nextStarted(s, 5000).getSerializableExtra("BEAN")).getId());
    }

    @Test
    public void emptyKeyShowsHistoryAndEntriesCanBeDeleted() {
        Screens.main(1);
        // Opened directly, so the history holds only the keys this test searches.
        MotionTeachSearchActivity s = VideoScreens.open(new Intent(RuntimeEnvironment.getApplication(), MotionTeachSearchActivity.class));
        EditText key = s.findViewById(R.id.et_search_key);
        key.setText("篮球");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A key of only spaces counts as empty, so the history shows instead of a search.
        key.setText("   ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(android.view.View.VISIBLE, s.findViewById(R.id.fl_history).getVisibility());
        RecyclerView history = s.findViewById(R.id.history_xview);
        assertTrue(VideoScreens.count(history, 1));
        // iv_close deletes that history entry from storage, and with none left the empty-history
        // view becomes visible.
        VideoScreens.tap(history, 0, R.id.iv_close);
        assertEquals(0, SqlHelper.getMotionSearchHitory().size());
        assertEquals(android.view.View.VISIBLE, s.findViewById(R.id.fl_no_history_data).getVisibility());
    }

    /** Opens the playback history from the video tab's more menu; it lists two records. */
    private static MotionTeachRecordActivity playbackHistory() {
        MainFragmentActivity main = MotionTeachTest.videoTab(false);
        // fl_more opens a popup menu whose ll_record entry leads to the playback history.
        main.findViewById(R.id.fl_more).performClick();
        VideoScreens.pop().findViewById(R.id.ll_record).performClick();
        MotionTeachRecordActivity r = VideoScreens.open(Screens.nextStarted(main, 5000));
        // The helper asserts the two records itself, so each caller starts from the same pair.
        assertTrue(VideoScreens.count(r.findViewById(R.id.rv_record), 2));
        return r;
    }

    @Test
    public void playbackHistoryListsAndDeletesSelected() {
        MotionTeachRecordActivity r = playbackHistory();
        RecyclerView records = r.findViewById(R.id.rv_record);
        // The right title button enters edit mode, where tapping a row selects it instead of
        // opening it.
        r.findViewById(R.id.right_but_view).performClick();
        VideoScreens.tap(records, 0, R.id.ll_record);
        r.findViewById(R.id.tv_delete).performClick();
        assertTrue(Screens.until(() -> records.getAdapter().getItemCount() == 1, 5000));
        assertEquals("播放记录删除成功", ShadowToast.getTextOfLatestToast());
        // Row 0 was deleted, so the former second record 运球基本功 now sits at position 0.
        assertEquals("运球基本功", ((TextView) VideoScreens.item(records, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void rowUncheckedAfterSelectAllStaysUnchecked() {
        MotionTeachRecordActivity r = playbackHistory();
        RecyclerView records = r.findViewById(R.id.rv_record);
        r.findViewById(R.id.right_but_view).performClick();
        // Select-all followed by a tap on row 0 leaves only row 1 selected.
        r.findViewById(R.id.tv_all_selete).performClick();
        VideoScreens.tap(records, 0, R.id.ll_record);
        // leaving edit mode and coming back draws the row again, still unchecked
        r.findViewById(R.id.right_but_view).performClick();
        r.findViewById(R.id.right_but_view).performClick();
        assertFalse(((android.widget.CheckBox) VideoScreens.item(records, 0).findViewById(R.id.cb_check)).isChecked());
        r.findViewById(R.id.tv_delete).performClick();
        assertTrue(Screens.until(() -> records.getAdapter().getItemCount() == 1, 5000));
        // Worked case: the rows are 长跑呼吸技巧 then 运球基本功; with only row 1 selected, the delete leaves
        // 长跑呼吸技巧.
        assertEquals("长跑呼吸技巧", ((TextView) VideoScreens.item(records, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void goldCoachListLikesAndOpensAVideo() {
        MainFragmentActivity main = goldCoach();
        RecyclerView list = list(main);
        assertEquals("跑步达人", ((TextView) VideoScreens.item(list, 2).findViewById(R.id.selftimer_name_view)).getText().toString());
        VideoScreens.tap(list, 2, R.id.zhan_but_view);
        // The count changes on screen at once, with no wait for the server.
        assertEquals("12", ((TextView) VideoScreens.item(list, 2).findViewById(R.id.dianzhan_textview)).getText().toString());
        // This waits for the server's record of media 601 to show the like, proving the request
        // arrived.
        assertTrue(Screens.until(() -> Screens.held("/box-portal/media/detail", "mediaId=601").getAsJsonObject().get("isLike").getAsBoolean(), 5000)); // the like request reaches the server
        // the like is kept by the server: the list read again shows it
        MainFragmentActivity again = goldCoach();
        RecyclerView fresh = list(again);
        assertEquals("12", ((TextView) VideoScreens.item(fresh, 2).findViewById(R.id.dianzhan_textview)).getText().toString());
        assertTrue(VideoScreens.item(fresh, 2).findViewById(R.id.dianzhan_img_view).isSelected());
        VideoScreens.tap(fresh, 2, R.id.root_view);
        Intent next = Screens.nextStarted(again, 5000);
        assertEquals(VideoDetails.class.getName(), next.getComponent().getClassName());
        // The video's page receives the tapped row's VideoBen, id 601, under NEXT_DATA_KEY.
        assertEquals("601", ((VideoBen) next.getSerializableExtra("NEXT_DATA_KEY")).getId());
    }

    @Test
    public void videoPageCommentFollowCollectReportShare() throws Exception {
        VideoDetails d = videoPage();
        RecyclerView comments = d.findViewById(R.id.video_x_view);
        assertTrue(VideoScreens.count(comments, 4));
        // The count before sending is kept, since the list already holds at least four comments.
        int before = comments.getAdapter().getItemCount();
        ((EditText) d.findViewById(R.id.video_pl_editext)).setText("练起来");
        d.findViewById(R.id.send_message_but).performClick();
        // The new comment reaches the list only after the server replies, so this waits up to 8 s.
        assertTrue(Screens.until(() -> comments.getAdapter().getItemCount() > before, 8000));
        // the author (跑步达人) is followed: the button unfollows him, and the page opened again reads it
        assertTrue(Screens.until(() -> "已关注".equals(text(d, R.id.guanzhu_but)), 5000));
        d.findViewById(R.id.guanzhu_but).performClick();
        // The follow label switches at once, while the server update is awaited on the next line.
        assertEquals("关注", text(d, R.id.guanzhu_but));
        assertTrue(Screens.until(() -> !Screens.held("/box-portal/media/detail", "mediaId=601").getAsJsonObject().get("isAttention").getAsBoolean(), 5000));
        // A second page for the same video must read the unfollow from the server; d is still used
        // for the steps after this.
        VideoDetails again = videoPage();
        assertTrue(Screens.until(() -> "关注".equals(text(again, R.id.guanzhu_but)), 5000));
        d.findViewById(R.id.sc_but_view).performClick();
        assertEquals("已收藏", text(d, R.id.shouchang_textview));
        d.findViewById(R.id.more_but_view).performClick();
        // The report entry in the more popup starts a screen that gets the video id 601 as
        // RESOURCEID_KEY.
        VideoScreens.pop().findViewById(R.id.jb_but).performClick();
        Intent report = Screens.nextStarted(d, 5000);
        assertEquals("601", report.getStringExtra("RESOURCEID_KEY"));
        // onClick(2) is called on the page directly; the first item of the dialog that follows is
        // then picked, and the share toast is awaited.
        d.onClick(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Screens.until(() -> false, 300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the collection is kept by the server, and the video stays in the gold-coach list
        assertTrue(Screens.until(() -> Screens.held("/box-portal/media/detail", "mediaId=601").getAsJsonObject().get("isCollect").getAsBoolean(), 5000));
        // Mine's collection lists it as a gold-coach video (type 1)
        com.google.gson.JsonObject listed = Screens.held("/box-portal/member/collection/listTwo", "pageNo=1&pageSize=10").getAsJsonObject().getAsJsonArray("result").get(0).getAsJsonObject();
        // The first collection entry is the 跳绳入门 video just collected.
        assertEquals("跳绳入门", listed.get("title").getAsString());
        assertEquals(1, listed.get("type").getAsInt());
        assertEquals("示例内容1", listed.get("other").getAsString()); // its second line: the video's text
        // a detail asked for an id that names no video (a teaching video's) has none
        assertTrue(Screens.held("/box-portal/media/detail", "mediaId=951") == null);
        // A freshly opened page reads the collection back from the server.
        assertEquals("已收藏", text(videoPage(), R.id.shouchang_textview));
    }

    @Test
    public void loginGateAndEmptyOrSensitiveComment() {
        VideoDetails d = videoPage();
        RecyclerView comments = d.findViewById(R.id.video_x_view);
        VideoScreens.count(comments, 4);
        int before = comments.getAdapter().getItemCount();
        // Sending with an empty field is refused locally with a toast.
        d.findViewById(R.id.send_message_but).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.video_pl_editext)).setText("这是违禁词");
        d.findViewById(R.id.send_message_but).performClick();
        // The sensitive-word refusal comes after the server replies, so the toast is awaited
        // instead of read at once.
        assertTrue(Screens.until(() -> "评论内容含有敏感词，请修改".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused comment leaves the list's count unchanged.
        assertEquals(before, comments.getAdapter().getItemCount());
        // logged out: the page sends to login
        MyConfig.getInstance().saveLogin(false);
        VideoBen video = new VideoBen();
        video.setId("602");
        VideoDetails out = Screens.open(new Intent(RuntimeEnvironment.getApplication(), VideoDetails.class).putExtra("NEXT_DATA_KEY", video));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(out, 3000).getComponent().getClassName());
        // The page finishes itself after sending to login.
        assertTrue(out.isFinishing());
    }

    /** A video opened with its id alone (no media URL) plays the media URL its detail brings. */
    @Test
    public void videoWithoutMediaUrlPlaysFromDetail() {
        // Logs in first, since the page sends logged-out users to login.
        Screens.login("13800000001", "123456");
        VideoBen video = new VideoBen();
        video.setId("601");
        // The VideoBen carries only id 601, so the page has to take its media URL from the detail
        // reply.
        VideoDetails d = VideoScreens.open(new Intent(RuntimeEnvironment.getApplication(), VideoDetails.class).putExtra("NEXT_DATA_KEY", video));
        FullAliyunVodPlayView player = d.findViewById(R.id.video_view);
        assertTrue(Screens.until(() -> player.getVideoUrl() != null, 8000));
    }

    @Test
    public void searchGoldCoachVideosKeepsHistory() {
        MainFragmentActivity main = goldCoach();
        // VideoFragment2's right title button opens the gold-coach search.
        Screens.fragment(main, VideoFragment2.class).getView().findViewById(R.id.right_but_view).performClick();
        SearchActivity s = VideoScreens.open(Screens.nextStarted(main, 5000));
        // Searching with an empty field is refused with a toast.
        s.findViewById(R.id.right_but_view).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.search_connect_view)).setText("跳绳");
        s.findViewById(R.id.right_but_view).performClick();
        // The key is stored right away and read back through SqlHelper.getAllOldSearch(1).
        assertEquals("跳绳", SqlHelper.getAllOldSearch(1).get(0).getSearch_key());
        RecyclerView results = s.findViewById(R.id.search_x_view);
        // shows lays out and scans every row, so this waits until some row titled 跳绳入门 appears.
        assertTrue(Screens.until(() -> VideoScreens.shows(results, R.id.motion_title_name_view, "跳绳入门"), 8000));
        assertTrue(!VideoScreens.shows(results, R.id.motion_title_name_view, "篮球运球训练"));
        // a second key's results replace the first's
        ((EditText) s.findViewById(R.id.search_connect_view)).setText("篮球");
        s.findViewById(R.id.right_but_view).performClick();
        assertTrue(Screens.until(() -> VideoScreens.shows(results, R.id.motion_title_name_view, "篮球运球训练"), 8000));
        // The 篮球 search must also remove the 跳绳入门 rows from the list.
        assertFalse(VideoScreens.shows(results, R.id.motion_title_name_view, "跳绳入门"));
    }

    @Test
    public void publishAVideoToTheGoldCoachList() throws Exception {
        MainFragmentActivity main = goldCoach();
        Screens.fragment(main, VideoFragment2.class).getView().findViewById(R.id.left_but_view).performClick();
        Intent start = Screens.nextStarted(main, 5000);
        // Mode 3 is what makes the release screen show the title 发布金牌教练.
        assertEquals(3, start.getIntExtra("RELEASE_MODES", 0));
        ReleaseVideoActivity r = Screens.open(start);
        assertEquals("发布金牌教练", ((TextView) r.findViewById(R.id.title_name_view)).getText().toString());
        ((EditText) r.findViewById(R.id.release_video_title_textview)).setText("跳远");
        // With only a title filled in, the missing description is reported first.
        r.findViewById(R.id.ok_but).performClick();
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.release_video_content_textview)).setText("立定跳远教学");
        r.findViewById(R.id.ok_but).performClick();
        // With a description too, the next refusal is for the missing video.
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        // the recorder hands back its video and thumbnail
        MediaObject recorded = new MediaObject();
        // file() writes four bytes to the cache dir, so both paths exist on disk.
        recorded.setOutputTempVideoPath(file("v.mp4"));
        recorded.setOutputVideoThumbPath(file("v.jpg"));
        // The first grid cell opens a popup whose btn_take_photo starts the recorder.
        VideoScreens.tap(r.findViewById(R.id.release_video_r_view), 0, R.id.root_view);
        VideoScreens.pop().findViewById(R.id.btn_take_photo).performClick();
        // Delivers RESULT_OK with the MediaObject to the recorder's request, as the recorder
        // returning would.
        shadowOf(r).receiveResult(Screens.nextStarted(r, 3000), Activity.RESULT_OK, new Intent().putExtra("EXTRA_MEDIA_OBJECT", recorded));
        r.findViewById(R.id.ok_but).performClick();
        // Publishing waits on the upload and the server's reply, up to 10 s.
        assertTrue(Screens.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(r.isFinishing());
        // The main screen is handed RESULT_OK for the release request, after which the list is
        // read again.
        shadowOf(main).receiveResult(start, Activity.RESULT_OK, null);
        RecyclerView list = list(main);
        // The list needs at least five items, the four before plus the new one, with the new
        // description shown at row 2.
        assertTrue(Screens.until(() -> list.getAdapter().getItemCount() >= 5
                && "立定跳远教学".equals(((TextView) VideoScreens.item(list, 2).findViewById(R.id.content_text_view)).getText().toString()), 8000));
    }

    /**
     * Writes four bytes to a file of that name in the cache dir and returns its path, overwriting
     * any file already there.
     */
    static String file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[]{1, 2, 3, 4});
        }
        return f.getPath();
    }
}
