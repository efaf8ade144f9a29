/*
 * Records one workout as a foreground Android service. It loads the user's body data, runs a timer
 * thread that adds one second per tick and an AMap location client. Each accurate fix becomes
 * running totals of distance, pace and energy, and each point is saved to the database. It
 * broadcasts time, totals, GPS status and positions inside the app package. The timer thread, the
 * main-thread handler and the location callbacks all share movementTime, the flags and the totals.
 * Clients bind through MyBinder to pause, resume, stop, save or delete the record. onStartCommand
 * must run first, because star() creates the location client that handler message 200 later
 * starts.
 */
package android.youma.com.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.youma.com.R;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.MovementBen;
import android.youma.com.ben.MovementLocation;
import android.youma.com.ben.NewUserBen;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.track.MovenmentMovingActivity;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MovenmentUtils;
import android.youma.com.util.MyConfig;
import android.youma.com.util.SoundPoolUtils;
import android.youma.youmalible.utils.StringUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Descriptions:运动记录算法服务
 */
public class MovementSever extends Service implements AMapLocationListener, MediaPlayer.OnCompletionListener {
    /**
     * Loaded once in onCreate; only weight, height and gender are taken from it, for the energy
     * and indoor-distance formulas.
     */
    private NewUserBen userBen;
    //运动地图数据
    public static final String MOVEMENT_LATLNG_DATA_KEY = "MOVEMENT_LATLNG_DATA_KEY"; //经纬度数据

    //广播匹配数据
    public static final String LATLNG_UP_KEY = "LATLNG_UP_KEY"; //组册经纬度广播
    public static final String USER_LATION_UP_KEY = "USER_LATION_UP_KEY"; //骑行用户广播
    public static final String TIME_BORAD_KEY = "TIME_BORAD_KEY"; //更新时间
    public static final String MOVEMENT_UPUI_KEY = "MOVEMENT_UPUI_KEY";  //更新UI广播
    public static final String TIME_DATA_KEY = "TIME_DATA_KEY";  //数据key
    public static final String MOVEMENTDISTANCE_KEY = "MOVEMENTDISTANCE_KEY"; //距离key
    public static final String MOVEMENTSPEED_KEY = "MOVEMENTSPEED_KEY"; //速度key
    public static final String MOVEMENTENERGY_KEY = "MOVEMENTENERGY_KEY"; //能量key

    //运动状态
    private int movenmentType = 2; //运动类型
    /**
     * Goal kind as read from the intent: 2 compares movementTime against the value in minutes, and
     * 1 compares movementDistance against the value in kilometres; -1 when the intent has no goal.
     */
    private int movenmentAimsType; //运动目标类型
    private double movementAimsVlue; //运动目标参数
    private double movementDistance = 0.0; //公里
    /**
     * Average pace in minutes per kilometre, not a speed; each processed point recomputes it from
     * total time and total distance.
     */
    private double movementSpeed = 0.0; //每公里=val分钟
    private double movementEnergy = 0.0; //卡路里千卡
    /**
     * Elapsed active time in milliseconds. The timer thread adds 1000 per tick only while neither
     * paused nor outside the fence, so pauses are excluded.
     */
    private long movementTime = 0; //运动时间
    private boolean isPause = false; //是否处于暂停状态
    private boolean isStop = false; //运动是否结束 ture结束
    private int moveAroundType;
    private long movenID; //运动ID
    private MovementBen movementBen; //运动BEN


