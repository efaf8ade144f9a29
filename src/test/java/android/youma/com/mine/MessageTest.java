/*
 * Tests the message centre reached from role 0's Mine tab: its category list and its delete mode,
 * and the rebinding of a row whose time changed. It also covers a category's detail, private chat
 * with paging and deletion, search by key, and the push settings stored on the server. The private
 * chat test sends messages, reopens the chat and checks paging counts, then uses the more and
 * marks helpers to drive the long-press menu and its choose marks. Many checks rely on adapter
 * item counts, in which the list footer counts as one item.
 */
package android.youma.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.adapter.MessageCenterListAdapter;
import android.youma.com.ben.MessageCenterListBean;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.myallactivity.MessageCenterActivity;
import android.youma.com.ui.activity.myallactivity.MessageCenterSettingActivity;
import android.youma.com.ui.activity.myallactivity.MessageDetailActivity;
import android.youma.com.ui.activity.myallactivity.MessageSearchActivity;
import android.youma.com.ui.activity.myallactivity.MyMedalActivity;
import android.youma.com.ui.activity.myallactivity.PrivateMessageActivity;
import android.youma.com.ui.activity.myallactivity.PublicMessageListActivity;
import android.youma.com.util.diffUtils.MessageCenterDiff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The message centre, a category's messages, private chat, message search, push settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h1600dp")
public class MessageTest {

