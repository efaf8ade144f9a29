package android.youma.com.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.app.MyApplication;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.service.MovementSever;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.circle.ReleaseCircleActivity;
import android.youma.com.ui.activity.track.MocenmentReportActivity;
import android.youma.com.ui.activity.track.MovenmentAnimationActivity;
import android.youma.com.ui.activity.track.MovenmentEndActivity;
import android.youma.com.ui.activity.track.MovenmentMovingActivity;
import android.support.v7.widget.RecyclerView;
import android.youma.com.ui.activity.track.ExcriseAreaActivity;
import android.youma.com.ui.activity.video.JumpToVideoListActivity;
import android.youma.com.ui.fragment.TrackFragment2;
import android.youma.com.ui.fragment.track.AllExcriseAreaFragment;
import android.youma.com.ui.fragment.track.ExerciseExtracurricularFragment;
import android.youma.com.ui.fragment.track.ExerciseFreedomFragment;

import com.amap.api.location.AMapLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import step.service.StepService;

/** A run from the free-exercise page: countdown, the recording service fed by the device's fixes and steps, the end and upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackRunTest {
    private Sensor stepSensor;
    private MovementSever sever;

    /** The system ends the run service with the test; its timer's last tick is let run here. */
    @After
    public void endService() {
        if (sever != null) {
            sever.onDestroy();
            Screens.until(() -> false, 1200);
        }
    }

    /** Count steps, record a run on the map, lock, end it, upload, share and appeal it. */
    @Test
    public void recordUploadAndAppealARun() throws Exception {
        MainFragmentActivity main = Screens.main(1);
        ExerciseFreedomFragment free = Screens.fragment(main, ExerciseFreedomFragment.class);
        // A distance target (the custom picker at its first values: 0.1 km).
        assertTrue(Screens.until(() -> Track.shows(free.getView(), "2.50"), 10000));
        Track.click(free.getView(), "设定目标 >");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        MovenmentMovingActivity run = startRun(main, free.getView().findViewById(R.id.iv_go));
        assertEquals("跑步-目标0.1公里", ((TextView) run.findViewById(R.id.tv_target)).getText().toString());
        TextView distance = run.findViewById(R.id.tv_instance);
        run.findViewById(R.id.iv_pause).performClick();
        assertTrue(sever.isPause());
        run.findViewById(R.id.iv_restar).performClick();
        assertFalse(sever.isPause());
        // The lock: the cover hides the controls until it is dragged down.
        run.findViewById(R.id.iv_lock).performClick();
        assertEquals(View.VISIBLE, run.findViewById(R.id.lock_view).getVisibility());
        View unlock = run.findViewById(R.id.movement_open_lock_but);
        unlock.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        unlock.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 0, 400, 0));
        unlock.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 400, 0));
        assertEquals(View.GONE, run.findViewById(R.id.lock_view).getVisibility());

        fix(23.05, 113.38, 10);
        // Two and a half minutes on: the screen wakes and hands its moving time to the service.
        Screens.pass(150_000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        steps(220);
        fix(23.056, 113.38, 10);
        assertTrue(Screens.until(() -> distance.getText().toString().startsWith("0.6"), 5000));
        assertTrue(Screens.until(() -> ((TextView) run.findViewById(R.id.tv_time)).getText().toString().startsWith("00:02:"), 5000));
        long id = sever.getMovenID();
        assertEquals(2, SqlHelper.getMovementBenAndLocations(id).getLocations().size());
        // The target is reached: the service says so in its goal notification (id 20013).
        assertEquals("目标已达成", shadowOf((android.app.NotificationManager) sever.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20013).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());

        run.findViewById(R.id.iv_end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.two_but_2).performClick();
        Intent endIntent = shadowOf(run).getNextStartedActivity();
        assertEquals(MovenmentEndActivity.class.getName(), endIntent.getComponent().getClassName());
        assertNull(SqlHelper.getMovenmentBenForID(id)); // handed on to the end screen, then deleted

        MovenmentEndActivity end = Screens.open(endIntent);
        assertTrue(Screens.until(() -> ((TextView) end.findViewById(R.id.tv_data_value)).getText().toString().equals("110"), 5000)); // steps a minute
        // The share board's own "动态" entry opens a circle post with a picture of the result.
        end.findViewById(R.id.iv_share).performClick();
        Screens.pass(10);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        Intent post = Screens.nextStarted(end, 10000);
        assertEquals(ReleaseCircleActivity.class.getName(), post.getComponent().getClassName());
        assertTrue(new java.io.File(post.getStringExtra("sharePrirevio")).length() > 0);
        // The appeal needs the record id the upload returns. The host keeps one list of starts for a result, every
        // screen's (the post above, and any a late answer to a screen left behind makes): the appeal's is looked for.
        Intent[] appeals = new Intent[1];
        assertTrue(Screens.until(() -> {
            end.findViewById(R.id.tv_report).performClick();
            for (org.robolectric.shadows.ShadowActivity.IntentForResult next; appeals[0] == null
                    && (next = shadowOf(end).getNextStartedActivityForResult()) != null; ) {
                appeals[0] = MocenmentReportActivity.class.getName().equals(next.intent.getComponent().getClassName()) ? next.intent : null;
            }
            return appeals[0] != null;
        }, 10000));
        Intent appeal = appeals[0];
        assertNotNull(appeal.getStringExtra("ID"));
        MocenmentReportActivity report = Screens.open(appeal);
        report.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写申诉内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_report)).setText(new String(new char[301]).replace('\0', '长'));
        report.findViewById(R.id.btn_ok).performClick();
        assertEquals("申诉内容不超过300字", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_report)).setText("定位漂移，实际跑了600米");
        report.findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.until(report::isFinishing, 10000));
        shadowOf(end).receiveResult(appeal, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertEquals("申诉审核中，审核需要5-7个工作日", ((TextView) end.findViewById(R.id.tv_report)).getText().toString());
        end.findViewById(R.id.tv_report).performClick();
        assertEquals("已经提交审核，请耐心等待", ShadowToast.getTextOfLatestToast());
        // At the end: the map's picture and the result page's are uploaded and posted with the record.
        Screens.pass(1000);
        String logger = appeal.getStringExtra("ID");
        assertTrue(Screens.until(() -> Track.record("/member/member/sportLogger/1_8_6", logger).has("sportsImage"), 10000));
        com.google.gson.JsonObject posted = Track.record("/member/member/sportLogger/1_8_6", logger);
        assertTrue(posted.get("sportsImage").getAsString().contains("/sms/images/"));
        assertTrue(posted.get("coverImage").getAsString().contains("/sms/images/"));
        // The pace, shown and uploaded, keeps the seconds of the run's time: minutes a kilometre, then the fraction of a minute in seconds.
        double pace = posted.get("totalTime").getAsDouble() / 60 / posted.get("kilometre").getAsDouble();
        assertEquals(pace, posted.get("speed").getAsDouble(), 0.05);
        String[] shown = ((TextView) end.findViewById(R.id.tv_data_speed)).getText().toString().split("['\"]");
        assertEquals((int) pace, Integer.parseInt(shown[0]));
        assertEquals((pace - (int) pace) * 60, Integer.parseInt(shown[1]), 2);
    }

    /** A school run with its fence: a student's morning run, allowed only inside the exercise area; leaving it pauses the run's count. */
    @Test
    public void schoolRunInsideTheArea() {
        MainFragmentActivity main = Screens.main(1);
        ExerciseExtracurricularFragment school = Screens.fragment(main, ExerciseExtracurricularFragment.class);
        assertTrue(Screens.until(() -> "示范大学".equals(Track.text(school, R.id.tv_school)), 10000));
        // The track tab's rail answer: the tab and the GO button need the fence it hands to this page.
        assertTrue(Screens.until(() -> school.getMovenFenceBean() != null, 10000));
        View track = Screens.fragment(main, TrackFragment2.class).getView();
        Track.click(track.findViewById(R.id.magic_indicator), "课外锻炼");
        assertEquals(1, ((android.support.v4.view.ViewPager) track.findViewById(R.id.viewpager)).getCurrentItem());
        // The device's clock: today at noon, inside the morning run's window of the seed (00:00-23:59).
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        android.os.SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(fence(2)); // the device's fence client: outside
        Screens.pass(10);
        View go = school.getView().findViewById(R.id.iv_go);
        go.performClick();
        assertEquals("默认运动区与当前位置不符", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_view)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        app.sendBroadcast(fence(1));
        Screens.pass(10);
        MovenmentMovingActivity run = startRun(main, go);
        assertEquals("单次最低", ((TextView) run.findViewById(R.id.tv_target_type)).getText().toString());
        app.sendBroadcast(fence(2));
        Screens.pass(10);
        assertEquals("已经离开围栏", ShadowToast.getTextOfLatestToast());
        assertTrue(sever.isOutGeoFence());
        app.sendBroadcast(fence(1));
        Screens.pass(10);
        assertEquals("进入围栏", ShadowToast.getTextOfLatestToast());
        assertFalse(sever.isOutGeoFence());
        // A run's end reloads the two targets; the pager is laid out again before they come back.
        android.support.v4.view.ViewPager targets = school.getView().findViewById(R.id.cp_view_paager);
        app.sendBroadcast(new Intent("ACTION_MOVING_END"));
        Screens.pass(10);
        targets.requestLayout();
        Screens.pass(20);
        assertTrue(Screens.until(() -> targets.getAdapter().getCount() == 2, 10000));
    }

    /** Choose the default exercise area from all areas of the school. */
    @Test
    public void chooseExerciseArea() {
        MainFragmentActivity main = Screens.main(1);
        ExerciseExtracurricularFragment school = Screens.fragment(main, ExerciseExtracurricularFragment.class);
        school.getView().findViewById(R.id.iv_run_area).performClick();
        ExcriseAreaActivity area = Screens.open(shadowOf(main).getNextStartedActivity());
        RecyclerView list = Screens.fragment(area, AllExcriseAreaFragment.class).getView().findViewById(R.id.recyclerview);
        assertTrue(Screens.until(() -> list.getChildCount() == 2, 10000));
        list.getChildAt(0).findViewById(R.id.tv_default).performClick();
        assertEquals("无法取消默认运动区域", ShadowToast.getTextOfLatestToast());
        assertEquals("北操场", ((TextView) list.getChildAt(1).findViewById(R.id.tv_point_list)).getText().toString());
        list.getChildAt(1).findViewById(R.id.tv_default).performClick();
        assertTrue(Screens.until(() -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(Screens.until(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.tv_default).isSelected(), 10000));
        // the old default is one no more
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_default).isSelected());
        area.onBackPressed();
        assertTrue(area.isFinishing());
        // The school page takes the new default's fence
        assertTrue(Screens.until(() -> school.getMovenFenceBean() != null && "北操场".equals(school.getMovenFenceBean().getRailName()), 10000));
    }

    /** The end rule: a run under two minutes or half a kilometre offers restart or discard; discarding deletes it. Indoors, the distance comes from the steps. */
    @Test
    public void tooShortRunIsDiscarded() {
        MainFragmentActivity main = Screens.main(1);
        ExerciseFreedomFragment free = Screens.fragment(main, ExerciseFreedomFragment.class);
        assertTrue(Screens.until(() -> Track.shows(free.getView(), "2.50"), 10000));
        Track.click(free.getView(), "设定目标 >");
        View target = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.turn(target.findViewById(R.id.picker1), 1); // 室内
        Screens.turn(target.findViewById(R.id.picker2), 1); // 计时目标
        Screens.turn(target.findViewById(R.id.picker3), 1); // 10分钟
        target.findViewById(R.id.btn_confirm).performClick();
        MovenmentMovingActivity run = startRun(main, free.getView().findViewById(R.id.iv_go));
        assertEquals("跑步-目标10.0分钟", ((TextView) run.findViewById(R.id.tv_target)).getText().toString());
        fix(23.05, 113.38, 10);
        fix(23.05, 113.38, 500); // too coarse: not kept
        long id = sever.getMovenID();
        assertEquals(1, SqlHelper.getMovementBenAndLocations(id).getLocations().size());
        // 400 steps of the student (175 cm, a stride of 72.6 cm) in three minutes: 0.29 km, still too short.
        Screens.pass(180_000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        steps(400);
        fix(23.05, 113.38, 10);
        assertEquals("0.29", ((TextView) run.findViewById(R.id.tv_instance)).getText().toString());
        run.findViewById(R.id.iv_end).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_restar).performClick();
        assertFalse(sever.isPause());
        run.findViewById(R.id.iv_end).performClick();
        pop.findViewById(R.id.tv_end).performClick();
        assertTrue(sever.isStop());
        assertNull(SqlHelper.getMovenmentBenForID(id));
        assertTrue(run.isFinishing());
    }

    /** A run for a member just registered, his first profile left unfilled (no height yet), who reaches Main by a link: the run starts. */
    @Test
    public void newMemberWithoutHeightRuns() throws Exception {
        Screens.held("/box-portal/member/account/register", "mphone=13900000009&password=123456&validCode=123456");
        Screens.login("13900000009", "123456"); // opens the first profile, left as it is
        // a video link of a category the app doesn't know opens Main
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("?videoTypeName=田径&videoTypeId=911")).setClass(app, JumpToVideoListActivity.class);
        MainFragmentActivity main = Screens.open(Screens.nextStarted(Screens.open(link), 5000));
        assertTrue(Screens.until(() -> SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()) != null, 10000));
        assertEquals("", SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()).getHeight());
        startRun(main, Screens.fragment(main, ExerciseFreedomFragment.class).getView().findViewById(R.id.iv_go));
        fix(23.05, 113.38, 10);
        assertEquals(1, SqlHelper.getMovementBenAndLocations(sever.getMovenID()).getLocations().size());
    }

    /** Backing out of the countdown before it ends opens no run. */
    @Test
    public void backOutOfCountdownStartsNoRun() {
        MainFragmentActivity main = Screens.main(1);
        ExerciseFreedomFragment free = Screens.fragment(main, ExerciseFreedomFragment.class);
        assertTrue(Screens.until(() -> Track.shows(free.getView(), "2.50"), 10000));
        free.getView().findViewById(R.id.iv_go).performClick();
        MovenmentAnimationActivity countdown = Screens.open(shadowOf(main).getNextStartedActivity());
        Screens.pass(4200); // "go" shows, the run opens half a second later
        countdown.onBackPressed();
        Screens.pass(5000);
        assertNull(shadowOf(countdown).getNextStartedActivity());
    }

    private static Intent fence(int event) {
        return new Intent("com.location.apis.geofencedemo.broadcast").putExtra("event", event).putExtra("customId", "1111");
    }

    /** Opens the run from the GO button through the countdown; the test stands in for the system that starts and binds the services. */
    private MovenmentMovingActivity startRun(MainFragmentActivity main, View go) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(stepSensor);
        Intent stepStart = shadowOf(app).getNextStartedService(); // Main starts the step counter
        assertEquals(StepService.class.getName(), stepStart.getComponent().getClassName());
        Robolectric.buildService(StepService.class, stepStart).create().startCommand(0, 1);

        go.performClick();
        MovenmentAnimationActivity countdown = Screens.open(shadowOf(main).getNextStartedActivity());
        Screens.pass(5000);
        Intent moving = shadowOf(countdown).getNextStartedActivity();
        assertTrue(countdown.isFinishing());

        sever = Robolectric.buildService(MovementSever.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MovementSever.class),
                new ComponentName(app, MovementSever.class), sever.onBind(null));
        MovenmentMovingActivity run = Screens.open(moving);
        Intent started;
        do { // the map's own location service starts too
            started = shadowOf(app).getNextStartedService();
        } while (!MovementSever.class.getName().equals(started.getComponent().getClassName()));
        sever.onStartCommand(started, 0, 1);
        Screens.until(() -> false, 2500); // the service starts locating after two seconds
        assertFalse(sever.isStop());
        return run;
    }

    /** A location fix of the device, handed to the location listener the service registered. */
    private void fix(double lat, double lng, float accuracy) {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        l.setGpsAccuracyStatus(1);
        l.setErrorCode(0);
        sever.onLocationChanged(l);
        Screens.pass(10);
    }

    /** Steps of the device's step detector. */
    private void steps(int n) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < n; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepSensor).setValues(new float[]{1f}).build());
        }
        Screens.pass(10);
    }
}
