/*
 * Shows the summary screen after a workout and uploads the result. onCreate reads the workout, an
 * optional fence and the targets from the intent and fills the headline numbers. A background
 * Runnable then turns the recorded locations into map points, chart entries and one track colour
 * per location. upUIHandler runs each later step on the main thread in a fixed order: 100 draws
 * the track, 300 builds the chart and grades the run, and 400 uploads it. After an outdoor upload,
 * a map screenshot leads to 500, which uploads the page image and the map image. Fields such as
 * fastSpeed, allStep, stepFrequency, uploadState and sportsLoggerId carry results from one step to
 * the next.
 */
package android.youma.com.ui.activity.track;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.LinechatBottomAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.MovementBen;
import android.youma.com.ben.MovementLocation;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.ui.activity.circle.ReleaseCircleActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MovenmentUtils;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DataFactory;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.DisplayUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;
import android.youma.youmalible.utils.TimeUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as its own click listener, share-board listener, popup dismiss listener and share-result
 * listener. Only the click and share-board callbacks do any work; the dismiss and share-result
 * methods are empty.
 */
public class MovenmentEndActivity extends BaseActivity implements View.OnClickListener, ShareBoardlistener, PopupWindow.OnDismissListener, UMShareListener {
    private MapView mMapView;
    private SimpleDraweeView sdImg, sdCircle;
    private TextView tvMoveType;
    private ImageView ivClose, ivShare;
    private RelativeLayout rlRoot;
    private TextView tvName, tvTime, tvInstance;
    private ImageView ivType;
    private AMap aMap;
    //数据
    private TextView tvDataTime, tvDataSpeed, tvDataEnnergy;
    private ImageView ivDataType;
    private TextView tvDataType;
    private TextView tvDataIntr;
    private TextView tvDataValue;
    private LineChart movenment_charview;
    //折线图点集合
    private ArrayList<Entry> values;
    private RecyclerView mRecyclerView;
    //传过来的跑步数据
    private MovementBen movementBen;
    //传过来的包围圈
    private MovenFenceBean movenFenceBean;
    /**
     * Parsed from movenFenceBean's point list in the Runnable. Each bean's pass flag becomes "1"
     * once any location came within 30 m of it and stays "0" otherwise; the flags feed grading,
     * the upload and the map markers.
     */
    private List<MovenFenceBean.MovenFenceInBean> movenFenceInBeans;
    private String match_id = "";//赛事的id
    private String matchGroupId = "";//赛事分组的id
    /**
     * Read from the intent only when a fence bean was passed, otherwise false; judgeGrade treats
     * true as leaving the allowed range.
     */
    private boolean outGeoFence = false;//是否在围栏之外
    /**
     * 传递过来的运动类型
     */
    private int moveAroundType;
    /**
     * Built from the locations in the Runnable and then passed through
     * MovenmentUtils.optimizePointsOne. drawLin and both end markers read it, and the markers are
     * drawn only when it holds at least two points.
     */
    private List<LatLng> movenmentPoints;
    /**
     * 轨迹颜色
     */
    List<Integer> colors = new ArrayList<>();//控制颜色的线

