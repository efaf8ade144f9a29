/*
 * Robolectric tests that log in with a role through Screens.main and check which controls and
 * pages the track tab's fragment view shows for it. Role 0 gets a plain title with the attendance
 * icon and the page indicator gone. Role 2 gets the right icon, and its click starts the teacher's
 * attendance activity. Role 1 keeps two pager pages through a quit and a join broadcast, and its
 * extracurricular tab is refused by a toast once the stored user's startStudy is "0". The scanner
 * test opens the capture activity twice from one intent: first without the camera permission, then
 * with it granted, feeding preview frames by hand.
 */
package android.youma.com.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.NewUserBen;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.CaptureActivity;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.track.AttendanceForTeacherActivity;
import android.youma.com.ui.fragment.TrackFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The role and term gates of the track tab and the scanner's refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackRulesTest {

    /** Role 0: one free page under a plain title, no attendance button. */
    @Test
    public void noRoleSeesOnlyTheFreePage() {
        MainFragmentActivity main = Screens.main(0);
        // A fixed pause, not a poll: the checks below expect controls to stay hidden, so there is
        // no change to wait for before reading them.
        Screens.pass(500);
        View track = Screens.fragment(main, TrackFragment2.class).getView();
        assertEquals(View.GONE, track.findViewById(R.id.right_img_view).getVisibility());
        assertEquals(View.GONE, track.findViewById(R.id.magic_indicator).getVisibility());
        assertEquals(View.VISIBLE, track.findViewById(R.id.title_name_view).getVisibility());
    }

    /** Role 2: no extracurricular page; the right button opens the teacher's attendance. */
    @Test
    public void teacherGetsAttendanceNotTheSchoolRun() {
        MainFragmentActivity main = Screens.main(2);
        View track = Screens.fragment(main, TrackFragment2.class).getView();
        // Polled rather than read at once, because the icon only turns visible some time after
        // Main has opened.
        assertTrue(Screens.until(() -> track.findViewById(R.id.right_img_view).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, track.findViewById(R.id.magic_indicator).getVisibility());
        track.findViewById(R.id.right_img_view).performClick();
        assertEquals(AttendanceForTeacherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A student who quits the school team and joins again keeps two pages. */
    @Test
    public void rejoiningKeepsTwoPages() {
        MainFragmentActivity main = Screens.main(1);
        View track = Screens.fragment(main, TrackFragment2.class).getView();
        // The quit comes before the join, so the count below is read after both broadcasts have
        // been handled in that order.
        main.sendBroadcast(new android.content.Intent("ACTION_QUITE_SCHOOL_TEAM"));
        main.sendBroadcast(new android.content.Intent("ACTION_JION_SCHOOL_TEAM"));
        Screens.pass(500);
        assertEquals(2, ((ViewPager) track.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /** The school-run tab is refused before the term starts. */
    @Test
    public void schoolRunTabNeedsTermAndArea() {
        MainFragmentActivity main = Screens.main(1);
        View track = Screens.fragment(main, TrackFragment2.class).getView();
        // The term flag is changed only once the indicator shows, so the refusal comes from the
        // tab click itself.
        assertTrue(Screens.until(() -> track.findViewById(R.id.magic_indicator).getVisibility() == View.VISIBLE, 10000));
        Screens.pass(500);
        NewUserBen me = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        me.setStartStudy("0");
        SqlHelper.saveNewUserBen(me);
        Track.click(track.findViewById(R.id.magic_indicator), "课外锻炼");
        assertEquals("学期未开始", ShadowToast.getTextOfLatestToast());
        // The refusal must also stop navigation, so no activity may have been started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The scanner: plain text is only shown; without the camera permission it closes. */
    @Test
    public void scannerShowsPlainTextAndNeedsTheCamera() throws Exception {
        MainFragmentActivity main = Screens.main(1);
        Screens.fragment(main, TrackFragment2.class).getView().findViewById(R.id.left_img_view).performClick();
        android.content.Intent open = shadowOf(main).getNextStartedActivity();
        CaptureActivity denied = Screens.open(open);
        // Without a granted permission, the scanner asks for one, which Robolectric records as a
        // started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(denied).getNextStartedActivity().getAction());
        // -1 is PackageManager.PERMISSION_DENIED, so this answers the camera request with a
        // denial.
        denied.onRequestPermissionsResult(10041, new String[]{android.Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("需要相机权限才能扫一扫", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());

        // The permission is granted app-wide before the same intent opens a second scanner, so
        // that one gets past the request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CaptureActivity scan = Screens.open(open);
        SurfaceView surface = scan.findViewById(R.id.surface_view);
        // Each callback the scanner registered is called by hand, so it acts as if its preview
        // surface had been created.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // width × height × 3/2 bytes is the size of an NV21 (YUV 4:2:0) preview frame; at 640×480
        // that is 460800 bytes, all zero.
        scan.onPreviewFrame(new byte[size.width * size.height * 3 / 2], camera); // nothing to read: keeps scanning
        // The condition never holds, so this waits the full 500 ms and any late finish would still
        // be caught below.
        Screens.until(() -> false, 500);
        assertTrue(!scan.isFinishing());
        scan.onPreviewFrame(SignScanStepTest.frame("班级晨跑签到", size.width, size.height), camera);
        assertTrue(Screens.until(scan::isFinishing, 10000));
        assertEquals("扫描结果：班级晨跑签到", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
