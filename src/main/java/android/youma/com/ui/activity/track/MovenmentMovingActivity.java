/*
 * Drives the live workout screen, which shows a running session's time, distance and speed and
 * draws its route on an AMap map. Ongoing work happens in the bound MovementSever. Its results
 * arrive here as broadcasts handled in onReceive, which refresh the counters, extend or reload the
 * route and update the GPS icons. For school run types 4 and 5 a polygon geofence and check-point
 * markers are loaded, and fence exits are tracked and excluded from elapsed time. The session ends
 * once, through endMovement, either from the end button, from a match distance or time target
 * being met, or from the day's end time passing. It then saves or deletes the record, unbinds and
 * stops the service.
 */
package android.youma.com.ui.activity.track;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.util.PrireVioLiveManager;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MovementBen;
import android.youma.com.ben.MovementLocation;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.service.MovementSever;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.pop.EndMovingPopuWindow;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MovenmentUtils;
import android.youma.com.util.MyConfig;
import android.youma.com.util.SoundPoolUtils;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DataFactory;
import android.youma.youmalible.utils.DisplayUtil;
import android.youma.youmalible.utils.StringUtils;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * description：运动界面
 */
public class MovenmentMovingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        IOnItemClick, GeoFenceListener, SensorEventListener
{

    /****控件****/
    /**
     * 数据
     **/
    private FrameLayout flData;
    private FrameLayout flMap;

    private ImageView ivMap;
    private ImageView ivGps;
    private ImageView ivSet;
    /**
     * 地图
     **/
    private MapView mMapView;
    private AMap aMap;
    private ImageView ivCloseMap;
    private Marker currentMarker;
    /**
     * 跑动数据
     **/
    private ImageView ivCloseTata;
    private TextView tvTime;
    private TextView tvInstance;
    private TextView tvSpeed;
    private TextView tvMapLimit;
    private TextView tvTarget;
    private ImageView ivMapSet;
    private LinearLayout llDataTops;
    private TextView tvMapTime;
    private TextView tvMapInstance;
    private TextView tvMapSpeed;
    private TextView tvMapTarget;
    private TextView tvMapTargetType;
    private LinearLayout llRequireTarget;
    private View lineTop;
    private View lineBottom;
    private TextView tvSchoolData1;
    private TextView tvSchoolData2;
    private ImageView ivMapGps;
    private ImageView ivGpsTop;
    /**
     * 跑动中功能按钮
     **/
    private RelativeLayout rlMapPause;
    private ImageView ivMapPause;
    private ImageView ivMapLock;
    private LinearLayout llMapClose;
    private ImageView ivMapRestar;
    private ImageView ivMapEnd;
    private RelativeLayout rlPause;
    private ImageView ivPause;
    private ImageView ivLock;
    private LinearLayout llClose;
    private ImageView ivRestar;
    private ImageView ivEnd;
    /**
     * 锁屏控件
     **/
    private RelativeLayout rlLockView;
    private ImageButton ibOenLock;
    private LinearLayout llLockBottom;
    /**
     * 下方
     **/
    private RelativeLayout rlBottom;
    private RelativeLayout rlMapBottom;
    private TextView tvSchoolExplian;

    private EndMovingPopuWindow mEndMovingPopuWindow;
    private Polyline startPolyline;


    /****变量****/
    /**
     * 学校 地理围栏
     **/
    private GeoFenceClient mGeoFenceClient;
    /**
     * True after the last geofence broadcast for this session's fence was an exit. It colours new
     * route segments red and is forwarded to the service.
     */
    private boolean outGeoFence = false;
    /**
     * Wall-clock millisecond time of the latest fence exit, or 0 while inside. On re-entry the gap
     * is moved into intervalTimes.
     */
    private long geoOutTime = 0L;
    /**
     * Today's date with the target's end hour and minute, set only for types 4 and 5.
     * upMovementDataView ends the session once the clock passes it.
     */
    private Calendar endCalendar;
    /**
     * 锁屏
     **/
    private boolean isLock = false;
    /**
     * Raw Y of the finger when it touched the unlock handle; move_y is the downward distance
     * dragged since then.
     */
    private float star_y = 0.0F;
    private float move_y = 0.0F;
    /**
     * Original top of the unlock panel and the drag distance needed to unlock (half its height),
     * captured on the first touch and reused afterwards.
     */
    private int m_top = 0;
    private int move_max_y = 0;
    /**
     * 服务
     **/
    private boolean isSeverStar = false;
    /**
     * Set once the end time has triggered an automatic finish, so the check in upMovementDataView
     * runs endMovement only once.
     */
    private boolean isTime = false;
    private MyServiceConn conn;
    private String movenmentTypeStr = "跑步";
    /**
     * 通过传值
     **/
    private String match_id = "";
    private String matchGroupId = "";
    private int moveAroundType;
    private SportsTargetsBean sportsTargetsBean;
    private MovenFenceBean movenFenceBean;

    private MovementSever movementSever;
    /**
     * Start of the session in wall-clock milliseconds. It is 0 when opened from an already running
     * service until the first time broadcast back-computes it.
     */
    private long moveStarTime = 0L;
    /**
     * Moment the pause button was pressed, or 0 when not paused; restart turns it into an
     * interval.
     */
    private long pauseTime = 0L;
    /**
     * Lengths in milliseconds of pauses and fence-out spells. They are subtracted from wall-clock
     * time when the screen turns on.
     */
    private List<Long> intervalTimes = new ArrayList<>();
    private long movementTime = 0L;
    private double movementDistance = 0.0;
    private double movementSpeed = 0.0;
    private double movementEnergy = 0.0;
    /**
     * 地图
     **/
    private MovementBen movementBen;
    private AMapLocation mAMapLocation;
    /**
     * Route vertices in drawing order. Either rebuilt from the stored record in getLinData or
     * grown one point at a time in addLlin.
     */
    private List<LatLng> movenmentPoints;
    private List<MovenFenceBean.MovenFenceInBean> movenFenceInBeans;
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * One colour per vertex of movenmentPoints, parallel by index, used as per-vertex colours for
     * the full route polyline.
     */
    private List<Integer> colors = new ArrayList<>();
    private Marker startMarker;
    private float mCurrentAccracy;
    private int lineColor;
    /**
     * 传感
     **/
    private SensorManager mSensorManager;
    /**
     * 是否达标
     **/
    private boolean hasThroughPoints = false;
    private boolean hasWarn = false;
    /**
     * Highest whole multiple of the voice-frequency distance already reached, so each new multiple
     * vibrates once.
     */
    private int lastVoiceInterval = 0;

