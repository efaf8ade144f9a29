/*
 * Drives the main screen's circle tab through Robolectric, using the Circle and Screens helpers to
 * click, wait, read texts and open whatever activity a click started. addFriend and friendsPage
 * are the two ways in: the first reaches the add-friend screen through the circle tab's shown
 * title-bar button, the second switches the circle fragment's pager to its second page and returns
 * that page's footer list. contacts registers a content provider under the contacts authority that
 * serves the given people, so it has to run before the contacts screen opens and queries it.
 */
package android.youma.com.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.find.TeamJobsTest;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.circle.ReleaseCircleActivity;
import android.youma.com.ui.activity.user.AddFriendActivity;
import android.youma.com.ui.activity.user.FriendSearchActivity;
import android.youma.com.ui.activity.user.UserContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

/** The friends' circle, finding friends, user search and phone contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsTest {
    /**
     * Taps the circle tab, waits until a visible left_img_view exists, taps it, and opens the
     * activity that tap started.
     */
    static AddFriendActivity addFriend(MainFragmentActivity main) {
        main.findViewById(R.id.bot_view_2).performClick();
        // Other tabs' title bars hold a left_img_view too: the circle's is the one shown.
        Circle.await(() -> shown(main.getWindow().getDecorView(), R.id.left_img_view) != null);
        shown(main.getWindow().getDecorView(), R.id.left_img_view).performClick();
        return Screens.open(Screens.nextStarted(main, 5000));
    }

    /**
     * Searches the tree under v for a view with this id whose isShown is true; isShown is false
     * when the view or any ancestor is hidden, so the copies in other tabs' title bars are passed
     * over, and the awaits treat a null answer as not there yet.
     */
    static android.view.View shown(android.view.View v, int id) {
        return Screens.first(v, f -> f.getId() == id && f.isShown());
    }

    /**
     * The pager's pages are its children and other pages can also hold a recycleview, so only one
     * that is a RecyclerViewWithFooter counts; null until that page has been created, which
     * friendsPage waits for.
     */
    static RecyclerView friendsList(android.view.ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View v = pager.getChildAt(i).findViewById(R.id.recycleview);
            if (v instanceof android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter) {
                return (RecyclerView) v;
            }
        }
        return null;
    }

    /** The "好友圈" page shows recommended people (followed as the member's record says) and the friends' dynamics. */
    @Test
    public void friendsCircle() throws Exception {
        MainFragmentActivity main = Screens.main(1);
        RecyclerView list = friendsPage(main);
        Circle.shows(main, "跑步达人");
        Circle.await(() -> shown(main.getWindow().getDecorView(), R.id.rv_person) != null); // the people come in their own answer
        RecyclerView people = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.rv_person);
        Circle.await(() -> people.getAdapter().getItemCount() == 2);
        people.scrollToPosition(1);
        // A fixed 2000 by 800 measure and layout pass binds the holder at position 1; without it
        // findViewHolderForAdapterPosition can return null for a row that was only scrolled to.
        people.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 2000, 800);
        android.widget.ImageView cyclist = people.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_attention);
        // The shadow records which drawable resource the image was made from, so the icon is
        // checked by resource id rather than by pixels.
        assertEquals(R.drawable.ic_person_attetion2, org.robolectric.Shadows.shadowOf(cyclist.getDrawable()).getCreatedFromResId());
        cyclist.performClick();
        // Tapping the icon changes the member record on the server; Screens.held queries it with
        // the token and otherMemberId until isAttention reads 0.
        Circle.await(() -> Screens.held("/member/member/memberBasic", "token=token-10002&otherMemberId=10005").getAsJsonObject().get("isAttention").getAsInt() == 0);
        Circle.await(() -> list.getAdapter().getItemCount() > 3);
        assertTrue(String.join("|", Screens.texts(Circle.row(list, 1))).contains("今天完成了 5 公里晨跑"));

        // scrolled to its end, then 9 posts, the last two from the app (each reloads page 1): scrolling reaches all 12
        assertTrue(TeamJobsTest.scrolledToEnd(list));
        // Posts 1 to 7 go straight to the server's publish path; posts 8 and 9 go through the
        // app's release screen with a gallery photo, and each is awaited as row 1, since row 0
        // holds the people.
        for (int i = 1; i <= 9; i++) {
            String text = "第" + i + "条动态";
            if (i <= 7) {
                Screens.held("/coterie/dynamic/publish", "token=token-10002&dynamicType=1&content=" + text);
                continue;
            }
            PublishTest.gallery("run.png", "image/png");
            ReleaseCircleActivity release = PublishTest.releaseFromCircle(main);
            RecyclerView photos = release.findViewById(R.id.release_circle_rview);
            // Tapping the first tile opens the photo picker; a count of 2 shows that the picked
            // photo was added to the grid.
            Circle.row(photos, 0).findViewById(R.id.root_view).performClick();
            Screens.pick(release);
            Circle.await(() -> photos.getAdapter().getItemCount() == 2);
            ((EditText) release.findViewById(R.id.release_circle_edittext)).setText(text);
            Circle.click(release, R.id.right_but_view);
            Circle.await(release::isFinishing);
            Circle.await(() -> String.join("|", Screens.texts(Circle.row(list, 1))).contains(text));
        }
        assertTrue(TeamJobsTest.scrolledToEnd(list));
        // 14 rows are the people, 12 dynamics (the 9 new ones plus the 3 shown before) and the
        // footer, so every page has been loaded.
        assertEquals(14, list.getAdapter().getItemCount()); // the people, 12 dynamics, the footer
    }

    /** Opens the circle tab's "好友圈" page and answers its dynamic list. */
    static RecyclerView friendsPage(MainFragmentActivity main) {
        main.findViewById(R.id.bot_view_2).performClick();
        Circle.shows(main, "好友圈");
        android.support.v4.app.Fragment circle = Screens.fragment(main, android.youma.com.ui.fragment.CircleFragment2.class);
        android.support.v4.view.ViewPager pager = circle.getView().findViewById(R.id.viewpager);
        // Item 1 is the second page of the circle fragment's pager, the friends' circle.
        pager.setCurrentItem(1);
        Circle.await(() -> friendsList(pager) != null);
        return friendsList(pager);
    }

    /** Finding friends shows recommended people and teams; the user search finds a member by nick. */
    @Test
    public void findAndSearchUsers() {
        AddFriendActivity add = addFriend(Screens.main(1));
        Circle.shows(add, "跑步达人");
        RecyclerView teams = add.findViewById(R.id.rv_team);
        // The seeded teams that can be recommended (the teams tests seed more of them).
        Circle.await(() -> teams.getAdapter().getItemCount() >= 3);
        Circle.click(add, R.id.add_friend_search_view);
        FriendSearchActivity search = Screens.open(Screens.nextStarted(add, 5000));
        EditText key = search.findViewById(R.id.et_search);
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; with no
        // text typed it only shows a toast.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("未输入内容", Circle.toast());
        key.setText("骑行");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Circle.shows(search, "骑行少年");
        assertTrue(!Screens.texts(search).contains("跑步达人"));
        assertTrue(Screens.texts(search).contains("互相关注"));
    }

    /** The phone's contacts are matched with members; a contact without an account is invited by SMS. */
    @Test
    public void contactsAndSmsInvite() {
        // Two contacts: the first number, with its spaces, dashes and country prefix, is expected
        // to be matched with a member (a follow button is shown), while the second has no account.
        contacts(new String[][]{{"name", "阿跑"}, {"phone_v2", "+86 138-0000-0003"}}, new String[][]{{"name", "Bob"}, {"phone_v2", "13900000009"}});
        AddFriendActivity add = addFriend(Screens.main(1));
        Circle.click(add, R.id.add_friend_share_btn_txl);
        UserContactsActivity contacts = Screens.open(Screens.nextStarted(add, 5000));
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        Circle.await(() -> list.getAdapter() != null);
        Circle.shows(contacts, "Bob");
        Circle.shows(contacts, "关注");
        // Only the row without an account is tapped, and that tap starts an ACTION_SENDTO intent
        // whose smsto data carries the contact's number.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = Circle.row(list, i);
            if (Screens.texts(row).contains("Bob")) {
                row.findViewById(R.id.rootview).performClick();
            }
        }
        Intent sms = Screens.nextStarted(contacts, 5000);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000009", sms.getData().toString());
    }

    /** A contact whose name and phone rows are followed by others (an email) is listed once. */
    @Test
    public void contactWithMoreRowsListedOnce() {
        // Three data rows for one contact must still give a single row in the list.
        contacts(new String[][]{{"name", "Bob"}, {"phone_v2", "13900000009"}, {"email_v2", "bob@mail.example"}});
        AddFriendActivity add = addFriend(Screens.main(1));
        Circle.click(add, R.id.add_friend_share_btn_txl);
        RecyclerView list = Screens.open(Screens.nextStarted(add, 5000)).findViewById(R.id.recyclerView);
        Circle.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The phone's contacts, each a list of its data rows (mimetype's last part, data1), served as the contacts provider. */
    static void contacts(String[][]... people) {
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                boolean data = u.getPath().endsWith("/data");
                MatrixCursor c = new MatrixCursor(data ? new String[]{"mimetype", "data1"} : new String[]{"_id"});
                if (!data) {
                    for (int i = 1; i <= people.length; i++) {
                        c.addRow(new Object[]{i});
                    }
                } else {
                    for (String[] row : people[Integer.parseInt(u.getPathSegments().get(1)) - 1]) {
                        c.addRow(new Object[]{"vnd.android.cursor.item/" + row[0], row[1]});
                    }
                }
                return c;
            }
            // Writes and type lookups return null or 0 and change nothing.
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }
}
