/*
 * Drives the find tab's activity jobs through the real screens under Robolectric and checks what
 * each step starts or shows: started intents and their extras, view visibility, rows in lists, the
 * local search history and the links written to the share log. Most tests begin on the find tab's
 * first page, which hosts ActivityFragment. The voting test depends on order: the page is started,
 * the JavaScript bridge is called, then the page is finished, and only then does the share icon
 * appear. Bridge calls are made by reflection on a separate thread, as a WebView makes them.
 * Shared links are read back from ShadowLog.
 */
package android.youma.com.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.WebActivity;
import android.youma.com.ui.activity.WebSearchActivity;
import android.youma.com.ui.activity.find.MyActivityActivity;
import android.youma.com.ui.activity.find.SearchActivityActivity;
import android.youma.com.ui.fragment.find.ActivityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The activity jobs of the find tab: browse, search, the web voting with its bridge, my activities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityJobsTest {

    /** The activity page lists the activities; a tap opens its page. */
    @Test
    public void browseActivities() {
        MainFragmentActivity main = MatchScreens.find(0);
        View page = Screens.fragment(main, ActivityFragment.class).getView();
        assertNotNull(MatchScreens.text(page, "校园马拉松"));
        assertTrue(MatchScreens.shows(page, "健步走挑战"));
        MatchScreens.clickRow(page, "健步走挑战");
        Intent web = MatchScreens.next(main);
        assertEquals(GeneralWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("健步走挑战", web.getStringExtra("WEB_TITLE"));
        // Only the path's suffix is checked, so the assertion holds whatever host the page URL is
        // built on.
        assertTrue(web.getStringExtra("WEB_URL").endsWith("/h5/page3.html"));
    }

    /** The activity page's banners, come after the page is shown, turn by themselves. */
    @Test
    public void bannersTurn() {
        View page = Screens.fragment(MatchScreens.find(0), ActivityFragment.class).getView();
        android.support.v4.view.ViewPager pager = page.findViewById(R.id.view_pager);
        // Passes if the pager leaves item 0 within the 12000 given to Screens.until; nothing
        // touches it, so any change must come from the banner turning by itself.
        assertTrue(Screens.until(() -> pager.getCurrentItem() > 0, 12000));
    }

    /** The title bar's search on the activity page finds activities by key. */
    @Test
    public void searchActivities() {
        MainFragmentActivity main = MatchScreens.find(0);
        main.findViewById(R.id.right_img_view).performClick();
        SearchActivityActivity s = Screens.open(MatchScreens.next(main));
        EditText key = s.findViewById(R.id.search_connect_view);
        key.setText("马拉松");
        // Sends the keyboard's search action, as pressing the search key would, instead of
        // clicking a button.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = s.findViewById(R.id.search_x_view);
        assertNotNull(MatchScreens.text(list, "校园马拉松"));
        // The negative check shows the list is filtered by the key, not just listing every
        // activity.
        assertFalse(MatchScreens.shows(list, "健步走挑战"));
        MatchScreens.clickRow(list, "校园马拉松");
        assertEquals("校园马拉松", MatchScreens.next(s).getStringExtra("WEB_TITLE"));
    }

    /** The page's bridge call, made as the WebView makes it: on a thread of its own. */
    private static void bridge(WebView view, String method, Object... args) throws Exception {
        // "android" is the name under which the screen registered its bridge object with the
        // WebView.
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // The signature is chosen by argument count: one argument looks up method(String), two
        // look up method(String, int). For example, getShareUrl(url, 0) resolves
        // getShareUrl(String, int), and the boxed Integer is unboxed by invoke.
        Class<?>[] types = args.length == 1 ? new Class<?>[]{String.class} : new Class<?>[]{String.class, int.class};
        // A one-element array lets the lambda hand its exception back, because a lambda may only
        // capture effectively final locals.
        Exception[] thrown = new Exception[1];
        Thread t = new Thread(() -> {
            try {
                bridge.getClass().getMethod(method, types).invoke(bridge, args);
            } catch (Exception e) {
                thrown[0] = e;
            }
        });
        t.start();
        // Joining makes the call synchronous for the test while the bridge code itself still runs
        // off the main thread.
        t.join();
        if (thrown[0] != null) {
            // This surfaces, for example, a NoSuchMethodException for a wrong name, or an
            // InvocationTargetException that wraps the bridge's own failure.
            throw thrown[0];
        }
        // Gives work the bridge posted back to the main thread a chance to run before the caller
        // asserts.
        Screens.pass(100);
    }

    /** The link the share board's WeChat entry shares. */
    private static String shared() {
        // Taps the WeChat entry on the most recent pop-up, which must be the share board just
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_weixin).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        // The last log under "ShareAction" belongs to this tap, because earlier shares logged
        // before it.
        String log = logs.get(logs.size() - 1).msg;
        return log.substring(log.indexOf("UMWeb(") + 6, log.indexOf(", title="));
    }

    /** "一校一品" opens the voting page; its bridge shows sharing with the page's link, and a contestant searched is loaded, kept and shared. */
    @Test
    public void webVoting() throws Exception {
        MainFragmentActivity main = MatchScreens.find(0);
        MatchScreens.clickRow(Screens.fragment(main, ActivityFragment.class).getView(), "一校一品");
        WebActivity web = Screens.open(MatchScreens.next(main));
        WebView view = web.findViewById(R.id.webview);
        String page = shadowOf(view).getLastLoadedUrl();
        // The loaded page carries the login token in its query, which the shared link later leaves
        // out.
        assertTrue(page.contains("/h5/page1.html?token="));
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Robolectric's WebView loads nothing, so the page lifecycle is driven by hand around the
        // bridge calls.
        client.onPageStarted(view, page, null);
        bridge(view, "getShareUrl", "http://share.example/1", 0);
        // A flag of 0 keeps sharing hidden.
        assertEquals(View.GONE, web.findViewById(R.id.iv_share).getVisibility());
        bridge(view, "getShareUrl", "http://share.example/1", 1);
        client.onPageFinished(view, page);
        // With flag 1 given and the page finished, the share icon becomes visible.
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_share).getVisibility());
        web.findViewById(R.id.iv_share).performClick();
        assertEquals("http://share.example/1", shared());
        // canvass opens the share board itself, so shared() can tap WeChat without the icon being
        // pressed.
        bridge(view, "canvass", "http://share.example/2");
        assertEquals("http://share.example/2", shared());

        web.findViewById(R.id.iv_search).performClick();
        // The search screen is started for a result, which Robolectric does not deliver back on
        // its own.
        WebSearchActivity search = Screens.open(shadowOf(web).getNextStartedActivityForResult().intent);
        ((EditText) search.findViewById(R.id.et_search)).setText("篮球");
        View list = search.findViewById(R.id.search_xview);
        MatchScreens.clickRow(list, "理工学院-篮球");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The result is handed to the web screen manually, with an intent naming WebSearchActivity
        // so it matches the pending request.
        shadowOf(web).receiveResult(new Intent(web, WebSearchActivity.class), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        String actor = shadowOf(view).getLastLoadedUrl();
        assertTrue(actor.contains("actor_id=1062"));
        // The picked contestant is kept in the local search history, newest at index 0.
        assertEquals("理工学院-篮球", SqlHelper.getWebSearchBeanList().get(0).getName());
        client.onPageStarted(view, actor, null);
        client.onPageFinished(view, actor);
        web.findViewById(R.id.iv_share).performClick();
        // The expected link is the contestant URL cut before "&token=", so sharing drops the
        // token.
        assertEquals(actor.substring(0, actor.indexOf("&token=")), shared());
    }

    /** Mine's "my activities" shows the official activities and the team activities I joined. */
    @Test
    public void myActivities() {
        MainFragmentActivity main = Screens.main(1);
        main.findViewById(R.id.bot_view_5).performClick();
        main.findViewById(R.id.rl_activity).performClick();
        MyActivityActivity my = Screens.open(MatchScreens.next(main));
        View root = my.findViewById(android.R.id.content);
        assertNotNull(MatchScreens.text(root, "校园马拉松"));
        // Switching to the team tab lists only the team activities joined; "环湖跑" must not appear.
        my.findViewById(R.id.tv_activity_team).performClick();
        assertNotNull(MatchScreens.text(root, "周六晨跑"));
        assertFalse(MatchScreens.shows(root, "环湖跑"));
    }
}
