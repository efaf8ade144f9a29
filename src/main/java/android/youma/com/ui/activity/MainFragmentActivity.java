/*
 * Hosts the app's five-tab main screen: without a stored login it hands over to LoginActivity and
 * finishes; otherwise it registers a receiver, starts the step service, asks the server for
 * version and user data, and requests one location fix. The version and user callbacks do not
 * change the UI themselves. They send broadcasts that the inner receiver turns into upgrade
 * dialogs, unread-dot changes or logout. A tab click sets index, and fragmentSlect then swaps the
 * shown fragment by comparing it with currentIndex, so the two fields are equal between clicks.
 */
package android.youma.com.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseFragmentActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.NewUserBen;
import android.youma.com.ben.UserLoginBen;
import android.youma.com.ben.VersionBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.dialog.DowLoadAppDialog;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.fragment.CircleFragment2;
import android.youma.com.ui.fragment.FindFragment;
import android.youma.com.ui.fragment.MyCenterFragment2;
import android.youma.com.ui.fragment.TrackFragment2;
import android.youma.com.ui.fragment.VideoFragment2;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.StringUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import step.service.StepService;

public class MainFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, AMapLocationListener {
    /**
     * Parallel arrays indexed by tab position 0 to 4, filled in initView from the id arrays below;
     * the loop there walks bars_id.length, so every id and view array must keep that same length
     * of five.
     */
    private View[] bars = new View[5];
    private ImageView[] bar_imgs = new ImageView[5];
    private TextView[] bar_texts = new TextView[5];
    /**
     * index is written by onClick before fragmentSlect runs and also chooses which fragment gets
     * onActivityResult; currentIndex changes only inside fragmentSlect, after the transaction is
     * committed.
     */
    private int index = 2;//默认选中第三个标签
    private int currentIndex = 2;//默认显示的也是第三个标签
    private int[] bars_id = new int[]{R.id.bot_view_1, R.id.bot_view_2, R.id.bot_view_3, R.id.bot_view_4, R.id.bot_view_5};
    private int[] bar_imgs_id = new int[]{R.id.bar_1_img, R.id.bar_2_img, R.id.bar_3_img, R.id.bar_4_img, R.id.bar_5_img};
    private int[] bar_texts_id = new int[]{R.id.bar_1_textview, R.id.bar_2_textview, R.id.bar_3_textview, R.id.bar_4_textview, R.id.bar_5_textview};
    private String[] TAGS = {"FindFragment", "CircleFragment2", "TrackFragment2", "VideoFragment2", "MyCenterFragment2"};
    private MainBroadcastReceiver mainBroadcastReceiver;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true exits the app.
     */
    private boolean mBackClick = false;
    private View point;
    private Fragment[] mFragments;
    /**
     * Analytics parameters for the GoLogin event: memberId is put here after the login check, and
     * getUser_2 adds localTime, type and API when the server answers 413.
     */
    private HashMap<String, String> youmeCircleMap;

