/*
 * Shows the user's body measurements: one detail request fills eight value cells, a BMI bar and a
 * body-fat bar, and six history requests each fill one line chart. Charts are styled once in
 * initView and given data later by setChartData. Each history request carries a metric code, and
 * its callback uses that code to choose the chart. Tapping the height, weight, chest, waist or hip
 * row opens a value picker. The chosen value is sent to the server, and on success the detail and
 * the affected histories are fetched again. myBodyBean holds the last detail response and is read
 * for the picker defaults.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MyBodyBean;
import android.youma.com.ben.MyBodyLineBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.pop.MyBodyDataFilterPopuWindow;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.widget.BMIProgressBar;
import android.youma.com.widget.BodyFatRateProgressBar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的页面  身体数据页面
 */
public class MyBodyDataActivity extends BaseActivity implements View.OnClickListener {
    private BMIProgressBar mBMIProgressBar;
    private BodyFatRateProgressBar mBodyFatRateProgressBar;
    /**
     * Each chart shows the history of one metric code below: weight, BMI, chest (bust), waist, hip
     * and body-fat rate.
     */
    private LineChart ctWeight,ctBMI,ctBust,ctWaist,ctHip,ctFatPerson;

    /**
     * These codes are sent as the metric parameter of the history request. The same constants are
     * matched in its callback's switch to pick the chart, so each code must stay unique.
     */
    private static final String body_weight = "body_weight";
    private static final String body_chest = "body_chest";
    private static final String body_hip = "body_hip";
    private static final String body_waist = "body_waist";
    private static final String body_BMI = "body_BMI";
    private static final String body_BFR = "body_BFR";
    /**
     * Latest detail record, null until the first successful detail response; onClick reads it to
     * preselect picker values.
     */
    private MyBodyBean myBodyBean;
    private TextView tvType;
    private TextView tvSex;
    /**
     * item_ids and rl_item_ids are parallel: index i pairs a value text with its tappable row. The
     * detail callback fills them as 0 height, 1 weight, 2 BMI, 3 chest, 4 waist, 5 hip, 6 body-fat
     * rate, 7 BMR.
     */
    private int[] item_ids = new int[]{R.id.tv_data_1, R.id.tv_data_2, R.id.tv_data_3, R.id.tv_data_4, R.id.tv_data_5, R.id.tv_data_6,R.id.tv_data_7,R.id.tv_data_8};
    /**
     * Both arrays are sized 8 to match the id arrays, because initView loops over item_ids.length
     * and indexes all four arrays with the same i.
     */
    private TextView[] tvData = new TextView[8];
    private int[] rl_item_ids = new int[]{R.id.rl_data_1, R.id.rl_data_2, R.id.rl_data_3, R.id.rl_data_4, R.id.rl_data_5, R.id.rl_data_6, R.id.rl_data_7, R.id.rl_data_8};
    private RelativeLayout[] rlData = new RelativeLayout[8];
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_body_data);
    }

    @Override
    protected void initView() {
        // Back, the right title image and every data row all go to onClick below, which switches
        // on the view id.
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
        setRightImgView(R.drawable.ic_my_evaluation2);
        setTitleTextView("身体数据");
        tvType = (TextView)findview(R.id.tv_type);
        tvSex = (TextView)findview(R.id.tv_sex);
        ctWeight = (LineChart)findview(R.id.ct_weight);
        ctBMI = (LineChart)findview(R.id.ct_bmi);
        ctBust = (LineChart)findview(R.id.ct_bust);
        ctWaist = (LineChart)findview(R.id.ct_waist);
        ctHip = (LineChart)findview(R.id.ct_hip);
        ctFatPerson = (LineChart)findview(R.id.ct_fat_person);
        mBMIProgressBar = (BMIProgressBar) findview(R.id.pb_bmi);
        mBodyFatRateProgressBar = (BodyFatRateProgressBar) findview(R.id.pb_body_fat);
        // Every row gets the click listener, but onClick only has cases for rows 1, 2, 4, 5 and 6,
        // so taps on BMI, body-fat and BMR rows do nothing.
        for (int i = 0; i < item_ids.length; i++) {
            tvData[i] = (TextView) findview(item_ids[i]);
            rlData[i] = (RelativeLayout) findview(rl_item_ids[i]);
            rlData[i].setOnClickListener(this);
        }

        // Styling is applied before any data arrives, so a chart whose request returns nothing
        // still shows the styled no-data text.
        setCharts(ctWeight);
        setCharts(ctBMI);
        setCharts(ctBust);
        setCharts(ctWaist);
        setCharts(ctHip);
        setCharts(ctFatPerson);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One detail request plus six history requests run in parallel. Each history callback
        // writes only its own chart, so the order in which responses arrive does not matter. All
        // callbacks write to views bound in initView.
        getMyBodyDetail();
        getMyBodyLineList(body_weight);
        getMyBodyLineList(body_chest);
        getMyBodyLineList(body_hip);
        getMyBodyLineList(body_waist);
        getMyBodyLineList(body_BMI);
        getMyBodyLineList(body_BFR);

    }

    /**
     * Styling shared by all six charts: no legend, no description, no Y axes, dashed vertical grid
     * lines, and bottom labels. Drag is on, but pinch scaling is off, so zoom is set only in
     * setChartData.
     */
    private void setCharts(LineChart mLineChart){

        // Stays visible until setData is called, which covers metrics whose history total is zero.
        mLineChart.setNoDataText("暂无数据记录");//set the empty text
        mLineChart.setNoDataTextColor(Color.parseColor("#999999"));
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);

        mLineChart.setDragDecelerationFrictionCoef(0.9f);
        mLineChart.setDragEnabled(true);
        // Users can drag but not scale, so the visible window width set by setChartData's zoom is
        // kept.
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);

        mLineChart.setBackgroundColor(Color.WHITE);

        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
        XAxis xAxis = mLineChart.getXAxis();
        //显示position
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        //X轴线
        xAxis.setDrawAxisLine(false);
        xAxis.enableAxisLineDashedLine(5f,5f,0f);
        //网格线
        xAxis.enableGridDashedLine(5f,5f,0f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridLineWidth(1.0f);
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setGridColor(getResources().getColor(R.color.mybody_grid_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.mybody_grid_color));
        xAxis.setTextColor(getResources().getColor(R.color.light_gray));
        // Granularity 1 keeps labels on whole X values, which are list indices the date formatter
        // in setChartData maps back to records.
        xAxis.setGranularity(1f);
        YAxis leftAxis = mLineChart.getAxisLeft();
        // Both Y axes are hidden, so values are read from the labels drawn above each point.
        leftAxis.setEnabled(false);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * 获取个人身材详情
     */
    public void getMyBodyDetail() {
        // The loading indicator is dismissed in both onResponse and onFailure, whatever the
        // outcome.
        showLoad("加载中...");
        APIServiceImp.getMyBodyDetail(new retrofit2.Callback<ResponseT<MyBodyBean>>(){
            @Override
            public void onResponse(Call<ResponseT<MyBodyBean>> call, Response<ResponseT<MyBodyBean>> response) {
                // The body's own success flag is only read once the HTTP response is successful;
                // on any other outcome the views are left unchanged.
                if(response.isSuccessful()&& response.body().isSuccess()){
                    myBodyBean = response.body().getData();
                    if(myBodyBean != null){
                        tvType.setText(myBodyBean.getShape());
                        if(!TextUtils.isEmpty(myBodyBean.getHeight())){
                            // Drops ".0" so a whole value reads cleanly, e.g. "170.0" becomes
                            // "170cm".
                            tvData[0].setText(myBodyBean.getHeight().replace(".0","")+"cm");
                        }
                        if(!TextUtils.isEmpty(myBodyBean.getWeight())){
                            tvData[1].setText(myBodyBean.getWeight().replace(".0","")+"kg");
                        }
                        // BMI is numeric and printed as is, with no unit.
                        tvData[2].setText(myBodyBean.getBmi()+"");
                        if(!TextUtils.isEmpty(myBodyBean.getChest())){
                            tvData[3].setText(myBodyBean.getChest()+"cm");
                        }
                        if(!TextUtils.isEmpty(myBodyBean.getWaist())){
                            tvData[4].setText(myBodyBean.getWaist()+"cm");
                        }
                        if(!TextUtils.isEmpty(myBodyBean.getHip())){
                            tvData[5].setText(myBodyBean.getHip()+"cm");
                        }
                        // The body-fat rate arrives as a fraction and is scaled by 100 for
                        // display, e.g. 0.25 shows as 25 percent.
                        tvData[6].setText(myBodyBean.getBfr() * 100 +"%");
                        if(!TextUtils.isEmpty(myBodyBean.getBmr())){
                            tvData[7].setText(myBodyBean.getBmr()+"大卡");
                        }
                        // The bar is only set and animated for a positive BMI, so a zero value
                        // leaves the bar in its initial state.
                        if(myBodyBean.getBmi() > 0){
                            mBMIProgressBar.setProgressWithAnimation(myBodyBean.getBmi());
                            mBMIProgressBar.startProgressAnimation();
                        }
                        if(myBodyBean.getBfr() > 0){
                            // Scaled the same way as the text, so the bar receives a percentage
                            // rather than the raw fraction.
                            mBodyFatRateProgressBar.setProgressWithAnimation(myBodyBean.getBfr() * 100);
                            mBodyFatRateProgressBar.startProgressAnimation();
                        }
                        // Only the gender code "0" changes the sex label; any other value leaves
                        // the layout's text.
                        if("0".equals(myBodyBean.getGender())){
                            tvSex.setText("女性");
                        }
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<MyBodyBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    /**
     * 获取个人身材详情列表
     */
    public void getMyBodyLineList(final String code) {
        // Requests page 1 with size 1000, so up to 1000 history points for the given code arrive
        // in one page. code is final so the callback can match it.
        APIServiceImp.getMyBodyLineList(1,1000,code,new retrofit2.Callback<ResponseT<ResurtT<MyBodyLineBean>>>(){
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MyBodyLineBean>>> call, Response<ResponseT<ResurtT<MyBodyLineBean>>> response) {
                if(response.isSuccessful()&& response.body().isSuccess()){
                    ResurtT<MyBodyLineBean> data = response.body().getData();
                    // A total of zero leaves the chart untouched, so it keeps showing its no-data
                    // text.
                    if (data.getTotal() != 0) {
                        List<MyBodyLineBean> mLineBeanList = data.getResult();
                        switch(code){
                            case body_weight:
                                setChartData(mLineBeanList,ctWeight,false);
                                break;
                            case body_chest:
                                setChartData(mLineBeanList,ctBust,false);
                                break;
                            case body_hip:
                                setChartData(mLineBeanList,ctHip,false);
                                break;
                            case body_waist:
                                setChartData(mLineBeanList,ctWaist,false);
                                break;
                            case body_BMI:
                                setChartData(mLineBeanList,ctBMI,false);
                                break;
                            case body_BFR:
                                // Only the body-fat series passes percent=true, because its values
                                // are fractions that setChartData scales and labels as
                                // percentages.
                                setChartData(mLineBeanList,ctFatPerson,true);
                                break;
                        }

                    }


                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MyBodyLineBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Builds one filled, smoothed line from the records. X is the record's position in the list,
     * so the points are evenly spaced whatever their dates, and the axis formatter maps each index
     * back to a date.
     */
    private void setChartData(final List<MyBodyLineBean> mLineBeanList, LineChart mLineChart, boolean percent) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < mLineBeanList.size(); i++) {
            if(percent){
                // A fraction is plotted as a percentage, e.g. 0.253 becomes 25.3.
                values.add(new Entry(i,mLineBeanList.get(i).getValue()*100));
            }else{
                values.add(new Entry(i,mLineBeanList.get(i).getValue()));
            }

        }
        LineDataSet set1 = new LineDataSet(values,"DataSet 1");
        YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
        set1.setAxisDependency(axisDependency);
        set1.setColor(getResources().getColor(R.color.mybody_data_line_color));
        set1.setLineWidth(2f);
        set1.setDrawCircles(true);
        set1.setCircleColor(getResources().getColor(R.color.mybody_data_line_color));
        set1.setCircleRadius(4f);
        set1.setDrawCircleHole(true);
        set1.setDrawFilled(true);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_my_body_line_bg));
        set1.setDrawValues(true);
        set1.setValueTextSize(12f);
        set1.setDrawHighlightIndicators(false);
        // Horizontal bezier draws a smoothed curve between points instead of straight segments.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        if (percent){
            // Percent labels use a pattern with no decimals, so 25.3 is drawn as a whole-number
            // percentage.
            set1.setValueFormatter(new PercentFormatter(new DecimalFormat("###,###,##0")));
        }else{
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Other series show one decimal, e.g. 62 is drawn as "62.0".
                    return new DecimalFormat("#0.0").format(value);
                }
            });
        }


        LineData data = new LineData(set1);
        // A zero scale factor is clamped by the library's viewport to its minimum, which resets
        // any earlier zoom. Without this, reloading a chart after an update would compound the
        // zoom factor.
        mLineChart.zoom(0,0,0,0);
        // With more than four points, X is zoomed by size/2.1. Example: 21 points span X 0 to 20,
        // the factor is 10, so about 2 X units (roughly three points) are visible at once and the
        // rest is reached by dragging.
        if(values.size() > 4){
            mLineChart.zoom(values.size()/2.1f,0,0,0);
        }


        mLineChart.setData(data);
        // Scrolls to the last record so the newest values are shown first after each load.
        mLineChart.moveViewToX(values.get(values.size()-1).getX());
        // The label for X value v is the date of record v in MM-dd form. An index outside the list
        // gives an empty label. The SimpleDateFormat is created once per formatter and reused for
        // every label.
        mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            private SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd");
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                int index = (int)value;
                String formatValue = "";
                if(index >= 0 && index < mLineBeanList.size()){
                    formatValue = mFormat.format(mLineBeanList.get(index).getCreateDate());
                }
                return formatValue;
            }
        });
        // Forces a redraw with the new data, zoom and formatter.
        mLineChart.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_but_view:
                finish();
                break;
            // Opens the in-app web screen, passing the page address and the title "专业术语" as intent
            // extras.
            case R.id.right_but_view:
                String url = "http://bodyapp.example/webApp/appInbuilt/1_6/technical-term.html";
                Intent serviceIntent = new Intent(this, GeneralWebActivity.class);
                serviceIntent.putExtra("WEB_URL", url);
                serviceIntent.putExtra("WEB_TITLE", "专业术语");
                startActivity(serviceIntent);
                break;
            case R.id.rl_data_1:
                // Height choices are whole centimetres from 100 to 219.
                List<String> list = new ArrayList<>();
                for(int i = 100; i < 220; i++){
                    list.add(i+"");
                }
                MyBodyDataFilterPopuWindow popwindow2 = new MyBodyDataFilterPopuWindow(mActivity, list, new IOnItemClick<String>() {
                    @Override
                    public void onItemClick(int position, int type, String s) {
                        tvData[0].setText(s+"cm");
                        // Only height is passed, so updataMyBodyData sends nulls for the other
                        // measurements and reloads just the affected data.
                        updataMyBodyData(s,null,null,null,null);
                    }
                });
                // The picker starts at 170 unless a stored height exists. A stored value has ".0"
                // removed and goes to toInt with 170 as the second argument.
                String height = "170";
                if(myBodyBean != null && !TextUtils.isEmpty(myBodyBean.getHeight())){
                    height = "" + ConvertToUtils.toInt(myBodyBean.getHeight().replace(".0",""),170);
                }
                popwindow2.setMydata("身高", "cm",height);
                popwindow2.showPopWin(mActivity);
                break;
            case R.id.rl_data_2:
                // Weight choices run from 5 to 199.9 in 0.1 steps: each whole number is followed
                // by its nine tenths, e.g. "5", "5.1" … "5.9", "6", giving 195 × 10 entries.
                List<String> list2 = new ArrayList<>();
                for(int i = 5; i < 200; i++){
                    list2.add(i+"");
                    for(int j = 1; j < 10; j++) {
                        list2.add(i + "." + j);
                    }

                }
                MyBodyDataFilterPopuWindow popwindow = new MyBodyDataFilterPopuWindow(mActivity, list2, new IOnItemClick<String>() {
                    @Override
                    public void onItemClick(int position, int type, String s) {
                        tvData[1].setText(s+"kg");
                        updataMyBodyData(null,s,null,null,null);

                    }
                });
                String weight = "60";
                if(myBodyBean != null && !TextUtils.isEmpty(myBodyBean.getWeight())){
                    // Removing ".0" makes a stored "60.0" match the list entry "60", while "62.5"
                    // is kept as is.
                    weight = myBodyBean.getWeight().replace(".0","");
                }
                popwindow.setMydata("当前体重", "kg",weight);
                popwindow.showPopWin(mActivity);
                break;
            case R.id.rl_data_4:
                // Chest choices are whole centimetres from 50 to 130.
                List<String> list4 = new ArrayList<>();
                for(int i = 50; i < 131; i++){
                    list4.add(i+"");
                }
                MyBodyDataFilterPopuWindow popwindow4 = new MyBodyDataFilterPopuWindow(mActivity, list4, new IOnItemClick<String>() {
                    @Override
                    public void onItemClick(int position, int type, String s) {
                        tvData[3].setText(s+"cm");
                        updataMyBodyData(null,null,s,null,null);

                    }
                });
                String chest = "80";
                // Unlike height and weight, there is no empty check here; the raw chest string
                // goes straight to toInt with 80 as the second argument.
                if(myBodyBean != null){
                    chest = ""+ConvertToUtils.toInt(myBodyBean.getChest(),80);
                }
                popwindow4.setMydata("胸围", "cm",chest);
                popwindow4.showPopWin(mActivity);
                break;
            case R.id.rl_data_5:
                List<String> list5 = new ArrayList<>();
                // Waist choices are whole centimetres from 35 to 120.
                for(int i = 35; i < 121; i++){
                    list5.add(i+"");
                }
                MyBodyDataFilterPopuWindow popwindow6 = new MyBodyDataFilterPopuWindow(mActivity, list5, new IOnItemClick<String>() {
                    @Override
                    public void onItemClick(int position, int type, String s) {
                        tvData[4].setText(s+"cm");
                        // Waist is the fifth argument and hip the fourth, following
                        // updataMyBodyData's parameter order (height, weight, chest, hip, waist).
                        updataMyBodyData(null,null,null,null,s);

                    }
                });
                String waist = "60";
                if(myBodyBean != null){
                    waist = ""+ConvertToUtils.toInt(myBodyBean.getWaist(),60);
                }
                popwindow6.setMydata("腰围", "cm",waist);
                popwindow6.showPopWin(mActivity);
                break;
            case R.id.rl_data_6:
                List<String> list6 = new ArrayList<>();
                // Hip choices are whole centimetres from 50 to 130, with 60 as the starting value
                // when nothing is stored.
                for(int i = 50; i < 131; i++){
                    list6.add(i+"");
                }
                MyBodyDataFilterPopuWindow popwindow7 = new MyBodyDataFilterPopuWindow(mActivity, list6, new IOnItemClick<String>() {
                    @Override
                    public void onItemClick(int position, int type, String s) {
                        tvData[5].setText(s+"cm");
                        updataMyBodyData(null,null,null,s,null);

                    }
                });
                String hip = "60";
                if(myBodyBean != null){
                    hip = ""+ConvertToUtils.toInt(myBodyBean.getHip(),60);
                }
                popwindow7.setMydata("臀围", "cm",hip);
                popwindow7.showPopWin(mActivity);
                break;
        }

    }
    /**
     * Sends one changed measurement, with the other four left null. On success it reloads the
     * detail and only the histories that could change: height reloads BMI; weight reloads weight,
     * BMI and body-fat; waist reloads waist and body-fat; chest and hip reload their own charts.
     */
    private void updataMyBodyData(String height,String weight,String chest,String hip,String waist){
        // The five values are placed in their positions of the update call, and every other
        // position is passed as null.
        APIServiceImp.updataMyBodyData(null, height, weight, null, chest, null, null, hip, null, waist, null, new retrofit2.Callback<ResponsBase>() {

            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // This check uses isRealSuccess rather than the isSuccess used by the two read
                // requests.
                if(response.isSuccessful()&& response.body().isRealSuccess()){
                    shortToast("更新成功");
                    // Reloading the detail refreshes every value cell and both bars, including
                    // values such as BMI and body-fat that the user did not enter directly.
                    getMyBodyDetail();
                    if(!TextUtils.isEmpty(height)){
                        getMyBodyLineList(body_BMI);
                    }
                    if(!TextUtils.isEmpty(weight)){
                        getMyBodyLineList(body_weight);
                        // BMI and body-fat are reloaded after a weight change because the reload
                        // logic treats both series as depending on weight.
                        getMyBodyLineList(body_BMI);
                        getMyBodyLineList(body_BFR);
                    }
                    if(!TextUtils.isEmpty(chest)){
                        getMyBodyLineList(body_chest);
                    }
                    if(!TextUtils.isEmpty(hip)){
                        getMyBodyLineList(body_hip);
                    }
                    if(!TextUtils.isEmpty(waist)){
                        getMyBodyLineList(body_waist);
                        getMyBodyLineList(body_BFR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
