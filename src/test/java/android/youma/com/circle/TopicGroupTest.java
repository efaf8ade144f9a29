package android.youma.com.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.circle.InterestGroupListActivity;
import android.youma.com.ui.activity.circle.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D10, D12: all topics and all interest groups from the hot page's "更多"; joining a group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class TopicGroupTest {
    /** D10: the topic list shows every seeded topic. */
    @Test
    public void allTopics() {
        MainFragmentActivity main = Circle.main(1);
        CircleHotTest.hotList(main);
        main.findViewById(R.id.tv_topic_more).performClick();
        TopicListActivity topics = Screens.open(Screens.nextStarted(main, 5000));
        Circle.shows(topics, "骑行去远方");
        Circle.shows(topics, "我的跑步日常");
    }

    /** D12: joining a group from the group list puts it among my groups. */
    @Test
    public void joinInterestGroup() {
        MainFragmentActivity main = Circle.main(1);
        CircleHotTest.hotList(main);
        main.findViewById(R.id.tv_interest_more).performClick();
        InterestGroupListActivity groups = Screens.open(Screens.nextStarted(main, 5000));
        RecyclerView list = groups.findViewById(R.id.recycleview);
        Circle.await(() -> list.getAdapter().getItemCount() >= 3);
        View row = Circle.row(list, 1);
        assertTrue(Circle.texts(row).contains("篮球部落"));
        row.findViewById(R.id.iv_status).performClick();
        Screens.pass(500);
        Circle.click(groups, R.id.rl_my_interest);
        android.app.Activity mine = Screens.open(Screens.nextStarted(groups, 5000));
        Circle.shows(mine, "篮球部落");
        Circle.shows(mine, "夜跑小组");
        assertEquals(false, Circle.texts(mine).contains("骑行俱乐部"));
    }
}
