/*
 * Walks the video tab's teaching flow end to end under Robolectric: the featured list and its
 * tags, the hot cards, the category tab, the video list with its filter pop-ups, and the details
 * screen with like, collect, subscribe, comment and download. Static helpers chain the navigation:
 * videoTab opens the tab, and details and videoList each go one screen further through the intent
 * the previous screen started. header, card, filter and titles read views back out. Most checks
 * poll with Screens.until because the lists fill asynchronously, and several tests open a screen
 * twice to see that server-side state such as likes and subscriptions was kept.
 */
package android.youma.com.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ben.DownBen;
import android.youma.com.ben.MotionSecondTagBean;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.WelcomeActivity;
import android.youma.com.ui.activity.myallactivity.MyCollectionNewActivity;
import android.youma.com.ui.activity.video.MotionTeachDetailsActivity;
import android.youma.com.ui.activity.video.MotionTeachVideoListActivity;
import android.youma.com.ui.fragment.video.FeaturedFragment;
import android.youma.com.ui.fragment.video.MotionTeachCommentFragment;
import android.youma.com.ui.fragment.video.MotionTeachDetailsFragment;
import android.youma.com.ui.fragment.video.MotionTeachListFragment;
import android.youma.com.ui.fragment.video.MotionTeachSecondFragment;
import android.youma.com.ui.fragment.video.MyCollectionVideoFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The video tab's motion teaching. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionTeachTest {

    /** The app's start caches the teaching labels; then the Video tab is opened from the main screen. */
    static MainFragmentActivity videoTab(boolean start) {
        // Only callers that check the labels pass true. The launcher intent runs WelcomeActivity
        // as if it were started from the home screen, and the pause plus nextStarted let it move
        // on before the main screen is opened on its own.
        if (start) {
            Intent launcher = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
            Screens.pass(6000);
            Screens.nextStarted(welcome, 10000);
        }
        MainFragmentActivity main = Screens.main(1);
        main.findViewById(R.id.bot_view_4).performClick();
        // The condition is never met, so until runs out its whole limit of 300, which serves as a
        // plain wait for the tab's content.
        Screens.until(() -> false, 300);
        return main;
    }

    /** Featured, up to a teaching video of the featured list: its details screen. */
    static MotionTeachDetailsActivity details() {
        MainFragmentActivity main = videoTab(false);
        RecyclerView videos = Screens.fragment(main, FeaturedFragment.class).getView().findViewById(R.id.recycleview);
        // The featured list has to hold 3 items before the one at index 1 is tapped.
        VideoScreens.count(videos, 3);
        VideoScreens.tap(videos, 1, R.id.root_view);
        // The tap on root_view starts the details activity, which is then opened from that intent.
        MotionTeachDetailsActivity d = VideoScreens.open(Screens.nextStarted(main, 5000));
        // A comment count of 11 marks the details as loaded, and every caller relies on that
        // before reading the screen.
        Screens.until(() -> "11".equals(((TextView) d.findViewById(R.id.tv_comment_num)).getText().toString()), 5000);
        return d;
    }

    /** The course header of the list tab (the first item of its list). */
    static View header(MotionTeachDetailsActivity d) {
        // The first item of the list tab's RecyclerView is the course header, not a video row.
        return VideoScreens.item(Screens.fragment(d, MotionTeachListFragment.class).getView().findViewById(R.id.recycleview), 0);
    }

    @Test
    public void featuredShowsVideosAndHotCardOpensList() {
        MainFragmentActivity main = videoTab(true);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // There are three tabs: 精选 is first and 跑步 second, and the third title is not checked.
        assertEquals(3, tabs.getTabCount());
        assertEquals("精选", tabs.getTabAt(0).getText());
        assertEquals("跑步", tabs.getTabAt(1).getText());
        View featured = Screens.fragment(main, FeaturedFragment.class).getView();
        RecyclerView all = featured.findViewById(R.id.recycleview);
        assertTrue(VideoScreens.count(all, 3));
        // the tag 拉伸 lists its own videos alone
        VideoScreens.tap(featured.findViewById(R.id.head_recyclerview), 2, R.id.tv_tag);
        // Both conditions are polled together: the filter has taken effect once 长跑呼吸技巧 has left
        // the list and 间歇跑训练 is still in it.
        assertTrue(Screens.until(() -> !VideoScreens.shows(all, R.id.tv_title, "长跑呼吸技巧") && VideoScreens.shows(all, R.id.tv_title, "间歇跑训练"), 5000));
        ViewPager cards = featured.findViewById(R.id.cp_view_paager);
        assertTrue(Screens.until(() -> cards.getChildCount() > 0, 5000));
        // The 长跑 card starts MotionTeachVideoListActivity with a serializable LIST of sub-tags
        // whose first entry is 全部.
        card(cards, "长跑").performClick();
        Intent next = Screens.nextStarted(main, 5000);
        assertEquals(MotionTeachVideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("全部", ((java.util.List<MotionSecondTagBean>) next.getSerializableExtra("LIST")).get(0).getName());
        // every hot card's category has its sub-tags
        card(cards, "运球").performClick();
        Intent ball = Screens.nextStarted(main, 5000);
        // For 运球 the LIST holds 2 sub-tags.
        assertEquals(2, ((java.util.List<?>) ball.getSerializableExtra("LIST")).size());
        // its list holds its own category's videos alone
        RecyclerView videos = ((MotionTeachVideoListActivity) VideoScreens.open(ball)).findViewById(R.id.recycleview);
        assertTrue(VideoScreens.count(videos, 1));
        // After the count reaches 1, a further pause and an exact adapter count check that no
        // later page added rows.
        Screens.pass(500);
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("运球基本功", ((TextView) VideoScreens.item(videos, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void bannersAdvanceEveryFiveSeconds() {
        View featured = Screens.fragment(videoTab(false), FeaturedFragment.class).getView();
        ViewPager banners = featured.findViewById(R.id.view_pager);
        // The banner indicator holds 3 dots once the banners are loaded, and only then is the
        // current item recorded.
        assertTrue(Screens.until(() -> ((android.view.ViewGroup) featured.findViewById(R.id.fl_point)).getChildCount() == 3, 5000));
        int shown = banners.getCurrentItem();
        // Passes once the pager has moved past the recorded item within a limit of 12000.
        assertTrue(Screens.until(() -> banners.getCurrentItem() > shown, 12000));
    }

    /** The hot card showing the name. */
    static View card(ViewPager cards, String name) {
        // Searches only the pager's laid-out children by tv_name and returns the first match; a
        // card that is not laid out yet gives AssertionError.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (name.equals(((TextView) cards.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return cards.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + name);
    }

    @Test
    public void categoryTabShowsHotRecommendedAndSubTags() {
        MainFragmentActivity main = videoTab(true);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.until(() -> Screens.fragment(main, MotionTeachSecondFragment.class) != null, 3000);
        View second = Screens.fragment(main, MotionTeachSecondFragment.class).getView();
        // The category shows 2 hot items, 3 recommended videos and 2 sub-tags.
        assertTrue(VideoScreens.count(second.findViewById(R.id.hot_recyclerview), 2));
        assertTrue(VideoScreens.count(second.findViewById(R.id.recycleview), 3));
        RecyclerView tags = second.findViewById(R.id.head_recyclerview);
        assertTrue(VideoScreens.count(tags, 2));
        VideoScreens.tap(tags, 0, R.id.tv_tag);
        Intent next = Screens.nextStarted(main, 5000);
        // The tapped sub-tag 0 travels as the BEAN extra and is named 长跑.
        assertEquals("长跑", ((MotionSecondTagBean) next.getSerializableExtra("BEAN")).getName());
    }

    /** The featured hot card 长跑 up to its video list. */
    static MotionTeachVideoListActivity videoList() {
        MainFragmentActivity main = videoTab(false);
        ViewPager cards = Screens.fragment(main, FeaturedFragment.class).getView().findViewById(R.id.cp_view_paager);
        // The cards are waited for first, because card fails at once when no child matches.
        Screens.until(() -> cards.getChildCount() > 0, 5000);
        card(cards, "长跑").performClick();
        return VideoScreens.open(Screens.nextStarted(main, 5000));
    }

    /** The list of the filter pop-up the control opens (once its entries have arrived, over the last one closed). */
    static RecyclerView filter(MotionTeachVideoListActivity a, int control) {
        // The click is repeated inside the polled condition until a pop-up that holds a list is
        // showing. VideoScreens.pop can still return the previous, closed pop-up, which is what
        // the isShown check rules out.
        Screens.until(() -> {
            a.findViewById(control).performClick();
            return VideoScreens.pop() != null && VideoScreens.pop().isShown() && VideoScreens.pop().findViewById(R.id.recycleview) != null; // the one it opened
        }, 5000);
        return VideoScreens.pop().findViewById(R.id.recycleview);
    }

    @Test
    public void filtersNarrowTheList() {
        MotionTeachVideoListActivity a = videoList();
        RecyclerView videos = a.findViewById(R.id.recycleview);
        // The 长跑 list starts with two videos, and the technique filter is visible for this
        // category.
        assertTrue(VideoScreens.count(videos, 2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_technology).getVisibility());
        RecyclerView stages = filter(a, R.id.tv_phase);
        assertEquals("入门", ((TextView) VideoScreens.item(stages, 1).findViewById(R.id.tv_tag)).getText().toString());
        // Stage entry 1, 入门, keeps only 长跑呼吸技巧 and also sets the stage control's text to 入门.
        VideoScreens.tap(stages, 1, R.id.tv_tag);
        assertTrue(Screens.until(() -> titles(videos).equals(java.util.Set.of("长跑呼吸技巧")), 5000));
        assertEquals("入门", ((TextView) a.findViewById(R.id.tv_phase)).getText().toString());
        // the difficulty 高级 and the technique 速度 narrow it too; 不限 lifts a filter
        java.util.Set<String> both = java.util.Set.of("长跑呼吸技巧", "间歇跑训练");
        // Entry 0 of each filter is 不限, which brings both videos back.
        VideoScreens.tap(filter(a, R.id.tv_phase), 0, R.id.tv_tag);
        assertTrue(Screens.until(() -> titles(videos).equals(both), 5000));
        RecyclerView levels = filter(a, R.id.tv_difficult);
        assertTrue(Screens.until(() -> levels.getChildCount() == 3, 3000)); // the drop-down under the filters shows each entry
        // Difficulty entry 2 keeps only 间歇跑训练.
        VideoScreens.tap(levels, 2, R.id.tv_tag);
        assertTrue(Screens.until(() -> titles(videos).equals(java.util.Set.of("间歇跑训练")), 5000));
        VideoScreens.tap(filter(a, R.id.tv_difficult), 0, R.id.tv_tag);
        assertTrue(Screens.until(() -> titles(videos).equals(both), 5000));
        // Technique entry 2 keeps only 长跑呼吸技巧.
        VideoScreens.tap(filter(a, R.id.tv_technology), 2, R.id.tv_tag);
        assertTrue(Screens.until(() -> titles(videos).equals(java.util.Set.of("长跑呼吸技巧")), 5000));
    }

    /**
     * The titles the list shows. Each layout of a list that fits the screen asks for its next page, and an
     * empty page answered after a reload steps the page back to 0, so the list may then hold page 1 twice.
     */
    static java.util.Set<String> titles(RecyclerView videos) {
        // A set is used so that a page held twice counts once and order does not matter; for
        // example, a list holding page 1 twice still yields its titles once each. Only adapter
        // positions are read, through VideoScreens.item.
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < videos.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) VideoScreens.item(videos, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return shown;
    }

    @Test
    public void titleTagAllDropsTechniqueAndFilters() {
        MotionTeachVideoListActivity a = videoList();
        RecyclerView videos = a.findViewById(R.id.recycleview);
        assertTrue(VideoScreens.count(videos, 2)); // the first load is in, and can't come after the filtered one
        // Stage entry 2 leaves only 间歇跑训练, which gives a filtered state for the title tag to
        // clear.
        VideoScreens.tap(filter(a, R.id.tv_phase), 2, R.id.tv_tag);
        assertTrue(Screens.until(() -> titles(videos).equals(java.util.Set.of("间歇跑训练")), 5000));
        // The title opens a pop-up of sub-tags, whose entry 0 is 全部.
        a.findViewById(R.id.title_name_view).performClick();
        VideoScreens.tap(VideoScreens.pop().findViewById(R.id.recycleview), 0, R.id.tv_tag);
        assertEquals("全部", ((TextView) a.findViewById(R.id.title_name_view)).getText().toString());
        // Choosing 全部 hides the technique filter, resets the stage text to 不限阶段 and brings the
        // list back to two distinct titles.
        assertEquals(View.GONE, a.findViewById(R.id.fl_technology).getVisibility());
        assertEquals("不限阶段", ((TextView) a.findViewById(R.id.tv_phase)).getText().toString());
        assertTrue(Screens.until(() -> titles(videos).size() == 2, 5000));
    }

    @Test
    public void detailsShowCourseListAndIntro() {
        MotionTeachDetailsActivity d = details();
        assertEquals("11", ((TextView) d.findViewById(R.id.tv_comment_num)).getText().toString());
        View header = header(d);
        assertEquals("长跑呼吸技巧", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        // +订阅 is the text shown while the course is not subscribed.
        assertEquals("+订阅", ((TextView) header.findViewById(R.id.tv_dingyue)).getText().toString());
        // The header's nested list holds the course's 2 videos.
        assertTrue(VideoScreens.count(header.findViewById(R.id.recyclerview), 2));
        View intro = Screens.fragment(d, MotionTeachDetailsFragment.class).getView();
        assertEquals("讲师：示例名称1", ((TextView) intro.findViewById(R.id.tv_person)).getText().toString());
    }

    @Test
    public void likeAndCollectAreStored() {
        MotionTeachDetailsActivity d = details();
        // Both clicks are sent before either result is awaited, and the two answers are polled for
        // separately.
        d.findViewById(R.id.rl_like).performClick();
        d.findViewById(R.id.iv_collection).performClick();
        assertTrue(Screens.until(() -> "4".equals(((TextView) d.findViewById(R.id.tv_like_num)).getText().toString()), 5000));
        assertTrue(Screens.until(() -> d.findViewById(R.id.iv_collection).isSelected(), 5000));
        // the like is kept by the server: the page opened again shows it
        MotionTeachDetailsActivity again = details();
        assertEquals("4", ((TextView) again.findViewById(R.id.tv_like_num)).getText().toString());
        // Besides the count, the like icon's selected state is also restored on the second visit.
        assertTrue(again.findViewById(R.id.iv_like).isSelected());
        assertTrue(again.findViewById(R.id.iv_collection).isSelected());
        // My collections list the collected teaching video, and no other
        MainFragmentActivity main = Screens.main(1);
        // The bottom-bar item bot_view_5 and then rl_collection lead from the main screen to My
        // collections.
        main.findViewById(R.id.bot_view_5).performClick();
        main.findViewById(R.id.rl_collection).performClick();
        MyCollectionNewActivity mine = Screens.open(Screens.nextStarted(main, 5000));
        ((ViewPager) mine.findViewById(R.id.my_collection_viewpager)).setCurrentItem(1);
        RecyclerView collected = Screens.fragment(mine, MyCollectionVideoFragment.class).getView().findViewById(R.id.information_fragment_xrecyclerview);
        assertTrue(Screens.until(() -> VideoScreens.shows(collected, R.id.motion_title_name_view, "长跑呼吸技巧"), 5000));
        assertFalse(VideoScreens.shows(collected, R.id.motion_title_name_view, "运球基本功"));
        // The row's content line shows the play count, 11次播放.
        assertTrue(VideoScreens.shows(collected, R.id.motion_content_view, "11次播放"));
        // collected as a teaching video, it opens as one
        collected.findViewById(R.id.root_view).performClick();
        assertEquals(MotionTeachDetailsActivity.class.getName(), Screens.nextStarted(mine, 5000).getComponent().getClassName());
    }

    @Test
    public void commentAndReplyReachTheList() {
        MotionTeachDetailsActivity d = details();
        // iv_comment switches to the comment tab, which is polled for and starts with one comment.
        d.findViewById(R.id.iv_comment).performClick();
        Screens.until(() -> Screens.fragment(d, MotionTeachCommentFragment.class) != null, 3000);
        RecyclerView comments = Screens.fragment(d, MotionTeachCommentFragment.class).getView().findViewById(R.id.recycleview);
        assertTrue(VideoScreens.count(comments, 1));
        d.findViewById(R.id.tv_comment).performClick();
        ((EditText) d.findViewById(R.id.et_comment)).setText("  学到了  ");
        d.findViewById(R.id.btn_comment).performClick();
        // A successful post raises the count from 11 to 12.
        assertTrue(Screens.until(() -> "12".equals(((TextView) d.findViewById(R.id.tv_comment_num)).getText().toString()), 5000));
        assertTrue(VideoScreens.count(comments, 2));
        // Tapping a comment's content makes the next post a reply to it; the reply adds a third
        // row while row 1 keeps the first comment's text.
        VideoScreens.tap(comments, 1, R.id.tv_content);
        ((EditText) d.findViewById(R.id.et_comment)).setText("同意");
        d.findViewById(R.id.btn_comment).performClick();
        assertTrue(VideoScreens.count(comments, 3));
        assertEquals("学到了", ((TextView) VideoScreens.item(comments, 1).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void emptyCommentIsRefused() {
        MotionTeachDetailsActivity d = details();
        d.findViewById(R.id.tv_comment).performClick();
        ((EditText) d.findViewById(R.id.et_comment)).setText("   ");
        d.findViewById(R.id.btn_comment).performClick();
        // Text made only of spaces is refused with this toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The 500 wait shows that the count stays at 11 and does not change later.
        Screens.until(() -> false, 500);
        assertEquals("11", ((TextView) d.findViewById(R.id.tv_comment_num)).getText().toString());
    }

    @Test
    public void subscribeAndUnsubscribe() {
        MotionTeachDetailsActivity d = details();
        TextView dingyue = header(d).findViewById(R.id.tv_dingyue);
        // The same TextView is watched while its text changes to 已订阅.
        dingyue.performClick();
        assertTrue(Screens.until(() -> "已订阅".equals(dingyue.getText().toString()), 5000));
        MotionTeachDetailsActivity again = details();
        TextView shown = header(again).findViewById(R.id.tv_dingyue);
        // The second visit shows the subscription was kept, and the click on this screen then
        // unsubscribes.
        assertTrue(Screens.until(() -> "已订阅".equals(shown.getText().toString()), 5000));
        shown.performClick();
        assertTrue(Screens.until(() -> "+订阅".equals(shown.getText().toString()), 5000));
        // Besides the text going back to +订阅, the button is no longer selected.
        assertFalse(shown.isSelected());
    }

    @Test
    public void downloadIsStoredForOfflineViewing() throws Exception {
        // The downloads are served before the details open, so the download that is started can
        // reach them.
        VideoScreens.serveDownloads();
        MotionTeachDetailsActivity d = details();
        d.findViewById(R.id.iv_download).performClick();
        // Waits, within a limit of 15000, for a row for video 961 whose getIssussic is true.
        assertTrue(VideoScreens.passUntil(() -> SqlHelper.getFileDownForVideoID("961") != null && SqlHelper.getFileDownForVideoID("961").getIssussic(), 15000));
        DownBen row = SqlHelper.getFileDownForVideoID("961");
        assertEquals(7, row.getDow_type());
        assertEquals("长跑呼吸技巧", row.getName());
        // The stored file holds the 24 bytes that were served.
        assertEquals(24, new File(row.getPath()).length());
        // The download icon is selected once the download has finished.
        assertTrue(d.findViewById(R.id.iv_download).isSelected());
        d.findViewById(R.id.iv_download).performClick();
        // A second click on a finished download shows 已经下载了.
        assertEquals("已经下载了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineDownloadIsRefused() {
        MotionTeachDetailsActivity d = details();
        // The connection is dropped only after the details have loaded, so only the download click
        // meets the offline state.
        VideoScreens.offline();
        d.findViewById(R.id.iv_download).performClick();
        assertEquals("没有网络哦，请打开网络后重试", ShadowToast.getTextOfLatestToast());
        // On refusal the icon stays unselected and no row is written for 961.
        assertFalse(d.findViewById(R.id.iv_download).isSelected());
        assertEquals(null, SqlHelper.getFileDownForVideoID("961"));
    }
}
