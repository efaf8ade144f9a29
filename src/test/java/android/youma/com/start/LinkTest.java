/*
 * Robolectric tests of how outside intents enter the app: a browsable share link, a video-type
 * link handled by JumpToVideoListActivity, the generic web viewer, and the keep-alive screen
 * raised while a run is recorded. Most tests first log in with Screens.login so the handlers see a
 * logged-in user. One test logs out through MyConfig and one stops server.ApiServer to reach the
 * fallback paths. Started screens are mostly checked through the intents that Screens.nextStarted
 * returns; a screen is only built when the test must act on it.
 */
package android.youma.com.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ben.MotionSecondTagBean;
import android.youma.com.service.MovementSever;
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.SeverAcitvity;
import android.youma.com.ui.activity.circle.CircleDetailsNormalActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.activity.track.MovenmentMovingActivity;
import android.youma.com.ui.activity.video.JumpToVideoListActivity;
import android.youma.com.ui.activity.video.MotionTeachVideoListActivity;
import android.youma.com.util.MyConfig;
import android.youma.com.util.PrireVioLiveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** Deep links, the web page viewer, the keep-alive screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LinkTest {

    /** A dynamic's share link resolves to the circle detail, which fetches and shows that dynamic. */
    @Test
    public void shareLinkOpensDynamic() {
        Screens.login("13800000001", "123456");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://oss.example/html/editor/common/dynamic.html?dynamicId=202&host=portal.example"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager must resolve the browsable link to exactly one activity, the circle
        // detail.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, found.size());
        assertEquals(CircleDetailsNormalActivity.class.getName(), found.get(0).activityInfo.name);
        // Setting the resolved class on the intent lets Screens.open start that activity with the
        // link's data, including dynamicId=202.
        link.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        CircleDetailsNormalActivity a = Screens.open(link);
        // tv_content may not exist until the dynamic has loaded, so the poll checks it for null
        // before reading its text.
        assertTrue(Screens.until(() -> a.findViewById(R.id.tv_content) != null
                && ((TextView) a.findViewById(R.id.tv_content)).getText().toString().endsWith("周末骑行去海边"), 5000));
    }

    static Intent videoLink(String name) {
        // Only query parameters are set, with no scheme or host, and the intent targets the
        // activity by class, so no intent filter has to match. videoTypeId is 911 for every name,
        // and only the name varies.
        Uri data = new Uri.Builder().appendQueryParameter("videoTypeName", name).appendQueryParameter("videoTypeId", "911").build();
        return new Intent(Intent.ACTION_VIEW, data).setClass(RuntimeEnvironment.getApplication(), JumpToVideoListActivity.class);
    }

    /** A video-type link resolves the category by name and opens its video list; an unknown name (田径 is looked up as 短跑) opens Main; logged out it goes to Login. */
    @Test
    public void videoTypeLinkOpensList() {
        Screens.login("13800000001", "123456");
        Activity a = Robolectric.buildActivity(JumpToVideoListActivity.class, videoLink("长跑")).setup().get();
        // 长跑 resolves to its category: the list screen gets it as BEAN along with a LIST of 2
        // entries, and the link screen finishes itself.
        Intent list = Screens.nextStarted(a, 5000);
        assertEquals(MotionTeachVideoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("长跑", ((MotionSecondTagBean) list.getSerializableExtra("BEAN")).getName());
        assertEquals(2, ((List<?>) list.getSerializableExtra("LIST")).size());
        assertTrue(a.isFinishing());
        // a category the labels name (a tab's) has its sub-tags too
        Activity ball = Robolectric.buildActivity(JumpToVideoListActivity.class, videoLink("篮球")).setup().get();
        // Entry 1 of 篮球's sub-tag list is 运球.
        assertEquals("运球", ((List<MotionSecondTagBean>) Screens.nextStarted(ball, 5000).getSerializableExtra("LIST")).get(1).getName());
        Activity none = Robolectric.buildActivity(JumpToVideoListActivity.class, videoLink("田径")).setup().get();
        assertEquals(MainFragmentActivity.class.getName(), Screens.nextStarted(none, 5000).getComponent().getClassName());
        // Once logged out, Login is started at once, and no further screen follows within the 1500
        // limit.
        MyConfig.getInstance().saveLogin(false);
        Activity out = Robolectric.buildActivity(JumpToVideoListActivity.class, videoLink("长跑")).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, Screens.nextStarted(out, 1500));
    }

    /** A video-type link whose lookup fails (no server) opens Main rather than leaving a blank screen. */
    @Test
    public void videoTypeLinkWithoutServerOpensMain() {
        Screens.login("13800000001", "123456");
        // Stops the test server so the category lookup request fails.
        server.ApiServer.stop();
        Activity a = Robolectric.buildActivity(JumpToVideoListActivity.class, videoLink("长跑")).setup().get();
        assertEquals(MainFragmentActivity.class.getName(), Screens.nextStarted(a, 5000).getComponent().getClassName());
    }

    /** The web viewer shows WEB_TITLE in its title bar and loads WEB_URL. */
    @Test
    public void webViewerLoadsPage() {
        Intent web = new Intent(RuntimeEnvironment.getApplication(), GeneralWebActivity.class)
                .putExtra("WEB_URL", "http://oss.example/html/1499846624222.html").putExtra("WEB_TITLE", "服务条款");
        GeneralWebActivity a = Screens.open(web);
        assertEquals("服务条款", ((TextView) a.findViewById(R.id.title_name_view)).getText().toString());
        // The shadow WebView records the URL of the last load call.
        assertEquals("http://oss.example/html/1499846624222.html", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        a.findViewById(R.id.left_but_view).performClick();
        assertTrue(a.isFinishing());
    }

    /** While a run is recorded, the screen going off starts the 1-pixel keep-alive screen; the screen coming on finishes it. */
    @Test
    public void screenOffKeepsAlive() {
        Screens.login("13800000001", "123456");
        SportsTargetsBean target = new SportsTargetsBean();
        target.setType(2);
        Intent moving = new Intent(RuntimeEnvironment.getApplication(), MovenmentMovingActivity.class).putExtra("BEAN", target);
        // Gives every data source a media info with a 1000 ms duration and no preparation delay,
        // so the shadow MediaPlayer can prepare any source the run screen uses.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MovementSever sever = Robolectric.buildService(MovementSever.class).create().get();
        // Binding an intent for MovementSever returns this created instance's binder, so the run
        // screen's bindService connects to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent(RuntimeEnvironment.getApplication(), MovementSever.class),
                new ComponentName(RuntimeEnvironment.getApplication(), MovementSever.class), sever.onBind(null));
        // Only create() runs on the run screen before the screen-off broadcast is sent.
        MovenmentMovingActivity run = Robolectric.buildActivity(MovenmentMovingActivity.class, moving).create().get();
        run.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent keep = Screens.nextStarted(run, 3000);
        assertEquals(SeverAcitvity.class.getName(), keep.getComponent().getClassName());
        SeverAcitvity s = Robolectric.buildActivity(SeverAcitvity.class, keep).setup().get();
        // The keep-alive window is 1 pixel wide.
        assertEquals(1, s.getWindow().getAttributes().width);
        run.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The screen-on broadcast finishes the keep-alive screen.
        assertTrue(Screens.until(s::isFinishing, 3000));
        // Calls the manager's finishActivity once the checks are done.
        PrireVioLiveManager.getPrireVioLiveManager().finishActivity();
    }
}