    //### 定位相关
    private AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * indexTime is movementTime at the fix being processed and currTime its value at the last
     * counted fix; their difference is the segment duration used for speed.
     */
    private long indexTime = 0; //记录当前时间
    private long currTime = 0; //记录上一次时间
    private int intervalTime = 2000;
    /**
     * Makes the first successful fix go out once on the USER_LATION_UP_KEY broadcast, whatever its
     * accuracy.
     */
    private boolean isFirst = true; //是否是第一次打开，第一次打开将不计算
    /**
     * Set at most once per run, so the goal sound and notification fire a single time even though
     * both goal checks keep running.
     */
    private boolean asmIsSussic = false; //是否达到目标
    private int gander = 0; //性别
    private double weight = 0.0; //体重
    private double height = 0.0; //身高
    private boolean outGeoFence = false; //是否已经出围栏
    /**
     * Step count at the last saved point. Subtracting it from the current count gives the steps
     * taken since then, and every saved point moves it forward.
     */
    private int endStep = 0; //记录当前运动开始步数

    /**
     * Hands bound clients the service instance itself, so they call the pause, resume, stop, save
     * and getter methods directly.
     */
    public class MyBinder extends Binder {
        public MovementSever getMyService() {
            return MovementSever.this;
        }
    }

    //位置变换对象
    private LatLng starLatLng;
    private LatLng endLatLng;
    /**
     * Sliding window of recent points. Once it holds five, the smoothing helper rewrites it, its
     * last point replaces the raw fix, and its oldest entry is dropped.
     */
    private List<LatLng> fivePointsCache = new ArrayList<>(); ///记录运动路程点  每5个点做一次偏移处理

    //通知
    private NotificationManager mNotificationManager;//接收系统的Notification
    private int notifyId_movement = 20010;
    private NotificationCompat.Builder mBuilder;
    private NotificationCompat.Builder asmSussicBuilder;
    private int notifyId_sussic = 20013; //提示达到运动目标通知

    /**
     * Stays -1 until the first successful fix stores the GPS accuracy status, which the type-3
     * broadcast then sends.
     */
    private int gpsType = -1; //GPS状态

