package android.youma.com.circle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.circle.CircleSearchActivity;
import android.youma.com.ui.fragment.circle.SearchInterestGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Searching the circle from its title bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleSearchTest {
    static CircleSearchActivity search(MainFragmentActivity main) {
        main.findViewById(R.id.bot_view_2).performClick();
        // Other tabs' title bars hold a right_img_view too: the circle's is the one shown.
        Circle.await(() -> FriendsTest.shown(main.getWindow().getDecorView(), R.id.right_img_view) != null);
        FriendsTest.shown(main.getWindow().getDecorView(), R.id.right_img_view).performClick();
        return Screens.open(Screens.nextStarted(main, 5000));
    }

    static void tab(CircleSearchActivity s, int i) {
        ((TabLayout) s.findViewById(R.id.tab_layout)).getTabAt(i).select();
    }

    /** The group results' list (the pager keeps the other pages' lists shown beside it). */
    static RecyclerView groups(CircleSearchActivity s) {
        SearchInterestGroupFragment f = Screens.fragment(s, SearchInterestGroupFragment.class);
        if (f == null) {
            throw new AssertionError("no group results");
        }
        return f.getView().findViewById(R.id.recycleview);
    }

    /** A word finds the dynamics, topics and groups holding it; a found group is joined; the word is kept as history and runs again. */
    @Test
    public void searchCircle() {
        MainFragmentActivity main = Screens.main(1);
        CircleSearchActivity s = search(main);
        Circle.shows(s, "暂无数据");
        assertFalse(s.findViewById(R.id.view_pager).isShown());
        EditText word = s.findViewById(R.id.et_search);
        word.setText("骑行");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Circle.shows(s, "周末骑行去海边");
        assertFalse(Screens.texts(s).contains("今天完成了 5 公里晨跑"));
        tab(s, 1);
        Circle.shows(s, "骑行去远方");
        assertFalse(String.join("|", Screens.texts(s)).contains("我的跑步日常"));
        tab(s, 2);
        Circle.shows(s, "骑行俱乐部");
        assertFalse(Screens.texts(s).contains("夜跑小组"));
        Circle.row(groups(s), 0).findViewById(R.id.iv_status).performClick();
        android.app.Dialog joining = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Circle.await(() -> !joining.isShowing());

        // A new search screen offers the word; tapping it searches again, and the group comes back joined.
        CircleSearchActivity again = search(main);
        RecyclerView history = again.findViewById(R.id.flex_recycler);
        Circle.await(() -> history.getAdapter().getItemCount() == 1);
        assertFalse(again.findViewById(R.id.view_pager).isShown());
        Circle.row(history, 0).findViewById(R.id.tv_tip).performClick();
        tab(again, 2);
        Circle.shows(again, "骑行俱乐部");
        assertTrue(Circle.row(groups(again), 0).findViewById(R.id.iv_status).isSelected());
    }

    /** A group joined while the server can't be reached shows not joined again. */
    @Test
    public void joinWithoutServerIsUndone() {
        CircleSearchActivity s = search(Screens.main(1));
        EditText word = s.findViewById(R.id.et_search);
        word.setText("骑行");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tab(s, 2);
        Circle.shows(s, "骑行俱乐部");
        server.ApiServer.stop();
        Circle.row(groups(s), 0).findViewById(R.id.iv_status).performClick();
        android.app.Dialog joining = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Circle.await(() -> !joining.isShowing());
        Screens.pass(500);
        assertFalse(Circle.row(groups(s), 0).findViewById(R.id.iv_status).isSelected());
    }
}
