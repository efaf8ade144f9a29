/*
 * Settings screen whose rows open account, sports, about and feedback screens, clear cached files,
 * check for an app update, rate the app in a store, or log out. On start a worker thread adds up
 * the sizes of seven cache folders and posts the formatted total to the cache label. Clearing asks
 * for confirmation, then deletes the same seven folders on another thread and resets the label.
 * The update check compares the server's version numbers with the installed version code and picks
 * a forced or an optional update dialog. Logout stops the step service, clears the login flag and
 * opens the login screen.
 */
package android.youma.com.ui.activity.set_up;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.UserLoginBen;
import android.youma.com.ben.VersionBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.AboutActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.activity.track.SportsSettingActivity;
import android.youma.com.ui.dialog.DowLoadAppDialog;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.StringUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import step.service.StepService;

public class SetUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled index by index from item_ids in initView, so both arrays must keep the same length of
     * seven.
     */
    private View[] item_but_views = new View[7];
    /**
     * Row ids in the order the loop in initView binds them; each id is also a case in onClick.
     */
    private int[] item_ids = new int[]{
            R.id.set_up_root_view_1,
            R.id.set_up_root_view_2,
            R.id.set_up_root_view_3,
            R.id.set_up_root_view_4,
            R.id.set_up_root_view_5,
            R.id.set_up_root_view_6,
            R.id.set_up_root_view_7
    };
    /**
     * Cache size label; written only through runOnUiThread, by getsize after counting and by
     * delRun after deleting.
     */
    private TextView set_up_textview_4_kj;
    private TextView tvVersion, tvLogout;
    /**
     * Stored record of the logged-in user; it may be null, so logout looks it up again before
     * using it.
     */
    private UserLoginBen userLoginBen;

    @Override
    protected void setContentView() {
        setContentView(R.layout.new_setup_layout);
        // Looked up by the current user id right after the layout is set, so it is ready before
        // any click.
        userLoginBen = SqlHelper.getUserLoginBenForUserID(MyApplication.getInstances().getUserid());
    }

    @Override
    protected void initView() {
        setTitleTextView(getString(R.string.my_item_lable_6));
        setLeftButOnClickLister(this);
        set_up_textview_4_kj = (TextView) findview(R.id.tv_clear);
        tvVersion = (TextView) findview(R.id.tv_version);
        tvLogout = (TextView) findview(R.id.tv_logout);
        // The folder walk runs on a plain Thread to keep disk work off the main thread; the label
        // must already be found (the line above) because the thread writes to it.
        new Thread(getFileSize_Run).start();
        for (int in = 0; in < item_ids.length; in++) {
            item_but_views[in] = findview(item_ids[in]);
            item_but_views[in].setOnClickListener(this);
        }
        tvLogout.setOnClickListener(this);
        // Shows the installed version name behind the "当前版本v" prefix.
        tvVersion.setText("当前版本v" + AppUtil.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Title bar back button, routed here by setLeftButOnClickLister(this).
            case R.id.left_but_view:
                this.finish();
                break;
            case R.id.set_up_root_view_1:
                starActivity(AccountSettingActivity.class);
                break;
            case R.id.set_up_root_view_2:
                starActivity(SportsSettingActivity.class);
                break;
            case R.id.set_up_root_view_3:
                // Only the second button ("确定") gets a listener here, and only that one starts
                // deleting.
                new TwoButDialog(mActivity)
                        .setTitleText(getString(R.string.app_ts_st_8))
                        .setContentText("你确定要清空缓存吗？")
                        .setTwo_but_1Text("取消")
                        .setTwo_but_2Text("确定")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                // The loading view shown here is closed by delRun once deletion
                                // ends, whether or not it threw.
                                showLoad(getString(R.string.app_ts_st_11));
                                new Thread(delRun).start();
                            }
                        })
                        .show();
                break;
            case R.id.set_up_root_view_4:
                //关于我们
                starActivity(AboutActivity.class);
                break;
            case R.id.set_up_root_view_5:
                //检查更新
                if (AppUtil.NetworkAvailable(mActivity)) {
                    upApp();
                } else {
                    ShowNoNetWortToast();
                }

                break;
            case R.id.set_up_root_view_6:
                //意见反馈
                starActivity(FeedbackActivity.class);
                break;
            case R.id.set_up_root_view_7:
                // If no app handles the market: URI, startActivity throws; the catch turns that
                // into a toast instead of a crash.
                try {
                    String marketUri = "market://details?id=" + getPackageName();
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse(marketUri));
                    startActivity(marketIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    shortToast("您的手机没有安装应用商店哦");
                }
                break;
            case R.id.tv_logout:
                new TwoButDialog(mActivity)
                        .setTitleText("确定要退出吗？")
                        .setContentText("是否要退出登录")
                        .setTwo_but_2Text("退出")
                        .setTwo_but_1Text("取消")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // Retries the lookup in case the record was missing when the
                                // screen opened.
                                if (userLoginBen == null) {
                                    userLoginBen = SqlHelper.getUserLoginBenForUserID(MyApplication.getInstances().getUserid());
                                }
                                if (userLoginBen != null) {
                                    // Passes the phone number to the login screen under
                                    // MPHONE_KEY; left out when no record is found.
                                    intent.putExtra("MPHONE_KEY", userLoginBen.getMphone());
                                }
                                // The step counting service is stopped before logout so it does
                                // not keep running for a logged-out user.
                                Intent step_intent = new Intent(getApplicationContext(), StepService.class);
                                stopService(step_intent);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // App-wide exit runs before the login screen is started, and the
                                // login flag is cleared so it is not restored as logged in.
                                MyApplication.instances.exit();
                                MyConfig.getInstance().saveLogin(false);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    //开始检查版本
    private void upApp() {
        // The loading view is closed at the start of both onResponse and onFailure, so it never
        // stays up.
        showLoad("检测中...");
        APIServiceImp.jwebAppVersion(new Callback<ResponseT<VersionBen>>() {
            @Override
            public void onResponse(Call<ResponseT<VersionBen>> call, Response<ResponseT<VersionBen>> response) {
                dismissload();
                // Both the HTTP status and the body's own success flag must pass; anything else
                // shows the server error toast.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    VersionBen ben = response.body().getData();
                    // Integer codes are compared. Example: installed 12, server version "15",
                    // lastVersion "13": 15 > 12 and 13 > 12, so the forced dialog shows; with
                    // lastVersion "10" the optional one shows; with version "12" only the
                    // latest-version toast shows.
                    int versionCode = AppUtil.getVersionCode(SetUpActivity.this.mActivity);
                    int new_versionCode = StringUtils.toInt(ben.getVersion());
                    int min_versionCode = StringUtils.toInt(ben.getLastVersion());
                    String content = ben.getContent();
                    // Falls back to a default message when the server sends no update text.
                    if (StringUtils.isEmpty(content)) {
                        content = "我们有最新版本啦~";
                    }
                    if (new_versionCode > versionCode) {
                        if (min_versionCode > versionCode) {
                            showMastUpApp(content, ben);
                        } else {
                            showNewPopDialog(content, ben);
                        }
                    } else {
                        shortToast("当前已是最新版本啦~");
                    }

                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<VersionBen>> call, Throwable t) {
                dismissload();
                // Timeouts get their own toast; every other failure gets the general error toast.
                if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                    ShowTimeOutToast();
                } else {
                    ShowEreToast();
                }
            }
        });
    }

    //显示更新提示框
    private void showNewPopDialog(String content, final VersionBen versionBen) {
        // Optional update: the first button stays visible, and only the second one opens the
        // download dialog.
        new TwoButDialog(mActivity)
                .setTitleText("更新提示")
                .setContentText(content)
                .setTwo_but_2Text("立即更新")
                .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        new DowLoadAppDialog(mActivity, versionBen).show();
                    }
                }).show();
    }

    //强制更新
    public void showMastUpApp(String content, final VersionBen versionBen) {
        // Forced update: gonBut_1 hides the first button, so the only choice offered is to
        // download.
        new TwoButDialog(mActivity)
                .setTitleText("更新提示")
                .setContentText(content)
                .gonBut_1()
                .setTwo_but_2Text("立即更新")
                .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        new DowLoadAppDialog(mActivity, versionBen).show();
                    }
                }).show();


    }

    /**
     * Deletes the contents of the seven cache folders that getsize measures. All deletions share
     * one try, so an exception stops the ones after it, yet the label is still reset.
     */
    private Runnable delRun = new Runnable() {
        @Override
        public void run() {
            try {
                // The second argument is false for every folder here, the same in each call.
                FileUtil.deleteFolderFile(FileUtil.VIDEO_PATH, false);//删除上传的视频
                FileUtil.deleteFolderFile(FileUtil.DIR_HOME + "/.ImagePipelineCacheDefault", false);//获取fresco加载图片网络图片大图缓存
                FileUtil.deleteFolderFile(FileUtil.DIR_HOME + "/.ImagePipelineCacheSmall", false);//获取fresco加载图片网络图片缩略图缓存
                FileUtil.deleteFolderFile(FileUtil.VIDEO_PATH_HC, false); //删除压缩过得VIDEO视频
                FileUtil.deleteFolderFile(FileUtil.VIDEO_IMG_PATH, false); //删除压缩过得VIDEO视频截图
                FileUtil.deleteFolderFile(FileUtil.RxSDCard_PATH, false); //删除拍照获取的图片
                FileUtil.deleteFolderFile(FileUtil.RXCROPSDCARD_PATH, false); //删除图片裁剪获取的图片
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Label and loading view are touched on the main thread because this runnable runs on
            // a worker thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissload();
                    // The label is set to "0.0B" directly rather than by measuring again.
                    set_up_textview_4_kj.setText("0.0B");
                }
            });

        }
    };
    private Runnable getFileSize_Run = new Runnable() {
        @Override
        public void run() {
            // Wrapper so the size count can be started on a new Thread from initView.
            getsize();
        }
    };

    //获取缓存文件
    private void getsize() {
        // Sums the same seven folders that delRun clears; if a folder is added to one list it must
        // be added to the other, or the shown size will not match what clearing removes.
        long video_path_size = FileUtil.getFolderSize(new File(FileUtil.VIDEO_PATH));//获取上传视频的大小
        long image_loade_file_size = FileUtil.getFolderSize(new File(FileUtil.DIR_HOME + "/.ImagePipelineCacheDefault")) +
                FileUtil.getFolderSize(new File(FileUtil.DIR_HOME + "/.ImagePipelineCacheSmall"));//获取fresco加载图片网络图片的大小
        long rxsdcard_size = FileUtil.getFolderSize(new File(FileUtil.RxSDCard_PATH));
        long rxsdcardcr_size = FileUtil.getFolderSize(new File(FileUtil.RXCROPSDCARD_PATH));
        long video_path_hc_size = FileUtil.getFolderSize(new File(FileUtil.VIDEO_PATH_HC));
        long video_img_path_size = FileUtil.getFolderSize(new File(FileUtil.VIDEO_IMG_PATH));
        long all_size = video_path_size + image_loade_file_size + rxsdcard_size + video_img_path_size + video_path_hc_size + rxsdcardcr_size;
        // Total bytes are turned into a readable string by FileUtil.getFormatSize; final so the UI
        // runnable can capture it.
        final String size = FileUtil.getFormatSize(all_size);
        // View updates must run on the main thread, so the result is posted there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                set_up_textview_4_kj.setText(size);
            }
        });


    }
}
