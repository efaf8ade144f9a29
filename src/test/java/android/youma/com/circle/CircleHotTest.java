package android.youma.com.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.circle.CircleDetailsNormalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The circle tab's hot page, and liking a dynamic from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleHotTest {
    static RecyclerView hotList(MainFragmentActivity main) {
        main.findViewById(R.id.bot_view_2).performClick();
        // Other tabs' lists hold a recycleview too: the hot page's is the one shown.
        Circle.await(() -> {
            RecyclerView l = (RecyclerView) FriendsTest.shown(main.getWindow().getDecorView(), R.id.recycleview);
            return l != null && l.getAdapter().getItemCount() > 3;
        });
        return (RecyclerView) FriendsTest.shown(main.getWindow().getDecorView(), R.id.recycleview);
    }

    /** The hot page shows the seeded hot topic, hot groups and recommended dynamics it fetched. */
    @Test
    public void hotCircleShowsSeededRecords() {
        MainFragmentActivity main = Screens.main(1);
        RecyclerView list = hotList(main);
        Circle.shows(main, "#我的跑步日常#");
        Circle.shows(main, "篮球部落"); // the hot groups come in an answer of their own
        assertTrue(Screens.texts(list).containsAll(java.util.Arrays.asList("夜跑小组", "篮球部落", "骑行俱乐部")));
        assertEquals(1 + 3 + 1, list.getAdapter().getItemCount()); // header, 3 dynamics, footer
        assertTrue(Screens.texts(Circle.row(list, 1)).contains("今天完成了 5 公里晨跑"));
        assertTrue(Screens.texts(Circle.row(list, 3)).contains("我报名参加了校园马拉松"));
        // a photo post opens the photo post's detail screen
        Circle.row(list, 2).findViewById(R.id.rl_root).performClick();
        assertEquals(CircleDetailsNormalActivity.class.getName(), Screens.nextStarted(main, 5000).getComponent().getClassName());
    }

    /** Liking a dynamic in the hot list counts it at once and on the server (the detail screen reads it back); following its author from the detail shows him followed. */
    @Test
    public void likeFromHotList() {
        MainFragmentActivity main = Screens.main(1);
        RecyclerView list = hotList(main);
        android.view.View row = Circle.row(list, 1);
        row.findViewById(R.id.iv_like).performClick();
        assertEquals("5", ((TextView) Circle.row(list, 1).findViewById(R.id.tv_like_num)).getText().toString());
        // the like has reached the server, where the detail screen reads the count
        Circle.await(() -> "5".equals(Screens.held("/coterie/dynamic/dynamicDetail", "dynamicId=201")
                .getAsJsonObject().get("likes").getAsString()));
        Circle.row(list, 1).findViewById(R.id.rl_root).performClick();
        Intent next = Screens.nextStarted(main, 5000);
        assertEquals(CircleDetailsNormalActivity.class.getName(), next.getComponent().getClassName());
        CircleDetailsNormalActivity detail = Screens.open(next);
        Circle.shows(detail, "今天完成了 5 公里晨跑");
        assertEquals("5", ((TextView) detail.findViewById(R.id.tv_like_num)).getText().toString());
        ImageView follow = detail.findViewById(R.id.iv_status);
        follow.performClick();
        Circle.await(() -> org.robolectric.Shadows.shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.ic_person_attetion2);
    }
}