    /****方法*****/


    @Override
    protected void setContentView()
    {
        // Inflates the layout whose ids initView looks up.
        setContentView(R.layout.activity_movement_moving);
    }

    /**
     * Binds every view field to its layout id and routes clicks to onClick. The unlock button gets
     * a touch listener instead, because it is dragged rather than tapped.
     */
    @Override
    protected void initView()
    {
        /**控件**/
        flData = (FrameLayout) findview(R.id.fl_data);
        flMap = (FrameLayout) findview(R.id.fl_map);

        mMapView = (MapView) findview(R.id.mv_map);
        ivMap = (ImageView) findview(R.id.iv_map);
        ivGps = (ImageView) findview(R.id.iv_gps);
        ivSet = (ImageView) findview(R.id.iv_set);

        ivCloseMap = (ImageView) findview(R.id.iv_close_map);

        tvTime = (TextView) findview(R.id.tv_time);
        tvInstance = (TextView) findview(R.id.tv_instance);
        tvSpeed = (TextView) findview(R.id.tv_speed);
        tvMapLimit = (TextView) findview(R.id.tv_map_time_limit);
        tvTarget = (TextView) findview(R.id.tv_target);

        ivMapGps = (ImageView) findview(R.id.iv_map_gps);
        ivCloseTata = (ImageView) findview(R.id.iv_close_data);
        ivMapSet = (ImageView) findview(R.id.iv_map_set);

        llDataTops = (LinearLayout) findview(R.id.ll_data_top);

        tvMapTime = (TextView) findview(R.id.tv_map_time);
        tvMapInstance = (TextView) findview(R.id.tv_map_instance);
        tvMapSpeed = (TextView) findview(R.id.tv_map_speed);
        tvMapTarget = (TextView) findview(R.id.tv_map_target);
        tvMapTargetType = (TextView) findview(R.id.tv_target_type);
        llRequireTarget = (LinearLayout) findview(R.id.ll_require_target);
        lineTop = findview(R.id.view_top);
        lineBottom = findview(R.id.view_bottom);
        tvSchoolData1 = (TextView) findview(R.id.tv_school_data1);
        tvSchoolData2 = (TextView) findview(R.id.tv_school_data2);

        rlMapPause = (RelativeLayout) findview(R.id.rl_map_pause);
        ivMapPause = (ImageView) findview(R.id.iv_map_pause);
        ivMapLock = (ImageView) findview(R.id.iv_map_lock);
        llMapClose = (LinearLayout) findview(R.id.ll_map_close);
        ivMapRestar = (ImageView) findview(R.id.iv_map_restar);
        ivMapEnd = (ImageView) findview(R.id.iv_map_end);

        rlPause = (RelativeLayout) findview(R.id.rl_pause);
        ivPause = (ImageView) findview(R.id.iv_pause);
        ivLock = (ImageView) findview(R.id.iv_lock);
        llClose = (LinearLayout) findview(R.id.ll_close);
        ivRestar = (ImageView) findview(R.id.iv_restar);
        ivEnd = (ImageView) findview(R.id.iv_end);

        rlLockView = (RelativeLayout) findview(R.id.lock_view);
        ibOenLock = (ImageButton) findview(R.id.movement_open_lock_but);
        llLockBottom = (LinearLayout) findview(R.id.open_lock_bot_view);

        rlBottom = (RelativeLayout) findview(R.id.rl_bottom);
        rlMapBottom = (RelativeLayout) findview(R.id.rl_map_bottom);

        tvSchoolExplian = (TextView) findview(R.id.tv_school_explain);

        ivGpsTop = (ImageView) findview(R.id.iv_gps_top);

        /**事件**/
        ivMap.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        ivCloseMap.setOnClickListener(this);
        ivCloseTata.setOnClickListener(this);
        ivMapSet.setOnClickListener(this);
        ivMapPause.setOnClickListener(this);
        ivMapLock.setOnClickListener(this);
        ivMapRestar.setOnClickListener(this);
        ivMapEnd.setOnClickListener(this);

        ivPause.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        ivRestar.setOnClickListener(this);
        ivEnd.setOnClickListener(this);
        rlLockView.setOnClickListener(this);
        ibOenLock.setOnTouchListener(this);

    }

    /**
     * Intent extras are read before super.onCreate because initTargetData and initMovementSever
     * rely on them. The view and map fields are only used after super.onCreate returns. A null
     * "BEAN" extra would fail at the first getType call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        /**获取服务状态**/
        isSeverStar = getIntent().getBooleanExtra("IS_SEVER_STAR_KEY", false);
        /**类型-通过**/
        moveAroundType = getIntent().getIntExtra("MOVENMENT_AROUND_TPE_KEY", 1);
        /**通过赛事id**/
        match_id = getIntent().getStringExtra("MATCH_ID_KEY");
        matchGroupId = getIntent().getStringExtra("MATCH_GROUP_ID_KEY");
        /**运动目标**/
        sportsTargetsBean = (SportsTargetsBean) getIntent().getSerializableExtra("BEAN");
        movenFenceBean = (MovenFenceBean) getIntent().getSerializableExtra("SCHOOL_movenFenceBean");
        super.onCreate(savedInstanceState);

