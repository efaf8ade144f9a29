/*
 * Drives the extracurricular running screen. It shows the school name, the runner count and the
 * live weather, and a two-page pager of running tasks: morning run on page 0 and long run on page
 * 1. Tasks are fetched as a chain, type 4 first and then type 5 after it succeeds, and each is
 * appended to the list the pager adapter holds. The start button checks the selected task against
 * the weekday, its time window, a daily limit and a geofence flag before opening the movement
 * activity with the task and the chosen fence. Broadcasts reload the tasks after a movement ends
 * and keep the outside-fence flag current.
 */
package android.youma.com.ui.fragment.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.TrackMoveTypeAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.ui.activity.track.ExcriseAreaActivity;
import android.youma.com.ui.activity.track.MovenmentAnimationActivity;
import android.youma.com.ui.activity.track.SportsSettingActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.pop.ExtracurricularDetailsPopWindow;
import android.youma.com.util.MyConfig;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on its own views and the AMap weather callbacks, and receives broadcasts through
 * onReceive for the actions listed in filterActions.
 */
public class ExerciseExtracurricularFragment extends BaseFragment implements View.OnClickListener, WeatherSearch.OnWeatherSearchListener {
    //学校
    private TextView tvSchool;
    //天气
    private TextView tvTemperatrue;
    private TextView tvPersonNum;//奔跑人数
    private ViewPager mViewPager;

    private ImageView ivRunMorning;//晨跑
    private ImageView ivRunLong;//长跑
    private ImageView ivSet;//设置
    private ImageView ivGo;//开始
    private ImageView ivArea;//附近运动区
    private RelativeLayout rlDetails;//详情
    private LinearLayout llRoot;

    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    private TrackMoveTypeAdapter mTrackMoveTypeAdapter;
    private List<SportsTargetsBean> mSportsTargetsBeanList = new ArrayList<>();
    private SportsTargetsBean mSportsTargetsBeanMor; //晨跑  type  =4
    private SportsTargetsBean mSportsTargetsBeanLong; //长跑   type  =5

