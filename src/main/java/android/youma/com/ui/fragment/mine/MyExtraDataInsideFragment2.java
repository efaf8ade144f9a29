/*
 * Shows the current user's out-of-class running statistics for one of two run types, fetched
 * through APIServiceImp callbacks, and lets the user share a capture of the screen. Setup runs
 * only once. It binds the views, configures the charts, fills in the user's photo, nick and
 * today's date, and then requests the top summary and the day line chart. The fields type,
 * currentIndex, moveIndex and selectedYear hold the current selection; each click handler updates
 * them first and then reissues the requests that depend on them. Day, week and month use a list
 * request drawn as a line chart, while the year view uses a separate request that fills two ring
 * charts and their text rows. Sharing captures llRoot into the bitmap field, then either hands it
 * to the share library for a chosen platform or saves it as a JPEG and opens ReleaseCircleActivity
 * with the file path.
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
import android.youma.com.ben.MyExtraLineDataBean;
import android.youma.com.ben.MyExtraTopDataBean;
import android.youma.com.ben.MyExtraYearDataBean;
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
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.DisplayUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.TimeUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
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
 * 个人中心--课外运动 --数据 --内部界面
 */

public class MyExtraDataInsideFragment2 extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener, ShareBoardlistener {
    private LinearLayout llRoot;
    private RelativeLayout rlPerson;
    private LinearLayout llQr;
    private SimpleDraweeView sdCircle;
    private TextView tvName;
    private TextView tvTime;
    private ImageView ivTriangle;
    private TextView tvMoveType;
    private ImageView ivMoveType;
    private LinearLayout llDataSelect;
    private LinearLayout llMoveSelect;
    /**
     * Ring chart for distance (remaining against successful); mChartTime below is the ring for run
     * counts. Both are filled only by setChartData.
     */
    private PieChart mChartInstance;
    private PieChart mChartTime;
    private LineChart mLineChart;
    private LinearLayout llMiddle;
    private LinearLayout llTopData;
    private TextView tvSuccess;

    /**
     * dataIDs and dataTypes are paired by index: slots 0 to 3 hold the top summary values and
     * labels, and slot 4 holds the calorie value and its label, which the year request fills.
     */
    private int[] dataIDs = {R.id.tv_top_data1, R.id.tv_top_data2, R.id.tv_top_data3, R.id.tv_top_data4, R.id.tv_bottom_data5};
    private TextView[] tvDatas = new TextView[5];
    private int[] dataTypes = {R.id.tv_top_type1, R.id.tv_top_type2, R.id.tv_top_type3, R.id.tv_top_type4, R.id.tv_bottom_type5};
    private TextView[] tvDataTypes = new TextView[5];
    /**
     * Order matches currentIndex, so tvTimes[currentIndex] is always the highlighted period tab.
     */
    private int[] timeIds = {R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year};
    private TextView[] tvTimes = new TextView[4];
    /**
     * Order matches moveIndex: index 0 goes with type 4 and index 1 with type 5, which onClick
     * sets together.
     */
    private int[] moveIds = {R.id.tv_run_morning, R.id.tv_run_sun};
    private TextView[] tvMoveTypes = new TextView[2];
    /**
     * Six value/label pairs under the two rings: slots 0 to 2 show total, successful and remaining
     * distance, and slots 3 to 5 show total, successful and remaining counts.
     */
    private int[] pieDataIds = {R.id.tv_pie_data1, R.id.tv_pie_data2, R.id.tv_pie_data3,
            R.id.tv_pie_data4, R.id.tv_pie_data5, R.id.tv_pie_data6};
    private TextView[] tvPieDatas = new TextView[6];
    private int[] pieTypeIds = {R.id.tv_pie_type1, R.id.tv_pie_type2, R.id.tv_pie_type3,
            R.id.tv_pie_type4, R.id.tv_pie_type5, R.id.tv_pie_type6};
    private TextView[] tvPieTypes = new TextView[6];
    /**
     * Shows selectedYear between the two arrows and is rewritten on each arrow click.
     */
    private TextView tvSelectedTime;
    private ImageView ivLeft;
    private ImageView ivRight;

