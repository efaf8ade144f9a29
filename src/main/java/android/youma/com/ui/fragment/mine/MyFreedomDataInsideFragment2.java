/*
 * Shows the current user's exercise statistics for one of four activity kinds over a day, week,
 * month or year period, and lets the user share a screenshot of the panel. Taps in onClick update
 * the shared fields currentIndex, moveIndex and type, refresh labels through setTime, setMoveType,
 * setYearData() and setDataType, and then fetch either per-period points with getFreedomLineList
 * or one year's totals with getFreedomYearData. Per-period results fill the top numbers and the
 * MPAndroidChart line chart, whose point taps come back through onValueSelected. Yearly results
 * fill the middle panel and, for running, two pie charts. Sharing captures the root layout into a
 * bitmap, then either sends it to a platform on an Umeng share board or saves it as a JPEG and
 * opens ReleaseCircleActivity with the file's path.
 */
package android.youma.com.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseFragment;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.MyFreedomLineDataBean;
import android.youma.com.ben.MyFreedomYearDataBean;
import android.youma.com.ben.NewUserBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.circle.ReleaseCircleActivity;
import android.youma.com.ui.pop.MyMovenmentDataMarker2;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MovenmentUtils;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.DisplayUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.TimeUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.umeng.socialize.ShareAction;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class is its own click listener, chart selection listener, share board listener and dismiss
 * listener, so the callbacks below all read and write the same selection fields.
 */
public class MyFreedomDataInsideFragment2 extends BaseFragment implements View.OnClickListener, OnChartValueSelectedListener, ShareBoardlistener, PopupWindow.OnDismissListener {
    private ImageView ivLeft, ivRight, ivTriangle, ivMoveType;
    private LinearLayout llTop, llMiddle, llRunBttom, llRoot, llQr,llStep,llBikeWalk;
    private RelativeLayout rlPerson,rlRun;
    private TextView tvSelectedTime, tvName, tvTime, tvMoveType, tvAllStep, tvEnergy;
    private LinearLayout llDataSelect, llMoveSelect;
    //全部各数据
    private int[] dataIDs = {
            R.id.tv_top_data1,   //上 第一列
            R.id.tv_top_data2,   //上 第二列
            R.id.tv_top_data3,   //上 第三列
            R.id.tv_middle_data1,//中 第一列
            R.id.tv_middle_data2,
            R.id.tv_middle_data3,
            R.id.tv_middle_data4,
            R.id.tv_bottom_data1,   //下 第1列
            R.id.tv_bottom_data2,    //下 第2列

    };
    /**
     * Filled in initFragmentView in step with tvDataTypes. Each index pairs a value view with its
     * title view, and setTopData and both setYearData methods write to these slots by fixed index.
     */
    private TextView[] tvDatas = new TextView[dataIDs.length];
    //标题ID
    private int[] dataTypes = {
            R.id.tv_top_type1,   //上 第一列
            R.id.tv_top_type2,   //上 第二列
            R.id.tv_top_type3,   //上 第三列
            R.id.tv_middle_type1,//中 第一列
            R.id.tv_middle_type2,
            R.id.tv_middle_type3,
            R.id.tv_middle_type4,
            R.id.tv_bottom_type1,   //下 第1列
            R.id.tv_bottom_type2,    //下 第2列

    };
    /**
     * Sized from dataIDs rather than dataTypes, which works only because both arrays list nine ids
     * in the same order.
     */
    private TextView[] tvDataTypes = new TextView[dataIDs.length];
    //时间段ID
    private int[] timeIds = {
            R.id.tv_day,   //日
            R.id.tv_week,   //周
            R.id.tv_month,   //月
            R.id.tv_year,   //年
    };
    /**
     * Indexed by currentIndex: setTime highlights tvTimes[currentIndex] and resets the rest.
     */
    private TextView[] tvTimes = new TextView[timeIds.length];
    //运动类型ID
    private int[] moveIds = {
            R.id.tv_step,   //计步
            R.id.tv_run,   //跑步
            R.id.tv_bike,   //骑行
            R.id.tv_walk,   //健走
    };
    /**
     * Indexed by moveIndex, not by type. The two fields number the activity kinds differently, so
     * every move case in onClick sets both.
     */
    private TextView[] tvMoveTypes = new TextView[moveIds.length];

    //饼状图数字
    private int[] pieDataIds = {
            R.id.tv_pie_data1,
            R.id.tv_pie_data2,
            R.id.tv_pie_data3,
            R.id.tv_pie_data4,
            R.id.tv_pie_data5,
            R.id.tv_pie_data6,
    };
    /**
     * Slots 0 to 2 show distance totals and slots 3 to 5 show time totals; setChartData fills
     * them.
     */
    private TextView[] tvPieDatas = new TextView[pieDataIds.length];

    private SimpleDraweeView sdCircle;
    /**
     * Guards onActivityCreated, so view lookup and the first fetch happen only once even if the
     * activity is created again while this fragment instance survives.
     */
    private boolean first = true;
    /**
     * The value sent to both fetch calls as the sport kind. It also selects the texts and colours
     * in setYearData() and the fill drawable in setLineChartData.
     */
    private int type = 0; //1: 健走   2: 跑步  3: 骑行  0: 计步
    /**
     * Sent to getFreedomLineList as currentIndex + 1, so day, week and month request 1, 2 and 3.
     * Year (3) uses getFreedomYearData instead.
     */
    private int currentIndex = 0;//0: 日    1: 周  2: 月   3: 年
    /**
     * Only drives the highlight in setMoveType; the network calls never read it.
     */
    private int moveIndex = 0;//0: 计步    1: 跑步  2: 骑行   3: 健走