    /**
     * Request code for the appeal screen; a RESULT_OK with this code marks the appeal as submitted
     * in onActivityResult.
     */
    public static final int REPORTKEY = 0x001;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_movement_end2);
    }

    /**
     * Largest per-location speed, found in the Runnable. It scales the track colour gradient, is
     * shown as the headline value for cycling and is sent with the upload.
     */
    private double fastSpeed = 0;//最快速度
    /**
     * Running sum of getCurrStep over all locations, kept for non-cycling workouts only;
     * upCharView divides it by whole minutes to get stepFrequency.
     */
    private int allStep = 0;//总步数
    private TextView tvYintro, tvXintro;//坐标轴的指标
    /**
     * 上传后返回的运动记录id
     */
    private String sportsLoggerId;

    /**
     * 异常提交
     */
    private FrameLayout flExcption;
    private TextView tvExcption;//异常解释
    private TextView tvReport;//申诉按钮
    /**
     * Set by judgeGrade and sent with the upload. It stays 1 for workout types 1 to 3, because
     * judgeGrade runs only for types 4 and 5.
     */
    private int uploadState = 1;//1，达标；2，未达标；3，异常
    /**
     * Set once the appeal screen returns RESULT_OK, and blocks a second appeal from tv_report on
     * this screen.
     */
    private boolean hasReport = false;
    /**
     * Targets read from the "BEAN" extra. judgeGrade reads it without a null check, so types 4 and
     * 5 need this extra.
     */
    private SportsTargetsBean sportsTargetsBean;
    /**
     * Made visible when sharing starts; nothing in this class hides it again.
     */
    private LinearLayout llQr;//二维码区域


    @Override
    protected void initView() {
        mMapView = (MapView) findview(R.id.mv_map);
        sdImg = (SimpleDraweeView) findview(R.id.iv_img);
        tvMoveType = (TextView) findview(R.id.tv_move_type);
        ivClose = (ImageView) findview(R.id.iv_close);
        ivShare = (ImageView) findview(R.id.iv_share);
        rlRoot = (RelativeLayout) findview(R.id.rl_root);
        sdCircle = (SimpleDraweeView) findview(R.id.iv_img_circle);
        tvName = (TextView) findview(R.id.tv_name);
        tvTime = (TextView) findview(R.id.tv_time);
        ivType = (ImageView) findview(R.id.iv_type);
        tvInstance = (TextView) findview(R.id.tv_distance_num);
        tvDataTime = (TextView) findview(R.id.tv_data_time);
        tvDataSpeed = (TextView) findview(R.id.tv_data_speed);
        tvDataEnnergy = (TextView) findview(R.id.tv_data_energy);
        ivDataType = (ImageView) findview(R.id.iv_data_type);
        tvDataType = (TextView) findview(R.id.tv_data_type);
        tvDataIntr = (TextView) findview(R.id.tv_data_intr);
        tvDataValue = (TextView) findview(R.id.tv_data_value);
        movenment_charview = (LineChart) findview(R.id.movenment_charview);
        mRecyclerView = (RecyclerView) findview(R.id.recyclerview);
        tvYintro = (TextView) findview(R.id.tv_intr_y);
        tvXintro = (TextView) findview(R.id.tv_intr_x);
        flExcption = (FrameLayout) findview(R.id.fl_data_exception);
        tvExcption = (TextView) findview(R.id.tv_exception);
        tvReport = (TextView) findview(R.id.tv_report);
        llQr = (LinearLayout) findview(R.id.ll_qr);
        // Only these three views route to onClick, and its switch handles exactly these ids.
        ivClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvReport.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All extras are read before super.onCreate. mMapView is used right after that call, so
        // the views bound in initView must exist by then.
        if (getIntent().hasExtra("NEXT_DATA_KEY"))
            movementBen = (MovementBen) getIntent().getSerializableExtra("NEXT_DATA_KEY");
        if (getIntent().hasExtra("SCHOOL_movenFenceBean")) {
            movenFenceBean = (MovenFenceBean) getIntent().getSerializableExtra("SCHOOL_movenFenceBean");
            // railId is set only when a fence bean is passed; otherwise it stays null and goes to
            // the upload as null.
            railId = movenFenceBean.getRailId();
            outGeoFence = getIntent().getBooleanExtra("SCHOOL_geoFenceStatus", false);
        }
        match_id = getIntent().getStringExtra("MATCH_ID_KEY");
        matchGroupId = getIntent().getStringExtra("MATCH_GROUP_ID_KEY");
        // 0x001 is both the default and the value treated as outdoor. With it, type 2 shows the
        // outdoor title, and only then does a successful upload go on to the map screenshot.
        moveAroundType = getIntent().getIntExtra("MOVENMENT_AROUND_TPE_KEY", 0x001);
        sportsTargetsBean = (SportsTargetsBean) getIntent().getSerializableExtra("BEAN");
        super.onCreate(savedInstanceState);
        // The MapView gets its own onCreate with the saved state before getMap is called. The
        // remaining lifecycle forwards are in onResume, onPause, onSaveInstanceState and
        // onDestroy.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.showIndoorMap(true);
        aMap.showBuildings(true);
        // The chart is styled here before it has data; upCharView adds the data once the Runnable
        // has built it.
        setCharView();
        // Without a workout bean nothing is filled in, and neither the drawing, the grading nor
        // the upload chain starts.
        if (movementBen != null) {
            initData();
            //计算轨迹点、折线图数据和轨迹颜色
            new Thread(runnable).start();
        }
    }

    /**
     * 设置折线图
     */
    private void setCharView() {
        movenment_charview.getDescription().setEnabled(false);
        movenment_charview.setTouchEnabled(false);
        // 不绘制网格背景
        movenment_charview.setDrawGridBackground(false);
        //让图例直接消失
        Legend legend = movenment_charview.getLegend();
        legend.setEnabled(false); //不显示图例说明

        movenment_charview.setDragEnabled(true);//可拖动
        movenment_charview.setScaleEnabled(false);//不可缩放
        movenment_charview.setNoDataText("暂无数据");
        movenment_charview.setExtraRightOffset(10f);//设置右边距
        movenment_charview.animateY(500, Easing.EasingOption.Linear);//动画
        movenment_charview.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.green_text_color));
        // 得到y轴对象
        YAxis leftAxis = movenment_charview.getAxisLeft();
        //清除该轴上的所有限制线。
        leftAxis.removeAllLimitLines();
        leftAxis.setTextSize(8);
        // Y labels are cast to int, so fractions are dropped, e.g. 119.8 shows as 119.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });
        leftAxis.setAxisLineColor(ContextCompat.getColor(mActivity, R.color.back_lable_text_color_9));
        leftAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.back_lable_text_color_9));

        XAxis xAxis = movenment_charview.getXAxis();//获取X轴

        xAxis.setDrawAxisLine(true);//是否绘制轴线
        // X labels are not drawn. upCharView fills a horizontal RecyclerView under the chart with
        // its own tick labels instead, so the formatter below shows only if labels are turned back
        // on.
        xAxis.setDrawLabels(false);//不绘制标签，指x轴上的对应数值
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴位置：默认值是TOP
        xAxis.setTextSize(8);
        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Pattern #00.00 pads to two integer digits and two decimals, e.g. 3.5 becomes
                // 03.50.
                DecimalFormat mFormat = new DecimalFormat("#00.00");
                return mFormat.format(value);

            }

        });
        xAxis.setAxisLineColor(ContextCompat.getColor(mActivity, R.color.back_lable_text_color_9));
        xAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.back_lable_text_color_9));
        // Only the left axis is shown; the right one is turned off.
        movenment_charview.getAxisRight().setEnabled(false);

        movenment_charview.getAxisLeft().setDrawGridLines(false);//不绘制Y轴网格线
        movenment_charview.getXAxis().setDrawGridLines(false);//不绘制X轴网格线
        movenment_charview.invalidate();
    }

    private void initData() {
        // The user row is looked up three times with the same id. When none is found, the avatar
        // and nickname keep their layout defaults.
        if (SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()) != null) {
            sdCircle.setImageURI(SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()).getPhotoUrl());
            tvName.setText(SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()).getNick());
        }
        // Shows the time the screen opened, not the workout's create or over time.
        tvTime.setText(DateUtils.getTime(DateUtils.getCurrentTimeInLong(), "MM月dd日 HH:mm"));
        tvInstance.setText("" + movementBen.getMovementDistance());//设置里程
        tvDataTime.setText(StringUtils.getTimeForSS(movementBen.getMovementTime(), "HH:mm:ss"));//设置时长
        // Calories are rounded half up to a whole number, e.g. 123.5 shows as 124.
        int consmeenergy = new BigDecimal(movementBen.getConsmeEnergy()).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        tvDataEnnergy.setText("" + consmeenergy);//设置卡路里数字
        //设置配速
        movementSpeed = (movementBen.getMovementTime() / 1000.0 / 60.0) / movementBen.getMovementDistance();
        // movementSpeed, set just above, is pace in minutes per unit of distance: milliseconds
        // become minutes and are divided by the distance, e.g. 1,800,000 ms over 5 gives 30 / 5 =
        // 6.0. judgeGrade and the upload reuse it.
        tvDataSpeed.setText(MovenmentUtils.getSpeedOfM(movementSpeed) + MovenmentUtils.getSpeedofS(movementSpeed));
        // Labels and icons are set per type: 1 walking, 2 running (outdoor or indoor by
        // moveAroundType), 3 cycling, 4 morning run and 5 after-class exercise. Only 4 and 5 show
        // the grading area and set typeStr, which judgeGrade puts into its messages. Any other
        // type leaves the layout defaults.
        switch (movementBen.getMovementType()) {
            case 1:
                ivType.setImageResource(R.drawable.ic_share_walk);
                tvDataType.setText("步频");
                tvDataIntr.setText("平均步频(步/分钟)");
                tvYintro.setText("步频(步/分钟)");
                tvXintro.setText("时间(分钟)");
                ivDataType.setImageResource(R.drawable.ic_move_end_step);
                tvMoveType.setText("宥马运动-健走运动");
                flExcption.setVisibility(View.GONE);
                break;
            case 2:
                if (moveAroundType == 0x001) {
                    ivType.setImageResource(R.drawable.ic_share_run);
                    tvMoveType.setText("宥马运动-室外跑步");
                } else {
                    // Indoor runs show a fixed picture in sdImg; outdoor runs get the map
                    // screenshot there after a successful upload.
                    ivType.setImageResource(R.drawable.ic_share_run_in);
                    sdImg.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_moven_end_aroundin, mActivity));
                    tvMoveType.setText("宥马运动-室内跑步");
                }
                flExcption.setVisibility(View.GONE);
                tvDataType.setText("步频");
                tvDataIntr.setText("平均步频(步/分钟)");
                tvYintro.setText("步频(步/分钟)");
                tvXintro.setText("时间(分钟)");
                ivDataType.setImageResource(R.drawable.ic_move_end_step);
                break;
            case 3:
                ivType.setImageResource(R.drawable.ic_share_bike);
                tvDataType.setText("时速");
                tvDataIntr.setText("最快速度(公里/小时)");
                tvYintro.setText("速度(公里/小时)");
                tvXintro.setText("距离(KM)");
                ivDataType.setImageResource(R.drawable.ic_move_end_speed);
                tvMoveType.setText("宥马运动-室外骑行");
                flExcption.setVisibility(View.GONE);
                break;
            case 4:
                ivType.setImageResource(R.drawable.ic_share_run);
                tvDataType.setText("步频");
                tvDataIntr.setText("平均步频(步/分钟)");
                tvYintro.setText("步频(步/分钟)");
                tvXintro.setText("时间(分钟)");
                ivDataType.setImageResource(R.drawable.ic_move_end_step);
                tvMoveType.setText("宥马运动-晨跑");
                flExcption.setVisibility(View.VISIBLE);
                typeStr = "晨跑";
                break;
            case 5:
                ivType.setImageResource(R.drawable.ic_share_run);
                tvDataType.setText("步频");
                tvDataIntr.setText("平均步频(步/分钟)");
                tvYintro.setText("步频(步/分钟)");
                tvXintro.setText("时间(分钟)");
                ivDataType.setImageResource(R.drawable.ic_move_end_step);
                tvMoveType.setText("宥马运动-课外锻炼");
                flExcption.setVisibility(View.VISIBLE);
                typeStr = "长跑";
                break;
        }
    }

    /**
     * 轨迹线
     */
    private void drawLin() {
        // The line takes the per-location colours built in the Runnable, and useGradient blends
        // between neighbouring colours.
        PolylineOptions options = new PolylineOptions().
                width(DisplayUtil.dip2px(mActivity, 5)).zIndex(3).useGradient(true).colorValues(colors);
        options.setPoints(movenmentPoints);
        aMap.addPolyline(options);
    }

    /**
     * 开始点标记
     */
    private void drawStarMaker() {
        MarkerOptions markerOption = new MarkerOptions();
        // Called only when movenmentPoints has at least two points, so index 0 and the last index
        // both exist.
        markerOption.position(movenmentPoints.get(0));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_st)));
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
    }

    private void drawEndMark() {
        //结束
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(movenmentPoints.get(movenmentPoints.size() - 1));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_en)));
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
    }

    /**
     * 数据类型
     */
    private String typeStr;
    private double movementSpeed;
    private int stepFrequency;

    private void upCharView() {
        // Runs on the main thread from message 300, after the Runnable has filled values,
        // fastSpeed and allStep.
        LineDataSet d = new LineDataSet(values, "data");
        d.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        d.setLineWidth(1.5f);
        d.setHighLightColor(ContextCompat.getColor(mActivity, R.color.green_text_color));
        d.setDrawValues(false);
        d.setColor(ContextCompat.getColor(mActivity, R.color.green_text_color));// 数据点和线的颜色
        // 值上面是否绘制小园点(看上去是圆的)
        d.setDrawCircles(false);
        d.setDrawFilled(true);//折线下方填充颜色
        d.setFillColor(ContextCompat.getColor(mActivity, R.color.green_text_color));
        d.setFillAlpha(20);
        LineData data = new LineData(d);
        movenment_charview.setData(data);
        movenment_charview.invalidate();
        // Both branches add seven labels to mList: a unit label first, then six ticks spread over
        // either the distance or the duration.
        if (movementBen.getMovementType() == 3) {
            //骑行
            double oneDistance = movementBen.getMovementDistance() / 6.0;
            // Cycling ticks are sixths of the distance, e.g. 12 gives 2.00, 4.00, 6.00, 8.00 and
            // 10.00, then the raw distance 12.0 last. The headline value is fastSpeed to one
            // decimal.
            mList.add("KM");
            for (int i = 1; i < 6; i++) {
                mList.add(new DecimalFormat("#0.00").format(i * oneDistance));
            }
            mList.add("" + movementBen.getMovementDistance());
            tvDataValue.setText("" + new DecimalFormat("#0.0").format(fastSpeed));
        } else {
            // Ticks are sixths of the duration in minutes, each rounded down to a multiple of 0.5.
            // E.g. 32 minutes gives a step of 5.333 and ticks 5.0, 10.5, 16.0, 21.0, 26.5 and
            // 32.0.
            double time = movementBen.getMovementTime() / 1000.0 / 60.0 / 6.0;
            mList.add("分");
            for (int i = 1; i < 7; i++) {
                mList.add(new DecimalFormat("#0.0").format(time * i - (time * i % 0.5)));
            }
            // Integer minutes truncate, so 25 min 40 s counts as 25, and 3000 steps then give 120.
            // Under one minute the rate is 0, which avoids dividing by zero.
            long minutes = movementBen.getMovementTime() / 1000 / 60;
            stepFrequency = minutes > 0 ? (int) (allStep / minutes) : 0;
            tvDataValue.setText("" + stepFrequency);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is 5 dp minus the chart's bottom offset, which pulls the label row up
        // onto the chart's bottom padding. The left margin lines it up with the plot area, and the
        // adapter gets the plot width minus 10 dp to place the labels.
        lp.setMargins((int) movenment_charview.getViewPortHandler().offsetLeft(), DisplayUtil.dip2px(mActivity, 5) - (int) movenment_charview.getViewPortHandler().offsetBottom(), 0, 0);
        mRecyclerView.setLayoutParams(lp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new LinechatBottomAdapter(mActivity, mList, movenment_charview.getViewPortHandler().getChartWidth() - movenment_charview.getViewPortHandler().offsetLeft() - movenment_charview.getViewPortHandler().offsetRight() - DisplayUtil.dip2px(mActivity, 10)));
        // Grading must happen before message 400, so that the uploadState and tvExcption text it
        // sets go out with the upload.
        if (movementBen.getMovementType() == 4 || movementBen.getMovementType() == 5) {
            judgeGrade();
        }
        // stepFrequency is also set above, before this message, so the upload carries it.
        upUIHandler.sendEmptyMessage(400);
    }

    /**
     * 折线图横坐标标签
     */
    private List<String> mList = new ArrayList<>();

    /**
     * Runs on a plain thread: it builds lists and numbers and hands all map work to upUIHandler.
     * With no locations it sends no messages, so no drawing, chart, grading or upload follows.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int index = 0;
            if (movementBen != null && movementBen.getLocations() != null && movementBen.getLocations().size() > 0) {
                movenmentPoints = new ArrayList<>();
                values = new ArrayList<>();
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                double isTime = 0;
                double averageSpeed = 0;
                //判断是否经过区域内的点
                if (movenFenceBean != null) {
                    // Parsed for any fence bean, but the pass check below runs only for types 4
                    // and 5.
                    movenFenceInBeans = DataFactory.jsonToList(movenFenceBean.getPointList(), MovenFenceBean.MovenFenceInBean[].class);
                    // hasThroughPoints starts true, and any fence point with no location within 30
                    // m turns it false. Each point's pass flag is kept for the upload and the
                    // markers.
                    if ((movementBen.getMovementType() == 5 || movementBen.getMovementType() == 4) && movenFenceInBeans != null && movenFenceInBeans.size() > 0) {
                        hasThroughPoints = true;
                        for (MovenFenceBean.MovenFenceInBean fenceInBean : movenFenceInBeans) {
                            fenceInBean.setPass("0");
                            // calculateLineDistance returns metres, so a point counts as passed
                            // when any location lies within 30 m of it.
                            for (MovementLocation ben : movementBen.getLocations()) {
                                //判断区域内的点与定位的点是否不超过30M
                                if (AMapUtils.calculateLineDistance(new LatLng(fenceInBean.getLat(), fenceInBean.getLng()), new LatLng(ben.getLatitude(), ben.getLongitude())) <= 30) {
                                    fenceInBean.setPass("1");
                                }
                            }
                            if ("0".equals(fenceInBean.getPass()))
                                hasThroughPoints = false;
                        }
                    }
                }

                for (MovementLocation ben : movementBen.getLocations()) {
                    fastSpeed = Math.max(fastSpeed, ben.getMovementSpeed());
                    // Cycling entries are the running mean speed: speeds 10, 20 and 30 give the
                    // points 10, 15 and 20.
                    if (movementBen.getMovementType() == 3) {
                        averageSpeed = averageSpeed + ben.getMovementSpeed();
                        values.add(new Entry(index, ConvertToUtils.toFloat((averageSpeed / (index + 1)) + "")));
                    } else {
                        // Other types plot cumulative cadence: total steps over the summed
                        // intervals, which the division by 60 treats as seconds. E.g. 20 steps
                        // after 10 s gives 120 steps per minute. A zero interval plots 0 and adds
                        // no time, but its steps still count.
                        allStep = allStep + ben.getCurrStep();
                        if (ben.getInterval() == 0)
                            values.add(new Entry(index, ConvertToUtils.toFloat("0.0")));
                        else {
                            isTime = isTime + ben.getInterval();
                            values.add(new Entry(index, ConvertToUtils.toFloat((allStep / (isTime / 60.0)) + "")));
                        }
                    }
                    index++;
                    movenmentPoints.add(new LatLng(ben.getLatitude(), ben.getLongitude()));
                    boundsBuilder.include(new LatLng(ben.getLatitude(), ben.getLongitude()));
                }
                // The bounds builder already holds the raw points, so the camera fits the
                // unsmoothed track.
                movenmentPoints = MovenmentUtils.optimizePointsOne(movenmentPoints, movenmentPoints.size());
                //按围栏、暂停和速度划分轨迹颜色
                for (MovementLocation ben : movementBen.getLocations()) {
                    // One colour per location, in priority order: red outside the fence, yellow
                    // when paused, otherwise a speed gradient.
                    if (ben.getOutGeoFence()) {
                        colors.add(ContextCompat.getColor(mActivity, R.color.track_red_color));
                        continue;
                    }
                    if (ben.getIsPause()) {
                        colors.add(ContextCompat.getColor(mActivity, R.color.track_yellow_color));
                        continue;
                    }
                    // Below half of fastSpeed the colour goes from the start colour to the middle
                    // colour; from half upward it goes from the middle colour to the end colour.
                    // E.g. with fastSpeed 10, speed 2.5 sits halfway from start to middle and 7.5
                    // halfway from middle to end.
                    if (ben.getMovementSpeed() < fastSpeed / 2) {
                        colors.add(MovenmentUtils.getCurrentColor(ConvertToUtils.toFloat(ben.getMovementSpeed() / (fastSpeed / 2) + "", 0.0f), ContextCompat.getColor(mActivity, R.color.track_star_color), ContextCompat.getColor(mActivity, R.color.track_middle_color)));
                    } else {
                        colors.add(MovenmentUtils.getCurrentColor(ConvertToUtils.toFloat((ben.getMovementSpeed() - fastSpeed / 2) / (fastSpeed / 2) + "", 0.0f), ContextCompat.getColor(mActivity, R.color.track_middle_color), ContextCompat.getColor(mActivity, R.color.track_end_color)));
                    }
                }
                // The camera move is posted to the main thread, fitting the track with 50 dp
                // padding.
                final LatLngBounds trackBounds = boundsBuilder.build();
                upUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(trackBounds, DisplayUtil.dip2px(mActivity, 50)));
                    }
                });
                // Handler messages run in the order sent, so the track is drawn before the chart
                // is built and before the grading and upload that follow it.
                upUIHandler.sendEmptyMessage(100);
                upUIHandler.sendEmptyMessage(300);
            }
        }
    };
    /**
     * Created with the activity on the main thread, so every case runs there. The what values are
     * step ids used only within this class.
     */
    private Handler upUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    //绘制轨迹
                    aMap.clear();
                    // After clear, the track and its markers are added only when there are at
                    // least two points. For types 4 and 5 with a fence, the polygon and point
                    // markers follow.
                    if (movenmentPoints.size() >= 2) {
                        drawLin();//运动轨迹
                        drawStarMaker();//开始点标记
                        //结束
                        drawEndMark();
                    }
                    if (movenFenceBean != null && (movementBen.getMovementType() == 4 || movementBen.getMovementType() == 5))
                        createPolygon();
                    break;
                case 200:
                    share();
                    break;
                case 300:
                    upCharView();
                    break;
                case 400:
                    if (AppUtil.NetworkAvailable(mActivity)) {
                        upLoad(movementBen);
                    } else {
                        upLoadFailure();
                    }
                    break;
                case 500:
                    getUpImagePath();
                    break;
            }
        }
    };

    /**
     * Also called again from the failure dialog, so throughPoint is rebuilt on every attempt.
     */
    private void upLoad(final MovementBen ls_ben) {
        showLoad(getString(R.string.track_fragment_st_25));
        // Reset so that workouts other than 4 and 5, or those without fence points, upload null.
        throughPoint = null;
        if ((movementBen.getMovementType() == 5 || movementBen.getMovementType() == 4) && (movenFenceInBeans != null)) {
            List<String> throughPoints = new ArrayList<>();
            for (MovenFenceBean.MovenFenceInBean bean : movenFenceInBeans) {
                throughPoints.add(bean.getPass());
            }
            // Pass flags joined in fence order, e.g. "1,0,1".
            throughPoint = TextUtils.join(",", throughPoints);
        }
        // Locations go as JSON with nulls kept, and NaN or Infinity are written out instead of
        // making Gson throw. The duration goes in seconds, and tvExcption's text carries the
        // grading message.
        APIServiceImp.sportsTrackingUpload("" + ls_ben.getMovementType(), StringUtils.getDataTiem(new Date(ls_ben.getCreateTime()), "yyyy-MM-dd HH:mm:ss"), StringUtils.getDataTiem(new Date(ls_ben.getOverTime()), "yyyy-MM-dd HH:mm:ss"), "" + ls_ben.getMovementDistance(), new GsonBuilder().serializeSpecialFloatingPointValues().serializeNulls().create().toJson(ls_ben.getLocations()), "" + ls_ben.getMovementTime() / 1000, "" + ls_ben.getMovementAimsType(), "" + ls_ben.getMovementAimsVlue(), "" + ls_ben.getConsmeEnergy(), match_id, "" + moveAroundType, "" + uploadState, ConvertToUtils.doubleToString(movementSpeed), "" + stepFrequency, fastSpeed + "", railId, throughPoint, tvExcption.getText().toString(), matchGroupId, new retrofit2.Callback<ResponseT<String>>() {
            @Override
            public void onResponse(Call<ResponseT<String>> call, Response<ResponseT<String>> response) {
                if (response.isSuccessful()) {
                    if ((response.body()).isSuccess()) {
                        Logger.d("运动数据上传完成");
                        // On success the bean is stored as uploaded, and the returned id enables
                        // appeals and the image upload. For outdoor runs the loading dialog stays
                        // open until the image chain ends.
                        movementBen.setIsUpload(true);
                        SqlHelper.saveMovenmentBen(movementBen);
                        sportsLoggerId = response.body().getData();
                        sendBroadcast(new Intent("ACTION_MOVING_END"));
                        if (moveAroundType == 0x001) {
                            getScreenShot();
                        } else {
                            dismissload();
                        }
                    } else {
                        shortToast(response.body().getMsg());
                        dismissload();
                        Logger.d("运动数据上传失败");
                        upLoadFailure();
                    }
                } else {
                    dismissload();
                    ShowSERToast();
                    upLoadFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<String>> call, Throwable t) {
                t.printStackTrace();
                ShowTimeOutToast();
                dismissload();
                upLoadFailure();
            }
        });
    }

    /**
     * 是否经过区域内的点
     */
    private boolean hasThroughPoints = false;
    private String throughPoint;
    private String railId;

    /**
     * The checks run in the order listed, and the first failure wins. Distance, time, fence points
     * and range failures set state 2 with an appeal button. Pace or cadence failures set state 3
     * with an anomaly appeal. A pass sets state 1 and hides the button. A target of 0 turns off
     * the distance or minimum-time check.
     */
    private void judgeGrade() {
        /**
         * 1.距离
         * 2.时间
         * 3.区域内的点是否经过
         * 4.围栏是否超出
         * 5.配速
         * 6.步频
         */
        if (movementBen.getMovementDistance() < sportsTargetsBean.getTargetValue() && sportsTargetsBean.getTargetValue() != 0) {
            tvExcption.setText(typeStr + "未达标，未达到最低里程" + sportsTargetsBean.getTargetValue() + "公里");
            tvExcption.setTextColor(getResources().getColor(R.color.moven_data_exception));
            tvReport.setVisibility(View.VISIBLE);
            tvReport.setText("申请申诉");
            uploadState = 2;
        } else if (movementBen.getMovementTime() / 1000 < sportsTargetsBean.getMinTime() && sportsTargetsBean.getMinTime() != 0) {
            // The workout's milliseconds are compared as whole seconds. minTime is shown as
            // minutes and seconds, e.g. 750 gives 12 and 30.
            tvExcption.setText(typeStr + "未达标，未达到规定用时" + (sportsTargetsBean.getMinTime() - sportsTargetsBean.getMinTime() % 60) / 60 + "分" + sportsTargetsBean.getMinTime() % 60 + "秒");
            tvExcption.setTextColor(getResources().getColor(R.color.moven_data_exception));
            tvReport.setVisibility(View.VISIBLE);
            tvReport.setText("申请申诉");
            uploadState = 2;
        } else if (movenFenceInBeans != null && movenFenceInBeans.size() > 0 && !hasThroughPoints) {
            tvExcption.setText(typeStr + "未达标，未经过指定区域内点标记");
            tvExcption.setTextColor(getResources().getColor(R.color.moven_data_exception));
            tvReport.setVisibility(View.VISIBLE);
            tvReport.setText("申请申诉");
            uploadState = 2;
        } else if (outGeoFence) {
            // Reached only when distance, time and all fence points pass.
            tvExcption.setText(typeStr + "未达标，运动超出指定的范围");
            tvExcption.setTextColor(getResources().getColor(R.color.moven_data_exception));
            tvReport.setVisibility(View.VISIBLE);
            tvReport.setText("申请申诉");
            uploadState = 2;
        } else if (movementSpeed < sportsTargetsBean.getMaxMinkm() / 60.0 || movementSpeed > sportsTargetsBean.getMinMinkm() / 60.0) {
            // The pace from initData must lie between getMaxMinkm()/60 and getMinMinkm()/60, so
            // these targets are seconds per unit distance. E.g. 240 and 480 allow 4.0 to 8.0
            // minutes.
            tvExcption.setText("配速异常，需在每公里" + MovenmentUtils.getSpeedOfM(sportsTargetsBean.getMaxMinkm() / 60.0) + MovenmentUtils.getSpeedofS(sportsTargetsBean.getMaxMinkm() / 60.0) + "至" + MovenmentUtils.getSpeedOfM(sportsTargetsBean.getMinMinkm() / 60.0) + MovenmentUtils.getSpeedofS(sportsTargetsBean.getMinMinkm() / 60.0) + "区间");
            tvExcption.setTextColor(getResources().getColor(R.color.moven_data_exception));
            tvReport.setVisibility(View.VISIBLE);
            tvReport.setText("异常申诉");
            uploadState = 3;
        } else if (stepFrequency < sportsTargetsBean.getMinStrideFrequency() || stepFrequency > sportsTargetsBean.getMaxStrideFrequency()) {
            // Both bounds are inclusive, so a stepFrequency equal to either limit passes.
            tvExcption.setText("步频异常，需在每分钟" + (int) sportsTargetsBean.getMinStrideFrequency() + "步" + " - " + "每分钟" + (int) sportsTargetsBean.getMaxStrideFrequency() + "步区间");
            tvExcption.setTextColor(getResources().getColor(R.color.moven_data_exception));
            tvReport.setVisibility(View.VISIBLE);
            tvReport.setText("异常申诉");
            uploadState = 3;
        } else {
            // The count shown is getFinishTime() plus one, so it includes this run.
            tvExcption.setText(typeStr + "已达标，已累计达标" + (sportsTargetsBean.getFinishTime() + 1) + "次");
            tvExcption.setTextColor(getResources().getColor(R.color.moven_data_normal));
            tvReport.setVisibility(View.GONE);
            uploadState = 1;
        }
    }

    /**
     * Confirm repeats the whole upload with the same bean. Cancel only closes the dialog, leaving
     * isUpload unset.
     */
    private void upLoadFailure() {
        new TwoButDialog(mActivity).setTitleText(getString(R.string.app_ts_st_8)).setContentText(getString(R.string.track_fragment_st_26)).setTwo_but_1Text("取消").setTwo_but_2Text("确定").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
            @Override
            public void onClick(TwoButDialog twoButDialog) {
                twoButDialog.dismiss();
                //重新上传
                upLoad(movementBen);
            }
        }).setBut_1_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
            @Override
            public void onClick(TwoButDialog twoButDialog) {
                twoButDialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                //分享
                llQr.setVisibility(View.VISIBLE);
                // Message 200 opens the share board on the main thread after llQr becomes visible.
                upUIHandler.sendEmptyMessage(200);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_report:
                // An appeal needs the id returned by a successful upload, and only one appeal is
                // allowed per screen.
                if (TextUtils.isEmpty(sportsLoggerId)) {
                    shortToast("数据正在上传请稍候");
                    return;
                }
                if (hasReport) {
                    shortToast("已经提交审核，请耐心等待");
                    return;
                }
                Intent intent = new Intent(mActivity, MocenmentReportActivity.class);
                intent.putExtra("ID", sportsLoggerId);
                startActivityForResult(intent, REPORTKEY);
                break;
        }
    }

    private String mapScreenShotPath = "";//截屏图片的地址


    /**
     * Used only after a successful outdoor upload. The map bitmap is saved as a JPEG with a
     * time-based name under FileUtil.RxSDCard_PATH and shown in sdImg, and its path is kept for
     * the second step of upImage2.
     */
    private void getScreenShot() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (bitmap != null) {
                    Bitmap mBitmap = bitmap;
                    //保存到本地
                    File myFaceFile = new File(FileUtil.RxSDCard_PATH + "/" + TimeUtils.getTimeForMi() + ".jpg");
                    try {
                        OutputStream stream = new FileOutputStream(myFaceFile);
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.close();
                        mBitmap.recycle();
                        sdImg.setImageURI(ImagePipelineConfigUtils.getUriForFILE(myFaceFile.getPath()));
                        mapScreenShotPath = myFaceFile.getPath();
                        // Message 500 is sent a second after sdImg gets the map picture, so the
                        // page capture in getUpImagePath comes after that image was set.
                        sdImg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                upUIHandler.sendEmptyMessage(500);
                            }
                        }, 1000);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissload();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        dismissload();
                    }
                }
            }
        });
    }

    /**
     * Captures rlRoot as a bitmap, saves it as a JPEG and starts the two-step image upload, page
     * image first.
     */
    private void getUpImagePath() {
        Bitmap bitmap = CommonUtils.convertViewToBitmap(rlRoot);
        Bitmap mBitmap = bitmap;
        //保存到本地
        File myFaceFile = new File(FileUtil.RxSDCard_PATH + "/" + TimeUtils.getTimeForMi() + ".jpg");
        try {
            OutputStream stream = new FileOutputStream(myFaceFile);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            mBitmap.recycle();
            upImage2(myFaceFile.getPath(), false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dismissload();
        } catch (IOException e) {
            e.printStackTrace();
            dismissload();
        }
    }

    // 上传截图，先传页面截图，再传地图截图
    private void upImage2(String path, final boolean isMap) {
        List<String> upimgs = new ArrayList<>();
        upimgs.add(path);
        // On the first pass the page URL is kept and the method calls itself with
        // mapScreenShotPath. On the second pass it finishes with uploadSportsImage. An empty URL
        // or an error ends the chain and closes the loading dialog.
        UpLoadPhotoThread upLoadPhotoThread = new UpLoadPhotoThread(upimgs, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                if (TextUtils.isEmpty(url)) {
                    dismissload();
                } else {
                    if (!isMap) {
                        screenShotUrl = url;
                        upImage2(mapScreenShotPath, true);
                    } else {
                        uploadSportsImage(url);
                    }
                }
            }

            @Override
            public void onErr(String message) {
                dismissload();
                shortToast(message);
            }
        });
        upLoadPhotoThread.setType("1");
        upLoadPhotoThread.start();
    }

    // 页面截图上传后的地址
    private String screenShotUrl = "";

    private void uploadSportsImage(String upUrls) {
        // Sends the workout id with the page image URL and the map image URL; every outcome closes
        // the loading dialog.
        APIServiceImp.uploadSportsImage(sportsLoggerId, screenShotUrl, upUrls, new retrofit2.Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (!response.isSuccessful() || response.body() == null) {
                    ShowSERToast();
                } else if (!response.body().isSuccess()) {
                    shortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                ShowTimeOutToast();
                dismissload();
            }
        });
    }

    /**
     * Builds a fresh board each time it is opened, with five listed platforms plus one custom
     * in-app button. onclick handles the taps.
     */
    private void share() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);//无背景
        //按钮是否显示
        config.setCancelButtonVisibility(true);
        config.setOnDismissListener(this);
        // The board config and the action are kept in fields. The dismiss listener set above is
        // this activity, whose onDismiss is empty.
        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        shareAction.addButton("track_fragment_st_38", "PRIREVIO_KEY_WORD", "ic_web_share_dongtai", "ic_web_share_dongtai");
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    private UMImage image;

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // The custom button added in share() carries "PRIREVIO_KEY_WORD" and posts inside the app.
        // Every other platform shares a bitmap of rlRoot.
        if (snsPlatform.mKeyword.equals("PRIREVIO_KEY_WORD")) {
            sharePrireVio();
        } else {
            Bitmap bitmap = CommonUtils.convertViewToBitmap(rlRoot);
            image = new UMImage(mActivity, bitmap);
            new ShareAction(mActivity).setPlatform(share_media).setCallback(this).withText(getString(R.string.app_name)).withMedia(image).share();
        }
    }

    @Override
    public void onDismiss() {
    }

    private ShareBoardConfig config;

    private ShareAction shareAction;

    /**
     * None of the share result callbacks do anything, so an external share's outcome gives no
     * feedback on this screen.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * 分享到应用内的动态
     */
    private void sharePrireVio() {
        // The capture and the JPEG write run on a new thread. The loading dialog is closed, and
        // any toast shown, back on the main thread.
        showLoad("分享中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = CommonUtils.convertViewToBitmap(rlRoot);
                //保存到本地
                final File myFaceFile = new File(FileUtil.RxSDCard_PATH + "/" + TimeUtils.getTimeForMi() + ".jpg");
                try {
                    OutputStream stream = new FileOutputStream(myFaceFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.close();
                    bitmap.recycle();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissload();
                            Intent intent = new Intent(mActivity, ReleaseCircleActivity.class);
                            intent.putExtra("sharePrirevio", myFaceFile.getPath());
                            // Hands over the saved file path; a RESULT_OK for this request shows a
                            // success toast in onActivityResult.
                            startActivityForResult(intent, AllCode.SHARE_PRIREVIO_SUSSIC);
                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissload();
                            shortToast("分享失败--图片保存失败-1");
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissload();
                            shortToast("分享失败--图片保存失败-2");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Own requests that return RESULT_OK are handled and return here. Every other result,
        // including cancelled own requests, goes to UMShareAPI so the share SDK can complete its
        // flows.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AllCode.SHARE_PRIREVIO_SUSSIC) {
                shortToast("分享成功");
                return;
            } else if (requestCode == REPORTKEY) {
                // The appeal is now pending review; hasReport blocks a second submission.
                tvReport.setText("申诉审核中，审核需要5-7个工作日");
                hasReport = true;
                return;
            } else {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 创造一个多块区域
     */
    private void createPolygon() {
        // Each rail entry is read as [longitude, latitude], so index 1 is the latitude. With no
        // rail info the polygon has no points.
        List<List<Double>> railInfo = DataFactory.getArrayListFromJson(movenFenceBean.getRailInfo());
        List<LatLng> latLngs = new ArrayList<>();
        if (railInfo != null && railInfo.size() > 0) {
            for (List<Double> item : railInfo) {
                latLngs.add(new LatLng(item.get(1), item.get(0)));
            }
        }
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(latLngs);
        polygonOptions.strokeWidth(5) // 多边形的边框
                .strokeColor(ContextCompat.getColor(mActivity, R.color.text_color_red)) // 边框颜色
                .fillColor(ContextCompat.getColor(mActivity, R.color.transparent));   // 多边形的填充色
        if (aMap != null)
            aMap.addPolygon(polygonOptions);
        // One marker per fence point, drawn after the polygon.
        if (movenFenceInBeans != null) {
            for (MovenFenceBean.MovenFenceInBean bean : movenFenceInBeans) {
                signMarker(bean);
            }
        }
    }


    /**
     * 区域内的点标记，未经过与已经过用不同图标
     */
    private void signMarker(MovenFenceBean.MovenFenceInBean fenceInBean) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(fenceInBean.getLat(), fenceInBean.getLng()));
        markerOption.draggable(false);//设置Marker不可拖动
        // Any pass value other than "0" gets the green icon.
        if ("0".equals(fenceInBean.getPass()))
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_school_run_point)));
        else
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_school_run_point_green)));
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }
}
