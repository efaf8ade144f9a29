/*
 * Acts as the app's splash screen: it shows a local animated image, then fetches a banner, content
 * labels and a blocked-word list in the background. After a delay, or when the skip image is
 * tapped, it checks for an app update and then routes the user. upApp runs the version check once,
 * myRun decides whether a stored login can be reused, login asks the server, and goNextActivity
 * opens the main screen or the login page. A forced update sends a broadcast that onReceive turns
 * into a dialog that cannot be dismissed, so navigation stops there. svAd is cleared in onDestroy,
 * and the delayed tasks and callbacks check it so they do nothing after the screen is gone.
 */
package android.youma.com.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.ben.LabelBean;
import android.youma.com.ben.SensitiveVocabularyBen;
import android.youma.com.ben.UserLoginBen;
import android.youma.com.ben.VersionBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.dialog.DowLoadAppDialog;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash activity; the screen it shows and its broadcast handling come from the BaseActivity hooks
 * it overrides.
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Delay in milliseconds before the update check starts on its own, or before going to login
     * when offline.
     */
    private int whit_time = 5000;
    /**
     * Delay in milliseconds before the remote banner replaces the local image, so the local image
     * shows for about 3 seconds first.
     */
    private int whit_time2 = 3000;
    private SimpleDraweeView svAd;
    private ImageView ivPass;
    /**
     * Login flag read from MyConfig at creation; myRun clears it and saves false when no phone
     * number is stored.
     */
    private boolean islogin;
    /**
     * Analytics parameters sent with each "GoLogin" event; memberId is set once in onCreate, and
     * login overwrites localTime and type before each event.
     */
    private HashMap<String, String> youmeCircleMap;

    /**
     * Replaced wholesale by the banner response; only the first entry's image is used.
     */
    List<BannerResurtBen> mBannerResurtBenList = new ArrayList<>();
    /**
     * Guard so that the timer and the skip button together start at most one version check.
     */
    private boolean pass = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.welcome_layout);
    }

    @Override
    protected void initView() {
        // Screen size is measured only while either stored value is still zero, so later launches
        // reuse the cached size.
        if (MyConfig.getInstance().getWi_w() == 0 || MyConfig.getInstance().getWi_h() == 0) {
            WindowManager wm = this.getWindowManager();

            int width = wm.getDefaultDisplay().getWidth();

            int height = wm.getDefaultDisplay().getHeight();

            MyConfig.getInstance().setWi_w(width);
            MyConfig.getInstance().setWi_h(height);
        }
        svAd = (SimpleDraweeView) findview(R.id.iv_img_ad);
        ivPass = (ImageView) findview(R.id.iv_pass);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Read before super.onCreate, so the flag is already set when the base class runs.
        islogin = MyConfig.getInstance().isLogin();
        super.onCreate(savedInstanceState);
        // When this activity is not the task root and was started from the launcher (MAIN action
        // plus LAUNCHER category), it finishes so the task already running is shown. Either way it
        // returns without starting any splash work.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();

                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
            return;
        } else {
            // A task-root launch that only brought an existing task to the front also finishes at
            // once.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
        }
        youmeCircleMap = new HashMap<>();
        youmeCircleMap.put("memberId", MyApplication.getInstances().getUserid());

        // The bundled animated image shows at once; getBanner may replace it later.
        ImagePipelineConfigUtils.setImgForGif(svAd, ImagePipelineConfigUtils.getUriForID(R.drawable.we_img , mActivity));
        // Online, the banner loads after 3 s, labels and blocked words load right away, and the
        // update check starts at 5 s or on skip. Offline, only the login page opens, after 5 s.
        if (AppUtil.NetworkAvailable(mActivity)) {
            svAd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBanner();
                }
            }, whit_time2);

            // Label and blocked-word fetches run alongside the splash delay; their results go only
            // to the database, and failures are ignored.
            getPersonalityTag();

            getSensitiveVocaBularys();

            // The svAd check makes this a no-op if onDestroy already ran during the delay.
            svAd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (svAd != null) {
                        upApp();
                    }
                }
            }, whit_time);


            // Skip tap starts the same upApp call as the timer; the pass flag keeps the timer from
            // starting it a second time.
            ivPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upApp();
                }
            });
        } else {
            // Offline path: no version check and no auto-login, just a toast and then the login
            // page.
            shortToast("没有网络哦，请打开网络后重试");
            svAd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (svAd != null) {
                        goToLogin();
                    }
                }
            }, whit_time);
        }

    }

    /**
     * 跳转登录页
     */
    private void goToLogin() {
        // Stored phone and password go along as extras so the login page can be filled in.
        Intent login_intent = new Intent(mActivity, LoginActivity.class);
        login_intent.putExtra("MPHONE_KEY",MyConfig.getInstance().getUserPhone());
        login_intent.putExtra("USERPASSWORD_KEY", MyConfig.getInstance().getUserPassword());
        starActivity(login_intent);
        finish();
    }

    /**
     * get轮播图
     */
    private void getBanner() {
        // The first result's picUrl, if not empty, replaces the splash image while the screen is
        // still alive; failures only print the stack trace.
        APIServiceImp.getBannerList(1, 50, 10, new Callback<ResponseT<ResurtT<BannerResurtBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Response<ResponseT<ResurtT<BannerResurtBen>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    mBannerResurtBenList = response.body().getData().getResult();
                    // Checks for an empty list and a blank URL before index 0 is read; svAd is
                    // null once the activity is destroyed.
                    if (mBannerResurtBenList.size() != 0 && !StringUtils.isEmpty(mBannerResurtBenList.get(0).getPicUrl()) && svAd != null) {
                        ImagePipelineConfigUtils.setImgForGif(svAd, Uri.parse(mBannerResurtBenList.get(0).getPicUrl()));
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<BannerResurtBen>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 获取标签
     */
    private void getPersonalityTag() {
        // Fetches top-level labels, stores them as type 0, then uses the id of the label named
        // "运动教学" to fetch its sub-labels and store them as type 1.
        APIServiceImp.getTopLabels(new Callback<ResponseD<LabelBean>>() {
            @Override
            public void onResponse(Call<ResponseD<LabelBean>> call, Response<ResponseD<LabelBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    List<LabelBean> labelBeans = response.body().getData();

                    String motionId = null;

                    // Each label is tagged type 0 before saving; if several match the name, the
                    // last match's id is used.
                    for (LabelBean labelBean : labelBeans) {
                        labelBean.setType(0);

                        if (labelBean.getName().equals("运动教学")) {
                            motionId = labelBean.getId();
                        }
                    }

                    // The top labels are saved before the sub-label request, so they are kept even
                    // if that request fails.
                    SqlHelper.saveTopLabel(labelBeans, 0);

                    // Nested here so it only runs after the top labels succeed; motionId stays
                    // null if no label matched.
                    APIServiceImp.getMotionLabels(motionId, new Callback<ResponseD<LabelBean>>() {
                        @Override
                        public void onResponse(Call<ResponseD<LabelBean>> call, Response<ResponseD<LabelBean>> response) {
                            if (response.isSuccessful() && response.body().isSuccess()) {
                                List<LabelBean> labelBeans = response.body().getData();
                                for (LabelBean labelBean : labelBeans) {
                                    labelBean.setType(1);
                                }
                                SqlHelper.saveTopLabel(labelBeans, 1);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseD<LabelBean>> call, Throwable t) {

                        }
                    });


                }
            }

            @Override
            public void onFailure(Call<ResponseD<LabelBean>> call, Throwable t) {

            }
        });
    }

    /**
     * 设置屏蔽词缓存
     */
    private void getSensitiveVocaBularys() {

        // Downloads the blocked-word list and caches it in the database, one
        // SensitiveVocabularyBen per word.
        APIServiceImp.keywordList(new Callback<ResponseT<List<String>>>() {
            @Override
            public void onResponse(Call<ResponseT<List<String>>> call, Response<ResponseT<List<String>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    final List<String> keys = response.body().getData();
                    // Database writes run on a new thread, away from the callback thread, which
                    // Retrofit runs on the main thread on Android.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<SensitiveVocabularyBen> sensitiveVocabularyBens = new ArrayList<>();
                            for (String key : keys) {
                                SensitiveVocabularyBen sensitiveVocabularyBen = new SensitiveVocabularyBen();
                                sensitiveVocabularyBen.setKey(key);
                                sensitiveVocabularyBens.add(sensitiveVocabularyBen);
                            }
                            SqlHelper.saveSensitiveVocabularys(sensitiveVocabularyBens);
                        }
                    }).start();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<List<String>>> call, Throwable t) {

            }
        });
    }

    /**
     * Called only after the version check allows going on: auto-login needs a saved login flag, a
     * stored phone number and a device token, and the token is fetched from the push service if
     * none is stored.
     */
    private void myRun() {
        if (islogin) {

            // A saved login with no phone number counts as logged out, and that state is saved
            // back before going to the login page.
            if (!TextUtils.isEmpty(MyConfig.getInstance().getUserPhone())) {
                if (!StringUtils.isEmpty(MyConfig.getInstance().getDeviceToken())) {
                    login();
                } else {
                    // Token registration runs only online; on success the token is stored so the
                    // next launch can skip this step.
                    PushAgent mPushAgent = PushAgent.getInstance(mActivity);
                    /**
                     * 注册推送获取device_token
                     */
                    if (AppUtil.NetworkAvailable(mActivity)) {
                        mPushAgent.register(new IUmengRegisterCallback() {
                            @Override
                            public void onSuccess(String deviceToken) {
                                MyConfig.getInstance().setDeviceToken(deviceToken);
                                login();
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                                goNextActivity(false);
                            }
                        });
                    } else {
                        // Here only a toast is shown and nothing navigates, so the splash stays
                        // open.
                        ShowNoNetWortToast();
                    }

                }


            } else {
                islogin = false;
                MyConfig.getInstance().saveLogin(islogin);
                goNextActivity(false);

            }
        } else {
            goNextActivity(false);
        }
    }


    /**
     * 登录
     */
    private void login() {
        // Sends the stored device token to the server. Activated state "0" (profile incomplete), a
        // failed body, an HTTP error, an exception or a network failure each log a "GoLogin" event
        // with a different type and open the login page; only an activated success opens the main
        // screen.
        APIServiceImp.isLogin(MyConfig.getInstance().getDeviceToken(), new Callback<ResponseT<UserLoginBen>>() {
            @Override
            public void onResponse(Call<ResponseT<UserLoginBen>> call, Response<ResponseT<UserLoginBen>> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            //资料未完善
                            if (response.body().getData().getActivatedState().equals("0")) {
                                // The event records the local time and the reason for the login
                                // redirect.
                                youmeCircleMap.put("localTime", DateUtils.getCurrentTimeInString());
                                youmeCircleMap.put("type", "资料未完善");
                                MobclickAgent.onEvent(mActivity, "GoLogin", youmeCircleMap);
                                goNextActivity(false);
                            } else {
                                goNextActivity(true);
                            }
                        } else {
                            youmeCircleMap.put("localTime", DateUtils.getCurrentTimeInString());
                            youmeCircleMap.put("type", "后天返回失败");
                            MobclickAgent.onEvent(mActivity, "GoLogin", youmeCircleMap);
                            goNextActivity(false);
                        }
                    } else {
                        youmeCircleMap.put("localTime", DateUtils.getCurrentTimeInString());
                        youmeCircleMap.put("type", "服务器连接异常");
                        MobclickAgent.onEvent(mActivity, "GoLogin", youmeCircleMap);
                        goNextActivity(false);
                    }

                } catch (Exception e) {
                    // Also catches runtime errors in the branches above, such as a missing body or
                    // data, so every path still ends on the login page.
                    e.printStackTrace();
                    ShowEreToast();
                    youmeCircleMap.put("localTime", DateUtils.getCurrentTimeInString());
                    youmeCircleMap.put("type", "服务器连接异常");
                    MobclickAgent.onEvent(mActivity, "GoLogin", youmeCircleMap);
                    goNextActivity(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<UserLoginBen>> call, Throwable t) {
                t.printStackTrace();
                youmeCircleMap.put("localTime", DateUtils.getCurrentTimeInString());
                youmeCircleMap.put("type", "服务器连接异常");
                MobclickAgent.onEvent(mActivity, "GoLogin", youmeCircleMap);
                goNextActivity(false);
            }
        });
    }

    /**
     * 根据登录状态跳转界面
     *
     * @param Sussic
     */

    private void goNextActivity(boolean Sussic) {
        // true opens the main screen, false the login page; the splash always finishes afterwards.
        if (Sussic) {
            starActivity(MainFragmentActivity.class);
        } else {
            starActivity(LoginActivity.class);
        }
        finish();
    }

    /**
     * 检查版本更新
     */
    private void upApp() {
        // Sets pass before the request so a second trigger during the network call does nothing.
        if (!pass) {
            pass = true;

            APIServiceImp.jwebAppVersion(new Callback<ResponseT<VersionBen>>() {
                @Override
                public void onResponse(Call<ResponseT<VersionBen>> call, Response<ResponseT<VersionBen>> response) {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        VersionBen ben = response.body().getData();
                        int versionCode = AppUtil.getVersionCode(mActivity);
                        // Version strings from the server are turned into integers and compared
                        // with the installed version code.
                        int new_versionCode = StringUtils.toInt(ben.getVersion());
                        int min_versionCode = StringUtils.toInt(ben.getLastVersion());

                        // Example with installed code 10: latest 12 and minimum 11 is a forced
                        // update; latest 12 and minimum 9 is optional, and login goes on; latest
                        // 10 skips straight to myRun.
                        if (new_versionCode > versionCode) {
                            if (min_versionCode > versionCode) {
                                /**
                                 * 版本过低，强制更新
                                 */
                                Intent mass_up_intent = new Intent();
                                // A forced update only broadcasts and does not call myRun, so the
                                // splash stays until the user updates.
                                mass_up_intent.setAction("MAST_UP_APP_KEY");
                                mass_up_intent.putExtra("NEXT_DATA_KEY", ben);
                                mActivity.sendBroadcast(mass_up_intent);
                            } else {
                                /**
                                 * 可以更新，也可以跳过
                                 */
                                Intent up_app_intent = new Intent();
                                // Only "MAST_UP_APP_KEY" is handled in onReceive, so this optional
                                // broadcast is left to other receivers while login goes on.
                                up_app_intent.setAction("UP_APP_KEY");
                                up_app_intent.putExtra("NEXT_DATA_KEY", ben);
                                mActivity.sendBroadcast(up_app_intent);
                                myRun();
                            }
                        } else {
                            /**
                             * 跳转到主页面或登录页
                             */
                            myRun();
                        }

                    } else {
                        // A server-side failure shows a toast plus a dialog whose button closes
                        // the splash; there is no retry.
                        ShowSERToast();
                        showErrorPopDialog("服务器正在维护中，请稍后再试");
                    }
                }

                @Override
                public void onFailure(Call<ResponseT<VersionBen>> call, Throwable t) {
                    ShowEreToast();
                    showErrorPopDialog("服务器正在维护中，请稍后再试");
                }
            });
        }

    }

    @Override
    public String[] filterActions() {
        // Lists the single broadcast action the onReceive switch below acts on.
        return new String[]{"MAST_UP_APP_KEY"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "MAST_UP_APP_KEY":

                // The VersionBen sent by upApp comes back through the extra; content falls back to
                // a fixed message when empty.
                final VersionBen versionBen = (VersionBen) intent.getSerializableExtra("NEXT_DATA_KEY");
                String content = versionBen.getContent();
                if (StringUtils.isEmpty(content)) {
                    content = "当前版本低于最低版本，请更新";
                }
                showMastUpApp(content, versionBen);
                break;
            default:
                break;
        }
    }

    /**
     * 强制更新
     */
    public void showMastUpApp(String content, final VersionBen versionBen) {
        // The first button is hidden and back is disabled, so downloading the update is the only
        // way forward.
        new TwoButDialog(this).setTitleText(versionBen.getName()).setContentText(content).gonBut_1()
                .isOnBack(false)
                .setTwo_but_2Text("立即更新").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
            @Override
            public void onClick(TwoButDialog twoButDialog) {
                twoButDialog.dismiss();
                new DowLoadAppDialog(WelcomeActivity.this, versionBen).show();
            }
        }).show();
    }


    /**
     * 网络请求错误弹窗
     */
    private void showErrorPopDialog(String content) {
        // Skipped once onDestroy has cleared svAd, so no dialog is shown for a destroyed screen.
        if (svAd != null) {
            new TwoButDialog(this).setTitleText("提示").setContentText(content).setTwo_but_2Text("确定").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                @Override
                public void onClick(TwoButDialog twoButDialog) {
                    twoButDialog.dismiss();
                    // Confirming closes the splash, which ends the launch because nothing else was
                    // started.
                    finish();
                }
            }).show();
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing svAd turns off the delayed tasks and the callbacks that check it; the banner
        // list is emptied and dropped.
        svAd = null;
        if (mBannerResurtBenList != null) {
            mBannerResurtBenList.clear();
            mBannerResurtBenList = null;
        }
        super.onDestroy();
    }
}
