package android.youma.com.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.circle.InterestGroupDetailActivity;
import android.youma.com.ui.activity.circle.InterestGroupListActivity;
import android.youma.com.ui.activity.circle.TopicListActivity;
import android.youma.com.track.StepRankTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ApiServer;

/** Topics and interest groups from the hot page; posting into a topic; joining a group; a group's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicGroupTest {
    /** The topic list shows every seeded topic. */
    @Test
    public void allTopics() {
        MainFragmentActivity main = Screens.main(1);
        CircleHotTest.hotList(main);
        main.findViewById(R.id.tv_topic_more).performClick();
        TopicListActivity topics = Screens.open(Screens.nextStarted(main, 5000));
        Circle.shows(topics, "骑行去远方");
        Circle.shows(topics, "我的跑步日常");
    }

    /** A topic whose group I am not in asks me to join it; joined, the topic (read again) opens the photo post with its id and tag. */
    @Test
    public void postIntoTopic() {
        MainFragmentActivity main = Screens.main(1);
        CircleHotTest.hotList(main);
        main.findViewById(R.id.tv_topic_more).performClick();
        TopicListActivity topics = Screens.open(Screens.nextStarted(main, 5000));
        RecyclerView list = topics.findViewById(R.id.recycleview);
        Circle.await(() -> list.getAdapter().getItemCount() >= 2);
        android.app.Activity other = topic(topics, list, "骑行去远方");
        Circle.click(other, R.id.iv_new_dynamic);
        Circle.confirm();
        Circle.await(() -> "加入兴趣组成功".equals(Circle.toast()));

        // until the topic is read again the button asks to join: that question is closed
        Circle.await(() -> {
            Circle.click(other, R.id.iv_new_dynamic);
            android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
            return pop != null && pop.isShowing();
        });
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.fl_photo).performClick();
        android.content.Intent post = Screens.nextStarted(other, 5000);
        assertEquals("402", post.getStringExtra("topicId"));
        android.app.Activity release = Screens.open(post);
        assertEquals("#骑行去远方#", ((android.widget.EditText) release.findViewById(R.id.release_circle_edittext)).getText().toString());
    }

    static android.app.Activity topic(TopicListActivity topics, RecyclerView list, String name) {
        for (int i = 0; i < 2; i++) {
            View row = Circle.row(list, i);
            if (String.join("|", Screens.texts(row)).contains(name)) {
                row.findViewById(R.id.rl_root).performClick();
            }
        }
        android.app.Activity a = Screens.open(Screens.nextStarted(topics, 5000));
        Circle.shows(a, name);
        return a;
    }

    /** Joining a group from the group list puts it among my groups. */
    @Test
    public void joinInterestGroup() {
        MainFragmentActivity main = Screens.main(1);
        CircleHotTest.hotList(main);
        main.findViewById(R.id.tv_interest_more).performClick();
        InterestGroupListActivity groups = Screens.open(Screens.nextStarted(main, 5000));
        RecyclerView list = groups.findViewById(R.id.recycleview);
        Circle.await(() -> list.getAdapter().getItemCount() >= 3);
        View row = Circle.row(list, 1);
        assertTrue(Screens.texts(row).contains("篮球部落"));
        row.findViewById(R.id.iv_status).performClick();
        android.app.Dialog joining = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Circle.await(() -> !joining.isShowing());
        Circle.click(groups, R.id.rl_my_interest);
        android.app.Activity mine = Screens.open(Screens.nextStarted(groups, 5000));
        Circle.shows(mine, "篮球部落");
        Circle.shows(mine, "夜跑小组");
        assertEquals(false, Screens.texts(mine).contains("骑行俱乐部"));
    }

    /** A hot group's page shows the group, its dynamics, activities and topics; quitting it from the more menu turns the post button into joining. */
    @Test
    public void interestGroupPage() {
        MainFragmentActivity main = Screens.main(1);
        RecyclerView groups = Circle.row(CircleHotTest.hotList(main), 0).findViewById(R.id.rv_interest_group);
        Circle.row(groups, 0).findViewById(R.id.fl_root).performClick();
        InterestGroupDetailActivity g = Screens.open(Screens.nextStarted(main, 5000));
        Circle.shows(g, "夜跑小组");
        Circle.shows(g, "今天完成了 5 公里晨跑");
        assertEquals(false, Screens.texts(g).contains("周末骑行去海边"));
        Circle.shows(g, "周六晨跑");
        Circle.click(g, R.id.ll_person);
        Circle.shows(Screens.open(Screens.nextStarted(g, 5000)), "骑行少年");
        ((android.support.design.widget.TabLayout) g.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Circle.shows(g, "我的跑步日常");
        assertEquals(false, Screens.texts(g).contains("骑行去远方"));

        // the title bar's more button (the dynamic rows hold one too)
        View more = g.findViewById(R.id.title_root_view).findViewById(R.id.iv_more);
        more.performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_delete).performClick();
        Circle.confirm();
        Circle.await(() -> more.getVisibility() == View.GONE);
        assertEquals("11", ((android.widget.TextView) g.findViewById(R.id.tv_person_num)).getText().toString());
        g.findViewById(R.id.title_root_view).findViewById(R.id.iv_new_dynamic).performClick();
        Circle.await(() -> more.getVisibility() == View.VISIBLE);
    }

    /** A group's page left while the next page of its lists is on the way takes the late, empty reply without failing. */
    @Test
    public void groupPageLeftWhileLoading() {
        MainFragmentActivity main = Screens.main(1);
        RecyclerView groups = Circle.row(CircleHotTest.hotList(main), 0).findViewById(R.id.rv_interest_group);
        Circle.row(groups, 0).findViewById(R.id.fl_root).performClick();
        Intent open = Screens.nextStarted(main, 5000);
        ActivityController<InterestGroupDetailActivity> page;
        synchronized (ApiServer.class) { // the server holds its answers, as over a network
            page = Robolectric.buildActivity(InterestGroupDetailActivity.class, open).setup();
        }
        StepRankTest.answered(); // the first pages come in
        synchronized (ApiServer.class) { // the next pages they then ask for are held until the page is gone
            Screens.pass(100);
            page.pause().stop().destroy();
        }
        StepRankTest.answered();
        Screens.pass(100);
    }
}
