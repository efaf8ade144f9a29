/*
 * Shows the user's match enrollments in a swipeable pager with a live countdown to the selected
 * group's start, and a refreshable list of matches below it. initView binds the views and starts
 * two independent requests. The enrollment request fills the pager and its indicator dots, then
 * starts a background ticker. The match-list request fills the recycler view and toggles the
 * no-data view. Every second the ticker recomputes the day, hour, minute and second fields from
 * curStamp and posts a message so the handler writes them on the main thread; onDestroy sets
 * isStop to end both the loop and the redraws.
 */
package android.youma.com.ui.activity.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MatchListAdapter;
import android.youma.com.adapter.MyEnrollPagerAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MatchEnrollInfoBean2;
import android.youma.com.ben.MatchListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.ViewUtil;
import android.youma.com.widget.MyViewPager;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的赛事报名页面
 */

public class MyEnrollActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener,IOnItemClick<MatchListBean>, SwipeRefreshLayout.OnRefreshListener{
    private MyViewPager viewPager;
    private TextView tvDay,tvHour,tvMinute,tvSecond,tvTitle;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyEnrollPagerAdapter pagerAdapter;
    private MatchListAdapter adapter;
    /**
     * Stop flag shared by the ticker loop and the handler; only onDestroy sets it, after which the
     * loop exits at its next check and queued redraws are skipped.
     */
    private boolean isStop = false;
    private String matchId = "";
    private List<MatchEnrollInfoBean2> mList = new ArrayList<>();
    private List<MatchListBean> matchList = new ArrayList<>();
    private LinearLayout llNoData,llPoints;
    private List<View> points = new ArrayList<>();
    /**
     * Sleeps one second, recomputes the countdown fields, then asks the handler to show them; it
     * is started only from the enrollment success callback, so the first tick sees a curStamp
     * taken from the first enrollment when one exists.
     */
    private Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (!isStop){
                SystemClock.sleep(1000);
                calculateTime();
                handler.sendEmptyMessage(0);
            }
        }
    });

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Covers a message that was already queued when onDestroy ran.
            if (isStop){
                return;
            }
            tvDay.setText(day + "");
            tvHour.setText(hour + "");
            tvMinute.setText(minute + "");
            tvSecond.setText(second + "");
        }
    };

    /**
     * Target start time in epoch milliseconds, compared with System.currentTimeMillis; written by
     * the enrollment callback and onPageSelected, and read by the ticker thread.
     */
    private long curStamp;
    private long day;
    private long hour;
    private long minute;
    private long second;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_enroll);
    }

    @Override
    protected void initView() {
        bindView();
        addListener();

        // Without this extra, matchId stays empty and is still sent with the enrollment request.
        if (getIntent().hasExtra("MATCH_ID_KEY")){
            matchId = getIntent().getStringExtra("MATCH_ID_KEY");
        }

        adapter = new MatchListAdapter(this, matchList, false, this);
        pagerAdapter = new MyEnrollPagerAdapter(this, mList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoratio(ViewUtil.convertDIPToPX(mActivity, 16), 0, 0, 0,false,1));
        recyclerView.setAdapter(adapter);

        viewPager.setScanScroll(true);
        viewPager.setAdapter(pagerAdapter);

        setTitleTextView("我的报名");

        // The dialog and the spinner follow separate requests: loadData dismisses the dialog, and
        // loadMatchList stops the spinner.
        showLoad("加载中");
        loadData();

        refreshLayout.setRefreshing(true);
        loadMatchList();
    }

    private void loadMatchList() {
        // Requests page 1 with 3 items; each success replaces the list rather than appending, so a
        // refresh fetches the same first page again.
        APIServiceImp.getMatchList(1, 3, new Callback<ResponseT<ResurtT<MatchListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MatchListBean>>> call, Response<ResponseT<ResurtT<MatchListBean>>> response) {
                refreshLayout.setRefreshing(false);
                // On a failed or unsuccessful response the previous list and no-data state stay as
                // they were.
                if (response.isSuccessful() && response.body().isSuccess()){
                    matchList.clear();
                    matchList.addAll(response.body().getData().getResult());
                    if (matchList.size() == 0){
                        llNoData.setVisibility(View.VISIBLE);
                    }else {
                        llNoData.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MatchListBean>>> call, Throwable t) {
                t.printStackTrace();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadData() {
        APIServiceImp.getMyEnroll(matchId, "", new Callback<ResponseD<MatchEnrollInfoBean2>>() {
            @Override
            public void onResponse(Call<ResponseD<MatchEnrollInfoBean2>> call, Response<ResponseD<MatchEnrollInfoBean2>> response) {
                dismissload();
                if (response.isSuccessful() && response.body().isSuccess()){
                    mList.clear();
                    mList.addAll(response.body().getData());
                    if (mList.size() > 0){
                        // The countdown first follows page 0; with no enrollments curStamp stays
                        // 0, the current time is later, and calculateTime shows all zeros.
                        curStamp = Long.valueOf(mList.get(0).getMatchGroupBeginTime());
                    }
                    pagerAdapter.notifyDataSetChanged();
                    initPoints(mList.size());
                    mThread.start();
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MatchEnrollInfoBean2>> call, Throwable t) {
                dismissload();
                t.printStackTrace();
            }
        });
    }

    /**
     * Inflates one dot per enrollment and keeps it in points so setPointState can index it by page
     * position; the first dot starts selected to match page 0.
     */
    private void initPoints(int size) {
        for (int i = 0; i < size; i++){
            View view = LayoutInflater.from(this).inflate(R.layout.item_pager_point,null, false);
            if (i == 0){
                view.setSelected(true);
            }
            llPoints.addView(view);
            points.add(view);
        }
    }

    private void addListener() {
        setLeftButOnClickLister(this);
        viewPager.addOnPageChangeListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void bindView() {
        tvTitle = (TextView) findview(R.id.tv_title);
        tvDay = (TextView) findview(R.id.tv_day);
        tvHour = (TextView) findview(R.id.tv_hour);
        tvMinute = (TextView) findview(R.id.tv_minute);
        tvSecond = (TextView) findview(R.id.tv_second);
        viewPager = (MyViewPager) findview(R.id.viewpager);
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        llPoints = (LinearLayout) findview(R.id.ll_pager_points);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the countdown target, title and dot in step with the visible page; the ticker
        // picks up the new curStamp on its next tick.
        curStamp = Long.valueOf(mList.get(position).getMatchGroupBeginTime());
        tvTitle.setText("距离"+mList.get(position).getMatchGroupName()+"比赛开始还有");
        setPointState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Clears every dot, then selects one; index must be a valid page position, or get throws.
     */
    public void setPointState(int index){
        for (View view : points){
            view.setSelected(false);
        }
        points.get(index).setSelected(true);
    }

    /**
     * 计算剩余时间
     */
    public void calculateTime() {
        long curTiem = System.currentTimeMillis();
        long hisInterval = curStamp;
        long diffTime = hisInterval- curTiem;
        // Start times already past clamp all four fields to zero instead of going negative.
        if (curTiem > hisInterval){
            day = 0;hour = 0 ; minute = 0 ; second= 0;
        }else {
            // Each unit subtracts the larger units already counted; e.g. a diffTime of 90061000 ms
            // is 90061 s, giving day 1, hour 25-24=1, minute 1501-1440-60=1 and second
            // 90061-86400-3600-60=1.
            day = diffTime / 1000 / 60 / 60 / 24;
            hour = ((diffTime / 1000 / 60 / 60) - day * 24);
            minute = (diffTime / 1000 / 60) - day * 24 * 60 - hour * 60;
            second = (diffTime / 1000) - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;
        }

    }

    @Override
    public void onItemClick(int position, int type, MatchListBean matchListBean) {
        // Records an analytics event, then opens the detail screen with the tapped match's id.
        MobclickAgent.onEvent(mActivity, "MatchScan");
        Intent intent = new Intent(mActivity, MatchDetailActivity.class);
        intent.putExtra("MATCH_ID_KEY", matchListBean.getMatchId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the ticker loop and drops queued redraws so the handler stops writing to this
        // destroyed activity's views.
        isStop = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads only the match list; the enrollments and the countdown are not fetched
        // again.
        loadMatchList();
    }
}
