package android.youma.com.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.find.TeamJobsTest;
import android.youma.com.track.StepRankTest;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.ui.activity.ReportActivity;
import android.youma.com.ui.activity.circle.CircleDetailsNormalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dynamic detail screen, opened as a link to the dynamic opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicDetailTest {
    static CircleDetailsNormalActivity detail(int role, String id) {
        Screens.main(role);
        return detail(id);
    }

    static CircleDetailsNormalActivity detail(String id) {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), CircleDetailsNormalActivity.class)
                .setData(Uri.parse("youma://circle/details?dynamicId=" + id));
        CircleDetailsNormalActivity a = Screens.open(link);
        Circle.await(() -> ((TextView) a.findViewById(R.id.tv_like_num)).getText().length() > 0);
        return a;
    }

    static void more(Activity a) {
        Circle.click(a, R.id.right_but_view);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.ll_delete).performClick();
    }

    /** The detail shows the dynamic and its comments; a written comment is posted and listed. */
    @Test
    public void readAndComment() {
        CircleDetailsNormalActivity a = detail(1, "201");
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.recycleview);
        Circle.await(() -> list.getAdapter().getItemCount() > 2);
        assertTrue(Screens.texts(Circle.row(list, 2)).contains("一起跑"));
        Circle.click(a, R.id.btn_comment);
        assertEquals("请输入评论内容", Circle.toast());
        Circle.click(a, R.id.tv_comment);
        ((EditText) a.findViewById(R.id.et_comment)).setText("周末一起跑步");
        Circle.click(a, R.id.btn_comment);
        Circle.await(() -> Screens.texts(Circle.row(list, 1)).contains("周末一起跑步"));
        Circle.await(() -> "全部评论(3条)".equals(((TextView) Circle.row(list, 0).findViewById(R.id.tv_comment_num)).getText().toString()));

        // a full page of comments, then an 11th: scrolling down still reaches the last
        for (int i = 4; i <= 11; i++) {
            String text = "第" + i + "条评论";
            Circle.click(a, R.id.tv_comment);
            ((EditText) a.findViewById(R.id.et_comment)).setText(text);
            Circle.click(a, R.id.btn_comment);
            Circle.await(() -> Screens.texts(Circle.row(list, 1)).contains(text));
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Circle.await(() -> list.getAdapter().getItemCount() == 13); // my header, 11 comments, the footer
        assertTrue(Screens.texts(Circle.row(list, 11)).contains("一起跑")); // the one on page 2

        // a 12th, page 2 reached, then the newest deleted: page 1 reloads and scrolling still reaches page 2
        Circle.click(a, R.id.tv_comment);
        ((EditText) a.findViewById(R.id.et_comment)).setText("第12条评论");
        Circle.click(a, R.id.btn_comment);
        Circle.await(() -> Screens.texts(Circle.row(list, 1)).contains("第12条评论"));
        assertTrue(TeamJobsTest.scrolledToEnd(list));
        Circle.row(list, 1).findViewById(R.id.fl_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
        Circle.confirm();
        Circle.await(() -> Screens.texts(Circle.row(list, 1)).contains("第11条评论"));
        assertTrue(TeamJobsTest.scrolledToEnd(list));
        assertEquals(13, list.getAdapter().getItemCount());
        // pulled while page 3 is on its way: that late page is dropped, and scrolling down still reaches the last
        StepRankTest.pull(a.findViewById(R.id.swipe_refresh_widget));
        handleAnswers(); // page 1, and page 2 is asked for
        handleAnswers(); // page 2
        synchronized (server.ApiServer.class) {
            TeamJobsTest.toEnd(list); // page 3 is asked for
            list.scrollToPosition(0); // and the list is back at its top to be pulled
            Screens.pass(100);
        }
        StepRankTest.answered(); // page 3 (empty) is back, not yet handled
        StepRankTest.pull(a.findViewById(R.id.swipe_refresh_widget));
        handleAnswers(); // page 3, then page 1
        assertTrue(TeamJobsTest.scrolledToEnd(list));
        assertEquals(13, list.getAdapter().getItemCount());

        // opened again with its answers after its first frame: each comment once
        assertEquals(13, Circle.lateToEnd(a.getIntent()).getAdapter().getItemCount()); // my header, 11 comments, the footer
    }

    /** Handles the answers to what was asked, while the stand-in holds back what that asks next. */
    private static void handleAnswers() {
        StepRankTest.answered();
        synchronized (server.ApiServer.class) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Tapping a comment replies to its author, tapping a reply answers the reply's author; both show under the comment. */
    @Test
    public void replyToComment() {
        CircleDetailsNormalActivity a = detail(1, "201");
        RecyclerView list = a.findViewById(R.id.recycleview);
        Circle.await(() -> list.getAdapter().getItemCount() > 2);
        int rows = list.getAdapter().getItemCount();
        Circle.row(list, 1).findViewById(R.id.tv_content).performClick();
        EditText et = a.findViewById(R.id.et_comment);
        assertEquals("回复:骑行少年", et.getHint().toString());
        et.setText("一起加油");
        Circle.click(a, R.id.btn_comment);
        Circle.await(() -> Screens.texts(Circle.row(list, 1)).contains("张同学 回复 骑行少年 : 一起加油"));

        RecyclerView replies = Circle.row(list, 1).findViewById(R.id.rv_reply);
        Circle.row(replies, 1).findViewById(R.id.ll_root).performClick();
        Screens.pass(500);
        assertEquals("回复:张同学", et.getHint().toString());
        et.setText("好的");
        Circle.click(a, R.id.btn_comment);
        Circle.await(() -> Screens.texts(Circle.row(list, 1)).contains("共3条回复 ＞"));
        // replies add no comment of their own
        assertEquals(rows, list.getAdapter().getItemCount());

        // a reply to a comment made in this run is listed under it, and the comments load again
        Circle.click(a, R.id.tv_comment);
        et.setText("明早六点");
        Circle.click(a, R.id.btn_comment);
        Circle.await(() -> Screens.texts(Circle.row(list, 1)).contains("明早六点"));
        Circle.row(list, 1).findViewById(R.id.tv_content).performClick();
        et.setText("准时到");
        Circle.click(a, R.id.btn_comment);
        Circle.await(() -> Screens.texts(Circle.row(list, 1)).contains("张同学 回复 张同学 : 准时到"));
    }

    /** The share icon opens the share board; a chosen platform shares the dynamic's link. */
    @Test
    public void share() {
        CircleDetailsNormalActivity a = detail(1, "201");
        Circle.click(a, R.id.iv_share);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(2);
        assertEquals("分享成功", Circle.toast());
    }

    /** My own dynamic, opened from the hot list, is deleted from its more menu; the list and the server drop it. */
    @Test
    public void deleteMyDynamic() {
        MainFragmentActivity main = Screens.main(0);
        RecyclerView list = CircleHotTest.hotList(main);
        Circle.row(list, 3).findViewById(R.id.rl_root).performClick();
        Intent next = Screens.nextStarted(main, 5000);
        CircleDetailsNormalActivity a = Screens.open(next);
        Circle.shows(a, "我报名参加了校园马拉松");
        more(a);
        Circle.confirm();
        Circle.await(a::isFinishing);
        shadowOf(main).receiveResult(next, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        Circle.await(() -> list.getAdapter().getItemCount() == 1 + 2 + 1);
        assertFalse(Screens.texts(list).contains("我报名参加了校园马拉松"));
        // a main screen opened anew fetches the hot list without it
        assertEquals(1 + 2 + 1, CircleHotTest.hotList(Screens.open(new Intent(a, MainFragmentActivity.class))).getAdapter().getItemCount());
    }

    /** Another's dynamic is reported from the more menu: the report screen needs a type or text. */
    @Test
    public void reportDynamic() {
        CircleDetailsNormalActivity a = detail(1, "201");
        more(a);
        Circle.confirm();
        Intent next = Screens.nextStarted(a, 5000);
        assertEquals("201", next.getStringExtra("RESOURCEID_KEY"));
        ReportActivity report = Screens.open(next);
        Circle.click(report, R.id.ok_but);
        Circle.confirm();
        assertEquals("抱歉，您至少需要勾选一种类型或者填写反馈内容", Circle.toast());
        ((EditText) report.findViewById(R.id.report_edittext_view)).setText("广告");
        Circle.click(report, R.id.ok_but);
        Circle.confirm();
        Circle.await(report::isFinishing);
        assertEquals("举报成功", Circle.toast());
    }

    /** The dynamic's photo opens full screen; a long press offers saving it. */
    @Test
    public void photoFullScreenAndSave() {
        CircleDetailsNormalActivity a = detail(1, "201");
        Circle.shows(a, "广州大学城");
        Circle.click(a, R.id.sd_one_img);
        Intent next = Screens.nextStarted(a, 5000);
        Screens.serveDownloads();
        PicturePreviewActivity p = Screens.open(next);
        ViewPager pager = p.findViewById(R.id.vp_photos);
        Circle.await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.iv_photo).performLongClick();
        android.support.v7.app.AlertDialog save = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        save.getListView().performItemClick(null, 0, 0);
        Circle.await(() -> String.valueOf(Circle.toast()).startsWith("保存"));
        assertTrue(Circle.toast(), Circle.toast().startsWith("保存成功"));
    }
}