        /**地图**/
        mMapView.onCreate(savedInstanceState);
        // The location style built below is configured but setMyLocationEnabled(false) keeps the
        // built-in location dot off; the current position is shown by currentMarker in setMapLng
        // instead.
        aMap = mMapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);// 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.showMyLocation(true);// 设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图标和蓝点都不会显示。
        myLocationStyle.myLocationType(1);// 定位一次，且将视角移动到地图中心点。
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1f); // 设置圆形的边框粗细
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ruler_mid_arraw));
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.showIndoorMap(true);
        aMap.showBuildings(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        // Orientation sensor updates at UI rate feed onSensorChanged, which rotates the position
        // marker; the listener is removed in onDestroy.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);

        /**地理围栏**/
        //初始化地理围栏
        mGeoFenceClient = new GeoFenceClient(this);
        // Fence events are delivered as broadcasts with the custom action below. That action is
        // listed in filterActions and handled in onReceive.
        mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT |
                GeoFenceClient.GEOFENCE_STAYED);//进入 离开 驻留 都提醒广播
        mGeoFenceClient.setGeoFenceListener(this);//设置地理围栏监听
        //自定义broadcast
        mGeoFenceClient.createPendingIntent("com.location.apis.geofencedemo.broadcast");

        // Only school types 4 and 5 have an end time, expected as "HH:mm". For example "07:30"
        // sets today at 07:30:00. Any other format would fail in split or Integer.valueOf.
        if (sportsTargetsBean.getType() == 5 || sportsTargetsBean.getType() == 4)
        {
            endCalendar = Calendar.getInstance();
            endCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(sportsTargetsBean.getEndTime().split(":")[0]));
            endCalendar.set(Calendar.MINUTE, Integer.valueOf(sportsTargetsBean.getEndTime().split(":")[1]));
            endCalendar.set(Calendar.SECOND, 0);

        }
        /**数据设置**/
        initTargetData();
        /**启动服务**/
        initMovementSever();

        // When opened from a running service, moveStarTime is taken from the first time broadcast.
        if (!isSeverStar)
        {
            // A fresh session starts now; when resuming a running service this stays 0 until
            // TIME_BORAD_KEY supplies the elapsed time.
            moveStarTime = System.currentTimeMillis();
        }
        // The auto-lock setting covers the controls with the slide-to-unlock panel right away; the
        // keep-screen-on flag is cleared again in destory.
        if (MyConfig.getInstance().getScreenLockAuto())
        {
            lockView();
        }
        if (MyConfig.getInstance().getScreenLock())
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The same broadcast is sent from onPause.
        sendBroadcast(new Intent("ACTION_MOVING_ONPAUSE"));

    }

    /**
     * description：初始化参数
     */
    private void initTargetData()
    {
        /**设置类型**/
        switch (sportsTargetsBean.getType())
        {
            case 1:
                tvMapTargetType.setText("本次健走目标");
                movenmentTypeStr = "健走";
                llRequireTarget.setVisibility(View.GONE);
                lineTop.setVisibility(View.GONE);
                lineBottom.setVisibility(View.GONE);
                tvMapLimit.setVisibility(View.GONE);
                tvSchoolExplian.setVisibility(View.GONE);
                break;
            case 2:
                tvMapTargetType.setText("本次跑步目标");
                movenmentTypeStr = "跑步";
                llRequireTarget.setVisibility(View.GONE);
                lineTop.setVisibility(View.GONE);
                lineBottom.setVisibility(View.GONE);
                tvMapLimit.setVisibility(View.GONE);
                tvSchoolExplian.setVisibility(View.GONE);
                break;
            case 3:
                tvMapTargetType.setText("本次骑行目标");
                movenmentTypeStr = "骑行";
                llRequireTarget.setVisibility(View.GONE);
                lineTop.setVisibility(View.GONE);
                lineBottom.setVisibility(View.GONE);
                tvMapLimit.setVisibility(View.GONE);
                tvSchoolExplian.setVisibility(View.GONE);
                break;
            case 4:
                // School runs open straight into the map view by simulating a tap on the map
                // button.
                ivMap.performClick();
                tvMapTargetType.setText("单次最低");
                movenmentTypeStr = "晨跑";
                // getMinTime is in seconds and is split into minutes and leftover seconds; for
                // example 750 gives 12 minutes and 30 seconds.
                tvMapLimit.setText((sportsTargetsBean.getMinTime() - sportsTargetsBean.getMinTime() % 60) / 60 + "分" + sportsTargetsBean.getMinTime() % 60 + "秒");
                llRequireTarget.setVisibility(View.VISIBLE);
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
                tvMapLimit.setVisibility(View.VISIBLE);
                tvSchoolExplian.setVisibility(View.VISIBLE);
                tvSchoolExplian.setText("此项晨跑运动，适用于：" + CommonUtils.getSchoolExplain(sportsTargetsBean));
                tvSchoolData1.setText("晨跑已达标" + sportsTargetsBean.getFinishTime() + "次，距完成学期目标还差");
                // The count still needed for the term is clamped at zero, so an over-achieved
                // target shows 0.0 rather than a negative number.
                double surplus = sportsTargetsBean.getTermTask() - sportsTargetsBean.getFinishCount();
                if (surplus < 0) surplus = 0;
                tvSchoolData2.setText(surplus + "");
                setFenceData();//地理围栏
                break;
            case 5:
                ivMap.performClick();
                tvMapTargetType.setText("单次最低");
                movenmentTypeStr = "长跑";
                tvMapLimit.setText((sportsTargetsBean.getMinTime() - sportsTargetsBean.getMinTime() % 60) / 60 + "分" + sportsTargetsBean.getMinTime() % 60 + "秒");
                llRequireTarget.setVisibility(View.VISIBLE);
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
                tvSchoolExplian.setVisibility(View.VISIBLE);
                tvMapLimit.setVisibility(View.VISIBLE);
                tvSchoolExplian.setText("此项长跑运动，适用于：" + CommonUtils.getSchoolExplain(sportsTargetsBean));
                tvSchoolData1.setText("达标" + sportsTargetsBean.getFinishTime() + "次，距完成学期目标还差");
                double surplusl = sportsTargetsBean.getTermTask() - sportsTargetsBean.getFinishCount();
                if (surplusl < 0) surplusl = 0;
                tvSchoolData2.setText(surplusl + "");
                setFenceData();//地理围栏
                break;
        }
        /**设置运动目标**/
        switch (sportsTargetsBean.getMovementType())
        {
            // Movement type -1 means no target, 1 a distance target in the same unit as
            // movementDistance, and 2 a time target in minutes. Any other value leaves both target
            // texts untouched.
            case -1:
                tvMapTarget.setText("不设目标");
                tvTarget.setText("不设目标");

                break;
            case 1:
                tvMapTarget.setText(sportsTargetsBean.getTargetValue() + "公里");
                tvTarget.setText(movenmentTypeStr + "-目标" + sportsTargetsBean.getTargetValue() + "公里");

                break;
            case 2:
                tvMapTarget.setText(sportsTargetsBean.getTargetValue() + "分钟");
                tvTarget.setText(movenmentTypeStr + "-目标" + sportsTargetsBean.getTargetValue() + "分钟");

                break;
        }

        /**初始化地图位置**/
        if (moveAroundType == 1)
        {
            ivMap.setVisibility(View.VISIBLE);
            ivGps.setVisibility(View.VISIBLE);
        }
        else
        {
            ivMap.setVisibility(View.GONE);
            ivGps.setVisibility(View.GONE);
        }

    }

    /**
     * description：初始化服务
     */
    private void initMovementSever()
    {
        conn = new MyServiceConn();
        Intent movent_sever_intent = new Intent(MovenmentMovingActivity.this, MovementSever.class);
        if (!isSeverStar && !AppUtil.isServiceWork(mActivity, "service.MovementSever"))
        {
            movent_sever_intent.putExtra("MOVENMENT_TPE_KEY", sportsTargetsBean.getType());
            movent_sever_intent.putExtra("MOVENMENT_AIMS_KEY", sportsTargetsBean.getMovementType());
            movent_sever_intent.putExtra("MOVENMENT_AIMS_VALUE_KEY", sportsTargetsBean.getTargetValue());
            movent_sever_intent.putExtra("MOVENMENT_AROUND_TPE_KEY", moveAroundType);
            startService(movent_sever_intent);
        }
        bindService(movent_sever_intent, conn, Context.BIND_AUTO_CREATE);

    }

    @Override
    public String[] filterActions()
    {
        // Broadcast actions this screen reacts to. Each one has a branch in onReceive.
        return new String[]{
                "TIME_BORAD_KEY",
                "MOVEMENT_UPUI_KEY",
                "LATLNG_UP_KEY",
                "USER_LATION_UP_KEY",
                "ACTION_GPS_STATUS",
                "com.location.apis.geofencedemo.broadcast",
                Intent.ACTION_SCREEN_ON,
                Intent.ACTION_SCREEN_OFF
        };
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action)
        {
            // The service reports total elapsed milliseconds. When moveStarTime is still 0
            // (resumed session) the start is back-computed; for example 300000 ms elapsed gives
            // now minus five minutes.
            case "TIME_BORAD_KEY"://跑动时间
                movementTime = intent.getLongExtra("TIME_DATA_KEY", 0L);
                if (moveStarTime == 0L)
                {
                    moveStarTime = System.currentTimeMillis() - movementTime;
                }
                upTimeView();

                break;
            // Energy, distance and speed come from the service and replace the local values
            // wholesale before the views and auto-end checks run.
            case "MOVEMENT_UPUI_KEY"://卡路里 距离 速度

                movementEnergy = intent.getDoubleExtra("MOVEMENTENERGY_KEY", 0);
                movementDistance = intent.getDoubleExtra("MOVEMENTDISTANCE_KEY", 0);
                movementSpeed = intent.getDoubleExtra("MOVEMENTSPEED_KEY", 0);

                upMovementDataView();

                break;
            case "LATLNG_UP_KEY":
                mAMapLocation = intent.getParcelableExtra("MOVEMENT_LATLNG_DATA_KEY");

                // With more than two cached vertices only the newest segment is drawn. Otherwise
                // the whole route is reloaded from the database, which also creates the list on
                // first use.
                if (movenmentPoints != null && movenmentPoints.size() > 2)
                {
                    addLlin();
                }
                else
                {
                    getLinData();
                }

                break;
            case "USER_LATION_UP_KEY":
                mAMapLocation = intent.getParcelableExtra("MOVEMENT_LATLNG_DATA_KEY");
                if (mAMapLocation != null)
                {
                    setMapLng(mAMapLocation);
                }

                break;

            case "ACTION_GPS_STATUS":
                // GPS quality codes from the service: -1 no signal, 0 weak, 1 good. The same icon
                // is set on all three GPS indicators so whichever one is visible stays in step.
                switch (intent.getIntExtra("GPS_STATUS", -1))
                {
                    case -1:
                        ivGps.setImageResource(R.drawable.ic_gps_no);
                        ivMapGps.setImageResource(R.drawable.ic_gps_no);
                        ivGpsTop.setImageResource(R.drawable.ic_gps_no);
                        break;
                    case 0:
                        ivGps.setImageResource(R.drawable.ic_gps_bad);
                        ivMapGps.setImageResource(R.drawable.ic_gps_bad);
                        ivGpsTop.setImageResource(R.drawable.ic_gps_bad);

                        break;
                    case 1:
                        ivGps.setImageResource(R.drawable.ic_gps_good);
                        ivMapGps.setImageResource(R.drawable.ic_gps_good);
                        ivGpsTop.setImageResource(R.drawable.ic_gps_good);
                        break;
                }
                break;
            case "com.location.apis.geofencedemo.broadcast":
                int geoFenceStatus = intent.getIntExtra("event", 1);
                String customId = intent.getStringExtra("customId");
                String fenceId = intent.getStringExtra("fenceid");
                //只处理本次学校围栏的广播
                if ((sportsTargetsBean.getType() == 5 || sportsTargetsBean.getType() == 4) && movenFenceBean.getRailId().equals(customId))
                {
                    if (geoFenceStatus == GeoFence.STATUS_OUT)
                    {
                        shortToast("已经离开围栏");
                        outGeoFence = true;
                        geoOutTime = System.currentTimeMillis();
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(2000);
                    }
                    else
                    {
                        shortToast("进入围栏");
                        outGeoFence = false;
                        if (geoOutTime != 0)
                        {
                            // The time spent outside is stored as an interval so it is later
                            // subtracted from movement time; geoOutTime is reset so a repeated
                            // inside event adds nothing.
                            intervalTimes.add(System.currentTimeMillis() - geoOutTime);
                            geoOutTime = 0L;
                        }
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(500);
                    }
                    // The service is told the new fence state so the locations it records carry
                    // it. This assumes the binding has already completed.
                    movementSever.setOutGeoFence(outGeoFence);
                }
                Log.e("地理围栏广播接收》》》", "status>" + geoFenceStatus + " customId>" + customId + " fenceId>" + fenceId);
                break;
            case Intent.ACTION_SCREEN_OFF:
                PrireVioLiveManager.getPrireVioLiveManager().starSeverActivt(mActivity);
                break;
            case Intent.ACTION_SCREEN_ON:
                PrireVioLiveManager.getPrireVioLiveManager().finishActivity();
                // Elapsed time is rebuilt from wall-clock time minus every pause and fence-out
                // interval. For example 600000 ms since start with one 60000 ms pause gives
                // 540000, which is pushed into the service.
                long moveTime = System.currentTimeMillis() - moveStarTime;
                for (Long intervalTime : intervalTimes)
                {
                    moveTime = moveTime - intervalTime;
                }
                if (movementSever != null && moveStarTime != 0L)
                    movementSever.setMovementTime(moveTime);
                break;
        }

    }


    /**
     * description：更新时间
     */
    private void upTimeView()
    {
        tvTime.setText(StringUtils.getTimeForSS(movementTime, "HH:mm:ss"));
        tvMapTime.setText(StringUtils.getTimeForSS(movementTime, "HH:mm:ss"));
        // Target minutes are converted to milliseconds; a 30-minute target ends the session at
        // 1800000 ms.
        if (!TextUtils.isEmpty(match_id) && 2 == sportsTargetsBean.getMovementType()
                && movementTime >= sportsTargetsBean.getTargetValue() * 60.0 * 1000.0)
        {
            endMovement(true);
        }
    }

    /**
     * description：更新数据参数
     */
    private void upMovementDataView()
    {
        tvInstance.setText(ConvertToUtils.doubleToString(movementDistance));
        tvMapInstance.setText(ConvertToUtils.doubleToString(movementDistance));
        tvSpeed.setText(MovenmentUtils.getSpeedOfM(movementSpeed) + MovenmentUtils.getSpeedofS(movementSpeed));
        tvMapSpeed.setText(MovenmentUtils.getSpeedOfM(movementSpeed) + MovenmentUtils.getSpeedofS(movementSpeed));

        if (MyConfig.getInstance().getVoice())
        {
            String frequency = MyConfig.getInstance().getFrequencyVoice();
            // The voice-frequency setting is parsed from the text before its first "公" character,
            // with 0 on failure. The dFrequency > 0 test keeps a zero setting from ever vibrating.
            double dFrequency = ConvertToUtils.toDouble(frequency.substring(0, frequency.indexOf("公")), 0);
            if (movementDistance > dFrequency)
            {
                // interval counts whole multiples covered. With a frequency of 1.0 and distance
                // 2.3 it is 2, so a previous value of 1 triggers one vibration and stores 2.
                int interval = (int) (movementDistance / dFrequency);
                if (dFrequency > 0 && interval > lastVoiceInterval)
                {
                    lastVoiceInterval = interval;
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                }
            }
        }
        // Once the clock passes today's end time a school run is ended and saved; isTime stops the
        // check from firing again.
        if ((sportsTargetsBean.getType() == 5 || sportsTargetsBean.getType() == 4) && !isTime && System.currentTimeMillis() >= endCalendar.getTimeInMillis())
        {
            isTime = true;
            endMovement(true);
        }

        if (!TextUtils.isEmpty(match_id) && 1 == sportsTargetsBean.getMovementType()
                && movementDistance >= sportsTargetsBean.getTargetValue())
        {
            endMovement(true);
        }
    }

    /**
     * description：增加路线
     */
    private void addLlin()
    {
        //当前定位点

        LatLng star = movenmentPoints.get(movenmentPoints.size() - 1);
        LatLng end = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());

        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(star);
        latLngs.add(end);

        // Segment colour priority: outside the fence is red, even when paused, then paused is
        // yellow, otherwise green. The same order is used when rebuilding colours in getLinData.
        if (outGeoFence)
        {
            lineColor = ContextCompat.getColor(this, R.color.track_red_color);
        }
        else if (movementSever.isPause())
        {
            lineColor = ContextCompat.getColor(this, R.color.track_yellow_color);
        }
        else
        {
            lineColor = ContextCompat.getColor(this, R.color.track_green_color);
        }

        PolylineOptions options = new PolylineOptions()//
                .width(DisplayUtil.dip2px(mActivity, 7)).zIndex(3).useGradient(true).color(lineColor);
        options.setPoints(latLngs);
        aMap.addPolyline(options);


        // Appending here is what makes the next call start from this point; without it every
        // segment would start at the same old vertex.
        movenmentPoints.add(end);

        if (mAMapLocation != null)
        {
            setMapLng(mAMapLocation);
        }
    }

    /**
     * description：获取点数据
     */
    private void getLinData()
    {
        if (movementSever != null)
        {

            //获取跑动数据
            movementBen = SqlHelper.getMovementBenAndLocations(movementSever.getMovenID());
            if (movementBen != null && movementBen.getLocations() != null && movementBen.getLocations().size() > 0)
            {
                movenmentPoints = new ArrayList<>();
                colors.clear();
                for (MovementLocation movementLocation : movementBen.getLocations())
                {
                    movenmentPoints.add(new LatLng(movementLocation.getLatitude(), movementLocation.getLongitude()));
                    // Each stored point keeps its own fence and pause flags, so the reloaded route
                    // shows the same red, yellow and green sections as the live drawing.
                    if (movementLocation.getOutGeoFence())
                    {
                        colors.add(ContextCompat.getColor(mActivity, R.color.track_red_color));
                    }
                    else if (movementLocation.getIsPause())
                    {
                        colors.add(ContextCompat.getColor(mActivity, R.color.track_yellow_color));
                    }
                    else
                    {
                        colors.add(ContextCompat.getColor(mActivity, R.color.track_green_color));
                    }
                }

                drawMapLin();
            }
        }
    }

    /**
     * description：绘制路线
     */
    private void drawMapLin()
    {
        if (aMap == null)
        {
            aMap = mMapView.getMap();
        }
        // A polyline needs at least two vertices, so a single stored point only moves the position
        // marker.
        if (movenmentPoints.size() >= 2)
        {
            drawStarMakerAndLine();
        }
        if (mAMapLocation != null)
        {
            setMapLng(mAMapLocation);
        }

    }

    /**
     * description：绘制开始点
     */
    private void drawStarMakerAndLine()
    {
        // This runs again on every reload, such as each onResume, so the previous start marker and
        // full-route polyline are removed first to avoid stacking duplicates.
        if (startMarker != null)
        {
            startMarker.destroy();
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(movenmentPoints.get(0));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_st)));
        markerOption.setFlat(true);
        startMarker = aMap.addMarker(markerOption);

        if (startPolyline != null)
        {
            startPolyline.remove();
        }
        // colorValues gives one colour per vertex from colors, which getLinData fills index for
        // index with movenmentPoints.
        PolylineOptions options4 = new PolylineOptions()//
                .width(DisplayUtil.dip2px(mActivity, 7)).zIndex(3).colorValues(colors);

        options4.setPoints(movenmentPoints);
        startPolyline = aMap.addPolyline(options4);


    }

    /**
     * description：更新使用者位置
     */
    private void setMapLng(AMapLocation location)
    {

        mCurrentLat = location.getLatitude();
        mCurrentLon = location.getLongitude();

        if (currentMarker != null)
        {
            currentMarker.setPosition(new LatLng(mCurrentLat, mCurrentLon));
        }
        else
        {

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(mCurrentLat, mCurrentLon));
            markerOptions.draggable(false);//设置Marker不可拖动
            markerOptions.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.ic_gaode_location_point_arrow)));
            // 将Marker设置为贴地显示，可以双指下拉地图查看效果
            markerOptions.setFlat(true);//设置marker平贴地图效果
            markerOptions.anchor(0.5f, 0.5f);
            currentMarker = aMap.addMarker(markerOptions);
        }

        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mCurrentLat, mCurrentLon)));
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_set:
            case R.id.iv_map_set:
                starActivity(SportsSettingActivity.class);
                break;
            case R.id.iv_map:
                flMap.setVisibility(View.VISIBLE);
                flData.setVisibility(View.GONE);

                break;
            case R.id.iv_pause:
            case R.id.iv_map_pause:
                rlMapPause.setVisibility(View.GONE);
                llMapClose.setVisibility(View.VISIBLE);
                rlPause.setVisibility(View.GONE);
                llClose.setVisibility(View.VISIBLE);
                if (movementSever != null)
                {
                    // The pause moment is recorded before the service is paused so restart can
                    // measure the gap for intervalTimes.
                    pauseTime = System.currentTimeMillis();
                    movementSever.movementPass();
                }
                break;
            case R.id.iv_lock:
            case R.id.iv_map_lock:
                lockView();
                break;
            case R.id.iv_restar:
            case R.id.iv_map_restar:
                rlMapPause.setVisibility(View.VISIBLE);
                llMapClose.setVisibility(View.GONE);
                rlPause.setVisibility(View.VISIBLE);
                llClose.setVisibility(View.GONE);
                if (movementSever != null)
                {
                    if (pauseTime != 0)
                    {
                        intervalTimes.add(System.currentTimeMillis() - pauseTime);
                        pauseTime = 0L;
                    }
                    movementSever.movementStar();
                }
                break;
            case R.id.iv_end:
            case R.id.iv_map_end:
                // Sessions under two minutes (120000 ms) or under 0.5 distance get the
                // short-session popup. Its choices come back through onItemClick: 1 resumes, 2
                // ends without saving.
                if (movementTime < 2 * 60 * 1000 || movementDistance < 0.5)
                {
                    if (mEndMovingPopuWindow == null)
                        mEndMovingPopuWindow = new EndMovingPopuWindow(mActivity, this);
                    mEndMovingPopuWindow.showPopWin(mActivity);
                }
                else
                {
                    // When a target is set but the service reports it was not met, the not-met
                    // dialog is shown. Types 1 to 3 also play the not-met sound first.
                    if (!movementSever.isAsmIsSussic() && sportsTargetsBean.getMovementType() != -1)
                    {
                        if (sportsTargetsBean.getType() == 2
                                || sportsTargetsBean.getType() == 1
                                || sportsTargetsBean.getType() == 3)
                        {
                            SoundPoolUtils.getSoundPoolUtils().playAsmNo();
                        }
                        movenmentNoSussic();
                    }
                    else
                    {
                        movenmentSussic();
                    }
                }

                break;
            case R.id.iv_close_data:
                // The selected state doubles as a toggle. When selected the top data bar is hidden
                // and the GPS icon moves to the top-level slot.
                ivCloseTata.setSelected(!ivCloseTata.isSelected());
                if (ivCloseTata.isSelected())
                {
                    llDataTops.setVisibility(View.GONE);
                    ivGpsTop.setVisibility(View.VISIBLE);
                    ivMapGps.setVisibility(View.GONE);
                }
                else
                {
                    llDataTops.setVisibility(View.VISIBLE);
                    ivGpsTop.setVisibility(View.GONE);
                    ivMapGps.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.iv_close_map:
                flMap.setVisibility(View.GONE);
                flData.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handles the short-session popup. Position 1 resumes through the restart button's handler, so
     * pause bookkeeping stays in one place. Position 2 discards the session.
     */
    @Override
    public void onItemClick(int position, int type, Object o)
    {
        switch (position)
        {
            case 1:
                ivRestar.performClick();
                break;
            case 2:
                endMovement(false);
                break;
        }
    }

    /**
     * description：是否结束 达标
     */
    private void movenmentSussic()
    {

        new TwoButDialog(mActivity)
                .setTitleText(getString(R.string.app_ts_st_8))
                .setContentText(getString(R.string.track_fragment_st_27))
                .setTwo_but_1Text(getString(R.string.track_fragment_st_29))
                .setTwo_but_2Text(getString(R.string.track_fragment_st_28))
                .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener()
                {
                    @Override
                    public void onClick(TwoButDialog twoButDialog)
                    {
                        twoButDialog.dismiss();


                        SoundPoolUtils.getSoundPoolUtils().playMovementOver();


                        endMovement(true);


                    }
                })

                .setBut_1_ClickLister(new TwoButDialog.OnTwoButDialogClickListener()
                {
                    @Override
                    public void onClick(TwoButDialog twoButDialog)
                    {
                        twoButDialog.dismiss();
                        ivRestar.performClick();
                    }
                }).show();

    }

    /**
     * description：是否结束 未达标
     */
    private void movenmentNoSussic()
    {

        new TwoButDialog(mActivity)
                .setTitleText(getString(R.string.app_ts_st_8))
                .setContentText(getString(R.string.track_fragment_st_37))
                .setTwo_but_1Text(getString(R.string.track_fragment_st_29))
                .setTwo_but_2Text(getString(R.string.track_fragment_st_28))
                .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener()
                {
                    @Override
                    public void onClick(TwoButDialog twoButDialog)
                    {
                        twoButDialog.dismiss();
                        endMovement(true);
                    }
                })

                .setBut_1_ClickLister(new TwoButDialog.OnTwoButDialogClickListener()
                {
                    @Override
                    public void onClick(TwoButDialog twoButDialog)
                    {
                        twoButDialog.dismiss();
                        ivRestar.performClick();
                    }
                }).show();

    }

    /**
     * description：结束
     */
    private void endMovement(boolean isSave)
    {
        if (!movementSever.isStop())
        {
            movementSever.movementStop();
            if (isSave)
            {

                movementSever.movementSave();
                // The record is read back after saving so goEnd can hand the complete session,
                // with its locations, to the result screen.
                movementBen = SqlHelper.getMovementBenAndLocations(movementSever.getMovenID());


                goEnd();
            }
            else
            {
                movementSever.movementDel();
                finish();
            }
            // Unbinding happens here, after the stop, which is why onDestroy only unbinds while
            // the service is not yet stopped.
            destory();


            stopService(new Intent(this, MovementSever.class));

        }
    }

    /**
     * description：结束
     */
    private void goEnd()
    {
        Intent intent = new Intent(mActivity, MovenmentEndActivity.class);
        intent.putExtra("NEXT_DATA_KEY", movementBen);
        intent.putExtra("MATCH_ID_KEY", match_id);
        intent.putExtra("MATCH_GROUP_ID_KEY", matchGroupId);
        intent.putExtra("MOVENMENT_AROUND_TPE_KEY", moveAroundType);
        intent.putExtra("BEAN", sportsTargetsBean);

        if (movenFenceBean != null)
        {
            intent.putExtra("SCHOOL_movenFenceBean", movenFenceBean);
            intent.putExtra("SCHOOL_geoFenceStatus", outGeoFence);
        }

        // movementBen was already read from the database in endMovement, so the intent carries the
        // record before this delete runs.
        movementSever.movementDel();

        startActivity(intent);
        finish();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // move_y is reset on each press so a plain tap without movement cannot satisfy the
                // unlock threshold left from an earlier drag.
                star_y = event.getRawY();
                move_y = 0.0F;
                // The panel's resting top and half its height are captured only on the first
                // touch, so later drags measure from the original position rather than a shifted
                // one.
                if (m_top == 0)
                {
                    m_top = llLockBottom.getTop();
                    move_max_y = llLockBottom.getHeight() / 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                move_y = event.getRawY() - star_y;
                // Only downward drags move the panel; upward movement leaves it in place.
                if (move_y > 0)
                {
                    int top = (int) (m_top + move_y);
                    llLockBottom.setTop(top);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing after dragging at least half the panel height unlocks; for a 200 px
                // panel that is 100 px. Either way the panel snaps back to its resting top.
                if (move_y >= move_max_y)
                {
                    openLockView();
                    llLockBottom.setTop(m_top);
                }
                else
                {
                    llLockBottom.setTop(m_top);
                }
                break;
        }
        return false;
    }

    /**
     * description：锁屏操作
     */
    private void lockView()
    {
        isLock = true;
        rlLockView.setVisibility(View.VISIBLE);
        // m_top is 0 until the first unlock drag, so before that the panel keeps its layout
        // position.
        if (m_top != 0)
        {
            llLockBottom.setTop(m_top);
        }
        rlBottom.setVisibility(View.GONE);
        rlMapBottom.setVisibility(View.GONE);
    }

    /**
     * description：开启锁屏恢复运行界面
     */
    private void openLockView()
    {
        isLock = false;
        rlLockView.setVisibility(View.GONE);
        rlBottom.setVisibility(View.VISIBLE);
        rlMapBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent)
    {
        // values[DATA_X] of the orientation sensor is the azimuth in degrees, truncated to a whole
        // number.
        double x = sensorEvent.values[SensorManager.DATA_X];
        x = (int) x;
        mCurrentDirection = (int) x;
        if (currentMarker != null)
        {
            // The marker angle is counter-rotated against the heading; for example a heading of 90
            // becomes an angle of 270.
            currentMarker.setRotateAngle(360 - mCurrentDirection);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i)
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mMapView.onResume();
        // Each return to the screen reloads and redraws the route from the database, so points
        // recorded while it was in the background appear.
        getLinData();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mMapView.onPause();
        sendBroadcast(new Intent("ACTION_MOVING_ONPAUSE"));

    }

    @Override

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy()
    {

        // If the session already ended, endMovement has unbound the service, so unbinding is
        // skipped here.
        if (movementSever != null && !movementSever.isStop())
        {

            destory();
        }
        if (movenmentPoints != null)
        {
            movenmentPoints.clear();
            movenmentPoints = null;
        }
        if (colors != null)
        {
            colors.clear();
            colors = null;
        }

        if (intervalTimes != null)
        {
            intervalTimes.clear();
            intervalTimes = null;
        }
        // Fences and the sensor listener are released before the map view is destroyed, which is
        // done last after super.onDestroy.
        mGeoFenceClient.removeGeoFence();
        mSensorManager.unregisterListener(this);
        super.onDestroy();


        mMapView.onDestroy();
    }

    /**
     * Clears the keep-screen-on flag and unbinds the service. Unbinding a connection that is not
     * bound throws, so the call is wrapped to keep a second call from crashing.
     */
    private void destory()
    {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (conn != null)
        {
            try
            {
                unbindService(conn);//解绑服务
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // -- 返回键: 屏蔽
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            // The back key is consumed so the session can only be left through the end controls.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the service instance once binding completes and stores it in movementSever.
     */
    public class MyServiceConn implements ServiceConnection
    {

        public MyServiceConn()
        {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            movementSever = ((MovementSever.MyBinder) service).getMyService();
            // When opened from a running service, the first connection copies the service's
            // running totals and refreshes the views, then clears the flag so a later reconnection
            // does not repeat it.
            if (isSeverStar)
            {
                movementEnergy = movementSever.getMovementEnergy();
                movementDistance = movementSever.getMovementDistance();
                movementSpeed = movementSever.getMovementSpeed();

                Logger.d("应用被服务唤起 同步服务中的参数\n" +
                                "movementEnergy=" + movementEnergy + " movementDistance=" + movementDistance + " movementSpeed=" + movementSpeed);
                upMovementDataView();
                isSeverStar = false;
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {

        }
    }

    /**
     * description：设置学校数据
     */
    private void setFenceData()
    {
        if (movenFenceBean != null && !TextUtils.isEmpty(movenFenceBean.getRailInfo()))
        {
            List<List<Double>> railInfo = DataFactory.getArrayListFromJson(movenFenceBean.getRailInfo());

            List<MovenFenceBean.MovenFenceInBean> movenFenceInBeans = DataFactory.jsonToList(movenFenceBean.getPointList(), MovenFenceBean.MovenFenceInBean[].class);

            if (movenFenceInBeans != null)
                for (MovenFenceBean.MovenFenceInBean inBean : movenFenceInBeans)
                {
                    signMarker(inBean);
                }

            if (railInfo != null && railInfo.size() > 0)
            {
                List<DPoint> points = new ArrayList<>();
                for (List<Double> doubles : railInfo)
                {
                    // Each rail entry is a pair whose second value is used as latitude and first
                    // as longitude.
                    points.add(new DPoint(doubles.get(1), doubles.get(0)));
                }

                // The rail id is the fence's custom id, which the broadcast branch of onReceive
                // compares against.
                mGeoFenceClient.addGeoFence(points, movenFenceBean.getRailId());
            }

        }
    }

    /**
     * On success the first point list of the first fence becomes a red-outlined polygon, and the
     * camera fits its bounds with 50 dp padding. On error nothing is drawn.
     */
    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId)
    {
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS)
        {
            List<LatLng> latLngs = new ArrayList<>();

            List<DPoint> points = geoFenceList.get(0).getPointList().get(0);

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (DPoint dPoint : points)
            {
                latLngs.add(new LatLng(dPoint.getLatitude(), dPoint.getLongitude()));
                boundsBuilder.include(new LatLng(dPoint.getLatitude(), dPoint.getLongitude()));
            }
            createPolygon(latLngs);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), DisplayUtil.dip2px(mActivity,50)));

        }
    }

    /**
     * 创建多边形
     *
     * @param list
     */
    private void createPolygon(List<LatLng> list)
    {

        PolygonOptions polygonOptions = new PolygonOptions();

        polygonOptions.addAll(list);

        polygonOptions.strokeWidth(5)
                .strokeColor(ContextCompat.getColor(mActivity,R.color.text_color_red))
                .fillColor(ContextCompat.getColor(mActivity,R.color.geo_fence_fill));
        if (aMap != null)
        {
            aMap.addPolygon(polygonOptions);
        }
    }
    //驻点
    private void signMarker(MovenFenceBean.MovenFenceInBean movenFenceInBean)
    {

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(movenFenceInBean.getLat(), movenFenceInBean.getLng()));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_school_run_point)));
        markerOption.setFlat(true);
        aMap.addMarker(markerOption);

    }

    /**
     * Grades a school run. It requires at least the minimum seconds, or no minimum. If check
     * points exist, a stored location must lie within 30 metres of them, and the session must not
     * end outside the fence.
     */
    private boolean judgeGrade()
    {
        boolean res = false;
        // movementTime is in milliseconds while getMinTime is in seconds, hence the division by
        // 1000.
        if ((movementTime / 1000) >= sportsTargetsBean.getMinTime() || sportsTargetsBean.getMinTime() == 0)
        {
            if (movenFenceBean != null)
            {

                MovementBen movementBen = SqlHelper.getMovementBenAndLocations(movementSever.getMovenID());
                movenFenceInBeans = DataFactory.jsonToList(movenFenceBean.getPointList(), MovenFenceBean.MovenFenceInBean[].class);

                //判断是否通过关键点
                if (movenFenceInBeans != null && movenFenceInBeans.size() > 0)
                {
                    for (MovenFenceBean.MovenFenceInBean movenFenceInBean : movenFenceInBeans)
                    {
                        // The flag is cleared before each check point, and set when any stored
                        // location lies within 30 metres of that point.
                        hasThroughPoints = false;
                        for (MovementLocation location : movementBen.getLocations())
                        {
                            if (AMapUtils.calculateLineDistance(new LatLng(movenFenceInBean.getLat(), movenFenceInBean.getLng()), new LatLng(location.getLatitude(), location.getLongitude())) <= 30)
                            {
                                hasThroughPoints = true;
                            }
                        }
                    }
                }

            }
            // Without any check points only the fence state decides the result.
            if (movenFenceInBeans == null || movenFenceInBeans.size() <= 0 || hasThroughPoints)
            {
                if (!outGeoFence)
                {
                    res = true;

                }

            }
        }
        return res;
    }






}