    /**
     * Dispatches on the action string, and only the five actions added in registerBroadCast reach
     * it. The two upgrade actions carry the VersionBen that upApp put under NEXT_DATA_KEY. A blank
     * content text is replaced by a default prompt before the dialog is built. The two message
     * actions show or hide the unread dot found in initView.
     */
    private class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "log_out_message_key":
                    logOut();
                    break;
                case "MAST_UP_APP_KEY":
                    //强制升级
                    VersionBen mastBen = (VersionBen) intent.getSerializableExtra("NEXT_DATA_KEY");
                    String mastContent = mastBen.getContent();
                    if (StringUtils.isEmpty(mastContent)) {
                        mastContent = "当前版本低于最低版本，请更新";
                    }
                    showMastUpApp(mastContent, mastBen);
                    break;
                case "UP_APP_KEY":
                    VersionBen versionBen = (VersionBen) intent.getSerializableExtra("NEXT_DATA_KEY");
                    String content = versionBen.getContent();
                    if (StringUtils.isEmpty(content)) {
                        content = "我们有最新版本啦~";
                    }
                    showNewPopDialog(content, versionBen);
                    break;
                case "ACTION_HAS_MESSAGE"://有未读消息
                    point.setVisibility(View.VISIBLE);
                    break;
                case "ACTION_NO_MESSAGE":
                    point.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void setContentView() {
        // The role is reset to 0 here; getUser_2 later overwrites it with the identity the server
        // returns.
        setContentView(R.layout.mainfragment_new);
        MyConfig.getInstance().setRole(0);
        // Without a stored login the method returns before the receiver is registered or
        // youmeCircleMap is created, which is why onDestroy checks the receiver for null.
        if (!MyConfig.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Registered before upApp and getUser_2 are called, so the broadcasts their callbacks send
        // already have a receiver.
        registerBroadCast();
        Intent intent = new Intent(getApplicationContext(), StepService.class);
        startService(intent);
        upApp();
        getUser_2();
        youmeCircleMap = new HashMap<>();
        youmeCircleMap.put("memberId",MyApplication.getInstances().getUserid());
    }

    @Override
    protected void initView() {
        // Wires each tab's container, icon and label. Only the tab at index 2 starts selected,
        // matching the fragment that initFragment shows. Every container sends its clicks to
        // onClick.
        for (int i = 0; i < bars_id.length; i++) {
            bars[i] = findview(bars_id[i]);
            bar_imgs[i] = (ImageView) findview(bar_imgs_id[i]);
            bar_texts[i] = (TextView) findview(bar_texts_id[i]);
            if (i == index) {
                bar_imgs[i].setSelected(true);
                bar_texts[i].setSelected(true);
            } else {
                bar_imgs[i].setSelected(false);
                bar_texts[i].setSelected(false);
            }
            bars[i].setOnClickListener(this);
        }
        point = findview(R.id.point);

        // The client is built on the application context and reports to this activity through
        // onLocationChanged.
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // Applies the options and starts the first location request.
        initClient();
    }

    private void initClient() {
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);//设置只定位一次
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setInterval(1000);//设置定位间隔,单位毫秒
        mLocationOption.setNeedAddress(true);//设置返回地址信息
        mLocationOption.setWifiActiveScan(false);
        // The network timeout is 20000 ms, i.e. 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    private void registerBroadCast() {
        mainBroadcastReceiver = new MainBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("log_out_message_key");
        filter.addAction("MAST_UP_APP_KEY");
        filter.addAction("UP_APP_KEY");
        filter.addAction("ACTION_HAS_MESSAGE");
        filter.addAction("ACTION_NO_MESSAGE");
        // On API 33 and above the export flag is passed, so the receiver only gets broadcasts from
        // this app; older versions use the two-argument form, which has no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mainBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mainBroadcastReceiver, filter);
        }
    }


    @Override
    protected void initFragment() {
        // All five fragments go into the same container in one transaction, and all but index 2
        // are hidden. Later switches therefore only hide and show; the isAdded check in
        // fragmentSlect covers a fragment that is not attached.
        mFragments = new Fragment[5];
        mFragments[0] = new FindFragment();
        mFragments[1] = new CircleFragment2();
        mFragments[2] = new TrackFragment2();
        mFragments[3] = new VideoFragment2();
        mFragments[4] = new MyCenterFragment2();
        getSupportFragmentManager().beginTransaction().add(R.id.mainfragment_connent_view, mFragments[0]).
                add(R.id.mainfragment_connent_view, mFragments[1]).add(R.id.mainfragment_connent_view, mFragments[2]).
                add(R.id.mainfragment_connent_view, mFragments[3]).add(R.id.mainfragment_connent_view, mFragments[4]).
                show(mFragments[2]).hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[3]).hide(mFragments[4]).commit();
    }

    @Override
    public void onClick(View v) {
        // Each tab sets index to its position and calls fragmentSlect. Tapping the tab already
        // shown makes fragmentSlect return false and change nothing.
        switch (v.getId()) {
            case R.id.bot_view_1:
                index = 0;
                fragmentSlect();
                break;
            case R.id.bot_view_2:
                index = 1;
                fragmentSlect();
                // Besides the visit event, CircleVisitPeriod is logged only when the current
                // two-digit hour differs from the hour stored at the last logged visit. Example:
                // visits at 09:10 and 09:50 log it once, and a visit at 10:05 logs it again.
                MobclickAgent.onEvent(this, "CircleVisit");
                String time = DateUtils.getTime(System.currentTimeMillis(), "HH");
                if (!time.equals(MyConfig.getInstance().getCircleVisitPeriodKey())) {
                    MobclickAgent.onEvent(this, "CircleVisitPeriod");//动态圈访问时间段
                    MyConfig.getInstance().setCircleVisitPeriodKey(time);
                }
                break;
            case R.id.bot_view_3:
                index = 2;
                fragmentSlect();
                break;
            case R.id.bot_view_4:
                index = 3;
                fragmentSlect();
                break;
            case R.id.bot_view_5:
                index = 4;
                fragmentSlect();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library sees every result first, then the fragment at index, which is the tab
        // last tapped. An exception thrown by the fragment is printed and swallowed.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        try {
            mFragments[index].onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the shown fragment and shows mFragments[index] in one committed transaction, then
     * moves the selected state of icon and label from currentIndex to index. Example: currentIndex
     * 2 and index 0 hides mFragments[2], shows mFragments[0], deselects the third tab and selects
     * the first, leaving both fields at 0. When the two fields are equal it returns false and
     * changes nothing.
     */
    private boolean fragmentSlect() {
        if (currentIndex != index) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(mFragments[currentIndex]);
            if (!mFragments[index].isAdded()) {
                ft.add(R.id.mainfragment_connent_view, mFragments[index]);
            }
            ft.show(mFragments[index]).commit();
            bar_imgs[currentIndex].setSelected(false);
            bar_texts[currentIndex].setSelected(false);
            bar_imgs[index].setSelected(true);
            bar_texts[index].setSelected(true);
            currentIndex = index;
            return true;
        } else
            return false;
    }


    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        // A null fix is ignored, and a non-zero error code is only logged. On success the GPS
        // accuracy status and the city are stored in MyConfig, the status is broadcast as
        // ACTION_GPS_STATUS, and longitude and latitude are sent to the server as strings.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                MyConfig.getInstance().setGpsStatus(amapLocation.getGpsAccuracyStatus());
                MyConfig.getInstance().setLocationCity(amapLocation.getCity());
                Intent intent = new Intent();
                intent.setAction("ACTION_GPS_STATUS");
                intent.putExtra("GPS_STATUS", amapLocation.getGpsAccuracyStatus());
                sendBroadcast(intent);
                APIServiceImp.getMyLocation("" + amapLocation.getLongitude(), "" + amapLocation.getLatitude(), new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                Logger.d("定位成功 经度：" + amapLocation.getLongitude() + "纬度：" + amapLocation.getLatitude() + " gps:" + amapLocation.getGpsAccuracyStatus());
                            }
                        }
                        // Location is stopped whenever the server answers, whether or not the body
                        // reports success; on a network failure it is not stopped here, and
                        // onDestroy releases the client.
                        mLocationClient.stopLocation();
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 获取用户基本信息
     */
    private void getUser_2() {
        // Fetches the user record for the stored user id. On success the identity string becomes
        // the role, converted with a default of 0, and the record is saved locally. Any identity
        // other than "0" sends ACTION_JION_SCHOOL_TEAM. A status code of 413 means the user is not
        // logged in: it broadcasts the logout action and logs a GoLogin event.
        APIServiceImp.getMyDataDetail(MyApplication.getInstances().getUserid(), new Callback<ResponseT<NewUserBen>>() {
            @Override
            public void onResponse(Call<ResponseT<NewUserBen>> call, Response<ResponseT<NewUserBen>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        final NewUserBen user = response.body().getData();
                        MyConfig.getInstance().setRole(ConvertToUtils.toInt(user.getIdentity(), 0));
                        SqlHelper.saveNewUserBen(user);
                        if (!(user.getIdentity().equals("0"))) {
                            sendBroadcast(new Intent("ACTION_JION_SCHOOL_TEAM"));
                        }
                        // hasMessage 1 shows the unread dot through the receiver, and any other
                        // number hides it; an empty value leaves the dot as it is.
                        if (!StringUtils.isEmpty(user.getHasMessage())) {
                            if (Integer.parseInt(user.getHasMessage()) == 1) {
                                sendBroadcast(new Intent("ACTION_HAS_MESSAGE"));
                            } else {
                                sendBroadcast(new Intent("ACTION_NO_MESSAGE"));
                            }
                        }
                    } else if ("413".equals(response.body().getStatusCode())) {
                        //未登录
                        sendBroadcast(new Intent("log_out_message_key"));

                        youmeCircleMap.put("localTime", DateUtils.getCurrentTimeInString());
                        youmeCircleMap.put("type","413未登录");
                        youmeCircleMap.put("API", "/member/member/memberBasic");
                        MobclickAgent.onEvent(MainFragmentActivity.this, "GoLogin", youmeCircleMap);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<NewUserBen>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Compares the installed version code with the server's version and minimum version. Nothing
     * happens unless the server version is higher. If the minimum is also higher, the forced
     * action is broadcast; otherwise the optional one is. Example: installed 10, version 12 and
     * minimum 11 gives MAST_UP_APP_KEY, while minimum 9 gives UP_APP_KEY and version 10 gives
     * nothing.
     */
    private void upApp() {
        APIServiceImp.jwebAppVersion(new Callback<ResponseT<VersionBen>>() {
            @Override
            public void onResponse(Call<ResponseT<VersionBen>> call, Response<ResponseT<VersionBen>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        VersionBen ben = response.body().getData();
                        int versionCode = AppUtil.getVersionCode(getApplicationContext());
                        int new_versionCode = StringUtils.toInt(ben.getVersion());
                        int min_versionCode = StringUtils.toInt(ben.getLastVersion());
                        if (new_versionCode > versionCode) {
                            if (min_versionCode > versionCode) {
                                Intent mass_up_intent = new Intent();
                                mass_up_intent.setAction("MAST_UP_APP_KEY");
                                mass_up_intent.putExtra("NEXT_DATA_KEY", ben);
                                sendBroadcast(mass_up_intent);
                            } else {
                                Intent up_app_intent = new Intent();
                                up_app_intent.setAction("UP_APP_KEY");
                                up_app_intent.putExtra("NEXT_DATA_KEY", ben);
                                sendBroadcast(up_app_intent);
                            }
                        }
                    }
                }
            }

            // A failed version request is dropped; the check only runs again the next time
            // setContentView does.
            @Override
            public void onFailure(Call<ResponseT<VersionBen>> call, Throwable t) {
            }
        });
    }

    /**
     * The saved login record is read before the user id is cleared, because the lookup needs that
     * id; its phone goes to LoginActivity as MPHONE_KEY. Token, id, phone, password and the login
     * flag are then cleared and the step service is stopped. NEW_TASK together with CLEAR_TASK
     * drops the whole back stack, this activity included.
     */
    private void logOut() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        UserLoginBen userLoginBen = SqlHelper.getUserLoginBenForUserID(MyApplication.getInstances().getUserid());
        MyConfig.getInstance().setToken("");
        MyApplication.getInstances().setUserid("");
        MyConfig.getInstance().setUserPhone("");
        MyConfig.getInstance().setUserPassword("");
        MyConfig.getInstance().saveLogin(false);

        if (userLoginBen != null) {
            intent.putExtra("MPHONE_KEY", userLoginBen.getMphone());
        }
        Intent step_intent = new Intent(getApplicationContext(), StepService.class);
        stopService(step_intent);
        intent.putExtra("log_out_message_key", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 应用更新弹出
     */
    private void showNewPopDialog(String content, final VersionBen versionBen) {
        // Optional update dialog titled with the version name; its second button dismisses it and
        // opens a DowLoadAppDialog for the same VersionBen.
        TwoButDialog twoButDialog = new TwoButDialog(this);
        twoButDialog.setTitleText(versionBen.getName())
                .setContentText(content)
                .setTwo_but_2Text("立即更新")
                .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        DowLoadAppDialog dowLoadAppDialog = new DowLoadAppDialog(MainFragmentActivity.this, versionBen);
                        dowLoadAppDialog.show();
                    }
                }).show();
    }

    /**
     * Same flow as showNewPopDialog, but the dialog is built with gonBut_1 and isOnBack(false);
     * the receiver uses it for the forced-upgrade action.
     */
    public void showMastUpApp(String content, final VersionBen versionBen) {
        TwoButDialog twoButDialog = new TwoButDialog(this);
        twoButDialog.setTitleText(versionBen.getName())
                .setContentText(content)
                .gonBut_1()
                .isOnBack(false)
                .setTwo_but_2Text("立即更新")
                .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        DowLoadAppDialog dowLoadAppDialog = new DowLoadAppDialog(MainFragmentActivity.this, versionBen);
                        dowLoadAppDialog.show();
                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back is consumed on both presses. The first press arms mBackClick and shows a toast. A
        // second press within 2000 ms exits through MyApplication and finishes. After the delay
        // the flag resets, so the next press starts over. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBackClick) {
                MyApplication.instances.exit();
                finish();
            } else {
                mBackClick = true;
                shortToast("再点一次退出应用");
                //2秒内再次按下返回键才退出
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBackClick = false;
                    }
                }, 2000);
            }
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        // An exception from unregistering or from releasing the location client is printed, so
        // super.onDestroy still runs.
        try {
            if (mainBroadcastReceiver != null) {
                unregisterReceiver(mainBroadcastReceiver);
            }
            mLocationClient.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    //高德定位
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

}