    //音频播放
    private MediaPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        // Without a user record the defaults are 60 kg and 165 cm. Gender stays 0 unless a
        // non-empty value is present to parse.
        userBen = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        if (userBen != null) {
            weight = ConvertToUtils.toDouble(userBen.getWeight(), 60.0);
            height = ConvertToUtils.toDouble(userBen.getHeight(), 165.0);
            if (!StringUtils.isEmpty(userBen.getGender())) {
                gander = Integer.parseInt(userBen.getGender());
            }
        } else {
            weight = 60;
            height = 165;
        }
        // The raw sound is looped through onCompletion and started in onStartCommand, so it plays
        // for as long as the service runs.
        player = MediaPlayer.create(this, R.raw.moven_none);
        player.setOnCompletionListener(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Every extra has a default: running type 2, no goal (-1), zero time, energy and
            // distance, a new record (-1), and outdoor mode (1). A restarted service with a null
            // intent skips all of this and only restarts the sound.
            movenmentType = intent.getIntExtra("MOVENMENT_TPE_KEY", 2);
            movenmentAimsType = intent.getIntExtra("MOVENMENT_AIMS_KEY", -1);
            movementAimsVlue = intent.getDoubleExtra("MOVENMENT_AIMS_VALUE_KEY", -1.0);
            movementTime = intent.getLongExtra("TIME_DATA_KEY", 0);
            movementEnergy = intent.getDoubleExtra("MOVEMENTENERGY_KEY", 0.0);
            movementDistance = intent.getDoubleExtra("MOVEMENTDISTANCE_KEY", 0.0);
            movenID = intent.getLongExtra("MOVEMENT_ID_KEY", -1L);
            moveAroundType = intent.getIntExtra("MOVENMENT_AROUND_TPE_KEY", 1);
            star();
        }
        if (!player.isPlaying()) {
            player.start();
        }
        // 1 is START_STICKY, so the system may recreate the service after killing it, and then
        // delivers a null intent.
        return 1;
    }

    private void star() {
        // Today's stored step count becomes the baseline for the per-point step differences.
        endStep = SqlHelper.getStepCountForTime(StringUtils.getTodayDate());
        // A given id resumes an existing record from the database. No notification is built here
        // in that case; the first timer tick finds mBuilder null and builds it then, which also
        // puts the service in the foreground.
        if (movenID != -1) {
            movementBen = SqlHelper.getMovenmentBenForID(movenID);
        } else {
            createMovementBen(); //收到记录运动开始
            initNotification();
        }
        initLocation();
        // The timer runs on its own thread at maximum priority. It ends only when isStop is set by
        // movementStop or onDestroy.
        Thread timeThread = new Thread(timeRun);
        timeThread.setPriority(10);
        timeThread.start();
    }

    /**
     * @Description 创建运动记录
     */
    private void createMovementBen() {
        movementBen = new MovementBen();
        movementBen.setUserid(MyApplication.getInstances().getUserid());
        movementBen.setCreateTime(new Date().getTime());
        movementBen.setIsUpload(false);
        movementBen.setMovementAimsType(movenmentAimsType);
        movementBen.setMovementAimsVlue(movementAimsVlue);
        movementBen.setMovementType(movenmentType);
        // The id returned by the insert is kept both in movenID and on the record, so every saved
        // location point links to it.
        movenID = SqlHelper.saveMovenmentBen(movementBen);
        movementBen.setId(movenID);
    }

    /**
     * @Description 初始化通知
     */
    private void initNotification() {
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(getResources()
                .getString(R.string.app_name))
                .setContentText("运动时长" + StringUtils.getTimeForSS(movementTime, "HH:mm:ss"))
                .setContentIntent(getDefalutIntent(2))
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                .setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.drawable.app_logo);
        Notification notification = mBuilder.build();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Makes the service foreground with the same id that updateNotification later re-posts and
        // movementStop cancels.
        startForeground(notifyId_movement, notification);
    }

    public PendingIntent getDefalutIntent(int flags) {
        // Wraps an empty Intent with request code 1. It is used only as the first tap target, and
        // updateNotification replaces it with one that opens the moving screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }

    private Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            // The two-second wait comes before location starts. Message 200 goes through the
            // handler so that startLocation is called on the main thread.
            SystemClock.sleep(2000);
            upUIhander.sendEmptyMessage(200); //开始启动GPS
            while (!isStop) {
                // While paused or outside the fence the loop still wakes each second but neither
                // advances time nor posts updates. For that reason movementPass refreshes the
                // notification itself.
                if (isPause || outGeoFence) {
                    SystemClock.sleep(1000);
                } else {
                    SystemClock.sleep(1000);
                    movementTime = movementTime + 1000;
                    upUIhander.sendEmptyMessage(100);
                }
            }
        }
    };

    /**
     * Created with the default constructor while the service is being built, so messages run on
     * the main thread. That is where the timer thread's 100 and 200 messages turn into UI work.
     */
    private Handler upUIhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: //跟新UI
                    if (movenmentAimsType == 2) { //如果是时间类型
                        // The goal value is in minutes, so 30 means 30 × 60 × 1000 = 1,800,000 ms.
                        // With the default -1 the test holds on the first tick, so the flag is set
                        // without any alert, because of the check below.
                        if (!asmIsSussic && movementTime >= (movementAimsVlue * 60 * 1000)) {
                            asmIsSussic = true;
                            if (movementAimsVlue > 0) {
                                creatAsmSussic();
                            }
                        }
                    }
                    updateNotification();
                    sendMyBroadcast(1);

                    break;
                case 200://开始启动GPS
                    mLocationClient.startLocation();
                    break;
            }
        }
    };

    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒,默认为2000ms，最低1000ms。
        mLocationOption.setInterval(intervalTime);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(false);
        mLocationOption.setWifiActiveScan(true);  //是否允许wifi开启时进行主动的周围设备扫描，从而达到更准确的定位效果
        //单位是毫秒，默认30000毫秒，建议超时时间不要低于8000毫秒。
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    private void updateNotification() {
        Intent hangIntent = new Intent(this, MovenmentMovingActivity.class);//应用启动页面
        PendingIntent hangPendingIntent = PendingIntent.getActivity(this, 0, hangIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        String str = "运动时长" + StringUtils.getTimeForSS(movementTime, "HH:mm:ss");
        // The pause text wins over the out-of-fence text when both flags are set. Otherwise the
        // notification shows elapsed time as HH:mm:ss.
        if (isPause) {
            str = "运动已暂停";
        } else if (outGeoFence) {
            str = "已经离开围栏";
        }
        if (mBuilder != null) {
            Notification notification = mBuilder.setContentTitle(getResources()
                    .getString(R.string.app_name))
                    .setContentText(str)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(hangPendingIntent)
                    .build();
            // Re-posts under the foreground id, which replaces the existing notification instead
            // of adding a new one.
            mNotificationManager.notify(notifyId_movement, notification);
        } else {
            initNotification();
        }
    }

    /**
     * 1 sends elapsed time, 2 sends distance, pace and energy and then checks the distance goal,
     * and 3 sends GPS status. Each broadcast is limited to this package.
     */
    private void sendMyBroadcast(int type) {
        switch (type) {
            case 1: //发送时间
                Intent intentTime = new Intent();
                intentTime.setAction(TIME_BORAD_KEY);
                intentTime.putExtra(TIME_DATA_KEY, movementTime);
                intentTime.setPackage(getPackageName());
                sendBroadcast(intentTime);
                break;
            case 2: //发送数据
                Intent intentData = new Intent();
                intentData.setAction(MOVEMENT_UPUI_KEY);
                intentData.putExtra(MOVEMENTDISTANCE_KEY, movementDistance);
                intentData.putExtra(MOVEMENTSPEED_KEY, movementSpeed);
                intentData.putExtra(MOVEMENTENERGY_KEY, movementEnergy);
                intentData.setPackage(getPackageName());
                sendBroadcast(intentData);

                if (movenmentAimsType == 1) { //如果是里程类型
                    // Distance goal in kilometres, compared against the running total after each
                    // processed point. It alerts only for types 1 to 3 and a positive goal.
                    if (!asmIsSussic && movementDistance >= movementAimsVlue) {
                        asmIsSussic = true;
                        if ((movenmentType == 2 || movenmentType == 1 ||
                                movenmentType == 3) && movementAimsVlue > 0) {
                            creatAsmSussic();
                        }
                    }
                }
                break;
            case 3: //GPS状态
                Intent intentGps = new Intent();
                intentGps.setAction("ACTION_GPS_STATUS");
                intentGps.putExtra("GPS_STATUS", gpsType);
                intentGps.setPackage(getPackageName());
                sendBroadcast(intentGps);
                break;
        }
    }

    /**
     * @Description 目标达成通知
     */
    private void creatAsmSussic() {
        SoundPoolUtils.getSoundPoolUtils().playAsmSussic();
        Intent hangIntent = new Intent(this, MovenmentMovingActivity.class);//应用启动页面
        PendingIntent hangPendingIntent = PendingIntent.getActivity(this, 0, hangIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        asmSussicBuilder = new NotificationCompat.Builder(this);
        asmSussicBuilder.setContentTitle(getResources()
                .getString(R.string.app_name))
                .setContentText("目标已达成")
                .setContentIntent(hangPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.app_logo);
        Notification notification = asmSussicBuilder.build();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posted with the goal notification's own id, separate from the
        // running-time notification.
        mNotificationManager.notify(notifyId_sussic, notification);
    }

    /**
     * 定位结果回调
     *
     * @param amapLocation 位置信息类
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                Log.e("定位获取的数据》当前精度=", amapLocation.getAccuracy() + " 速度" + amapLocation.getSpeed() + " ID>> " + movenID);
                // GPS status is stored and broadcast for every successful fix, even after
                // stopping. Only the recording below is gated by isStop.
                gpsType = amapLocation.getGpsAccuracyStatus();
                MyConfig.getInstance().setGpsStatus(amapLocation.getGpsAccuracyStatus());
                MyConfig.getInstance().setLocationCity(amapLocation.getCity());
                sendMyBroadcast(3); //位置状态广播
                if (!isStop) {
                    if (isFirst) {
                        sendUserLacBro(amapLocation); //骑行用户的位置
                        isFirst = false;
                    }
                    // Fixes with an accuracy radius above 300 m are ignored completely. They
                    // neither set the start point nor add distance.
                    if (amapLocation.getAccuracy() <= 300) { //精度不大于300米
                        processingPositioning(amapLocation);
                    }
                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * @param amapLocation
     * @return void
     * @Description 处理位置变化
     */
    private void processingPositioning(AMapLocation amapLocation) {
        // The first accepted fix only becomes the start point, with zero speed and interval.
        // Distance starts with the second one.
        if (starLatLng == null) { //开始点创建
            CreateStartingPoint(amapLocation);
        } else {  //接收新位置
            userNewLocationCalculation(amapLocation);
        }
    }

    /**
     * @param amapLocation
     * @return void
     * @Description 创建开始点
     */
    private void CreateStartingPoint(AMapLocation amapLocation) {
        createMovementLocationBen(amapLocation, 0, 0);
        starLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        // Anchors segment timing at the current elapsed time, so the first segment's duration is
        // measured from this fix.
        currTime = movementTime;
        sendLacBro(amapLocation);
        fivePointsCache.add(starLatLng);
    }

    /**
     * @param amapLocation
     * @return void
     * @Description 接收新的数据
     */
    private void userNewLocationCalculation(AMapLocation amapLocation) {
        endLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        // While paused or outside the fence, the start point follows the user. On resume the first
        // segment then measures from the latest fix and not from where the pause began. currTime
        // is left as is, and the timer also stopped.
        if (isPause || outGeoFence) { //如果处于暂停状态，将只封装点数据，不计算距离，时间，卡路里
            starLatLng = endLatLng;
            createMovementLocationBen(amapLocation, 0, 0);
            sendLacBro(amapLocation);
        } else {
            if (moveAroundType == 2) { //室内
                calculateAroundIn(amapLocation);
            } else {
                // calculateLineDistance returns metres, so this is kilometres. For example, 10 m
                // over 2 s gives 0.01 / 2 × 3600 = 18 km/h.
                double nowDistance = AMapUtils.calculateLineDistance(starLatLng, endLatLng) / 1000; //公里数
                indexTime = movementTime;
                // If no tick has passed since the last counted fix, this is 0, and any non-zero
                // distance gives an infinite speed that fails the thresholds below.
                double now_time = (indexTime - currTime) / 1000.0;
                double speed = 0.0;
                if (nowDistance != 0.0) {
                    speed = nowDistance / now_time * 3600;
                }
                // Steps since the last saved point. Running and walking fixes with no new steps
                // are dropped, and the start point then stays where it was.
                int currStep = MyConfig.getInstance().getStepRun(endStep) - endStep;
                switch (movenmentType) { //运动中不同类型的处理
                    case 1://跑步
                        // Speeds above the type's limit are dropped as jumps. The limits are 20
                        // km/h for running, 30 km/h for walking, hiking and parkour, and 60 km/h
                        // for cycling, which also skips the step check.
                        if (speed <= 20.0 && currStep > 0) { //时速不大于20km/h
                            fivePointsCache.add(endLatLng);
                            if (fivePointsCache.size() >= 5) {
                                // Running uses the first smoothing routine; the other types use
                                // the third. The distance and speed are then measured again to the
                                // smoothed end point.
                                fivePointsCache = MovenmentUtils.optimizePointsOne(fivePointsCache, fivePointsCache.size());
                                endLatLng = fivePointsCache.get(fivePointsCache.size() - 1);
                                fivePointsCache.remove(0);
                                nowDistance = AMapUtils.calculateLineDistance(starLatLng, endLatLng) / 1000; //公里数
                                if (nowDistance != 0.0) {
                                    speed = nowDistance / now_time * 3600;
                                }
                            }
                            // The smoothed coordinates are written back into the fix, so both the
                            // saved point and the position broadcast carry them.
                            amapLocation.setLatitude(endLatLng.latitude);
                            amapLocation.setLongitude(endLatLng.longitude);
                            walkingOrRunCalculation(speed, now_time, nowDistance, amapLocation);
                        }
                        break;
                    case 2://走
                    case 4://徒步
                    case 5://跑酷
                        if (speed <= 30.0 && currStep > 0) { //时速不大于30km/h
                            fivePointsCache.add(endLatLng);
                            if (fivePointsCache.size() >= 5) {
                                fivePointsCache = MovenmentUtils.optimizePointsThree(fivePointsCache, fivePointsCache.size());
                                endLatLng = fivePointsCache.get(fivePointsCache.size() - 1);
                                fivePointsCache.remove(0);
                                nowDistance = AMapUtils.calculateLineDistance(starLatLng, endLatLng) / 1000; //公里数
                                if (nowDistance != 0.0) {
                                    speed = nowDistance / now_time * 3600;
                                }
                            }
                            amapLocation.setLatitude(endLatLng.latitude);
                            amapLocation.setLongitude(endLatLng.longitude);
                            walkingOrRunCalculation(speed, now_time, nowDistance, amapLocation);
                        }
                        break;
                    case 3://骑行
                        if (speed <= 60.0) { //时速不大于60km/h
                            fivePointsCache.add(endLatLng);
                            if (fivePointsCache.size() >= 5) {
                                fivePointsCache = MovenmentUtils.optimizePointsThree(fivePointsCache, fivePointsCache.size());
                                endLatLng = fivePointsCache.get(fivePointsCache.size() - 1);
                                fivePointsCache.remove(0);
                                nowDistance = AMapUtils.calculateLineDistance(starLatLng, endLatLng) / 1000; //公里数
                                if (nowDistance != 0.0) {
                                    speed = nowDistance / now_time * 3600;
                                }
                            }
                            amapLocation.setLatitude(endLatLng.latitude);
                            amapLocation.setLongitude(endLatLng.longitude);
                            rideCalculation(speed, now_time, nowDistance, amapLocation);
                        }
                        break;
                }
            }
        }
    }

    /**
     * @Description 走路或者跑步计算
     */
    private void walkingOrRunCalculation(double speed, double now_time, double nowDistance, AMapLocation amapLocation) {
        // The point is saved before the totals change, so its stored distance is the total before
        // this segment is added.
        createMovementLocationBen(amapLocation, speed, now_time);
        // Energy for the segment comes from weight, gender, speed in km/h and duration in minutes
        // (now_time / 60).
        double now_eng = MovenmentUtils.getRunOrWarkingEng(weight, gander, speed, now_time / 60);
        movementEnergy += now_eng;
        movementDistance += nowDistance;
        if (movementDistance != 0.0 && movementTime != 0) {
            // Pace comes from total time and total distance. For example, 600,000 ms over 2 km
            // gives 10 / 2 = 5 min per km. With zero distance or time it stays 0 rather than
            // dividing by zero.
            movementSpeed = (movementTime / 1000.0 / 60.0) / movementDistance;
        } else {
            movementSpeed = 0.0;
        }
        sendMyBroadcast(2);

        starLatLng = endLatLng;
        sendLacBro(amapLocation);

        // Moving the time anchor only after a counted segment means a dropped fix's time carries
        // into the next segment's duration.
        currTime = indexTime; //指定当前时间为上一次时间
    }

    /**
     * @Description 骑行计算
     */
    private void rideCalculation(double speed, double now_time, double nowDistance, AMapLocation amapLocation) {
        // Same flow as walking and running, except that energy comes from the cycling formula.
        createMovementLocationBen(amapLocation, speed, now_time);
        double now_eng = MovenmentUtils.getRideEng(weight, gander, speed, now_time / 60);
        movementEnergy += now_eng;
        movementDistance += nowDistance;
        if (movementDistance != 0.0 && movementTime != 0) {
            movementSpeed = (movementTime / 1000.0 / 60.0) / movementDistance;
        } else {
            movementSpeed = 0.0;
        }
        sendMyBroadcast(2);

        starLatLng = endLatLng;
        sendLacBro(amapLocation);

        currTime = indexTime; //指定当前时间为上一次时间
    }

    /**
     * @Description 室内运动数据计算
     */
    private void calculateAroundIn(AMapLocation amapLocation) {
        int currStep = MyConfig.getInstance().getStepRun(endStep) - endStep;
        // Indoors, distance is estimated from the steps since the last point, using height and
        // gender instead of GPS coordinates.
        double nowDistance = MovenmentUtils.getAroundInInstance(height, gander, Double.parseDouble(currStep + ""));
        indexTime = movementTime;
        double now_time = (indexTime - currTime) / 1000;
        double speed = 0.0;
        if (nowDistance != 0.0) {
            speed = nowDistance / now_time * 3600;
        }
        MovementLocation movementLocation = new MovementLocation();
        movementLocation.setIsPause(isPause);
        movementLocation.setMovementID(movenID);
        movementLocation.setLongitude(amapLocation.getLongitude());
        movementLocation.setLatitude(amapLocation.getLatitude());
        movementLocation.setMovementSpeed(speed);
        movementLocation.setMovementDistance(movementDistance);
        if (currStep >= 0) {
            movementLocation.setCurrStep(currStep);
        }
        movementLocation.setInterval(now_time);
        SqlHelper.saveMovenmentLocationBen(movementLocation);
        // Moves the step baseline after saving, so the next indoor point counts only new steps.
        endStep = MyConfig.getInstance().getStepRun(endStep);

        double now_eng = MovenmentUtils.getRunOrWarkingEng(weight, gander, speed, now_time / 60);
        movementEnergy += now_eng;
        movementDistance += nowDistance;
        if (movementDistance != 0.0 && movementTime != 0) {
            movementSpeed = (movementTime / 1000.0 / 60.0) / movementDistance;
        } else {
            movementSpeed = 0.0;
        }
        sendMyBroadcast(2);

        starLatLng = endLatLng;
        sendLacBro(amapLocation);

        currTime = indexTime; //指定当前时间为上一次时间
    }

    /**
     * @Description 创建运动位置
     */
    private void createMovementLocationBen(AMapLocation amapLocation, double speed, double now_time) {
        // Reads the step difference before saving and advances the baseline afterwards. Every
        // saved point therefore carries the steps since the previous one; a negative difference is
        // not stored.
        int currStep = MyConfig.getInstance().getStepRun(endStep) - endStep;
        MovementLocation movementLocation = new MovementLocation();
        movementLocation.setIsPause(isPause);
        movementLocation.setMovementID(movenID);
        movementLocation.setOutGeoFence(outGeoFence);
        movementLocation.setLongitude(amapLocation.getLongitude());
        movementLocation.setLatitude(amapLocation.getLatitude());
        movementLocation.setMovementSpeed(speed);
        movementLocation.setMovementDistance(movementDistance);
        if (currStep >= 0) {
            movementLocation.setCurrStep(currStep);
        }
        movementLocation.setInterval(now_time);
        SqlHelper.saveMovenmentLocationBen(movementLocation);
        endStep = MyConfig.getInstance().getStepRun(endStep);
    }

    /**
     * @Description 发送位置跟新广播
     */
    private void sendLacBro(AMapLocation amapLocation) {
        Intent movement_lat_intent = new Intent();
        movement_lat_intent.setAction(LATLNG_UP_KEY);
        // AMapLocation is parcelable, so the whole fix, including any smoothed coordinates, goes
        // as one extra.
        movement_lat_intent.putExtra(MOVEMENT_LATLNG_DATA_KEY, amapLocation);
        movement_lat_intent.setPackage(getPackageName());
        sendBroadcast(movement_lat_intent);
    }

    /**
     * @Description 骑行用户广播
     */
    private void sendUserLacBro(AMapLocation amapLocation) {
        Intent movement_lat_intent = new Intent();
        movement_lat_intent.setAction(USER_LATION_UP_KEY);
        movement_lat_intent.putExtra(MOVEMENT_LATLNG_DATA_KEY, amapLocation);
        movement_lat_intent.setPackage(getPackageName());
        sendBroadcast(movement_lat_intent);
    }

    /**
     * 当一首歌正常播放完毕时会回调该方法
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting on completion makes the sound loop with no gap until onDestroy stops and
        // releases the player.
        player.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting isStop first ends the timer loop. The location client is stopped and destroyed
        // only if star() created it.
        isStop = true;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
    }


    /**
     * @Description Get
     */

    public double getMovementDistance() {
        return movementDistance;
    }

    public double getMovementSpeed() {
        return movementSpeed;
    }

    public double getMovementEnergy() {
        return movementEnergy;
    }

    public long getMovenID() {
        return movenID;
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isStop() {
        return isStop;
    }

    public boolean isOutGeoFence() {
        return outGeoFence;
    }

    public void setOutGeoFence(boolean outGeoFence) {
        // When true, the timer stops counting and new fixes are saved without adding distance,
        // time or energy.
        this.outGeoFence = outGeoFence;
    }

    public boolean isAsmIsSussic() {
        return asmIsSussic;
    }

    public long getMovementTime() {
        return movementTime;
    }

    public void setMovementTime(long movementTime) {
        // Overwrites the value the timer thread keeps adding to; the next tick continues from it.
        this.movementTime = movementTime;
    }

    /**
     * @Description 暂停
     */
    public void movementPass() {
        isPause = true;
        // The notification is refreshed here because the timer thread stops posting updates once
        // isPause is set.
        updateNotification();
        SoundPoolUtils.getSoundPoolUtils().playPass();
    }

    /**
     * @Description 开始
     */
    public void movementStar() {
        // Clearing the flag lets the timer count again. The next tick restores the elapsed-time
        // notification text.
        isPause = false;
        SoundPoolUtils.getSoundPoolUtils().playStarPass();
    }

    /**
     * @Description 停止
     */
    public void movementStop() {
        isStop = true;
        // The manager may be null when the run was resumed and no tick has posted yet, so it is
        // fetched here.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        mNotificationManager.cancel(notifyId_movement);
        mNotificationManager.cancel(notifyId_sussic);
        // Location stops but the client is kept, and onDestroy destroys it later. isStop also
        // makes later fixes skip all recording.
        mLocationClient.stopLocation();
    }

    public MovementBen getMovementBen() {
        return movementBen;
    }

    public void movementSave() {
        // Distance and energy pass through ConvertToUtils.doubleTow before storing. The end time
        // is the moment of saving, and the record keeps the id from creation or resume.
        movementBen.setMovementDistance(ConvertToUtils.doubleTow(movementDistance));
        movementBen.setConsmeEnergy(ConvertToUtils.doubleTow(movementEnergy));
        movementBen.setMovementTime(movementTime);
        movementBen.setOverTime(new Date().getTime());
        SqlHelper.saveMovenmentBen(movementBen);
    }

    public void movementDel() {
        // Removes the record by the id this run created or resumed.
        SqlHelper.delMovenmentBen(movenID);
    }
}
