/*
 * Loads one exercise record by the "ID" extra and shows it as a map track, summary figures, a
 * chart and, for some sport types, an appeal panel, with sharing on top. onCreate sets up the map
 * and chart and starts the fetch. On success, initData fills the header views, parses the
 * coordinate JSON and starts runnable on a worker thread. The worker fills movenmentPoints,
 * colors, values and fastSpeed, then posts messages 100 and 300 to upUIHandler, which draws the
 * map overlays and the chart on the main thread. Those handlers read the worker's fields, so they
 * must only run after the worker finishes filling them. Sharing goes from onClick through an
 * optional map screenshot to message 200, share, and then onclick.
 */
package android.youma.com.ui.activity.myallactivity;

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
import android.view.ViewGroup;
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
import android.youma.com.ben.MovementHistoryBen;
import android.youma.com.ben.MovementLocation;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.circle.ReleaseCircleActivity;
import android.youma.com.ui.activity.track.MocenmentReportActivity;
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
import com.google.gson.reflect.TypeToken;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 运动报告详情
 */

public class MyMovenmentRecordDetailsActivity extends BaseActivity implements View.OnClickListener, ShareBoardlistener, PopupWindow.OnDismissListener, UMShareListener {
    private MapView mMapView;
    private AMap aMap;
    /**
     * Parsed track samples. Starts empty and is replaced in initData by the list parsed from the
     * record's coordinate JSON.
     */
    private List<MovementLocation> movementLocations = new ArrayList<>();
    /**
     * Track points after simplification. Stays null until runnable fills it, so message 100 must
     * not be handled before runnable has run.
     */
    private List<LatLng> movenmentPoints;
    /**
     * One colour per entry of movementLocations, appended in sample order. drawLin passes them as
     * the polyline's gradient colours.
     */
    List<Integer> colors = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SimpleDraweeView sdImg;
    private TextView tvMoveType;
    private ImageView ivClose;
    private ImageView ivShare;
    private RelativeLayout rlRoot;
    private SimpleDraweeView sdCircle;
    private TextView tvName;
    private TextView tvTime;
    private ImageView ivType;
    private TextView tvInstance;
    private TextView tvDataTime;
    private TextView tvDataSpeed;
    private TextView tvDataEnnergy;
    private ImageView ivDataType;
    private TextView tvDataType;
    private TextView tvDataIntr;
    private TextView tvDataValue;
    private LineChart movenment_charview;
    private TextView tvYintro;
    private TextView tvXintro;
    private String sportsLoggerId;
    private MovementHistoryBen movementHistoryBen;
    /**
     * Chart entries, one per sample. The x value is the sample index, so the x axis counts
     * samples, not time or distance.
     */
    private ArrayList<Entry> values;
    private FrameLayout flExcption;
    private TextView tvExcption;
    private TextView tvReport;
    /**
     * True while an appeal is pending, after state 4 in judgeGrade or an OK result for REPORTKEY.
     * While it is true, tapping tv_report only toasts the current label.
     */
    private boolean hasReport = false;
    private ShareAction shareAction;
    private ShareBoardConfig config;
    /**
     * Request code for the appeal screen, checked in onActivityResult.
     */
    public static final int REPORTKEY = 1;
    private UMImage image;
    /**
     * Tick labels drawn by the RecyclerView under the chart: a unit label followed by six values,
     * so seven items in both branches of upCharView.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Highest movementSpeed among the samples, found in runnable's first pass and used to scale
     * the speed colours in its second pass.
     */
    private double fastSpeed = 0;
    private LinearLayout llQr;