    @Test
    public void centreListsCategoriesAndDeletesTheChosen() {
        // Role 0's message centre lists both public and official categories.
        MessageCenterActivity centre = Mine.entry(0, R.id.fl_message);
        assertTrue(Mine.shows(centre, "公共消息"));
        assertTrue(Mine.shows(centre, "官方消息"));
        // 公共消息 lists each group the server answers once (its call takes no page), then ends
        Mine.clickRow(centre, "公共消息", R.id.ll_content);
        // The group list is opened from the intent the row's click started.
        PublicMessageListActivity groups = Screens.open(Screens.nextStarted(centre, 3000));
        RecyclerView list = groups.findViewById(R.id.recyclerview);
        assertTrue(Mine.shows(groups, "没有更多了"));
        assertEquals(5, list.getAdapter().getItemCount()); // 4 groups and the footer
        assertTrue(Mine.shows(groups, "你获得了新勋章"));
        // tv_more on a row turns on choose mode, and the ll_more bar appears at the bottom.
        Mine.clickRow(centre, "公共消息", R.id.tv_more);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_more).getVisibility());
        // Two rows are chosen, the public category and a private chat, before delete is pressed.
        Mine.clickRow(centre, "公共消息", R.id.tv_choose);
        Mine.clickRow(centre, "跑步达人", R.id.tv_choose);
        // tv_delete is looked up inside ll_more, since the bar holds its own delete button.
        centre.findViewById(R.id.ll_more).findViewById(R.id.tv_delete).performClick();
        assertTrue(Screens.until(() -> "删除成功".equals(Mine.toast()), 5000));
        // both chosen categories are gone (the app sends them as "2#18:10004")
        assertTrue(Screens.until(() -> Mine.find(centre.getWindow().getDecorView(), "公共消息") == null
                && Mine.find(centre.getWindow().getDecorView(), "跑步达人") == null, 5000));
        // The unchosen category stays after the delete.
        assertTrue(Mine.shows(centre, "官方消息"));
        // the rows left moved up: the one chosen now is the one deleted
        Mine.clickRow(centre, "官方消息", R.id.tv_more);
        // Choosing by text makes sure the shifted row is the one taken, not whatever now sits at
        // the old position.
        Mine.clickRow(centre, "你获得了新勋章", R.id.tv_choose);
        centre.findViewById(R.id.ll_more).findViewById(R.id.tv_delete).performClick();
        assertTrue(Screens.until(() -> Mine.find(centre.getWindow().getDecorView(), "你获得了新勋章") == null, 5000));
        // Only the chosen row goes; the official category is still listed.
        assertTrue(Mine.shows(centre, "官方消息"));
    }

    /** A category whose time alone changed shows the new time on the row's partial rebind. */
    @Test
    public void centreRowTakesANewTime() {
        MessageCenterActivity centre = Mine.entry(0, R.id.fl_message);
        assertTrue(Mine.shows(centre, "公共消息"));
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        MessageCenterListAdapter adapter = (MessageCenterListAdapter) list.getAdapter();
        // Both lists come from the adapter's getData, and the first item's date is then set to one
        // day before now.
        List<MessageCenterListBean> shown = adapter.getData();
        List<MessageCenterListBean> now = adapter.getData();
        now.get(0).setDate(System.currentTimeMillis() - 24 * 3600 * 1000L);
        // The diff is worked out before setData, then dispatched, so the partial rebind reads the
        // new data.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new MessageCenterDiff(shown, now), true);
        adapter.setData(now);
        diff.dispatchUpdatesTo(adapter);
        // Screens.pass runs pending work for 100 ms, so the notified row is rebound before its
        // time text is read.
        Screens.pass(100);
        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time);
        // A date one day back is shown as 昨天 (yesterday).
        assertEquals("昨天", time.getText().toString());
    }

    @Test
    public void categoryMessagesOpenWhatTheyConcern() {
        MessageCenterActivity centre = Mine.entry(0, R.id.fl_message);
        // Clicking a category's content opens its message detail.
        Mine.clickRow(centre, "你获得了新勋章", R.id.ll_content);
        MessageDetailActivity detail = Screens.open(Screens.nextStarted(centre, 3000));
        assertTrue(Mine.shows(detail, "你获得了新勋章"));
        // Clicking the medal message starts the medal screen; only the started class is compared.
        Mine.find(detail.getWindow().getDecorView(), "你获得了新勋章").performClick();
        assertEquals(MyMedalActivity.class.getName(), Screens.nextStarted(detail, 3000).getComponent().getClassName());
    }

    @Test
    public void privateChatShowsAndSends() {
        MessageCenterActivity centre = Mine.entry(0, R.id.fl_message);
        // A private chat row in the centre opens the chat with that member.
        Mine.clickRow(centre, "跑步达人", R.id.ll_content);
        PrivateMessageActivity chat = Screens.open(Screens.nextStarted(centre, 3000));
        assertTrue(Mine.shows(chat, "你好，一起跑步吗？"));
        // ll_send_bottom has to be clicked first so that the input box can take text.
        chat.findViewById(R.id.ll_send_bottom).performClick();
        ((EditText) chat.findViewById(R.id.et_send)).setText("明早六点见");
        chat.findViewById(R.id.btn_send).performClick();
        // The send is confirmed by its toast, and the new message then appears in the chat.
        assertTrue(Screens.until(() -> "发送成功".equals(Mine.toast()), 5000));
        assertTrue(Mine.shows(chat, "明早六点见"));

        // 13 messages: page 1 shows 10, and scrolled to its footer the chat loads the other 3, each once
        for (int i = 4; i <= 13; i++) {
            ((EditText) chat.findViewById(R.id.et_send)).setText("第" + i + "条");
            // Each send is waited on before the next, so the messages reach the server in order.
            chat.findViewById(R.id.btn_send).performClick();
            assertTrue(Mine.shows(chat, "第" + i + "条"));
        }
        // The centre is still alive under the first chat, so the same row reopens the conversation
        // with all 13 messages.
        Mine.clickRow(centre, "跑步达人", R.id.ll_content);
        PrivateMessageActivity again = Screens.open(Screens.nextStarted(centre, 3000));
        RecyclerView list = again.findViewById(R.id.recyclerview);
        // The footer shows the loading text while more pages remain.
        assertTrue(Mine.shows(again, "正在加载…"));
        // 10 messages on page 1 plus the footer make 11.
        assertEquals(11, list.getAdapter().getItemCount()); // and the footer
        list.smoothScrollBy(0, 1); // a scroll that stops at the footer
        // 13 messages plus the footer make 14; any more would mean a page was loaded twice.
        assertTrue(Screens.until(() -> list.getAdapter().getItemCount() == 14, 5000));
        // Position 13 is the footer, which reads the end text once every page has loaded.
        list.scrollToPosition(13);
        assertTrue(Mine.shows(again, "没有更多了"));

        // 更多 (on a message's long press) marks every row to choose from, and 取消 takes the marks away
        more(list);
        // Every message row must show its choose mark; marks skips the footer, which has none.
        assertTrue(Screens.until(() -> marks(list, View.VISIBLE), 5000));
        again.findViewById(R.id.ll_more).findViewById(R.id.tv_cancel).performClick();
        // After cancel, every mark is hidden again.
        assertTrue(Screens.until(() -> marks(list, View.GONE), 5000));
        // 全选 › 删除 empties the chat; a message sent then shows
        more(list);
        // Select-all then delete leaves only the footer, so the item count is 1.
        again.findViewById(R.id.tv_choose_all).performClick();
        again.findViewById(R.id.ll_more).findViewById(R.id.tv_delete).performClick();
        assertTrue(Screens.until(() -> "删除成功".equals(Mine.toast()) && list.getAdapter().getItemCount() == 1, 5000));
        // ll_send_bottom is clicked again so that new text can be typed after the delete.
        again.findViewById(R.id.ll_send_bottom).performClick();
        ((EditText) again.findViewById(R.id.et_send)).setText("都删了再说");
        again.findViewById(R.id.btn_send).performClick();
        assertTrue(Mine.shows(again, "都删了再说"));
        // two more sent (each a row at the top): the rows chosen then are the ones deleted
        for (String text : new String[]{"第二句", "第三句"}) {
            ((EditText) again.findViewById(R.id.et_send)).setText(text);
            // Each send is waited on, so the three messages are in the list before choose mode is
            // opened.
            again.findViewById(R.id.btn_send).performClick();
            assertTrue(Mine.shows(again, text));
        }
        more(list);
        assertTrue(Screens.until(() -> marks(list, View.VISIBLE), 5000));
        // Rows are chosen by text, so the ones deleted are the rows that hold these texts after
        // the new sends moved them.
        Mine.clickRow(again, "第二句", R.id.tv_choose);
        Mine.clickRow(again, "都删了再说", R.id.tv_choose);
        again.findViewById(R.id.ll_more).findViewById(R.id.tv_delete).performClick();
        // Both chosen messages are gone, and the unchosen third one stays.
        assertTrue(Screens.until(() -> Mine.find(list, "第二句") == null && Mine.find(list, "都删了再说") == null, 5000));
        assertTrue(Mine.shows(again, "第三句"));
    }

    /** 更多 on the first message's long-press menu. */
    private static void more(RecyclerView list) {
        // Child 0 is the first row the RecyclerView lays out, which must be a message with
        // tv_private_message; a long press on it opens the menu popup.
        list.getChildAt(0).findViewById(R.id.tv_private_message).performLongClick();
        // The menu is found as the application's latest popup window, and its tv_more is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more).performClick();
    }

    /** Whether each message row shown has its choose mark in that visibility (and some row is shown). */
    private static boolean marks(RecyclerView list, int visibility) {
        // Rows without tv_choose, such as the footer, are skipped and not counted.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View mark = list.getChildAt(i).findViewById(R.id.tv_choose);
            // One row whose mark has another visibility makes the answer false at once.
            if (mark != null && mark.getVisibility() != visibility) {
                return false;
            }
            rows += mark == null ? 0 : 1;
        }
        // With no marked row counted, the answer is false; for example, a list holding only the
        // footer gives rows 0.
        return rows > 0;
    }

    @Test
    public void searchFindsMessagesByKey() {
        MessageCenterActivity centre = Mine.entry(0, R.id.fl_message);
        MessageSearchActivity search = Mine.click(centre, R.id.iv_search);
        EditText key = search.findViewById(R.id.et_search);
        // The key is typed and the search is fired through the editor action, as the keyboard's
        // search key would do.
        key.setText("新活动");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The key matches an official message only, so the public category must not appear.
        assertTrue(Mine.shows(search, "官方消息"));
        assertTrue(Mine.find(search.getWindow().getDecorView(), "公共消息") == null);
    }

    @Test
    public void pushSettingIsStored() {
        MessageCenterActivity centre = Mine.entry(0, R.id.fl_message);
        MessageCenterSettingActivity set = Mine.click(centre, R.id.iv_setting);
        Switch laud = set.findViewById(R.id.switch_laud);
        // The like switch starts checked once the settings have loaded.
        assertTrue(Screens.until(laud::isChecked, 5000));
        laud.performClick();
        // The wait ends when the latest dialog, shown while the change is sent, is no longer
        // showing.
        assertTrue(Screens.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        // A new settings screen loads the settings from the server again.
        MessageCenterSettingActivity again = Mine.click(centre, R.id.iv_setting);
        Switch laud2 = again.findViewById(R.id.switch_laud);
        Switch comment = again.findViewById(R.id.switch_comment);
        // The comment switch being checked shows that the settings have loaded, and only then is
        // the like switch read as unchecked.
        assertTrue(Screens.until(comment::isChecked, 5000));
        assertFalse(laud2.isChecked());
    }
}