    /**
     * Guards onActivityCreated so views are bound and requests sent only the first time, because
     * onCreateView hands back the same cached view on later calls.
     */
    private boolean first = true;
    //4晨跑，5阳光长跑
    private int type = 4;
    /**
     * currentIndex + 1 is the data type sent to the line-list request (1 day, 2 week, 3 month);
     * the value 3 switches to the year request instead.
     */
    private int currentIndex = 0; //0日，1周，2月，3年----默认日
    private int moveIndex = 0; //0晨跑，1阳光长跑----默认晨跑
    /**
     * Replaced by each successful line-list response and reversed in place before charting.
     */
    private List<MyExtraLineDataBean> mLineBeanList = new ArrayList<>(); //列表数据对象
    /**
     * Year sent to the year request. It starts at the current year, moves only by the arrows, and
     * is kept when the run type changes.
     */
    private int selectedYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates only on the first call and afterwards returns the same view, so the fields
        // bound in initFragmentView stay attached to what is shown.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_extra_data_inside2, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come before initData because the response callbacks write straight into the
        // bound views and charts.
        if (first) {
            initFragmentView();
            initData();
            first = false;
        }
    }

    @Override
    protected void initFragmentView() {
        llRoot = (LinearLayout) findview(R.id.ll_root);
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
        mLineChart = (LineChart) findview(R.id.linechart);
        llMiddle = (LinearLayout) findview(R.id.ll_data_middle);
        llTopData = (LinearLayout) findview(R.id.ll_top_data);
        tvSuccess = (TextView) findview(R.id.tv_success);

        ivLeft = (ImageView) findview(R.id.iv_toleft);
        ivRight = (ImageView) findview(R.id.iv_toright);
        tvSelectedTime = (TextView) findview(R.id.tv_selected_time);
        //设置数字字体
        Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), "font/COMMERCB.TTF");
        // Both id arrays have five entries, so one loop binds value and label views pairwise by
        // index.
        for (int i = 0; i < dataIDs.length; i++) {
            tvDatas[i] = (TextView) findview(dataIDs[i]);
            tvDataTypes[i] = (TextView) findview(dataTypes[i]);
        }
        // The number font goes on the four top summary values only; tvDatas[4] carries calorie
        // text with a unit suffix and keeps the default font.
        tvDatas[0].setTypeface(typeface);
        tvDatas[1].setTypeface(typeface);
        tvDatas[2].setTypeface(typeface);
        tvDatas[3].setTypeface(typeface);

        for (int i = 0; i < tvPieDatas.length; i++) {
            tvPieDatas[i] = (TextView) findview(pieDataIds[i]);
            tvPieTypes[i] = (TextView) findview(pieTypeIds[i]);
        }

        // The period tabs and run-type options all route to this fragment's onClick, which
        // dispatches on the view id.
        for (int i = 0; i < timeIds.length; i++) {
            tvTimes[i] = (TextView) findview(timeIds[i]);
            tvTimes[i].setOnClickListener(this);
        }

        for (int i = 0; i < moveIds.length; i++) {
            tvMoveTypes[i] = (TextView) findview(moveIds[i]);
            tvMoveTypes[i].setOnClickListener(this);
        }

        tvMoveType.setOnClickListener(this);
        ivMoveType.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        //默认第一个选中
        ivLeft.setRotation(180);
        // The initial highlight matches the defaults currentIndex = 0 and moveIndex = 0; after
        // that, setTime and setMoveType keep the selected flag and bold style in step.
        tvTimes[0].setSelected(true);
        tvMoveTypes[0].setSelected(true);
        tvTimes[0].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvMoveTypes[0].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The current year is read as a "yyyy" string and converted with 2018 passed as the second
        // argument to ConvertToUtils.toInt. The result seeds both selectedYear and the label
        // between the arrows.
        selectedYear = ConvertToUtils.toInt(DateUtils.getCurrentTimeInString("yyyy"), 2018);
        tvSelectedTime.setText(selectedYear + "");

        // The photo and nick come from the local SqlHelper store, keyed by the application's
        // current user id.
        NewUserBen user = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        sdCircle.setImageURI(user.getPhotoUrl());
        tvName.setText(user.getNick());
        tvTime.setText(new SimpleDateFormat("MM月dd日").format(System.currentTimeMillis()));
        // Run-type labels for the default type 4 are set before any data arrives, so the summary
        // block never shows empty captions.
        setYearData();
        setCharts();
        // The fade-in and fade-out animations are built here rather than where they are declared.
        // onClick starts them on every run-type panel toggle, so they must exist by then.
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setDuration(300);
    }

    /**
     * Styles the line chart for dragging without scaling, with no legend and no Y axes. Both rings
     * get the same styling: percent values, a 65% transparent hole, and no legend, entry labels or
     * center text.
     */
    private void setCharts() {
        //折线图
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);
        // enable scaling and dragging
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setDragDecelerationFrictionCoef(0.9f);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(false);
        mLineChart.setBackgroundColor(Color.TRANSPARENT);

        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#bbbbbb"));
        xAxis.setTextColor(Color.parseColor("#666666"));
        //x轴最小间隔为1
        xAxis.setGranularity(1f);

        YAxis leftAxis = mLineChart.getAxisLeft();
        //不使用左侧坐标轴
        leftAxis.setEnabled(false);
        //不使用右侧坐标轴
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // The height is the MyConfig getWi_h() value minus 390 dp in pixels. For example, a value
        // of 1920 with 390 dp converting to 1170 px leaves 750 px for the chart.
        ViewGroup.LayoutParams layoutParams3 = mLineChart.getLayoutParams();
        layoutParams3.height = MyConfig.getInstance().getWi_h()
                - DisplayUtil.dip2px(mActivity, 390);

        //饼状图
        mChartInstance.setUsePercentValues(true);
        mChartInstance.setNoDataText("暂无数据");
        mChartInstance.setNoDataTextColor(getResources().getColor(R.color.white));
        mChartInstance.getDescription().setEnabled(false);
        mChartInstance.setDragDecelerationFrictionCoef(0.95f);
        mChartInstance.setDrawHoleEnabled(true);
        mChartInstance.setHoleColor(Color.TRANSPARENT);
        mChartInstance.setTransparentCircleColor(Color.TRANSPARENT);
        mChartInstance.setTransparentCircleAlpha(0);
        mChartInstance.setRotationEnabled(true);
        mChartInstance.setHighlightPerTapEnabled(true);
        mChartInstance.setDrawCenterText(false);
        mChartInstance.setDrawEntryLabels(false);
        mChartInstance.setHoleRadius(65f);
        // The entry animation is started here at setup; setChartData only sets data and
        // invalidates.
        mChartInstance.animateXY(1400, 1400);
        mChartInstance.getLegend().setEnabled(false);

        mChartTime.setUsePercentValues(true);
        mChartTime.setNoDataText("暂无数据");
        mChartTime.setNoDataTextColor(getResources().getColor(R.color.white));
        mChartTime.getDescription().setEnabled(false);
        mChartTime.setDragDecelerationFrictionCoef(0.95f);
        mChartTime.setDrawHoleEnabled(true);
        mChartTime.setHoleColor(Color.TRANSPARENT);
        mChartTime.setTransparentCircleColor(Color.TRANSPARENT);
        mChartTime.setTransparentCircleAlpha(0);
        mChartTime.setHoleRadius(65f);
        mChartTime.setRotationEnabled(true);
        mChartTime.setHighlightPerTapEnabled(true);
        mChartTime.setDrawCenterText(false);
        mChartTime.setDrawEntryLabels(false);
        mChartTime.animateXY(1400, 1400);
        mChartTime.getLegend().setEnabled(false);
    }

    @Override
    public void initData() {
        // The top summary is independent of the period, so it is fetched once here and again only
        // when the run type changes.
        getExtraTopData();
        // currentIndex starts at 0, so this requests data type 1, the day list.
        getExtraLineList(currentIndex + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toright:

                // The right arrow is hidden once selectedYear reaches the current year, so this
                // check stops stepping into future years. For example, a year one below the
                // current year becomes equal to it here, and the arrow is then hidden.
                if (ivRight.getVisibility() != View.GONE) {
                    selectedYear += 1;
                    tvSelectedTime.setText(selectedYear + "");
                    if (selectedYear < ConvertToUtils.toInt(DateUtils.getCurrentTimeInString("yyyy"), 2018)) {
                        ivRight.setVisibility(View.VISIBLE);
                    } else {
                        ivRight.setVisibility(View.GONE);
                    }
                    // Each arrow step reloads the year rings for the new year.
                    getExtraYearData(selectedYear);
                }

                break;
            case R.id.iv_toleft:

                // The left arrow has no lower bound. Stepping back always leaves a later year to
                // return to, so the right arrow is shown again.
                selectedYear -= 1;
                tvSelectedTime.setText(selectedYear + "");
                ivRight.setVisibility(View.VISIBLE);
                getExtraYearData(selectedYear);
                break;

            case R.id.tv_move_type:
            case R.id.iv_move_type:
                // llDataSelect and llMoveSelect take turns in the same place. When the run-type
                // options open, the arrow rotates to 180 and stays there because of setFillAfter.
                // When the period tabs return, it turns from 180 to 360.
                if (llDataSelect.getVisibility() == View.VISIBLE) {
                    //收起
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(300);
                    ivMoveType.startAnimation(rotateAnimation);

                    llDataSelect.startAnimation(alphaAnimation2);
                    llMoveSelect.startAnimation(alphaAnimation);

                    llDataSelect.setVisibility(View.GONE);
                    llMoveSelect.setVisibility(View.VISIBLE);
                } else {
                    //展开
                    RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(300);
                    ivMoveType.startAnimation(rotateAnimation);

                    llDataSelect.startAnimation(alphaAnimation);
                    llMoveSelect.startAnimation(alphaAnimation2);

                    llDataSelect.setVisibility(View.VISIBLE);
                    llMoveSelect.setVisibility(View.GONE);
                }

                break;
            // Day, week and month each reload the line list with currentIndex + 1, giving data
            // types 1, 2 and 3.
            case R.id.tv_day:
                currentIndex = 0;
                setTime();
                getExtraLineList(currentIndex + 1);
                break;
            case R.id.tv_week:
                currentIndex = 1;
                setTime();
                getExtraLineList(currentIndex + 1);
                break;
            case R.id.tv_month:
                currentIndex = 2;
                setTime();
                getExtraLineList(currentIndex + 1);
                break;
            // The year tab calls the year request with selectedYear and never the line list.
            case R.id.tv_year:
                currentIndex = 3;
                setTime();
                getExtraYearData(selectedYear);
                break;
            // Changing the run type calls setYearData before getExtraTopData, because a target
            // reached earlier may have relabeled tvDataTypes[0]. Then only the data for the
            // visible period is reloaded.
            case R.id.tv_run_morning:
                moveIndex = 0;
                type = 4;
                setMoveType();
                tvMoveType.setText("晨跑");
                setYearData();
                getExtraTopData();
                if (currentIndex == 3) {
                    getExtraYearData(selectedYear);
                } else {
                    getExtraLineList(currentIndex + 1);
                }
                break;
            case R.id.tv_run_sun:
                moveIndex = 1;
                type = 5;
                setMoveType();
                tvMoveType.setText("阳光长跑");
                setYearData();
                getExtraTopData();
                if (currentIndex == 3) {
                    getExtraYearData(selectedYear);
                } else {
                    getExtraLineList(currentIndex + 1);
                }
                break;
        }
    }

    private void setTime() {
        // Highlights the tab at currentIndex and unbolds the others. It then shows the line chart
        // for day, week and month, or the ring block llMiddle for year, and switches the triangle
        // image to match.
        for (int i = 0; i < 4; i++) {
            if (i == currentIndex) {
                tvTimes[i].setSelected(true);
                tvTimes[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tvTimes[i].setSelected(false);
                tvTimes[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // Week labels are two-date ranges, wider than the other labels, so the chart gets 30
        // instead of 10 of extra right offset to leave room for the last one.
        if (currentIndex == 1) {
            mLineChart.setExtraRightOffset(30);
        } else {
            mLineChart.setExtraRightOffset(10);
        }

        if (currentIndex == 3) {
            //年
            mLineChart.setVisibility(View.GONE);
            llMiddle.setVisibility(View.VISIBLE);
            ivTriangle.setImageResource(R.drawable.shape_white_triangle);
        } else {
            //日，周，月
            mLineChart.setVisibility(View.VISIBLE);
            llMiddle.setVisibility(View.GONE);
            ivTriangle.setImageResource(R.drawable.shape_gray_triangle);
        }
    }

    private void setMoveType() {
        // Uses the same highlight rule as setTime for the two run-type options. It repeats the
        // chart/llMiddle switch for the current period but leaves the triangle image alone.
        for (int i = 0; i < 2; i++) {
            if (i == moveIndex) {
                tvMoveTypes[i].setSelected(true);
                tvMoveTypes[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tvMoveTypes[i].setSelected(false);
                tvMoveTypes[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        if (currentIndex == 3) {
            //年
            mLineChart.setVisibility(View.GONE);
            llMiddle.setVisibility(View.VISIBLE);
        } else {
            //日，周，月
            mLineChart.setVisibility(View.VISIBLE);
            llMiddle.setVisibility(View.GONE);
        }
    }

    private void setYearData() {
        // Sets the type-specific captions for the goal and for the first distance and count rows.
        // Types other than 4 and 5 leave the captions unchanged.
        switch (type) {
            case 4:
                tvDataTypes[0].setText("本学期晨跑目标(公里)");
                tvPieTypes[0].setText("晨跑总距离");
                tvPieTypes[3].setText("晨跑总次数");
                break;
            case 5:
                tvDataTypes[0].setText("本学期长跑目标(公里)");
                tvPieTypes[0].setText("长跑总距离");
                tvPieTypes[3].setText("长跑总次数");
                break;
        }
    }

    //获取我的课外运动-数据顶部列表数据
    private void getExtraTopData() {
        // Sends the run type as a string. A failed call or an unsuccessful body leaves the summary
        // as it was, and no loader is shown for this request.
        APIServiceImp.getExtraTopData(type + "", new retrofit2.Callback<ResponseT<MyExtraTopDataBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MyExtraTopDataBean>> call, Response<ResponseT<MyExtraTopDataBean>> response) {

                if (response.isSuccessful() && response.body().isSuccess()) {
                    MyExtraTopDataBean myExtraTopDataBean = response.body().getData();
                    if (myExtraTopDataBean != null) {
                        tvDatas[0].setText(myExtraTopDataBean.getTermTask() + "");
                        // If totalDistance is below termTask, the four numbers are shown.
                        // Otherwise the numbers block hides, the success view appears and the goal
                        // caption becomes the reached-distance text. Example: termTask 100 with
                        // totalDistance 80 shows the numbers, and totalDistance 100 shows the
                        // success view.
                        if (myExtraTopDataBean.getTotalDistance() < myExtraTopDataBean.getTermTask()) {
                            llTopData.setVisibility(View.VISIBLE);
                            tvSuccess.setVisibility(View.GONE);
                            tvDatas[1].setText(myExtraTopDataBean.getTotalTimes());
                            tvDatas[2].setText(myExtraTopDataBean.getSuccessTimes());
                            tvDatas[3].setText(myExtraTopDataBean.getTotalDistance() + "");
                        } else {
                            llTopData.setVisibility(View.GONE);
                            tvSuccess.setVisibility(View.VISIBLE);
                            tvDataTypes[0].setText("达标距离");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<MyExtraTopDataBean>> call, Throwable t) {

            }
        });
    }

    //获取我的课外运动-数据列表数据(折线图)
    public void getExtraLineList(final int dataType) {
        // Every path out of this request ends in dismissload: directly in the callbacks for errors
        // and empty results, or at the end of setLineChartData on success.
        showLoad("加载中...");
        APIServiceImp.getExtraLineList(dataType + "", type + "", 1, 1000, new retrofit2.Callback<ResponseT<ResurtT<MyExtraLineDataBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MyExtraLineDataBean>>> call, Response<ResponseT<ResurtT<MyExtraLineDataBean>>> response) {

                try {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        ResurtT<MyExtraLineDataBean> data = response.body().getData();

                        // A total of 0 clears the chart so it shows its no-data text;
                        // mLineBeanList keeps the previous list in that case.
                        if (data.getTotal() == 0) {
                            dismissload();
                            mLineChart.clear();
                            return;
                        }
                        mLineBeanList = data.getResult();
                        if (mLineBeanList != null && mLineBeanList.size() > 0) {
                            // The axis formatter tests only the last index against the current
                            // day, week or month, so after this reversal the list must end with
                            // the newest entry.
                            Collections.reverse(mLineBeanList);
                            setLineChartData(mLineBeanList);
                        } else {
                            dismissload();
                        }
                    } else {
                        dismissload();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissload();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MyExtraLineDataBean>>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    //设置课外运动-数据折线图数据
    private void setLineChartData(List<MyExtraLineDataBean> mLineBeanList) {
        // X values are list positions 0 to n-1 and Y values are each entry's total distance; the
        // axis formatter maps positions back to dates.
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < mLineBeanList.size(); i++) {
            values.add(new Entry(i, mLineBeanList.get(i).getTotalDistance()));
        }

        LineDataSet set1 = new LineDataSet(values, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.move_lines_color2));
        set1.setLineWidth(2.5f);
        set1.setDrawCircles(true);
        set1.setCircleColor(getResources().getColor(R.color.move_lines_color2));
        set1.setCircleRadius(4f);
        set1.setCircleHoleRadius(2f);
        set1.setDrawFilled(true);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_my_data_line_run));
        set1.setDrawValues(false);
        set1.setDrawCircleHole(true);
        set1.setDrawHighlightIndicators(false);

        //设置平滑模式
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // create a data object with the data sets
        LineData data = new LineData(set1);

        //设置标记
        MyMovenmentDataMarker2 myMovenmentDataMarker = new MyMovenmentDataMarker2(mActivity, type, R.layout.chart_marker_my_movement_data2);
        mLineChart.setMarker(myMovenmentDataMarker);

        // Zoom is relative to the current zoom. This zero-factor call comes first so each load
        // starts from the chart's minimum scale instead of building on the previous load's zoom.
        mLineChart.zoom(0, 0, 0, 0);
        // Integer division sets the horizontal zoom from the list length. Week divides by 3 under
        // 7 entries and by 4 from 7 on; other periods divide by 6. Example: 30 day entries give 30
        // / 6 = 5, about six points on screen, and 5 week entries give 5 / 3 = 1, no zoom.
        if (currentIndex == 1) {
            //周
            if (mLineBeanList.size() < 7) {
                mLineChart.zoom(mLineBeanList.size() / 3, 0, 0, 0);
            } else {
                mLineChart.zoom(mLineBeanList.size() / 4, 0, 0, 0);
            }
        } else {
            mLineChart.zoom(mLineBeanList.size() / 6, 0, 0, 0);
        }

        mLineChart.setData(data);
        // The formatter uses the list passed to this method but reads currentIndex each time a
        // label is drawn. Positions outside the list get an empty label.
        mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            private SimpleDateFormat mFormat = new SimpleDateFormat("MM.dd");
            private SimpleDateFormat mFormatMoth = new SimpleDateFormat("MM月");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                String formattedValue = "";
                if (index >= 0 && index < mLineBeanList.size()) {
                    switch (currentIndex) {
                        case 0:
                            // Day labels use MM.dd, except that the last entry reads 今日 when its
                            // yyyy-MM-dd date equals today's.
                            if (index == mLineBeanList.size() - 1 && DateUtils.getTime

                                    (System.currentTimeMillis(), "yyyy-MM-dd")

                                    .equals(DateUtils.getTime(mLineBeanList.get(index).
                                            getDate(), "yyyy-MM-dd"))) {
                                formattedValue = "今日";
                            } else {
                                formattedValue = mFormat.format(new Date(mLineBeanList.get
                                        (index).getDate()));
                            }
                            break;
                        case 1:
                            try {
                                // Week labels span seven days from the entry's date; the end is 6
                                // * 24 * 60 * 60 * 1000 = 518,400,000 ms later, which fits in int
                                // arithmetic. The last entry reads 本周 when its date is on or after
                                // this week's Monday, and a parse failure leaves the label empty.
                                if (index == mLineBeanList.size() - 1 && mLineBeanList.get(index).getDate
                                        () >=
                                        DateUtils.getThisWeekMonday(new SimpleDateFormat
                                                ("yyyy-MM-dd").parse(DateUtils.
                                                getTime(System.currentTimeMillis(),
                                                        "yyyy-MM-dd"))).getTime()) {
                                    formattedValue = "本周";
                                } else {
                                    formattedValue = mFormat.format(new Date(mLineBeanList.get
                                            (index).getDate())) + "—" + mFormat.format(new Date
                                            (mLineBeanList.get(index).getDate() + 6 * 24 * 60 * 60 *
                                                    1000));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            // Month labels show MM月, and the last entry reads 本月 when it falls in
                            // the current yyyy-MM.
                            if (index == mLineBeanList.size() - 1 &&
                                    DateUtils.getTime(System.currentTimeMillis(), "yyyy-MM")
                                            .equals(DateUtils.getTime(mLineBeanList.get(index).getDate(), "yyyy-MM"))) {
                                formattedValue = "本月";
                            } else {
                                formattedValue = mFormatMoth.
                                        format(new Date(mLineBeanList.get(index).getDate()));
                            }
                            break;
                        default:
                            formattedValue = mFormat.format(new Date(mLineBeanList.get(index).getDate()));
                            break;
                    }
                }
                return formattedValue;
            }
        });

        // Redraws with the new data and zoom, then closes the loader that getExtraLineList opened.
        mLineChart.invalidate();
        dismissload();
    }

    //获取我的课外运动-数据列表数据(圆形图)
    private void getExtraYearData(int year) {
        // The loader is closed in both callbacks, but the rings and rows change only for a
        // successful response that carries data.
        showLoad("加载中...");
        APIServiceImp.getExtraYearData(year + "", type + "", new retrofit2.Callback<ResponseT<MyExtraYearDataBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MyExtraYearDataBean>> call, Response<ResponseT<MyExtraYearDataBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    MyExtraYearDataBean myExtraYearDataBean = response.body().getData();
                    if (myExtraYearDataBean != null) {
                        setChartData(myExtraYearDataBean);
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<MyExtraYearDataBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    //设置我的课外运动(圆形图)
    private void setChartData(MyExtraYearDataBean myExtraYearDataBean) {
        // Remaining values are differences. For example, 12.5 km total with 10 km successful shows
        // 2.50公里, and 10 runs with 7 successful shows 3次.
        tvDatas[4].setText(myExtraYearDataBean.getTotalCalorie() + "大卡");
        tvPieDatas[0].setText(new DecimalFormat("#0.00").format(myExtraYearDataBean.getTotalDistance()) + "公里");
        tvPieDatas[1].setText(new DecimalFormat("#0.00").format(myExtraYearDataBean.getSuccessDistance()) + "公里");
        tvPieDatas[2].setText(new DecimalFormat("#0.00").format(myExtraYearDataBean.getTotalDistance() - myExtraYearDataBean.getSuccessDistance()) + "公里");
        tvPieDatas[3].setText(myExtraYearDataBean.getTotalTimes() + "次");
        tvPieDatas[4].setText(myExtraYearDataBean.getSuccessTimes() + "次");
        // Left-to-right evaluation subtracts before concatenating, so 10 - 7 + "次" yields "3次".
        tvPieDatas[5].setText(myExtraYearDataBean.getTotalTimes() - myExtraYearDataBean.getSuccessTimes() + "次");
        //设置第一个圆形图
        ArrayList<PieEntry> entries = new ArrayList<>();
        // With no distance, a single placeholder slice of 1 colored pies_color5 draws a full
        // neutral ring instead of an empty chart. Otherwise the slices are remaining then
        // successful distance; for example 2.5 and 10 are drawn as 20% and 80%.
        if (myExtraYearDataBean.getTotalDistance() == 0) {
            entries.add(new PieEntry(1));
        } else {
            entries.add(new PieEntry((float) (myExtraYearDataBean.getTotalDistance() - myExtraYearDataBean.getSuccessDistance())));
            entries.add(new PieEntry((float) myExtraYearDataBean.getSuccessDistance()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(5f);

        //设置颜色
        if (myExtraYearDataBean.getTotalDistance() == 0) {
            dataSet.setColors(new int[]{getResources().getColor(R.color.pies_color5)});
        } else {
            // Colors follow entry order, so pies_color1 marks remaining distance and pies_color2
            // marks successful distance.
            dataSet.setColors(getResources().getColor(R.color.pies_color1), getResources().getColor(R.color.pies_color2));
        }

        PieData data = new PieData(dataSet);

        mChartInstance.setData(data);
        mChartInstance.invalidate();
        //设置第二个圆形图
        ArrayList<PieEntry> entries2 = new ArrayList<>();
        // The count ring lists the successful count first and the remaining count second, so
        // pies_color3 marks successful runs and pies_color4 remaining ones. This is the reverse of
        // the distance ring's order; the same zero placeholder applies when there are no runs.
        if (myExtraYearDataBean.getTotalTimes() == 0) {
            entries2.add(new PieEntry(1));
        } else {
            entries2.add(new PieEntry(myExtraYearDataBean.getSuccessTimes()));
            entries2.add(new PieEntry(myExtraYearDataBean.getTotalTimes() - myExtraYearDataBean.getSuccessTimes()));
        }
        PieDataSet dataSet2 = new PieDataSet(entries2, "Election Results");

        dataSet2.setDrawIcons(false);
        dataSet2.setDrawValues(false);
        dataSet2.setSliceSpace(0);
        dataSet2.setSelectionShift(5f);

        //设置颜色
        if (myExtraYearDataBean.getTotalTimes() == 0) {
            dataSet2.setColors(new int[]{getResources().getColor(R.color.pies_color5)});
        } else {
            dataSet2.setColors(getResources().getColor(R.color.pies_color3), getResources().getColor(R.color.pies_color4));
        }

        PieData data2 = new PieData(dataSet2);
        mChartTime.setData(data2);
        mChartTime.invalidate();
    }

    public void showShare() {
        // Shows the header and QR block, then waits 1000 ms before capturing llRoot so the newly
        // shown views can be drawn into the bitmap. The board lists five platforms plus one custom
        // button.
        rlPerson.setVisibility(View.VISIBLE);
        llQr.setVisibility(View.VISIBLE);
        llQr.postDelayed(new Runnable() {
            @Override
            public void run() {
                bitmap = CommonUtils.convertViewToBitmap(llRoot);
            }
        }, 1000);

        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setTitleText("分享到");
        config.setOnDismissListener(this);
        shareAction = new ShareAction(mActivity)
                .withText(getString(R.string.app_name))
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);

        // The second argument is the keyword that onclick compares to send this button to
        // sharePrireVio instead of a platform share.
        shareAction.addButton("track_fragment_st_38", "PRIREVIO_KEY_WORD", "ic_web_share_dongtai", "ic_web_share_dongtai");

        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    /**
     * Share state is spread across showShare, onclick and sharePrireVio; bitmap is written by a
     * capture and read by the background save.
     */
    private ShareAction shareAction;
    private ShareBoardConfig config;
    private UMImage image;
    private Bitmap bitmap;
    private AlphaAnimation alphaAnimation;
    private AlphaAnimation alphaAnimation2;

    @Override
    public void onDismiss() {
        rlPerson.setVisibility(View.GONE);
        llQr.setVisibility(View.GONE);
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // The custom button posts on llQr with the same 1000 ms delay as the capture in showShare.
        // The capture was posted earlier, so it has run before sharePrireVio reads bitmap.
        if (snsPlatform.mKeyword.equals("PRIREVIO_KEY_WORD")) {
            llQr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sharePrireVio();
                }
            }, 1000);
        } else {
            // Platform shares capture llRoot again at click time and report back through
            // umShareListener.
            bitmap = CommonUtils.convertViewToBitmap(llRoot);
            image = new UMImage(mActivity, bitmap);
            new ShareAction(mActivity)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .withText(getString(R.string.app_name))
                    .withMedia(image)
                    .share();
        }
    }

    //分享到有马
    private void sharePrireVio() {
        // The JPEG write runs on a new thread, and all view changes and the activity start go back
        // to the UI thread through runOnUiThread.
        showLoad("分享中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap mBitmap = bitmap;
                final File myFaceFile = new File(FileUtil.RxSDCard_PATH + "/" + TimeUtils.getTimeForMi() + ".jpg");
                OutputStream stream = null;
                try {
                    stream = new FileOutputStream(myFaceFile);
                    // Quality 100 is the highest JPEG setting. The bitmap is recycled after
                    // saving, so another share needs a fresh capture, which showShare schedules
                    // each time it opens.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.close();
                    mBitmap.recycle();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissload();
                            rlPerson.setVisibility(View.GONE);
                            llQr.setVisibility(View.GONE);
                            Intent intent = new Intent(mActivity, ReleaseCircleActivity.class);
                            // The saved file's path goes to ReleaseCircleActivity under the
                            // "sharePrirevio" extra.
                            intent.putExtra("sharePrirevio", myFaceFile.getPath());
                            // This request code is the one onActivityResult checks to show the
                            // success message.
                            startActivityForResult(intent, AllCode.SHARE_PRIREVIO_SUSSIC);
                        }
                    });

                } catch (FileNotFoundException e) {
                    // FileNotFoundException extends IOException, so it must be caught first. It
                    // reports a failure to open the file with "-1", while the later handler
                    // reports write or close errors with "-2".
                    e.printStackTrace();
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            dismissload();
                            shortToast("分享失败--图片保存失败-1");
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    mActivity.runOnUiThread(new Runnable() {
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
     * Receives results of the platform shares started in onclick. Success, error and cancel each
     * hide the header and QR block; onStart does nothing.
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
                // The error text is logged under the tag "throw" only when a throwable is
                // supplied.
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
        // Only a RESULT_OK return with that request code shows the success toast; any other result
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == AllCode.SHARE_PRIREVIO_SUSSIC) {
            shortToast("分享成功");
        }
    }
}
