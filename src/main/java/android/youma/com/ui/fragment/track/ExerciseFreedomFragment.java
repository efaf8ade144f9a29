/*
 * Shows three exercise cards for running, riding and walking in a pager, with today's step count
 * and the live weather. It lets the user set a target for the current card and start that
 * exercise. initView builds the views and the three beans, then starts a weather query and a chain
 * of requests that fills each bean's today value. Page swipes and icon taps keep indexPosition and
 * the highlighted icon in step. Target popups write into the bean at indexPosition and refresh the
 * adapter. Broadcasts update the step count or reload the values, and the go button passes the
 * current bean to the next screen.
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
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.interfaces.MovingTargetInterface;
import android.youma.com.interfaces.WeightLoopCallBack;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.track.MovenmentAnimationActivity;
import android.youma.com.ui.activity.track.SportsSettingActivity;
import android.youma.com.ui.activity.track.StepCountRankingActivity;
import android.youma.com.ui.pop.InstanceLoopPopWindow;
import android.youma.com.ui.pop.MovingRunTargetPopuWindow;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.StringUtils;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExerciseFreedomFragment extends BaseFragment implements View.OnClickListener, IOnItemClick<SportsTargetsBean>, WeatherSearch.OnWeatherSearchListener {


    private LinearLayout llRoot;
    private ViewPager mViewPager;
    private RelativeLayout rlStep;
    private ImageView ivRun, ivRide, ivWalk;
    private ImageView ivSet, ivGo;
    private TextView tvStep;
    private TextView tvTemperatrue;
    /**
     * Holds exactly three beans in page order: index 0 for running (type 2), 1 for riding (type 3)
     * and 2 for walking (type 1). The pager, the target popups and getSportsTargets all address
     * the beans by these indexes.
     */
    private List<SportsTargetsBean> mSportsTargetsBeanList = new ArrayList<>();
    /**
     * Makes sure initView runs once per fragment instance. Without it, a second onActivityCreated
     * would add three more beans, giving six pages, and would attach the listeners again.
     */
    private boolean first = true;
    /**
     * Index of the page being shown, starting at 0 for running. onPageSelected updates it. The go
     * button and the target callbacks read it to pick their bean.
     */
    private int indexPosition = 0;
    private TrackMoveTypeAdapter mTrackMoveTypeAdapter;
    MovingRunTargetPopuWindow mMovingRunTargetPopuWindow;
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the fragment's view is recreated, so
        // the widgets set up in initView stay valid.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_exercise_freedom, container, false);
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
        rlStep = (RelativeLayout) findview(R.id.rl_step);
        ivRun = (ImageView) findview(R.id.iv_run);
        ivRide = (ImageView) findview(R.id.iv_ride);
        ivWalk = (ImageView) findview(R.id.iv_walk);
        ivSet = (ImageView) findview(R.id.iv_set);
        ivGo = (ImageView) findview(R.id.iv_go);
        tvStep = (TextView) findview(R.id.tv_step);
        tvTemperatrue = (TextView) findview(R.id.tv_temperature);
        llRoot.setOnClickListener(this);
        rlStep.setOnClickListener(this);
        ivRun.setOnClickListener(this);
        ivRide.setOnClickListener(this);
        ivWalk.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        ivGo.setOnClickListener(this);
        // The pager starts on page 0, so the running icon is highlighted to match before any page
        // event fires.
        ivRun.setSelected(true);
        // The step count is read for today's date from local storage. It is later replaced by
        // broadcasts and reset when the date changes.
        tvStep.setText("" + SqlHelper.getStepCountForTime(StringUtils.getTodayDate()));
        // Asks for live weather, not a forecast, in the city stored in the config. The answer
        // arrives in onWeatherLiveSearched.
        mquery = new WeatherSearchQuery(MyConfig.getInstance().getLocationCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
        mweathersearch = new WeatherSearch(mActivity);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn();

        // Each bean starts with movement type -1, meaning no target has been chosen. The type
        // codes 2, 3 and 1 match the request types used in getSportsTargets.
        SportsTargetsBean sportsTargetsBean=new SportsTargetsBean();
        sportsTargetsBean.setTypeStr("今日跑步（公里）");
        sportsTargetsBean.setType(2);
        sportsTargetsBean.setMovementType(-1);
        mSportsTargetsBeanList.add(sportsTargetsBean);

        sportsTargetsBean=new SportsTargetsBean();
        sportsTargetsBean.setTypeStr("今日骑行（公里）");
        sportsTargetsBean.setType(3);
        sportsTargetsBean.setMovementType(-1);
        mSportsTargetsBeanList.add(sportsTargetsBean);

        sportsTargetsBean=new SportsTargetsBean();
        sportsTargetsBean.setTypeStr("今日健走（公里）");
        sportsTargetsBean.setType(1);
        sportsTargetsBean.setMovementType(-1);
        mSportsTargetsBeanList.add(sportsTargetsBean);

        mTrackMoveTypeAdapter = new TrackMoveTypeAdapter(mActivity, mSportsTargetsBeanList);
        mTrackMoveTypeAdapter.setIOnItemClick(this);

        mViewPager.setAdapter(mTrackMoveTypeAdapter);
        // A limit of 3 covers every other page of the three, so no card is destroyed while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page before the icons are updated, so a later go tap or target
                // callback uses the page now on screen.
                indexPosition = position;
                switch (position) {
                    case 0:
                        ivRun.setSelected(true);
                        ivRide.setSelected(false);
                        ivWalk.setSelected(false);
                        break;
                    case 1:
                        ivRun.setSelected(false);
                        ivRide.setSelected(true);
                        ivWalk.setSelected(false);
                        break;
                    case 2:
                        ivRun.setSelected(false);
                        ivRide.setSelected(false);
                        ivWalk.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts the request chain with running, type 2. Each reply then asks for the next type.
        getSportsTargets(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_step:
                uploadStep();
                break;
            case R.id.iv_go:
                List<SportsTargetsBean> sportsTargetsBeans = mTrackMoveTypeAdapter.getMdatas();
                // With no data there is no bean to pass, so the tap is ignored. This also guards
                // the get at indexPosition.
                if (sportsTargetsBeans == null || sportsTargetsBeans.size() < 1) return;
                SportsTargetsBean sportsTargetsBean = sportsTargetsBeans.get(indexPosition);
                Intent go_next_intent = new Intent(mActivity, MovenmentAnimationActivity.class);
                go_next_intent.putExtra("BEAN", sportsTargetsBean);
                // The extra is 1 when the bean's around value is 0 and 2 for any other value. For
                // example, a bean left at its default around of 0 sends 1.
                go_next_intent.putExtra("MOVENMENT_AROUND_TPE_KEY", sportsTargetsBean.getAround()== 0 ? 1 : 2);
                startActivity(go_next_intent);
                break;
            case R.id.iv_set:
                starNexActivty(SportsSettingActivity.class);
                break;
            case R.id.iv_run:
                ivRun.setSelected(true);
                ivRide.setSelected(false);
                ivWalk.setSelected(false);
                // Changing the item triggers onPageSelected, which sets indexPosition and applies
                // the same highlighting again.
                mViewPager.setCurrentItem(0);

                break;
            case R.id.iv_ride:
                ivRun.setSelected(false);
                ivRide.setSelected(true);
                ivWalk.setSelected(false);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_walk:
                ivRun.setSelected(false);
                ivRide.setSelected(false);
                ivWalk.setSelected(true);
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    private void uploadStep() {
        // The loading indicator is dismissed on every path below before the next screen opens.
        showLoad("加载中...");
        // The number sent comes from the text shown in tvStep, so it is the same count the user
        // sees.
        APIServiceImp.stepUpload(MyConfig.getInstance().getStepRun(ConvertToUtils.toInt(tvStep.getText().toString())), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                // Success, a reply that is not successful, and a network failure all open the
                // ranking screen. Only the loading indicator depends on the request finishing.
                if (response.isSuccessful() && response.body().isRealSuccess()) {
                    starNexActivty(StepCountRankingActivity.class);
                } else {
                    starNexActivty(StepCountRankingActivity.class);
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                starNexActivty(StepCountRankingActivity.class);
            }
        });
    }

    @Override
    public void onItemClick(int pos, int type, SportsTargetsBean sportsTargetsBean) {
        // The popup and its listener are created once and reused. Because the listener reads
        // indexPosition when it fires, it always writes to the card shown at that moment.
        if (mMovingRunTargetPopuWindow == null) {
            mMovingRunTargetPopuWindow = new MovingRunTargetPopuWindow(mActivity);
            mMovingRunTargetPopuWindow.setMovingTargetInterface(new MovingTargetInterface() {


                @Override
                public void movingTargetCallBack(int around, int movementType, double movementvalue) {
                    // -2 means a custom value has to be picked
                    if (movementvalue == -2.0) {
                        if (movementType == 1) {
                            List<String> first = new ArrayList<>();
                            List<String> second = new ArrayList<>();
                            // The whole part runs from 0 to 100 and the decimal part from 1 to 9,
                            // each decimal carrying a unit suffix after a space.
                            for (int i = 0; i <= 100; i++) {
                                first.add(i + "");
                            }
                            for (int i = 1; i < 10; i++) {
                                second.add(i + " 公里");
                            }
                            InstanceLoopPopWindow instanceLoopPopWindow = new InstanceLoopPopWindow(mActivity, first, second, new WeightLoopCallBack() {
                                @Override
                                public void callBackData(int weight1, int weight2) {
                                    // Joins the two picks and cuts off the unit at the first
                                    // space. For example, picks 5 and 3 give "5" + "." + "4 公里",
                                    // then "5.4", and the target is 5.4.
                                    String myInstance = first.get(weight1) + "." + second.get(weight2);
                                    myInstance = myInstance.substring(0, myInstance.indexOf(" "));
                                    mSportsTargetsBeanList.get(indexPosition).setTargetValue(Double.parseDouble(myInstance));
                                    mSportsTargetsBeanList.get(indexPosition).setMovementType(movementType);
                                    mSportsTargetsBeanList.get(indexPosition).setAround(around);
                                    mTrackMoveTypeAdapter.setMdatas(mSportsTargetsBeanList);
                                    mTrackMoveTypeAdapter.notifyDataSetChanged();
                                }
                            });
                            instanceLoopPopWindow.setTitle("自定义距离");
                            instanceLoopPopWindow.showPopWin(mActivity);
                        } else {
                            List<String> first = new ArrayList<>();
                            List<String> second = new ArrayList<>();
                            // Hours run from 0 to 12 and minutes from 5 to 55 in steps of 5.
                            // Minute index 0 is 5 minutes, so a total of zero cannot be picked.
                            for (int i = 0; i <= 12; i++) {
                                first.add(i + " 小时");
                            }
                            for (int i = 1; i < 12; i++) {
                                second.add((i * 5) + " 分钟");
                            }
                            InstanceLoopPopWindow instanceLoopPopWindow = new InstanceLoopPopWindow(mActivity, first, second, new WeightLoopCallBack() {
                                @Override
                                public void callBackData(int weight1, int weight2) {
                                    // Turns the picks into total minutes. For example, weight1 = 1
                                    // and weight2 = 2 give minute = 15 and myTime = 1 * 60 + 15 =
                                    // 75.
                                    int minute = (weight2 + 1) * 5;
                                    int myTime = weight1 * 60 + minute;
                                    mSportsTargetsBeanList.get(indexPosition).setTargetValue(Double.parseDouble(myTime+""));
                                    mSportsTargetsBeanList.get(indexPosition).setMovementType(movementType);
                                    mSportsTargetsBeanList.get(indexPosition).setAround(around);
                                    mTrackMoveTypeAdapter.setMdatas(mSportsTargetsBeanList);
                                    mTrackMoveTypeAdapter.notifyDataSetChanged();
                                }
                            });
                            // A time target is a whole number of minutes, so the decimal point
                            // shown by the distance picker is hidden here.
                            instanceLoopPopWindow.showPoint(false);
                            instanceLoopPopWindow.setTitle("自定义时长");
                            instanceLoopPopWindow.showPopWin(mActivity);
                        }

                    } else {
                        // A preset value from the popup is stored as is, together with its
                        // movement type and around value, on the current card.
                        mSportsTargetsBeanList.get(indexPosition).setTargetValue(movementvalue);
                        mSportsTargetsBeanList.get(indexPosition).setMovementType(movementType);
                        mSportsTargetsBeanList.get(indexPosition).setAround(around);
                        mTrackMoveTypeAdapter.setMdatas(mSportsTargetsBeanList);
                        mTrackMoveTypeAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // The around option is offered only on the running card, page 0.
        mMovingRunTargetPopuWindow.showAround(indexPosition == 0);
        switch (indexPosition) {
            case 0:
                mMovingRunTargetPopuWindow.setTitle("设定跑步目标");
                break;
            case 1:
                mMovingRunTargetPopuWindow.setTitle("设定骑行目标");
                break;
            case 2:
                mMovingRunTargetPopuWindow.setTitle("设定健走目标");
                break;
        }
        mMovingRunTargetPopuWindow.showPopWin(mActivity);
    }

    @Override
    public String[] filterActions() {
        // These are the three actions that onReceive handles.
        return new String[]{"UP_STEP_ACTION", "ACTION_MOVING_END", Intent.ACTION_DATE_CHANGED};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_DATE_CHANGED:
                if (tvStep != null) {
                    // A new day starts the shown count at zero until the next step broadcast
                    // arrives.
                    tvStep.setText("0");
                }
                break;
            case "UP_STEP_ACTION":
                if (tvStep != null) {
                    // A broadcast without the extra gives -1. That is never greater than a shown
                    // count of zero or more, so the text is left alone.
                    int count = intent.getIntExtra("STEP_COUNT_KEY", -1);
                    // The shown count only goes up. A lower count, such as an older broadcast
                    // arriving late, is ignored.
                    if (count > StringUtils.toInt(tvStep.getText().toString())) {
                        tvStep.setText("" + count);
                    }
                }
                break;
            case "ACTION_MOVING_END":
                // When an exercise ends, today's values are reloaded for all three cards, starting
                // again with running.
                getSportsTargets(2);
                break;
        }
    }


    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // Only rCode 1000 with a non-null live result updates the text. The null check on
        // tvTemperatrue guards replies that arrive before the view is bound.
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null && tvTemperatrue != null) {
                tvTemperatrue.setText(weatherLiveResult.getLiveResult().getWeather() + " " + weatherLiveResult.getLiveResult().getTemperature() + "℃");
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    /**
     * 依次获取跑步、骑行、健走的今日运动量
     */
    public void getSportsTargets(int type) {
        // Each successful reply starts the next request. If any step fails or is not successful,
        // the chain stops. Values already stored are kept. The adapter is refreshed after a
        // network failure, but not after a reply that is not successful.
        APIServiceImp.getSportsTargets(type,new Callback<ResponseT<SportsTargetsBean>>() {
            @Override
            public void onResponse(Call<ResponseT<SportsTargetsBean>> call, Response<ResponseT<SportsTargetsBean>> response) {
                if (response.isSuccessful()&&response.body().isSuccess()){
                    SportsTargetsBean sportsTargetsBean=response.body().getData();
                    // Maps each reply to its card: type 2 goes to index 0, type 3 to index 1, and
                    // any other type, here 1, to index 2. The next type is requested only after
                    // the current value is stored.
                    if (type==2){
                        mSportsTargetsBeanList.get(0).setTodayValue(sportsTargetsBean.getTodayValue());
                        getSportsTargets(3);
                    }else if (type==3){
                        mSportsTargetsBeanList.get(1).setTodayValue(sportsTargetsBean.getTodayValue());
                        getSportsTargets(1);
                    }else {
                        mSportsTargetsBeanList.get(2).setTodayValue(sportsTargetsBean.getTodayValue());
                        // On success, the adapter is refreshed once all three values have arrived.
                        mTrackMoveTypeAdapter.setMdatas(mSportsTargetsBeanList);
                        mTrackMoveTypeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<SportsTargetsBean>> call, Throwable t) {
                t.printStackTrace();
                // After a network failure the adapter is refreshed with the values already stored.
                // Cards not yet filled keep whatever today value they held before.
                mTrackMoveTypeAdapter.setMdatas(mSportsTargetsBeanList);
                mTrackMoveTypeAdapter.notifyDataSetChanged();
            }
        });
    }
}