    /**
     * Guards initView so listeners, the weather search and the task requests are set up only once,
     * even when onActivityCreated runs again over the cached view.
     */
    private boolean first = true;
    /**
     * Mirrors the pager's current page: 0 selects the morning task and 1 the long-run task, both
     * for indexing the adapter's list and for choosing which check runs.
     */
    private int indexPosition = 0;
    /**
     * Written only by the geofence broadcast in onReceive; while true, both start checks refuse
     * with a dialog.
     */
    private boolean outGeoFence=false;
    //是否有运动任务 默认有的
    private boolean hasTask = true;
    /**
     * Set from outside through setMovenFenceBean; the start button does nothing but show a toast
     * while this is null.
     */
    private MovenFenceBean movenFenceBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so widget references found in
        // initView stay valid.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_exercise_extracurricular, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (first) {
            initView();
            first = false;
        }
    }

    private void initView() {
        llRoot = (LinearLayout) findview(R.id.ll_root);
        mViewPager = (ViewPager) findview(R.id.cp_view_paager);
        ivRunMorning = (ImageView) findview(R.id.iv_run_morning);
        ivRunLong = (ImageView) findview(R.id.iv_run_long);
        ivSet = (ImageView) findview(R.id.iv_set);
        ivGo = (ImageView) findview(R.id.iv_go);
        ivArea = (ImageView) findview(R.id.iv_run_area);
        tvTemperatrue = (TextView) findview(R.id.tv_temperature);
        rlDetails = (RelativeLayout) findview(R.id.rl_details);
        tvSchool = (TextView) findview(R.id.tv_school);
        tvPersonNum = (TextView) findview(R.id.tv_person_num);
        llRoot.setOnClickListener(this);
        ivRunMorning.setOnClickListener(this);
        ivRunLong.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        ivArea.setOnClickListener(this);
        ivGo.setOnClickListener(this);
        rlDetails.setOnClickListener(this);
        // Matches the pager's initial page 0, because onPageSelected does not fire for the
        // starting page.
        ivRunMorning.setSelected(true);

        // Live weather for the city stored in MyConfig; the result arrives asynchronously in
        // onWeatherLiveSearched.
        mquery = new WeatherSearchQuery(MyConfig.getInstance().getLocationCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
        mweathersearch = new WeatherSearch(mActivity);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索

        mTrackMoveTypeAdapter = new TrackMoveTypeAdapter(mActivity, mSportsTargetsBeanList);
        mViewPager.setAdapter(mTrackMoveTypeAdapter);
        // A limit of 2 keeps both task pages alive, so switching between them does not rebuild
        // either page.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The index is updated for any page, but the icons change only for positions 0 and
                // 1.
                indexPosition = position;
                switch (position) {
                    case 0:
                        ivRunMorning.setSelected(true);
                        ivRunLong.setSelected(false);
                        break;
                    case 1:
                        ivRunMorning.setSelected(false);
                        ivRunLong.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //请求运动任务
        getSportsTargets(4);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_run_morning:
                ivRunMorning.setSelected(true);
                ivRunLong.setSelected(false);
                // Changing the page also fires onPageSelected, which is what updates
                // indexPosition.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.iv_run_long:
                ivRunLong.setSelected(true);
                ivRunMorning.setSelected(false);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_go:
                List<SportsTargetsBean> sportsTargetsBeans = mTrackMoveTypeAdapter.getMdatas();
                // If the long-run task has not loaded yet, index 1 fails this size check and the
                // tap is ignored without a message.
                if (sportsTargetsBeans != null && sportsTargetsBeans.size() > indexPosition) {
                    if (movenFenceBean==null){
                        shortToast("请选择一个电子围栏");
                        return;
                    }
                    SportsTargetsBean sportsTargetsBean = sportsTargetsBeans.get(indexPosition);
                    Intent go_next_intent = new Intent(mActivity, MovenmentAnimationActivity.class);
                    go_next_intent.putExtra("BEAN", sportsTargetsBean);
                    go_next_intent.putExtra("SCHOOL_movenFenceBean", movenFenceBean);
                    // The receiving activity reads the task as BEAN, the fence as
                    // SCHOOL_movenFenceBean, and the value 1 under MOVENMENT_AROUND_TPE_KEY.
                    go_next_intent.putExtra("MOVENMENT_AROUND_TPE_KEY", 1);
                    // Page 0 is checked as a morning run and any other page as a long run; the
                    // activity starts only if the check passes, and otherwise the check has
                    // already shown a dialog.
                    if (indexPosition == 0) { //晨跑

                        if(isMorOk()) {
                            startActivity(go_next_intent);
                        }

                    } else {  //长跑
                        if(isLongOk()) {
                            startActivity(go_next_intent);
                        }

                    }
                }
                break;
            case R.id.iv_set:
                starNexActivty(SportsSettingActivity.class);
                break;
            case R.id.iv_run_area:
                starNexActivty(ExcriseAreaActivity.class);
                break;
            case R.id.rl_details:
                // Both tasks must be loaded, even though only the one for the current page is
                // shown.
                if (mSportsTargetsBeanMor != null && mSportsTargetsBeanLong != null) {
                    ExtracurricularDetailsPopWindow extracurricularDetailsPopWindow = new ExtracurricularDetailsPopWindow(mActivity, indexPosition == 0 ? mSportsTargetsBeanMor : mSportsTargetsBeanLong);
                    extracurricularDetailsPopWindow.showPopWin(mActivity);
                } else {
                    shortToast("运动任务不存在");
                }
                break;
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // Only result code 1000 with a non-null live result updates the text; any other code
        // leaves it unchanged.
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                if (tvTemperatrue != null) {
                    // For example, weather 晴 and temperature 25 show as "晴 25℃".
                    tvTemperatrue.setText(weatherLiveResult.getLiveResult().getWeather() + " "
                            + weatherLiveResult.getLiveResult().getTemperature() + "℃");
                }
            }
        }

    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    /**
     * Shows a loader for each request. A successful type 4 response stores the morning task and
     * then requests type 5; a type 5 (or any non-4) response stores the long-run task. List order
     * therefore matches pages 0 and 1.
     */
    public void getSportsTargets(final int type) {
        showLoad("加载中...");
        APIServiceImp.getSportsTargets(type, new Callback<ResponseT<SportsTargetsBean>>() {
            @Override
            public void onResponse(Call<ResponseT<SportsTargetsBean>> call, Response<ResponseT<SportsTargetsBean>> response) {
                dismissload();
                // Both HTTP success and the body's success flag are required; otherwise the list
                // is left untouched, hasTask becomes false, and the chain stops.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    SportsTargetsBean sportsTargetsBean = response.body().getData();
                    // Each response overwrites the school and runner count, so the long-run
                    // response's values are the ones left on screen.
                    tvSchool.setText(sportsTargetsBean.getSchoolName());
                    tvPersonNum.setText(sportsTargetsBean.getStudentCount() + "人奔跑前行");
                    if (type == 4) {
                        mSportsTargetsBeanMor = sportsTargetsBean;
                        mSportsTargetsBeanMor.setType(4);
                        mSportsTargetsBeanMor.setMovementType(1);
                        mSportsTargetsBeanList.add(mSportsTargetsBeanMor);
                        mTrackMoveTypeAdapter.notifyDataSetChanged();
                        // Starts the long-run request only after the morning task is appended,
                        // which keeps it at index 1.
                        getSportsTargets(5);
                    } else {
                        mSportsTargetsBeanLong = sportsTargetsBean;
                        mSportsTargetsBeanLong.setType(5);
                        mSportsTargetsBeanLong.setMovementType(1);
                        mSportsTargetsBeanList.add(mSportsTargetsBeanLong);
                        // Passes the same list the adapter was built with, then refreshes the
                        // pages.
                        mTrackMoveTypeAdapter.setMdatas(mSportsTargetsBeanList);
                        mTrackMoveTypeAdapter.notifyDataSetChanged();
                    }
                    // Reflects only the most recent response, so a failed type 5 request marks no
                    // task even when the morning task loaded.
                    hasTask = true;
                } else {
                    hasTask = false;
                }

            }

            @Override
            public void onFailure(Call<ResponseT<SportsTargetsBean>> call, Throwable t) {
                // On a network failure hasTask keeps its previous value and no further request is
                // made.
                t.printStackTrace();
                dismissload();
            }
        });
    }

    /**
     * Returns true only when today is in the task's perio, the current time is within start and
     * end, the daily target has not been reached, and the device is not outside the fence;
     * otherwise it shows a dialog and returns false.
     */
    private boolean isMorOk() {

        // 周一为1，周日为7
        int week = Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        // Start and end are today's date at the task's hh:mm with seconds zeroed; for example
        // "06:30" sets hour 6 and minute 30. Milliseconds keep their current value.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, Integer.valueOf(mSportsTargetsBeanMor.getStartTime().split(":")[0]));
        start.set(Calendar.MINUTE, Integer.valueOf(mSportsTargetsBeanMor.getStartTime().split(":")[1]));
        start.set(Calendar.SECOND, 0);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, Integer.valueOf(mSportsTargetsBeanMor.getEndTime().split(":")[0]));
        end.set(Calendar.MINUTE, Integer.valueOf(mSportsTargetsBeanMor.getEndTime().split(":")[1]));
        end.set(Calendar.SECOND, 0);
        // A plain substring test on the weekday digit; for example a perio of "1,3,5" passes on
        // Wednesday (week 3). A day outside perio gets the same "not yet" dialog as an early
        // start.
        if (mSportsTargetsBeanMor.getPerio().contains(week + "")) {
            if (System.currentTimeMillis() < start.getTimeInMillis()) {
                openDalog("晨跑时间未到","一日之计在于晨，锻炼一下身体吧");
                return false;
            } else if (System.currentTimeMillis() > end.getTimeInMillis()) {
                openDalog("晨跑时间已结束","实现梦想在你脚下的每一步");
                return false;
            } else if (mSportsTargetsBeanMor.getTodayTargetTime() > 0 && mSportsTargetsBeanMor.getTodayFinishTime() >= mSportsTargetsBeanMor.getTodayTargetTime()) {
                openDalog("您已达晨跑运动上限","适当合理运动对身体才更好");
                return false;
            }else if (outGeoFence) {
                openDalog("默认运动区与当前位置不符","请您选择当前位置的附近运动区");
                return false;

            }
        } else {
            openDalog("晨跑时间未到","一日之计在于晨，锻炼一下身体吧");
            return false;
        }

        return true;
    }

    /**
     * The same weekday, time window and fence checks as isMorOk, applied to the long-run task, but
     * with no daily limit check.
     */
    private boolean isLongOk() {

        // 周一为1，周日为7
        int week = Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, Integer.valueOf(mSportsTargetsBeanLong.getStartTime().split(":")[0]));
        start.set(Calendar.MINUTE, Integer.valueOf(mSportsTargetsBeanLong.getStartTime().split(":")[1]));
        start.set(Calendar.SECOND, 0);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, Integer.valueOf(mSportsTargetsBeanLong.getEndTime().split(":")[0]));
        end.set(Calendar.MINUTE, Integer.valueOf(mSportsTargetsBeanLong.getEndTime().split(":")[1]));
        end.set(Calendar.SECOND, 0);

        if (mSportsTargetsBeanLong.getPerio().contains(week + "")) {
            if (System.currentTimeMillis() < start.getTimeInMillis()) {
                openDalog("长跑时间未到","先活动一下吧");
                return false;
            }
            if (System.currentTimeMillis() > end.getTimeInMillis()) {
                openDalog("长跑时间已结束","实现梦想在你脚下的每一步");
                return false;
            }
            if (outGeoFence) {
                openDalog("默认运动区与当前位置不符","请您选择当前位置的附近运动区");
                return false;

            }
        } else {
            openDalog("长跑时间未到","先活动一下吧");
            return false;
        }
        return true;
    }

    private void openDalog(String title,String content) {
        // An informational dialog: after gonBut_1 only the second button, labeled 我知道了, is set,
        // and it just dismisses the dialog.
        new TwoButDialog(mActivity).setTitleText(title).setContentText(content).gonBut_1().isOnBack(false).setTwo_but_2Text("我知道了").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
            @Override
            public void onClick(TwoButDialog twoButDialog) {
                twoButDialog.dismiss();
            }
        }).show();
    }

    public MovenFenceBean getMovenFenceBean() {
        return movenFenceBean;
    }

    /**
     * The fence passed to the movement activity; until it is set, the start button only shows a
     * toast.
     */
    public void setMovenFenceBean(MovenFenceBean movenFenceBean) {
        this.movenFenceBean = movenFenceBean;
    }

    /**
     * Shows whether the latest task request succeeded.
     */
    public boolean isHasTask() {
        return hasTask;
    }

    public void setHasTask(boolean hasTask) {
        this.hasTask = hasTask;
    }
    @Override
    public String[] filterActions() {
        // Declares the two actions handled in onReceive: the end of a movement and the geofence
        // event.
        return new String[]{"ACTION_MOVING_END","com.location.apis.geofencedemo.broadcast"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        switch (intent.getAction()) {
            case "ACTION_MOVING_END":
                // Clearing before reloading matters because getSportsTargets appends; without it
                // each reload would add both tasks again after the old ones.
                mSportsTargetsBeanList.clear();
                mTrackMoveTypeAdapter.notifyDataSetChanged();
                //请求运动任务
                getSportsTargets(4);
                break;
            case "com.location.apis.geofencedemo.broadcast":
                // An event value of 2 marks the device as outside the fence; any other value,
                // including the default 1 when the extra is missing, clears the flag.
                int event = intent.getIntExtra("event",1);
                if (event==2){
                    outGeoFence =  true;
                }else{
                    outGeoFence =  false;
                }
                break;
        }
    }

}