    /**
     * Runs on a worker thread started by initData. The first pass builds chart values, fastSpeed,
     * points and map bounds. The second pass picks colours and needs the final fastSpeed, so the
     * two passes can't be merged. The map camera move and messages 100 and 300 are then handed to
     * upUIHandler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (null != movementLocations && movementLocations.size() > 0) {
                movenmentPoints = new ArrayList<>();
                values = new ArrayList<>();
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                float x = 0;
                double allStep = 0;
                double allInterval = 0;
                double moveSpeed = 0;
                for (MovementLocation movementLocation : movementLocations) {
                    fastSpeed = Math.max(fastSpeed, movementLocation.getMovementSpeed());
                    // Type 3 plots the running average speed, the cumulative speed divided by the
                    // sample count x + 1. With speeds 10 then 20, the entries are 10 then 15.
                    if (movementHistoryBen.getSportsType() == 3) {
                        moveSpeed = moveSpeed + movementLocation.getMovementSpeed();
                        values.add(new Entry(x, ConvertToUtils.toFloat("" + (moveSpeed / (1 + x)))));
                    } else {
                        // Other types plot cumulative steps per cumulative interval/60. Steps 50
                        // and 70 over intervals 30 and 30 give 50/(30/60) = 100, then 120/(60/60)
                        // = 120. A sample with interval 0 plots 0 and its steps are not added.
                        if (movementLocation.getInterval() == 0) {
                            values.add(new Entry(x, ConvertToUtils.toFloat("0.0")));
                        } else {
                            allStep = allStep + movementLocation.getCurrStep();
                            allInterval = allInterval + movementLocation.getInterval();
                            values.add(new Entry(x, ConvertToUtils.toFloat("" + (allStep / (allInterval / 60)))));
                        }
                    }

                    // x is a float counter, so each entry sits one unit right of the previous one.
                    x++;
                    movenmentPoints.add(new LatLng(movementLocation.getLatitude(), movementLocation.getLongitude()));
                    boundsBuilder.include(new LatLng(movementLocation.getLatitude(), movementLocation.getLongitude()));
                }
                // The bounds were already built from the raw points, so the camera framing does
                // not depend on the simplified list.
                movenmentPoints = MovenmentUtils.optimizePointsOne(movenmentPoints, movenmentPoints.size());
                // Priority per sample: out of the geofence gives red, otherwise paused gives
                // yellow, otherwise a speed gradient.
                for (MovementLocation movementLocation : movementLocations) {
                    if (movementLocation.getOutGeoFence()) {
                        colors.add(ContextCompat.getColor(mActivity, R.color.track_red_color));
                    } else if (movementLocation.getIsPause()) {
                        colors.add(ContextCompat.getColor(mActivity, R.color.track_yellow_color));
                    } else {
                        // Below half of the top speed, the colour blends from start to middle by
                        // speed / (fastSpeed / 2). Otherwise it blends from middle to end by
                        // (speed - fastSpeed / 2) / (fastSpeed / 2). With fastSpeed 12, speed 3
                        // gives 0.5 on the first blend and speed 9 gives 0.5 on the second.
                        if (movementLocation.getMovementSpeed() < (fastSpeed / 2)) {
                            colors.add(MovenmentUtils.getCurrentColor(ConvertToUtils.toFloat("" + (movementLocation.getMovementSpeed() / (fastSpeed / 2)), 0f), ContextCompat.getColor(mActivity, R.color.track_star_color), ContextCompat.getColor(mActivity, R.color.track_middle_color)));
                        } else {
                            colors.add(MovenmentUtils.getCurrentColor(ConvertToUtils.toFloat("" + ((movementLocation.getMovementSpeed() - fastSpeed / 2) / (fastSpeed / 2)), 0f), ContextCompat.getColor(mActivity, R.color.track_middle_color), ContextCompat.getColor(mActivity, R.color.track_end_color)));
                        }

                    }
                }

                // The bounds are built here, but the camera move is posted to upUIHandler. That
                // handler was created with the activity on the main thread, so the move runs
                // there, padded by 50dp on each side.
                final LatLngBounds trackBounds = boundsBuilder.build();
                upUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(trackBounds, DisplayUtil.dip2px(mActivity, 50)));
                    }
                });
                // Queued after the camera post and handled in order: 100 draws the map overlays,
                // then 300 builds the chart.
                upUIHandler.sendEmptyMessage(100);
                upUIHandler.sendEmptyMessage(300);
            }
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_movement_record_details);
    }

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

        // These three views are the only ones routed to onClick.
        ivClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvReport.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ID is read first because the fetch at the end of onCreate sends it.
        sportsLoggerId = getIntent().getStringExtra("ID");
        // mMapView is used right below and is assigned only in initView, so this call has to come
        // before any map use.
        super.onCreate(savedInstanceState);
        // Map lifecycle calls are forwarded here and in onResume, onPause, onSaveInstanceState and
        // onDestroy.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(true);
        aMap.setMyLocationEnabled(false);
        aMap.showIndoorMap(true);    //  是否显示室内底图
        aMap.showBuildings(true);    //   显示3D楼块效果
        // The chart is styled before the fetch, so its no-data text shows until upCharView
        // supplies data.
        setCharView();
        sportsTrackingLoggerDetail();
    }

    /**
     * Sets the chart's fixed look: no touch, legend, description, right axis or grid lines, and an
     * integer-labelled left axis. X-axis labels are turned off because upCharView draws the x
     * ticks in a RecyclerView instead.
     */
    private void setCharView() {
        movenment_charview.getDescription().setEnabled(false);
        movenment_charview.setTouchEnabled(false);
        movenment_charview.setDrawGridBackground(false);
        Legend legend = movenment_charview.getLegend();
        legend.setEnabled(false);
        movenment_charview.setDragEnabled(true);
        movenment_charview.setScaleEnabled(false);
        movenment_charview.setNoDataText("暂无数据");
        movenment_charview.setExtraRightOffset(10f);
        movenment_charview.animateY(500, Easing.EasingOption.Linear);
        movenment_charview.setNoDataTextColor(ContextCompat.getColor(mActivity, R.color.green_text_color));
        YAxis leftAxis = movenment_charview.getAxisLeft();

        leftAxis.removeAllLimitLines();
        leftAxis.setTextSize(8f);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so 119.8 shows as "119".
                return String.valueOf((int) value);
            }
        });

        leftAxis.setAxisLineColor(ContextCompat.getColor(mActivity, R.color.back_lable_text_color_9));
        leftAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.back_lable_text_color_9));

        XAxis xAxis = movenment_charview.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With "#00.00", 3.5 would format as "03.50". This matters only if x labels are
                // turned on, since setDrawLabels(false) hides them.
                DecimalFormat mFormat = new DecimalFormat("#00.00");
                return mFormat.format(value);
            }
        });

        xAxis.setAxisLineColor(ContextCompat.getColor(mActivity, R.color.back_lable_text_color_9));
        xAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.back_lable_text_color_9));

        movenment_charview.getAxisRight().setEnabled(false);
        movenment_charview.getAxisLeft().setDrawGridLines(false);
        movenment_charview.getXAxis().setDrawGridLines(false);

        movenment_charview.invalidate();

    }


    /**
     * 运动记录明细
     */
    private void sportsTrackingLoggerDetail() {
        // With no network, only a toast is shown and no request is made.
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("加载中...");
            APIServiceImp.sportsTrackingLoggerDetail(sportsLoggerId, new Callback<ResponseT<MovementHistoryBen>>() {
                @Override
                public void onResponse(Call<ResponseT<MovementHistoryBen>> call, Response<ResponseT<MovementHistoryBen>> response) {
                    dismissload();
                    // Data is used only when both the HTTP status and the body's success flag are
                    // good. A success with null data leaves the screen as it was, with the loader
                    // dismissed.
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        movementHistoryBen = response.body().getData();
                        if (null != movementHistoryBen) {
                            initData();
                        }
                    } else {
                        // Covers both HTTP errors and bodies that report failure.
                        ShowSERToast();
                    }
                }

                @Override
                public void onFailure(Call<ResponseT<MovementHistoryBen>> call, Throwable t) {
                    dismissload();
                    t.printStackTrace();
                    // Timeouts get their own toast. Every other failure gets the generic error
                    // toast.
                    if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                        ShowTimeOutToast();

                    } else {
                        ShowEreToast();
                    }
                }
            });
        } else {
            ShowNoNetWortToast();
        }
    }

    /**
     * Runs on the main thread from the fetch callback. It fills the text views, starts the track
     * worker and then sets the per-type labels. The worker reads only getSportsType from the
     * record, so it can run while the switch below updates views.
     */
    private void initData() {
        // The avatar and nickname come from the local user row for the logged-in user id, not from
        // the record.
        sdCircle.setImageURI(SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()).getPhotoUrl());
        tvName.setText(SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()).getNick());
        tvTime.setText(DateUtils.getTime(movementHistoryBen.getCreateDate(), "MM月dd日 HH:mm"));
        tvInstance.setText("" + movementHistoryBen.getDistance());
        // totalTime is multiplied by 1000 before being formatted as "HH:mm:ss".
        tvDataTime.setText(StringUtils.getTimeForSS(movementHistoryBen.getTotalTime().longValue() * 1000, "HH:mm:ss"));
        // Two decimals, so a calorie value of 12.3 shows as "12.30".
        tvDataEnnergy.setText(new DecimalFormat("#0.00").format(movementHistoryBen.getCalorie()));
        // The speed text joins the two MovenmentUtils results with nothing between them.
        tvDataSpeed.setText(MovenmentUtils.getSpeedOfM(movementHistoryBen.getSpeed()) + MovenmentUtils.getSpeedofS(movementHistoryBen.getSpeed()));

        String js_st = movementHistoryBen.getCoordinate();
        if (!StringUtils.isEmpty(js_st)) {
            // The raw List cast accepts whatever getListFromJson returns for this TypeToken.
            movementLocations = (List) DataFactory.getListFromJson(js_st, new TypeToken<ArrayList<MovementLocation>>() {
            });
            if (null != movementLocations && movementLocations.size() > 0) {
                // The worker starts only for a non-empty track. Without one, no overlays are drawn
                // and the chart keeps its no-data text.
                new Thread(runnable).start();
            }
        }
        //运动类型[1-健走 2-跑步 3-骑行 4-晨跑 5-课外锻炼]
        switch (movementHistoryBen.getSportsType()) {
            // Types 1, 2, 4 and 5 all label the chart as step frequency. Only type 3 labels it as
            // speed, which matches the split in runnable.
            case 1:
                ivType.setImageResource(R.drawable.ic_share_walk);
                tvDataType.setText("步频");
                tvDataIntr.setText("平均步频(步/分钟)");
                tvYintro.setText("步频(步/分钟)");
                tvXintro.setText("时间(分钟)");
                ivDataType.setImageResource(R.drawable.ic_move_end_step);
                tvMoveType.setText("宥马运动-健走运动");
                // The exception panel is hidden for types 1 to 3 and shown for 4 and 5, where
                // judgeGrade fills it.
                flExcption.setVisibility(View.GONE);
                break;
            case 2:
                // outside == 1 keeps sdImg for a later map screenshot. Any other value shows a
                // fixed indoor picture at once, and onClick then shares without a screenshot.
                if (movementHistoryBen.getOutside() == 1) {
                    ivType.setImageResource(R.drawable.ic_share_run);
                    tvMoveType.setText("宥马运动-室外跑步");
                } else {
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
                break;
            // An unknown type leaves the labels and icons as the layout defines them.
            default:
                break;
        }
    }

    /**
     * 画线
     */
    private void drawLin() {
        // Gradient polyline 5dp wide at zIndex 3, coloured from the colors list.
        PolylineOptions options = new PolylineOptions().width(DisplayUtil.dip2px(mActivity, 5)).zIndex(3).useGradient(true).colorValues(colors);
        options.setPoints(movenmentPoints);
        aMap.addPolyline(options);
    }

    /**
     * Start点
     */
    private void drawStarMaker() {
        MarkerOptions markerOption = new MarkerOptions();

        // The first simplified point. The caller draws markers only when there are at least two
        // points.
        markerOption.position(movenmentPoints.get(0));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_st)));
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
    }

    /**
     * End点
     */
    private void drawEndMark() {
        MarkerOptions markerOption = new MarkerOptions();
        // The last simplified point, under the same two-point guard as the start marker.
        markerOption.position(movenmentPoints.get(movenmentPoints.size() - 1));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_en)));
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
    }

    /**
     * Handles message 300 on the main thread after runnable has filled values. It sets the chart
     * data, builds the seven tick labels in mList, and then sizes and positions the label row to
     * match the chart's plotting area. For types 4 and 5 it finally applies the appeal state.
     */
    private void upCharView() {
        LineDataSet d = new LineDataSet(values, "data");
        d.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        d.setLineWidth(1.5f);
        d.setHighLightColor(ContextCompat.getColor(mActivity, R.color.green_text_color));
        d.setDrawValues(false);
        d.setColor(ContextCompat.getColor(mActivity, R.color.green_text_color));
        d.setDrawCircles(false);
        d.setDrawFilled(true);
        d.setFillColor(ContextCompat.getColor(mActivity, R.color.green_text_color));
        // Fill alpha 20 out of 255, about 8% opacity.
        d.setFillAlpha(20);//0~255

        LineData data = new LineData(d);
        movenment_charview.setData(data);
        movenment_charview.invalidate();
        if (movementHistoryBen.getSportsType() == 3) {
            // Type 3 splits the distance into sixths. A distance of 6.0 gives oneDistance 1.0, the
            // labels "KM", "1.00" to "5.00", and then the distance itself as text.
            double oneDistance = movementHistoryBen.getDistance() / 6.0;
            mList.add("KM");
            for (int i = 1; i < 6; i++) {
                mList.add(new DecimalFormat("#0.00").format(i * oneDistance));
            }
            mList.add(movementHistoryBen.getDistance() + "");
            // The headline value for type 3 is the max speed with one decimal.
            tvDataValue.setText(new DecimalFormat("#0.0").format(movementHistoryBen.getMaxspeed()));
        } else {
            // totalTime/60 is split into six steps, and each tick is rounded down to a multiple of
            // 0.5. For totalTime 1000, the step is 2.78, so i=1 gives 2.5, i=2 gives 5.5 and i=6
            // gives 16.5.
            double time = movementHistoryBen.getTotalTime().longValue() / 60.0 / 6.0;
            mList.add("分");
            for (int i = 1; i < 7; i++) {
                mList.add(new DecimalFormat("#0.0").format(i * time - (i * time % 0.5)));
            }
            // Other types show the record's frequency text unchanged.
            tvDataValue.setText(movementHistoryBen.getFrequency());
        }
        //横轴刻度列表对齐图表绘制区域
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin lines the first label up with the plot's left edge. The top margin is
        // 5dp minus the chart's bottom offset, which pulls the row up under the plot.
        lp.setMargins((int) movenment_charview.getViewPortHandler().offsetLeft(), DisplayUtil.dip2px(mActivity, 5) - (int) movenment_charview.getViewPortHandler().offsetBottom(), 0, 0);
        mRecyclerView.setLayoutParams(lp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the plotting-area width, which is the chart width minus the left and
        // right offsets, less another 10dp.
        mRecyclerView.setAdapter(new LinechatBottomAdapter(mActivity, mList, movenment_charview.getViewPortHandler().getChartWidth() - movenment_charview.getViewPortHandler().offsetLeft() - movenment_charview.getViewPortHandler().offsetRight() - DisplayUtil.dip2px(mActivity, 10)));

        // Only types 4 and 5 carry an appeal state, matching the panel that initData shows for
        // them.
        if (movementHistoryBen.getSportsType() == 4 || movementHistoryBen.getSportsType() == 5) {
            judgeGrade();
        }
    }

    /**
     * Maps record state to the appeal panel. State 1 shows the reason in the normal colour and
     * hides the button. States 2 and 3 show the button with different labels. State 4 marks the
     * appeal pending, so taps only toast. State 5 shows a fixed message and hides the button. Any
     * other state leaves the panel as it is.
     */
    private void judgeGrade() {
        switch (movementHistoryBen.getState()) {
            case 1:
                tvExcption.setText(movementHistoryBen.getFailReason());
                tvExcption.setTextColor(getResources().getColor(R.color.moven_data_normal));
                tvReport.setVisibility(View.GONE);
                break;
            case 2:
                tvExcption.setText(movementHistoryBen.getFailReason());
                tvExcption.setTextColor(getResources().getColor(R.color.moven_data_exception));
                tvReport.setVisibility(View.VISIBLE);
                tvReport.setText("申请申诉");
                break;
            case 3:
                tvExcption.setText(movementHistoryBen.getFailReason());
                tvExcption.setTextColor(getResources().getColor(R.color.moven_data_exception));
                tvReport.setVisibility(View.VISIBLE);
                tvReport.setText("异常申诉");
                break;
            case 4:
                tvExcption.setText(movementHistoryBen.getFailReason());
                tvExcption.setTextColor(getResources().getColor(R.color.moven_data_exception));
                tvReport.setVisibility(View.VISIBLE);
                tvReport.setText("申诉审核中，审核需要5-7个工作日");
                hasReport = true;
                break;
            case 5:
                tvExcption.setText("已完成本校规定运动要求，此次运动将不会计入成绩");
                tvExcption.setTextColor(getResources().getColor(R.color.moven_data_exception));
                tvReport.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // Sharing does nothing until the record has loaded.
                if (null == movementHistoryBen) {
                    return;
                }
                // The QR strip is shown before any capture, so it appears in the rlRoot bitmap
                // made later in onclick or sharePrireVio.
                llQr.setVisibility(View.VISIBLE);
                // Outdoor records first swap sdImg for a saved map screenshot and then send 200.
                // Indoor records already set sdImg in initData, so they send 200 at once.
                if (movementHistoryBen.getOutside() == 1) {
                    getScreenShot();
                } else {
                    upUIHandler.sendEmptyMessage(200);
                }

                break;


            case R.id.iv_close:
                finish();
                break;

            case R.id.tv_report:
                //申诉
                if (TextUtils.isEmpty(sportsLoggerId)) {
                    shortToast("数据正在上传请稍候");
                    return;
                }
                // While an appeal is pending, the tap just repeats the status text.
                if (hasReport) {
                    shortToast(tvReport.getText().toString());
                    return;
                }
                Intent intent = new Intent(mActivity, MocenmentReportActivity.class);
                intent.putExtra("ID", sportsLoggerId);
                // The OK result for REPORTKEY is handled in onActivityResult, which marks the
                // appeal pending.
                startActivityForResult(intent, REPORTKEY);
                break;
        }
    }

    /**
     * Asks the map for a screenshot and writes it as a quality-100 JPEG under RxSDCard_PATH, named
     * by getTimeForMi. sdImg then shows the saved file, and message 200 opens the share board.
     */
    private void getScreenShot() {
        showLoad("分享截图生成中...");
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (bitmap != null) {
                    File myFaceFile;
                    Bitmap mBitmap = bitmap;
                    myFaceFile = new File(FileUtil.RxSDCard_PATH + "/" + TimeUtils.getTimeForMi() + ".jpg");
                    OutputStream stream;
                    try {
                        stream = new FileOutputStream(myFaceFile);
                        // The bitmap is recycled only after compress has written it out, since it
                        // can't be used after recycling.
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.close();  // 关闭文件输出流
                        mBitmap.recycle(); // bitmap回收
                        dismissload();
                        sdImg.setImageURI(ImagePipelineConfigUtils.getUriForFILE(myFaceFile.getPath()));
                        upUIHandler.sendEmptyMessage(200);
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
                        dismissload();
                        e.printStackTrace();
                        shortToast("分享失败--图片保存失败-2");
                    }
                }
            }
        });

    }

    private Handler upUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Clearing first removes earlier overlays, so handling 100 again does not
                    // stack duplicate lines and markers.
                    aMap.clear();
                    // A polyline and its start and end markers need at least two points. With
                    // fewer, only the fence may be drawn.
                    if (movenmentPoints.size() >= 2) {
                        drawLin();
                        drawStarMaker();
                        drawEndMark();
                    }
                    // Fence and checkpoints are drawn only for types 4 and 5 and only when
                    // railInfo is non-empty.
                    if (!TextUtils.isEmpty(movementHistoryBen.getRailInfo()) && (movementHistoryBen.getSportsType() == 4 || movementHistoryBen.getSportsType() == 5)) {
                        createPolygon();
                    }

                    break;
                case 200:
                    // Message 200 comes from onClick for indoor records and from getScreenShot for
                    // outdoor ones.
                    MyMovenmentRecordDetailsActivity.this.share();
                    break;
                case 300:
                    upCharView();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Opens the share board at the bottom with a title, a cancel button and no item backgrounds.
     * It lists five platforms plus one custom in-app button. Board dismissal goes to onDismiss,
     * and taps go to onclick.
     */
    private void share() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setTitleText("分享到");
        config.setOnDismissListener(this);

        shareAction = new ShareAction(mActivity)
                .withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        // An extra board button whose keyword, "PRIREVIO_KEY_WORD", is matched in onclick to post
        // inside the app instead of to a third-party platform.
        shareAction.addButton("track_fragment_st_38", "PRIREVIO_KEY_WORD", "ic_web_share_dongtai", "ic_web_share_dongtai");
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }


    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        if (snsPlatform.mKeyword.equals("PRIREVIO_KEY_WORD")) {
            MyMovenmentRecordDetailsActivity.this.sharePrireVio();
        } else {
            Bitmap bitmap = CommonUtils.convertViewToBitmap(rlRoot);
            image = new UMImage(mActivity, bitmap);
            new ShareAction(mActivity).setPlatform(share_media).setCallback(this).withText(getString(R.string.app_name)).withMedia(image).share();
        }
    }

    /**
     * Saves a picture of rlRoot to a JPEG on a worker thread, then opens ReleaseCircleActivity
     * with its path under request code SHARE_PRIREVIO_SUSSIC.
     */
    private void sharePrireVio() {
        showLoad("分享中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File myFaceFile;
                // The view-to-bitmap conversion runs on this worker thread. The loader is
                // dismissed and the next screen opened back on the UI thread.
                Bitmap mBitmap = CommonUtils.convertViewToBitmap(rlRoot);
                myFaceFile = new File(FileUtil.RxSDCard_PATH + "/" + TimeUtils.getTimeForMi() + ".jpg");
                try {
                    OutputStream stream = new FileOutputStream(myFaceFile);
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.close();  // 关闭文件输出流
                    mBitmap.recycle(); // bitmap回收
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissload();
                            Intent intent = new Intent(mActivity, ReleaseCircleActivity.class);

                            // The saved JPEG path is passed under "sharePrirevio". The toast for
                            // an OK result is shown in onActivityResult.
                            intent.putExtra("sharePrirevio", myFaceFile.getPath());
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

    /**
     * Closing the share board needs no action here.
     */
    @Override
    public void onDismiss() {

    }

    /**
     * Only OK results for SHARE_PRIREVIO_SUSSIC and REPORTKEY are handled here. Every other
     * result, and every non-OK result, is passed to UMShareAPI so the share SDK gets its callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == AllCode.SHARE_PRIREVIO_SUSSIC) {
                shortToast("分享成功");
            } else if (requestCode == REPORTKEY) {
                tvReport.setText("申诉审核中，审核需要5-7个工作日");
                hasReport = true;
            } else {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Checkpoints parsed from the record's pointList in createPolygon. Null until a record with a
     * non-empty pointList is drawn.
     */
    private List<MovenFenceBean.MovenFenceInBean> movenFenceInBeans;

    /**
     * 划围栏
     */
    private void createPolygon() {
        List<List<Double>> railInfo = DataFactory.getArrayListFromJson(movementHistoryBen.getRailInfo());
        List<LatLng> latLngs = new ArrayList<>();
        if (railInfo != null && railInfo.size() > 0) {
            for (List<Double> doubles : railInfo) {
                // Each pair must hold at least two numbers. Index 1 is latitude and index 0 is
                // longitude.
                latLngs.add(new LatLng(doubles.get(1), doubles.get(0)));
            }
        }

        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(latLngs);

        polygonOptions.strokeWidth(5)
                .strokeColor(ContextCompat.getColor(mActivity, R.color.text_color_red))
                .fillColor(ContextCompat.getColor(mActivity, R.color.transparent));

        // The polygon is added only when the map exists. The checkpoint markers below call aMap
        // without this check.
        if (null != aMap) {
            aMap.addPolygon(polygonOptions);
        }
        List<String> throughPoints = new ArrayList<>();

        if (!TextUtils.isEmpty(movementHistoryBen.getPointList())) {
            movenFenceInBeans = (List) DataFactory.getListFromJson(movementHistoryBen.getPointList(), new TypeToken<ArrayList<MovenFenceBean.MovenFenceInBean>>() {
            });
            // throughPoint is split only when pointList is non-empty. Otherwise throughPoints
            // stays an empty list.
            throughPoints = new ArrayList<>(Arrays.asList(movementHistoryBen.getThroughPoint().split(",")));

        }
        if (null != movenFenceInBeans) {
            // Flags pair with checkpoints by index, so "1,0,1" marks three checkpoints passed, not
            // passed, passed. If the counts differ, every checkpoint is shown as passed.
            if (throughPoints.size() == movenFenceInBeans.size()) {
                for (int i = 0; i < movenFenceInBeans.size(); i++) {
                    if ("1".equals(throughPoints.get(i))) {
                        signMarker(movenFenceInBeans.get(i), true);
                    } else {
                        signMarker(movenFenceInBeans.get(i), false);
                    }
                }
            } else {
                for (MovenFenceBean.MovenFenceInBean fenceInBean : movenFenceInBeans) {
                    signMarker(fenceInBean, true);
                }
            }


        }
    }

    /**
     * Adds one flat, non-draggable checkpoint marker, using the green icon when pass is true.
     */
    private void signMarker(MovenFenceBean.MovenFenceInBean fenceInBean, boolean pass) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(fenceInBean.getLat().doubleValue(), fenceInBean.getLng().doubleValue()));
        markerOption.draggable(false);//设置Marker不可拖动
        if (pass) {
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_school_run_point_green)));
        } else {
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_school_run_point)));
        }
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }


    /**
     * Nothing is done when a platform share starts.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        shortToast("分享成功");
        Logger.d("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        shortToast("分享失败");
        Logger.d("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        shortToast("分享被取消了");
        Logger.d("分享被取消了");
    }
}
