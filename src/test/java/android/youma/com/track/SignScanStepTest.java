package android.youma.com.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.app.MyApplication;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.CaptureActivity;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.sign.SignRecordActivity;
import android.youma.com.ui.activity.sign.SignStateActivity;
import android.youma.com.ui.fragment.TrackFragment2;
import android.youma.com.ui.pop.SignGuidePopuWindow;
import android.youma.youmalible.utils.PreferenceUtil;
import android.youma.com.util.MyConfig;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

import step.bean.StepData;
import step.service.StepService;

/** The track tab's check-in, its scan icon, and the step counter behind today's steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignScanStepTest {

    /** The animated icon opens the check-in under its guide; signing shows success; the record lists the growth log. */
    @Test
    public void dailyCheckInAndRecord() {
        MainFragmentActivity main = Screens.main(1);
        main.findViewById(R.id.sd_sign).performClick();
        SignStateActivity sign = Screens.open(shadowOf(main).getNextStartedActivity());
        // The guide lies over the screen the first time it gets the window's focus.
        sign.onWindowFocusChanged(true);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SignGuidePopuWindow);
        assertTrue(!PreferenceUtil.getBoolean("isShowSignGuidePop", true));
        assertTrue(Screens.until(() -> !sign.findViewById(R.id.iv_sign).isSelected() && ShadowToast.shownToastCount() == 0, 3000));
        sign.findViewById(R.id.iv_sign).performClick();
        assertTrue(Screens.until(() -> sign.findViewById(R.id.iv_sign).isSelected(), 10000));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        sign.findViewById(R.id.tv_record).performClick();
        SignRecordActivity record = Screens.open(shadowOf(sign).getNextStartedActivity());
        RecyclerView list = record.findViewById(R.id.sign_record_xview);
        // The list's header and footer count as items before the answer: wait for a row of the growth log.
        assertTrue(Screens.until(() -> Track.shows(list, "每日签到"), 10000));
        Track.click(list, "每日签到");
    }

    /** The left icon opens the scanner; a camera frame holding a QR code with a web address opens it in the web screen. */
    @Test
    public void scanAQrCode() throws Exception {
        MainFragmentActivity main = Screens.main(1);
        Screens.fragment(main, TrackFragment2.class).getView().findViewById(R.id.left_img_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity scan = Screens.open(shadowOf(main).getNextStartedActivity());
        SurfaceView surface = scan.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        // The device's camera hands the screen a preview frame (NV21: luminance first).
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        scan.onPreviewFrame(frame("http://app-host.example/run", size.width, size.height), camera);
        Intent web = Screens.nextStarted(scan, 10000);
        assertEquals(GeneralWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app-host.example/run", web.getStringExtra("WEB_URL"));
        assertTrue(scan.isFinishing());
    }

    /** The step service counts the step detector's events into today's row and starts a new row on a new day. */
    @Test
    public void stepServiceCountsIntoTodaysRow() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            Screens.login("13800000001", "123456");
            SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
            Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
            shadowOf(sensors).addSensor(detector);
            Robolectric.buildService(StepService.class).create();
            for (int i = 0; i < 30; i++) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[]{1f}).build());
            }
            assertEquals(30, MyConfig.getInstance().getStepRun(0));
            // The clock crosses the date line: the device says the time zone changed.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            Screens.pass(10);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[]{1f}).build());
            List<StepData> rows = SqlHelper.getAllStepDatas();
            assertEquals(2, rows.size());
            assertEquals(30, rows.get(0).getStep());
            assertEquals(1, rows.get(1).getStep());
            assertEquals(MyApplication.getInstances().getUserid(), rows.get(1).getUserId());
            assertEquals(1, MyConfig.getInstance().getStepRun(0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Steps from a step counter (steps since boot): the first reading is the start, a lower one means a reboot. */
    @Test
    public void stepCounterReadingsBecomeSteps() {
        Screens.login("13800000001", "123456");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
        Robolectric.buildService(StepService.class).create();
        for (float reading : new float[]{1000, 1010, 5, 8}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{reading}).build());
        }
        assertEquals(13, SqlHelper.getStepCountForTime(android.youma.youmalible.utils.StringUtils.getTodayDate()));
        assertEquals(13, MyConfig.getInstance().getStepRun(0));
    }

    static byte[] frame(String text, int w, int h) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(w, h), Math.min(w, h),
                java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean dark = x < m.getWidth() && y < m.getHeight() && m.get(x, y);
                nv21[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }
}