    //图
    private LineChart mLineChart;
    private PieChart mChartInstance, mChartTime;
    /**
     * The first fades a panel in (0 to 1) and the second fades one out (1 to 0). onClick reuses
     * both for the two selector rows.
     */
    private AlphaAnimation alphaAnimation, alphaAnimation2;
    private ShareAction shareAction;
    /**
     * Holds the current period points after reversal, so index i here is the x value i on the
     * chart. onValueSelected uses it to map a tapped point back to its bean.
     */
    private List<MyFreedomLineDataBean> mLineBeanList = new ArrayList<>();
    /**
     * The year shown between the arrows. It starts at the current year and only changes through
     * the arrow taps; switching kind or period refetches this year.
     */
    private int selectedYear;
    /**
     * Set by setYearData() and appended to the period prefix in setDataType. If it were read
     * before setYearData() ran it would show as "null".
     */
    private String typeStr;

    private ShareBoardConfig config;


    /**
     * Inflates only while BaseFragment's view is still null, so a recreated view hierarchy keeps
     * the views and listeners already set up and still matches the first flag.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (super.view == null) {
            view = inflater.inflate(R.layout.fragment_my_freedom_data_inside2, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With first cleared after one pass, later calls keep the existing selection and data
        // instead of resetting to day and step.
        if (first) {
            initFragmentView();
            initData();
            first = false;
        }
    }

    @Override
    protected void initFragmentView() {
        llRoot  = (LinearLayout) findview(R.id.ll_root);
        llTop  = (LinearLayout) findview(R.id.ll_top);
        rlPerson = (RelativeLayout) findview(R.id.rl_person);
        llQr = (LinearLayout) findview(R.id.ll_qr);
        sdCircle = (SimpleDraweeView) findview(R.id.iv_img_circle);
        tvName = (TextView) findview(R.id.tv_name);
        tvTime = (TextView) findview(R.id.tv_time);
        ivTriangle = (ImageView) findview(R.id.iv_triangle);
        tvMoveType = (TextView) findview(R.id.tv_move_type);
        ivMoveType = (ImageView) findview(R.id.iv_move_type);
        llDataSelect = (LinearLayout) findview(R.id.ll_data_select);
        llMoveSelect = (LinearLayout) findview(R.id.ll_move_select);
        mChartInstance = (PieChart) findview(R.id.piechart_instance);
        mChartTime = (PieChart) findview(R.id.piechart_time);
        llMiddle = (LinearLayout) findview(R.id.ll_data_middle);
        llRunBttom = (LinearLayout) findview(R.id.ll_run);
        ivLeft = (ImageView) findview(R.id.iv_toleft);
        ivRight = (ImageView) findview(R.id.iv_toright);
        tvSelectedTime = (TextView) findview(R.id.tv_selected_time);
        llStep = (LinearLayout) findview(R.id.ll_step);
        tvAllStep = (TextView) findview(R.id.tv_all_step);
        tvEnergy  = (TextView) findview(R.id.tv_energy);
        rlRun = (RelativeLayout) findview(R.id.rl_run);
        llBikeWalk  = (LinearLayout) findview(R.id.ll_bike_walk);

        // Loaded from the app assets and applied only to the three top value views below.
        Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), "font/COMMERCB.TTF");  //完成字体的获取

        // Fills value and title views pairwise. The indices used elsewhere (0 to 8) depend on this
        // order of ids.
        for (int i = 0; i < dataIDs.length; i++) {
            tvDatas[i] = (TextView) findview(dataIDs[i]);
            tvDataTypes[i] = (TextView) findview(dataTypes[i]);
        }
        tvDatas[0].setTypeface(typeface);  //将字体文件设置到控件
        tvDatas[1].setTypeface(typeface);  //将字体文件设置到控件
        tvDatas[2].setTypeface(typeface);  //将字体文件设置到控件
        for (int i = 0; i < pieDataIds.length; i++) {
            tvPieDatas[i] = (TextView) findview(pieDataIds[i]);
        }

        // Fills both the period and the kind rows in one loop. This relies on moveIds having the
        // same length as timeIds (four each).
        for (int i = 0; i < timeIds.length; i++) {
            tvTimes[i] = (TextView) findview(timeIds[i]);
            tvTimes[i].setOnClickListener(this);
            tvMoveTypes[i] = (TextView) findview(moveIds[i]);
            tvMoveTypes[i].setOnClickListener(this);
        }
        tvMoveType.setOnClickListener(this);
        ivMoveType.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        // Rotates the left arrow 180 degrees, so it can apparently use the same image as the right
        // arrow but point the other way.
        ivLeft.setRotation(180);
        // Reads the user record from the local database by the application's stored user id, and
        // uses it for the photo and nickname in the shareable header.
        NewUserBen user = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        sdCircle.setImageURI(user.getPhotoUrl());
        tvName.setText(user.getNick());
        // Today's date as month and day. setTopData later replaces it with the date of the
        // selected point.
        tvTime.setText(new SimpleDateFormat("MM月dd日").format(System.currentTimeMillis()));

        //默认是计步
        setYearData();
        // setYearData() must run before the title text below because it assigns typeStr and
        // lineColor; with type 0 it sets up the step layout.
        tvTimes[0].setSelected(true);   //默认选中天
        tvMoveTypes[0].setSelected(true); //默认选中计步
        tvTimes[0].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvMoveTypes[0].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Parses the current year from the date utility; if parsing fails, ConvertToUtils.toInt
        // falls back to the given fixed default.
        selectedYear = ConvertToUtils.toInt(DateUtils.getCurrentTimeInString("yyyy"), 2018);
        tvSelectedTime.setText(selectedYear + "");

        tvDataTypes[0].setText("日" + typeStr);

        // Both fades last 300 ms to match the arrow rotation in onClick.
        alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimation2 = new AlphaAnimation(1f, 0f);
        alphaAnimation2.setDuration(300);

        // Runs last because it looks up the line chart and styles the two pie charts, which were
        // found above.
        setCharts();
    }

    private void setCharts() {
        //曲线图
        mLineChart = (LineChart) findview(R.id.linechart);
        mLineChart.getDescription().setEnabled(false);
        // enable touch gestures
        mLineChart.setTouchEnabled(true);
        mLineChart.setNoDataText("暂无数据");
        // enable scaling and dragging
        mLineChart.setDragDecelerationFrictionCoef(0.9f);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(false);
        // set an alternative background color
        mLineChart.setBackgroundColor(Color.TRANSPARENT);
        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.getLegend().setEnabled(false);

        mLineChart.getAxisLeft().setEnabled(false);
        mLineChart.getAxisRight().setEnabled(false);


        // The chart height is computed at run time: the getWi_h value from MyConfig minus 390 dp
        // converted to pixels for this display.
        mLineChart.getLayoutParams().height = MyConfig.getInstance().getWi_h() - DisplayUtil.dip2px(mActivity, 390);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawLabels(true); //绘制标签  指x轴上的对应数值
        // Shifts the labels 30 units to the left of their default position; setTime adds extra
        // right offset to the chart for week mode.
        xAxis.setXOffset(-30);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(false);  //不绘制轴线
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#bbbbbb"));
        xAxis.setTextColor(Color.parseColor("#666666"));
        // A granularity of 1 keeps labels on whole numbers. This matches setLineChartData, which
        // uses the list index 0, 1, 2 and so on as each point's x value, so the formatter can cast
        // the value back to an index.
        xAxis.setGranularity(1f); //设置间隔个数


        //饼图
        mChartInstance.setUsePercentValues(true);
        // The two pie charts share one style: a transparent 65% hole, no labels or legend, and a
        // 1400 ms entry animation. Their slices come from setChartData.
        mChartInstance.getDescription().setEnabled(false);
        mChartInstance.setDragDecelerationFrictionCoef(0.95f);
        mChartInstance.setDrawHoleEnabled(true);
        mChartInstance.setHoleRadius(65f);
        mChartInstance.setHoleColor(Color.TRANSPARENT);
        mChartInstance.setTransparentCircleColor(Color.TRANSPARENT);
        mChartInstance.setTransparentCircleAlpha(0);
        mChartInstance.setRotationEnabled(true);
        mChartInstance.setHighlightPerTapEnabled(true);
        mChartInstance.setDrawCenterText(false);
        mChartInstance.setDrawEntryLabels(false);
        // This animation is started when the chart is configured, before any data is set;
        // setChartData only calls invalidate.
        mChartInstance.animateXY(1400, 1400);
        mChartInstance.getLegend().setEnabled(false);

        mChartTime.setUsePercentValues(true);
        mChartTime.getDescription().setEnabled(false);
        mChartTime.setDragDecelerationFrictionCoef(0.95f);
        mChartTime.setDrawHoleEnabled(true);
        mChartTime.setHoleRadius(65f);
        mChartTime.setHoleColor(Color.TRANSPARENT);
        mChartTime.setTransparentCircleColor(Color.TRANSPARENT);
        mChartTime.setTransparentCircleAlpha(0);
        mChartTime.setRotationEnabled(true);
        mChartTime.setHighlightPerTapEnabled(true);
        mChartTime.setDrawCenterText(false);
        mChartTime.setDrawEntryLabels(false);
        mChartTime.animateXY(1400, 1400);
        mChartTime.getLegend().setEnabled(false);

    }

    @Override
    public void initData() {
        // currentIndex is 0 on first load, so the first request asks for day data (dataType 1) for
        // the current type.
        getFreedomLineList(currentIndex + 1);
    }

    @Override
    public void onClick(View v) {
        // Period taps set currentIndex and refetch. Kind taps set moveIndex and type, then refetch
        // in whichever mode is active. The arrows step selectedYear and always refetch the year
        // totals.
        switch (v.getId()) {
            case R.id.iv_toright:
                // Checks visibility because the arrow is hidden once the current year is reached,
                // so it cannot move past the current year.
                if (ivRight.getVisibility() != View.GONE) {
                    selectedYear = selectedYear + 1;
                    tvSelectedTime.setText(selectedYear + "");
                    // Decides visibility after stepping. For example, if the current year is Y and
                    // Y-2 was shown, the step to Y-1 keeps the arrow visible, and the step to Y
                    // hides it.
                    if (selectedYear < ConvertToUtils.toInt(DateUtils.getCurrentTimeInString("yyyy"), 2018)) {
                        ivRight.setVisibility(View.VISIBLE);
                    } else {
                        ivRight.setVisibility(View.GONE);
                    }
                    // Fetches year totals even when another period is selected. The middle panel
                    // is only visible in year mode.
                    getFreedomYearData(selectedYear);
                }
                break;
            case R.id.tv_move_type:
            case R.id.iv_move_type:
                // Toggles between the period row (llDataSelect) and the kind row (llMoveSelect).
                // The arrow turns 0 to 180 on the way out and 180 to 360 on the way back, and
                // setFillAfter keeps each end angle.
                if (llDataSelect.getVisibility() == View.VISIBLE) {
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(300);
                    ivMoveType.startAnimation(rotateAnimation);
                    // The outgoing row fades out while the incoming row fades in; visibility is
                    // then switched right away, so the animation only covers the swap.
                    llDataSelect.startAnimation(alphaAnimation2);
                    llMoveSelect.startAnimation(alphaAnimation);
                    llDataSelect.setVisibility(View.GONE);
                    llMoveSelect.setVisibility(View.VISIBLE);

                } else {
                    RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(300);
                    ivMoveType.startAnimation(rotateAnimation);
                    llDataSelect.startAnimation(alphaAnimation);
                    llMoveSelect.startAnimation(alphaAnimation2);
                    llDataSelect.setVisibility(View.VISIBLE);
                    llMoveSelect.setVisibility(View.GONE);

                }
                break;
            // Each period case runs setTime, then setDataType, then a fetch. setTime switches
            // between the chart and the middle panel before the new data arrives.
            case R.id.tv_day:
                currentIndex = 0;
                setTime();
                setDataType();
                getFreedomLineList(currentIndex + 1);
                break;
            // Each kind case sets type before setMoveType, because setMoveType reads type to
            // decide whether to show the running bottom panel. setYearData() then runs before
            // setDataType so the new typeStr is used.
            case R.id.tv_step:
                moveIndex = 0;
                type = 0;
                setMoveType();
                tvMoveType.setText("计步");
                setYearData();
                setDataType();
                // Keeps the current period: year mode refetches totals, and any other period
                // refetches the points for currentIndex + 1.
                if (currentIndex == 3) {
                    getFreedomYearData(selectedYear);
                }else {
                    getFreedomLineList(currentIndex + 1);
                }
                break;
            case R.id.tv_week:
                currentIndex = 1;
                setTime();
                setDataType();
                getFreedomLineList(currentIndex + 1);
                break;
            case R.id.tv_month:
                currentIndex = 2;
                setTime();
                setDataType();
                getFreedomLineList(currentIndex + 1);
                break;
            case R.id.tv_year:
                currentIndex = 3;
                setTime();
                setDataType();
                // Year mode uses the totals endpoint; the line chart is hidden by setTime above.
                getFreedomYearData(selectedYear);
                break;
            // Running is type 2 but moveIndex 1. Type 2 is the only kind that shows the pie chart
            // panel in year mode.
            case R.id.tv_run:
                moveIndex = 1;
                type = 2;
                setMoveType();
                tvMoveType.setText("跑步");
                setYearData();
                setDataType();
                if (currentIndex == 3) {
                    getFreedomYearData(selectedYear);
                }else {
                    getFreedomLineList(currentIndex + 1);
                }
                break;
            case R.id.tv_bike:
                moveIndex = 2;
                type = 3;
                setMoveType();
                tvMoveType.setText("骑行");
                setYearData();
                setDataType();
                if (currentIndex == 3) {
                    getFreedomYearData(selectedYear);
                }else {
                    getFreedomLineList(currentIndex + 1);
                }
                break;
            case R.id.tv_walk:
                moveIndex = 3;
                type = 1;
                setMoveType();
                tvMoveType.setText("健走");
                setYearData();
                setDataType();
                if (currentIndex == 3) {
                    getFreedomYearData(selectedYear);
                }else {
                    getFreedomLineList(currentIndex + 1);
                }
                break;
            // Unlike the right arrow there is no lower limit, and each step back shows the right
            // arrow again so the user can return.
            case R.id.iv_toleft:
                selectedYear = selectedYear - 1;
                tvSelectedTime.setText(selectedYear + "");
                ivRight.setVisibility(View.VISIBLE);
                getFreedomYearData(selectedYear);
                break;
        }
    }

    /**
     * Loops over the four period views. Only the view at currentIndex is selected and bold, and
     * the rest are reset.
     */
    private void setTime() {
        for (int i = 0; i < 4; i++) {
            if (i == currentIndex) {
                tvTimes[i].setSelected(true);
                tvTimes[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tvTimes[i].setSelected(false);
                tvTimes[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // Week mode (1) gets 30 units of extra right offset instead of 10. Its labels are the
        // widest, because the formatter shows a two-date range.
        if (currentIndex == 1) {
            mLineChart.setExtraRightOffset(30);
        } else {
            mLineChart.setExtraRightOffset(10);
        }
        // Year mode swaps the line chart for the middle totals panel and sets the triangle
        // drawable to match.
        if (currentIndex == 3) {   //年展示中部数据，隐藏折线图
            mLineChart.setVisibility(View.GONE);
            llMiddle.setVisibility(View.VISIBLE);
            ivTriangle.setImageResource(R.drawable.shape_white_triangle);
        } else {  //其他展示折线图
            mLineChart.setVisibility(View.VISIBLE);
            llMiddle.setVisibility(View.GONE);
            ivTriangle.setImageResource(R.drawable.shape_gray_triangle);
        }

        // The same running check is in setMoveType, so the bottom panel is correct whichever of
        // the two selectors changed last.
        if (currentIndex == 3 && type == 2) {   //年切换到跑步需显示底部数据
            llRunBttom.setVisibility(View.VISIBLE);
        } else {
            llRunBttom.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the first title to the period prefix plus typeStr. For example, week with walking gives
     * "周健走(公里)". It depends on setYearData() having run for the current type.
     */
    private void setDataType() {
        switch (currentIndex) {
            case 0:
                tvDataTypes[0].setText("日" + typeStr);
                break;
            case 1:
                tvDataTypes[0].setText("周" + typeStr);
                break;
            case 2:
                tvDataTypes[0].setText("月" + typeStr);
                break;
            case 3:
                tvDataTypes[0].setText("年" + typeStr);
                break;
        }
    }

    /**
     * Unlike setTime, this leaves the chart and middle panel alone and only updates the kind
     * highlight and the running bottom panel.
     */
    private void setMoveType() {
        //切换类型后，切换颜色 及 字体
        for (int i = 0; i < 4; i++) {
            if (i == moveIndex) {
                tvMoveTypes[i].setSelected(true);
                tvMoveTypes[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tvMoveTypes[i].setSelected(false);
                tvMoveTypes[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        if (currentIndex == 3 && type == 2) {  //只有切换到为跑步才显示下部跑步数据
            llRunBttom.setVisibility(View.VISIBLE);
        } else {
            llRunBttom.setVisibility(View.GONE);
        }
    }

    /**
     * Line and circle colour for the next setLineChartData call. Only setYearData() assigns it, so
     * it must run after each kind change and before the chart is rebuilt.
     */
    private int lineColor;
    /**
     * Prepares the layout for the current type; it fills in no values. It picks which of the step,
     * running, and walking or cycling panels is visible, sets the title texts and lineColor, and
     * assigns typeStr. The overload with a bean argument writes the fetched numbers.
     */
    private void setYearData() {
        switch (type) {
            case 0:
                typeStr = "计步";
                llStep.setVisibility(View.VISIBLE);
                rlRun.setVisibility(View.GONE);
                llBikeWalk.setVisibility(View.GONE);
                tvDataTypes[1].setText("距离(公里)");
                // Step and running leave titles 3, 4 and 6 untouched; only the walking and cycling
                // cases set them.
                lineColor = getResources().getColor(R.color.move_lines_color1);
                break;
            case 1:
                typeStr = "健走(公里)";
                llStep.setVisibility(View.GONE);
                rlRun.setVisibility(View.GONE);
                llBikeWalk.setVisibility(View.VISIBLE);
                tvDataTypes[1].setText("运动时长");
                tvDataTypes[3].setText("健走总距离");
                tvDataTypes[4].setText("健走总时长");
                tvDataTypes[6].setText("最快配速");
                lineColor = getResources().getColor(R.color.move_lines_color4);
                break;
            case 2:
                typeStr = "跑步(公里)";
                llStep.setVisibility(View.GONE);
                rlRun.setVisibility(View.VISIBLE);
                llBikeWalk.setVisibility(View.GONE);
                tvDataTypes[1].setText("运动时长");
                lineColor = getResources().getColor(R.color.move_lines_color2);
                break;
            case 3:
                typeStr = "骑行(公里)";
                llStep.setVisibility(View.GONE);
                rlRun.setVisibility(View.GONE);
                llBikeWalk.setVisibility(View.VISIBLE);
                tvDataTypes[1].setText("运动时长");
                tvDataTypes[3].setText("骑行总距离");
                tvDataTypes[4].setText("骑行总时长");
                tvDataTypes[6].setText("最快时速");
                lineColor = getResources().getColor(R.color.move_lines_color3);
                break;
        }

    }

    /**
     * The point's x value is its list index, so it is truncated to int and compared with each
     * index. If no index matches, a newly built bean is passed instead of null, which sends
     * setTopData down its non-null branch.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        MyFreedomLineDataBean myFreedomLineDataBean = new MyFreedomLineDataBean();
        for (int i = 0; i < mLineBeanList.size(); i++) {
            if ((int) e.getX() == i) {
                myFreedomLineDataBean = mLineBeanList.get(i);
            }
        }
        setTopData(myFreedomLineDataBean);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * 获取曲线数据
     */
    public void getFreedomLineList(final int dataType) {
        // The loading dialog opened here is closed on every path. On a successful non-empty result
        // it is closed only at the end of setLineChartData, one second later.
        showLoad("加载中...");
        // Asks for page 1 with a page size of 1000. dataType is the period code (currentIndex +
        // 1), and type is the sport kind.
        APIServiceImp.getFreedomLineList(dataType + "", type + "", 1, 1000,
                new Callback<ResponseT<ResurtT<MyFreedomLineDataBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseT<ResurtT<MyFreedomLineDataBean>>> call, Response<ResponseT<ResurtT<MyFreedomLineDataBean>>> response) {
                        // isSuccessful is checked first, so body() is only used after the HTTP
                        // call reported success.
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            ResurtT<MyFreedomLineDataBean> data = response.body().getData();
                            // A total of zero clears the chart and resets the top numbers to zero
                            // and today's date.
                            if (data.getTotal() == 0) {
                                dismissload();
                                mLineChart.clear();
                                setTopData(null);

                            } else {
                                // Replaces the shared list, which onValueSelected reads when a
                                // point is tapped.
                                mLineBeanList = data.getResult();
                                if (mLineBeanList != null && mLineBeanList.size() > 0) {
                                    // Reverses the list in place. The top numbers come from the
                                    // element that is last after reversal, which is also the point
                                    // the chart scrolls to.
                                    Collections.reverse(mLineBeanList);
                                    setTopData(mLineBeanList.get(mLineBeanList.size() - 1));
                                    // The chart is built one second later, and the loading dialog
                                    // stays up until setLineChartData closes it.
                                    mLineChart.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setLineChartData(mLineBeanList);
                                        }
                                    }, 1000);

                                } else {
                                    // Total was non-zero but the result list is null or empty, so
                                    // the chart and the top numbers keep their previous contents.
                                    dismissload();
                                }
                            }
                        } else {
                            dismissload();
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseT<ResurtT<MyFreedomLineDataBean>>> call, Throwable t) {
                        // On network failure only the dialog is closed, so the previous chart and
                        // numbers stay on screen.
                        dismissload();
                        t.printStackTrace();
                    }
                });
    }

    /**
     * The parameter shadows the field, so the axis formatter below keeps the list passed in here.
     * The formatter reads currentIndex live each time it draws labels.
     */
    private void setLineChartData(final List<MyFreedomLineDataBean> mLineBeanList) {
        List<Entry> values = new ArrayList<>();

        // Steps are parsed from a string with a fallback of 0, and other kinds use distance. The x
        // value is always the index.
        for (int i = 0; i < mLineBeanList.size(); i++) {
            if(type==0){
            values.add(new Entry(i, ConvertToUtils.toFloat(mLineBeanList.get(i).getTotalStep(), 0)));
            }else{
                values.add(new Entry(i, mLineBeanList.get(i).getTotalDistance()));
            }
        }
        LineDataSet set1 = new LineDataSet(values, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(lineColor);
        set1.setLineWidth(2.5f);
        set1.setDrawCircles(true);
        set1.setCircleRadius(4f);
        set1.setCircleHoleRadius(2f);
        set1.setDrawFilled(true);
        // The fill drawable follows type: 0 step, 1 walk, 2 run, 3 bike. Any other value leaves
        // the data set's default fill.
        switch (type){
            case 0:
                set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_my_data_line_step));
                break;
            case 1:
                set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_my_data_line_walk));
                break;
            case 2:
                set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_my_data_line_run));
                break;
            case 3:
                set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_my_data_line_bike));
                break;
        }
        set1.setDrawValues(false);
        //设置Circle空心
        set1.setDrawCircleHole(true);
        set1.setCircleColor(lineColor);
        set1.setDrawHighlightIndicators(false);
        // Horizontal Bezier smooths the line without moving points sideways, so each circle stays
        // above its index label.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // create a data object with the datasets
        LineData data = new LineData(set1);
        // Sets a new marker on every rebuild, using the current type, so the popup over a tapped
        // point matches the kind shown.
        mLineChart.setMarker(new MyMovenmentDataMarker2(mActivity, type,R.layout.chart_marker_my_movement_data2));
        mLineChart.zoom(0, 0, 0, 0);
        // Zoom factors use integer division on the list size, so small lists get no zoom. For
        // example, 30 day points give 30 / 6 = 5 (about six points visible), 20 week points give
        // 20 / 4 = 5, and 5 week points give 5 / 3 = 1. After setting the data, moveViewToX
        // scrolls to the last x value, so the newest point is in view.
        if (currentIndex == 1) {
            if (mLineBeanList.size() < 7) {
                mLineChart.zoom(mLineBeanList.size() / 3, 0, 0, 0);
            } else {
                mLineChart.zoom(mLineBeanList.size() / 4, 0, 0, 0);
            }
        } else {
            mLineChart.zoom(mLineBeanList.size() / 6, 0, 0, 0);
        }
        // set data
        mLineChart.setData(data);
        // 显示最右边
        mLineChart.moveViewToX(values.get(values.size() - 1).getX());

        // A new formatter is set on every rebuild, so its labels always match the list and x
        // values used for this data set.
        mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            private SimpleDateFormat mFormat;
            private SimpleDateFormat mFormatMoth;

            {
                // Day-of-month labels use "MM.dd" and month labels use "MM月". Both formatters are
                // built once for this formatter instance.
                mFormat = new SimpleDateFormat("MM.dd");
                mFormatMoth = new SimpleDateFormat("MM月");
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String formatStr = "";
                int i;
                i = (int) value;
                // Values outside the list's index range return an empty label, so grid lines
                // beyond the data show no text.
                if (i >= 0 && i < mLineBeanList.size()) {
                    switch (currentIndex) {
                        case 0:   //当天判断
                            // Only the last point can be labelled "今日", and only when its date
                            // formats to the same yyyy-MM-dd as now.
                            if (i == mLineBeanList.size() - 1 && DateUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd").equals(DateUtils.getTime(mLineBeanList.get(i).getDate(), "yyyy-MM-dd"))) {
                                formatStr = "今日";
                            } else {
                                formatStr = mFormat.format(new Date(mLineBeanList.get(i).getDate()));
                            }
                            break;
                        case 1:
                            try {
                                // The last point is labelled "本周" when its date is on or after
                                // this week's Monday, which is found by parsing today's date
                                // string. If parsing fails the label stays empty.
                                if (i == mLineBeanList.size() - 1 && mLineBeanList.get(i).getDate() >= DateUtils.getThisWeekMonday(new SimpleDateFormat("yyyy-MM-dd").parse(DateUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd"))).getTime()) {
                                    formatStr = "本周";
                                } else {
                                    // Adds 518400000 ms (six days) to the point's date, so a point
                                    // dated 03.04 is labelled "03.04—03.10".
                                    formatStr = mFormat.format(new Date(mLineBeanList.get(i).getDate())) + "—" + mFormat.format(new Date(mLineBeanList.get(i).getDate() + 518400000L));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            // Only the last point can be labelled "本月", and only when its year and
                            // month match the current ones.
                            if (i == mLineBeanList.size() - 1 && DateUtils.getTime(System.currentTimeMillis(), "yyyy-MM").equals(DateUtils.getTime(mLineBeanList.get(i).getDate(), "yyyy-MM"))) {
                                formatStr = "本月";
                            } else {
                                formatStr = mFormatMoth.format(new java.util.Date(mLineBeanList.get(i).getDate()));
                            }
                            break;
                        default:
                            // Year mode never shows the line chart, so this branch is only a
                            // fallback that shows the point's day.
                            formatStr = mFormat.format(new Date(mLineBeanList.get(i).getDate()));
                            break;
                    }
                }
                return formatStr;
            }
        });
        // Redraws after the data, zoom and formatter are all in place, then closes the dialog
        // opened by getFreedomLineList.
        mLineChart.invalidate();
        dismissload();
    }

    /**
     * Null resets the three top values to "0" and the date to today. Otherwise step mode shows
     * steps and distance, other kinds show distance and formatted duration, and all kinds show
     * calories and the bean's date.
     */
    private void setTopData(MyFreedomLineDataBean lineDataBean) {
        if (lineDataBean == null) {
            tvDatas[0].setText("0");
            tvDatas[1].setText("0");
            tvDatas[2].setText("0");
            tvTime.setText(new SimpleDateFormat("MM月dd日").format(System.currentTimeMillis()));
        } else {
            if(type==0){
                tvDatas[0].setText(lineDataBean.getTotalStep());
                // "#0.00" always gives two decimals and at least one integer digit, so 0 becomes
                // "0.00" and 12.345 becomes "12.35" under DecimalFormat's default half-even
                // rounding.
                tvDatas[1].setText(new DecimalFormat("#0.00").format(lineDataBean.getTotalDistance()));
            }else{
                tvDatas[0].setText(new DecimalFormat("#0.00").format(lineDataBean.getTotalDistance()));
                tvDatas[1].setText(MovenmentUtils.getSportsAllTime2(lineDataBean.getTotalTimes()));
            }
            tvDatas[2].setText(lineDataBean.getTotalCalories() + "");
            tvTime.setText(new SimpleDateFormat("MM月dd日").format(lineDataBean.getDate()));
        }
    }


    /**
     * 年数据
     */
    private void getFreedomYearData(int year) {
        // Unlike the line request, this sends the chosen year instead of a period code. The dialog
        // is closed after every response, successful or not.
        showLoad("加载中...");
        APIServiceImp.getFreedomYearData(year + "", type + "", new Callback<ResponseT<MyFreedomYearDataBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MyFreedomYearDataBean>> call, Response<ResponseT<MyFreedomYearDataBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    MyFreedomYearDataBean freedomYearDataBean = response.body().getData();
                    // A null data payload leaves the previous year values on screen.
                    if (freedomYearDataBean != null) {
                        setYearData(freedomYearDataBean);
                    }
                }
                dismissload();


            }
            @Override
            public void onFailure(Call<ResponseT<MyFreedomYearDataBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    //各类型年数据展示
    private void setYearData(MyFreedomYearDataBean freedomYearDataBean) {
        // Calories go to slot 2 for every kind. Slots 4 and 5 are filled after the switch for
        // every kind as well, and slots 3 and 6 only for walking and cycling.
        tvDatas[2].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getTotalCalories()));  //卡路里
        switch (type) {
            case 0:   //计步
                tvAllStep.setText(freedomYearDataBean.getTotalStep() + "步");  //年总步数
                tvEnergy.setText(freedomYearDataBean.getConsumeInfo() + "罐");  //能量
                tvDatas[0].setText(freedomYearDataBean.getTotalStep()+ "");  //总步数
                tvDatas[1].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getTotalDistance()));//总距离
                break;
            case 1://健走
                tvDatas[0].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getTotalDistance()));  //健走总距离
                tvDatas[1].setText(MovenmentUtils.getSportsAllTime2(freedomYearDataBean.getTotalTime()));//健走总时长
                tvDatas[3].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getTotalDistance()) + "公里");
                // Walking shows the fastest value as a pace: minutes and seconds from
                // MovenmentUtils, followed by the unit text.
                double speed = freedomYearDataBean.getRunFastest();
                tvDatas[6].setText(MovenmentUtils.getSpeedOfM(speed) + MovenmentUtils.getSpeedofS(speed) + "分钟/公里");
                break;
            case 2://跑步
                // Only running fills the pie charts and the bottom panel, which setTime and
                // setMoveType show only in year mode with type 2.
                setChartData(freedomYearDataBean);
                tvDatas[0].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getTotalDistance()));  //跑步总距离
                tvDatas[1].setText(MovenmentUtils.getSportsAllTime2(freedomYearDataBean.getTotalTime()));//跑步总时长
                break;
            case 3://骑行
                tvDatas[0].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getTotalDistance()));  //骑行总距离
                tvDatas[1].setText(MovenmentUtils.getSportsAllTime2(freedomYearDataBean.getTotalTime()));//骑行总时长
                // The conversion in the next line gives, for example, a fastest value of 5 as 60 /
                // 5 = 12.00公里/小时, and a value of 0 as 0.00 without dividing.
                tvDatas[3].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getTotalDistance()) + "公里");
                // 最快配速换算为时速：60 ／配速 = 公里/小时
                tvDatas[6].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getRunFastest() == 0 ? 0 : (double) 60 / freedomYearDataBean.getRunFastest()) + "公里/小时");
                break;
        }
        //时长换成小时
        tvDatas[4].setText(new DecimalFormat("#0.00").format(ConvertToUtils.toFloat(freedomYearDataBean.getTotalTime() + "") / 3600f) + "小时");

        // Dividing the total time by 3600 in the line above turns seconds into hours, e.g. 5400
        // becomes "1.50小时". This line writes the furthest single distance to slot 5 for every
        // kind.
        tvDatas[5].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getRunFurthest()) + "公里");
    }

    /**
     * 跑饼状图数据
     */
    private void setChartData(MyFreedomYearDataBean freedomYearDataBean) {
        // Bottom running slots: 7 is the furthest distance and 8 is the fastest pace, built the
        // same way as the walking pace.
        tvDatas[7].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getRunFurthest()) + "公里");  //最远距离

        double speed = freedomYearDataBean.getRunFastest();
        tvDatas[8].setText(MovenmentUtils.getSpeedOfM(speed) + MovenmentUtils.getSpeedofS(speed) + "分钟/公里");// 最快配速

        // The first distance slot is the indoor plus outdoor sum. The time slots below divide
        // seconds by 3600 the same way, e.g. 1800 plus 1800 gives "1.00小时".
        tvPieDatas[0].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getRunInDoor() + freedomYearDataBean.getRunOutDoor()) + "公里");
        tvPieDatas[1].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getRunInDoor()) + "公里");
        tvPieDatas[2].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getRunOutDoor()) + "公里");
        tvPieDatas[3].setText(new DecimalFormat("#0.00").format((freedomYearDataBean.getRunTimeInDoor() + freedomYearDataBean.getRunTimeOutDoor())/3600f) + "小时");
        tvPieDatas[4].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getRunTimeInDoor()/3600f) + "小时");
        tvPieDatas[5].setText(new DecimalFormat("#0.00").format(freedomYearDataBean.getRunTimeOutDoor()/3600f) + "小时");
        // When both distances are 0 a single entry of value 1 is used, so the ring is drawn whole
        // in one colour instead of empty. Otherwise outdoor is the first slice and indoor the
        // second.
        ArrayList<PieEntry> entries = new ArrayList<>();
        if((freedomYearDataBean.getRunOutDoor() + freedomYearDataBean.getRunInDoor()) == 0) {
            entries.add(new PieEntry(1));
        } else {
            entries.add(new PieEntry(freedomYearDataBean.getRunOutDoor()));
            entries.add(new PieEntry(freedomYearDataBean.getRunInDoor()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);


        // 3 units of spacing between slices, and tapped slices are pushed out by 5 units.
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // The colours pair with the entry order above: pies_color1 for outdoor and pies_color2 for
        // indoor, or pies_color5 alone for the placeholder.
        if((freedomYearDataBean.getRunOutDoor() + freedomYearDataBean.getRunInDoor()) == 0) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.pies_color5)});
        } else {
            dataSet.setColors(new int[]{getResources().getColor(R.color.pies_color1),
                    getResources().getColor(R.color.pies_color2)});
        }

        PieData data = new PieData(dataSet);
        mChartInstance.setData(data);
        mChartInstance.invalidate();

        // The time chart lists indoor first and outdoor second, the reverse of the distance chart.
        // pies_color3 therefore marks indoor time and pies_color4 outdoor time.
        ArrayList<PieEntry> entries2 = new ArrayList<>();
        if((freedomYearDataBean.getRunTimeInDoor() + freedomYearDataBean.getRunTimeOutDoor()) == 0) {
            entries2.add(new PieEntry(1));
        } else {
            entries2.add(new PieEntry(freedomYearDataBean.getRunTimeInDoor()));
            entries2.add(new PieEntry(freedomYearDataBean.getRunTimeOutDoor()));
        }
        PieDataSet dataSet2 = new PieDataSet(entries2, "Election Results");

        dataSet2.setDrawIcons(false);
        dataSet2.setDrawValues(false);


        dataSet2.setSliceSpace(3f);
        dataSet2.setSelectionShift(5f);

        if((freedomYearDataBean.getRunTimeInDoor() + freedomYearDataBean.getRunTimeOutDoor()) == 0) {
            dataSet2.setColors(new int[]{getResources().getColor(R.color.pies_color5)});
        } else {
            dataSet2.setColors(new int[]{getResources().getColor(R.color.pies_color3),
                    getResources().getColor(R.color.pies_color4)});
        }

        PieData data2 = new PieData(dataSet2);
        mChartTime.setData(data2);
        mChartTime.invalidate();

    }


    //------------------------------------分享截屏------------------------------------------------------------


    private Bitmap bitmap;
    private UMImage image;

    /**
     * Shows the person header and the llQr panel, then captures llRoot one second later, so the
     * bitmap is taken after these views have been laid out. The board opens right away.
     */
    public void showShare() {
        rlPerson.setVisibility(View.VISIBLE);
        llQr.setVisibility(View.VISIBLE);
        llQr.postDelayed(new Runnable() {
            @Override
            public void run() {
                bitmap = CommonUtils.convertViewToBitmap(llRoot);
            }
        }, 1000);

        // Setting this fragment as the board's dismiss listener means onDismiss hides the header
        // and llQr again when the board closes.
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setTitleText("分享到");
        config.setOnDismissListener(this);

        // Each platform share builds its own ShareAction in onclick. This one only drives the
        // board, so its text is not what gets sent.
        shareAction = new ShareAction(mActivity)
                .withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        // Adds one custom board button with keyword "PRIREVIO_KEY_WORD"; onclick matches that
        // keyword to choose the save-and-post path.
        shareAction.addButton("track_fragment_st_38", "PRIREVIO_KEY_WORD", "ic_web_share_dongtai", "ic_web_share_dongtai");
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }


    @Override
    public void onDismiss() {
        rlPerson.setVisibility(View.GONE);
        llQr.setVisibility(View.GONE);
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // The custom button waits one second before saving, showing a loading dialog meanwhile.
        // Any other entry shares the captured bitmap at once to the chosen platform, with
        // umShareListener reporting the outcome.
        if (snsPlatform.mKeyword.equals("PRIREVIO_KEY_WORD")) {
            showLoad("分享中...");
            llQr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sharePrireVio();
                }
            }, 1000);
        } else {
            image = new UMImage(mActivity, bitmap);
            new ShareAction(mActivity).setPlatform(share_media).setCallback(umShareListener)
                    .withText(getString(R.string.app_name))
                    .withMedia(image)
                    .share();
        }
    }


    /**
     * Writes the captured bitmap to a JPEG file on a background thread, then returns to the UI
     * thread to close the dialog, hide the share-only views and open ReleaseCircleActivity with
     * the file path under the "sharePrirevio" extra.
     */
    private void sharePrireVio() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mBitmap is the same object as the bitmap field, so recycling it below also
                // invalidates that field until showShare captures a new one.
                Bitmap mBitmap = bitmap;
                // The file name comes from TimeUtils.getTimeForMi(), under the directory in
                // FileUtil.RxSDCard_PATH.
                final File myFaceFile = new File(FileUtil.RxSDCard_PATH + "/" + TimeUtils.getTimeForMi() + ".jpg");
                try {
                    OutputStream stream = new FileOutputStream(myFaceFile);
                    // Quality 100 asks for the least JPEG compression.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);//将图片压缩的流里面
                    stream.close();
                    mBitmap.recycle();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissload();
                            rlPerson.setVisibility(View.GONE);
                            llQr.setVisibility(View.GONE);
                            Intent i = new Intent(mActivity, ReleaseCircleActivity.class);
                            i.putExtra("sharePrirevio", myFaceFile.getPath());
                            // This request code is what onActivityResult checks to show the
                            // success toast.
                            startActivityForResult(i, AllCode.SHARE_PRIREVIO_SUSSIC);
                        }
                    });
                } catch (FileNotFoundException e) {
                    // FileNotFoundException must be caught before IOException because it is a
                    // subclass; the "-1" and "-2" suffixes tell a failure to open the file from a
                    // failure to write or close it.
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
     * Success, error and cancel each hide the header and llQr again, since showShare made them
     * visible only for the capture. Errors also log the throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            shortToast("分享成功啦");
            rlPerson.setVisibility(View.GONE);
            llQr.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shortToast("分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
            rlPerson.setVisibility(View.GONE);
            llQr.setVisibility(View.GONE);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            rlPerson.setVisibility(View.GONE);
            llQr.setVisibility(View.GONE);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and the matching request code are required, so cancelling the posting
        // screen shows no toast.
        if (resultCode == Activity.RESULT_OK && requestCode == AllCode.SHARE_PRIREVIO_SUSSIC) {
            shortToast("分享成功");

        }
    }

}
