/*
 * Turns hardware step events into a running total for the signed-in user's current day and
 * publishes it after each change. onCreate first loads or creates that day's StepData, then
 * listens for date and time changes and registers one step sensor. Every counted step goes through
 * addSteps, which calls checkDay, adds to stepData, saves it through SqlHelper and calls upStep.
 * The fields today, userId and stepData are always replaced together by initTodayData, and
 * lastCounterValue holds the last raw counter reading for this service instance only.
 */
package step.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.youma.com.app.MyApplication;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.StringUtils;

import step.bean.StepData;

/**
 * Descriptions:计步服务
 * 用手机的计步传感器（优先 TYPE_STEP_COUNTER，没有时用 TYPE_STEP_DETECTOR）数当天的步数，
 * 按用户和日期存进 StepData（SqlHelper），同步到 MyConfig 的 STEP_RUN，
 * 并发 UP_STEP_ACTION 广播（STEP_COUNT_KEY 为当天步数）。换了一天就从 0 重新计。
 */
public class StepService extends Service implements SensorEventListener {

    public static final String UP_STEP_ACTION = "UP_STEP_ACTION"; //步数更新广播
    public static final String STEP_COUNT_KEY = "STEP_COUNT_KEY"; //当天步数

    private SensorManager sensorManager;
    private int stepSensorType = -1; //正在使用的传感器类型，-1 表示没有可用的

    private StepData stepData; //当前用户当天的记录
    private String today; //stepData 对应的日期
    private String userId; //stepData 对应的用户

    /**
     * TYPE_STEP_COUNTER 给的是开机以来的累计步数，这里记上一次的读数，只把差值加到当天。
     * -1 表示还没收到第一次读数。
     */
    private int lastCounterValue = -1;

    /**
     * Registered in onCreate and removed in onDestroy; like the sensor callbacks it runs on the
     * main thread, so checkDay never interleaves with addSteps.
     */
    private final BroadcastReceiver dateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 日期或时间被改变：换到新一天的记录，新一天从 0 开始
            checkDay();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        initTodayData();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(dateReceiver, filter);
        // Registered after initTodayData so that stepData is set before the first event reaches
        // addSteps.
        startStepSensor();
    }

    /**
     * intent is never read, so a null intent on a sticky restart is harmless.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 被系统回收后重新启动
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Null when startStepSensor got no sensor service.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        unregisterReceiver(dateReceiver);
        super.onDestroy();
    }

    /**
     * 注册计步传感器。都没有时不计步，只保留当天已有的记录。
     */
    private void startStepSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Only one sensor is registered: the counter wins when both exist, and stepSensorType
        // stays -1 when neither does.
        if (counter != null) {
            stepSensorType = Sensor.TYPE_STEP_COUNTER;
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (detector != null) {
            stepSensorType = Sensor.TYPE_STEP_DETECTOR;
            sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type != stepSensorType) {
            return;
        }
        if (type == Sensor.TYPE_STEP_COUNTER) {
            int value = (int) event.values[0];
            // Neither case adds steps; e.g. a counter that drops from 5000 to 40 after a reboot
            // just makes 40 the new baseline.
            if (lastCounterValue < 0 || value < lastCounterValue) {
                // 第一次读数（或重启后计数归零）只作为起点
                lastCounterValue = value;
                return;
            }
            // e.g. a lastCounterValue of 1200 and a reading of 1215 add 15 and store 1215.
            int add = value - lastCounterValue;
            lastCounterValue = value;
            addSteps(add);
        } else if (type == Sensor.TYPE_STEP_DETECTOR) {
            // 每走一步给一次 1.0
            if (event.values[0] == 1.0f) {
                addSteps(1);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 把新走的步数加到当天的记录上，保存并通知界面。
     */
    private void addSteps(int add) {
        if (add <= 0) {
            return;
        }
        // Switching day before adding puts steps taken after midnight into the new day's record,
        // not the previous one.
        checkDay();
        stepData.setStep(stepData.getStep() + add);
        // Called with false here for an existing record, while initTodayData passes true for a
        // newly built one.
        SqlHelper.saveOrUpStepDate(stepData, false);
        upStep();
    }

    /**
     * 日期或登录用户变了就换成新的记录。
     */
    private void checkDay() {
        String nowDay = StringUtils.getTodayDate();
        String nowUser = MyApplication.getInstances().getUserid();
        // Both sides go through String.valueOf, the same conversion initTodayData uses, so the
        // comparison stays consistent even when getUserid returns null.
        if (!nowDay.equals(today) || !String.valueOf(nowUser).equals(userId)) {
            initTodayData();
        }
    }

    /**
     * 取出当前用户当天的记录，没有就新建一条 0 步的记录。
     */
    private void initTodayData() {
        today = StringUtils.getTodayDate();
        userId = String.valueOf(MyApplication.getInstances().getUserid());
        stepData = SqlHelper.getStepDateForDay(today);
        if (stepData == null) {
            stepData = new StepData(null, userId, today, 0);
            SqlHelper.saveOrUpStepDate(stepData, true);
        }
        upStep();
    }

    /**
     * 当天步数写进 MyConfig，并发广播给计步界面。
     */
    private void upStep() {
        MyConfig.getInstance().setStepRun(stepData.getStep());
        Intent intent = new Intent(UP_STEP_ACTION);
        intent.putExtra(STEP_COUNT_KEY, stepData.getStep());
        sendBroadcast(intent);
    }
}
