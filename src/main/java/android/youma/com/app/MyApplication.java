/*
 * Boots the app process: onCreate publishes the instance in a static field, then sets up crash
 * reporting, logging, preferences, file folders, image loading, gallery picking, downloads,
 * short-video recording, sharing, analytics, push and sound, and finally opens the greenDAO
 * database. Other code reaches this state through getInstances(), which gives access to the DAO
 * session, the raw database, the cached user id and the download monitor. It also keeps a list of
 * open Activities that addactivity and removeActivity maintain and exit() drains. The static
 * instance and the session are assigned only in onCreate, so reading them earlier gives null.
 */
package android.youma.com.app;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDexApplication;
import android.youma.com.R;
import android.youma.com.thread.MyUmengMessageHandler;
import android.youma.com.thread.MyUmengNotificationClickHandler;
import android.youma.com.util.MyConfig;
import android.youma.com.util.SoundPoolUtils;
import android.youma.com.util.ToastUtils;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.PreferenceUtil;
import android.youma.youmalible.utils.StringUtils;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.utils.ModelUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.prirevio.dao.DaoMaster;
import com.prirevio.dao.DaoSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.VCamera;
import mabeijianxi.camera.util.FileUtils;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned first thing in onCreate, before any library setup, so code run during the
     * initialization below can already reach the application; it is null until then.
     */
    public static MyApplication instances;

    /**
     * 数据库
     */
    private DaoMaster.DevOpenHelper devOpenHelperl;
    /**
     * Writable handle from setDatabase, also passed to DaoMaster, so raw queries through getDb()
     * and DAO calls work on the same SQLiteDatabase object.
     */
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    /**
     * 已打开的Activity
     */
    private List<Activity> mActivities = new ArrayList<>();
    /**
     * 用户ID
     */
    private String userid;

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        // Libraries are set up before the database is opened, and both steps run synchronously on
        // the main thread during process start.
        initAllLible();
        setDatabase();
    }

    /**
     * 初始化配置
     */
    private void initAllLible() {
        /**腾讯bugly系统初始化*/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        /**日志工具*/
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning false for every priority makes this adapter drop all Logger output,
                // including the Logger.e call in initSmallVideo.
                return false;
            }
        });
        /**sharedPreferences*/
        PreferenceUtil.init(this);
        /**普通数据配置*/
        MyConfig.getInstance().init(this);
        /**文件管理工具*/
        FileUtil.init(this);
        // Runs after FileUtil.init and before the FileUtil path constants are handed to the
        // gallery picker and VCamera below.
        FileUtil.cretFile();
        /**图片加载工具*/
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfigUtils.getDefaultImagePipelineConfig(this);
        // Fresco must be initialized before any Drawee view is inflated, which is why this happens
        // during application start.
        Fresco.initialize(this, imagePipelineConfig);
        /***相册选*图*/
        ModelUtils.setDebugModel(true);
        RxGalleryFinalApi.setImgSaveRxDir(new File(FileUtil.RxSDCard_PATH));
        RxGalleryFinalApi.setImgSaveRxCropDir(new File(FileUtil.RXCROPSDCARD_PATH));
        /**文件下载*/
        FileDownloader.init(this);
        // Assigned only here, so the public fileDownloadMonitor field stays null until
        // initAllLible has run.
        fileDownloadMonitor = FileDownloadMonitor.getMonitor();
        /**录制小视频*/
        initSmallVideo(this);
        /**友盟分享*/
        UMShareAPI.get(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.enableEncrypt(true);
        Config.isUmengSina = false;
        Config.isUmengQQ = false;
        Config.isUmengWx = false;
        initYMPush();
        SoundPoolUtils.initSoundPoolUtils(this);
    }

    /**
     * 初始化友盟推送
     */
    private void initYMPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setMessageHandler(new MyUmengMessageHandler());

        mPushAgent.setNotificationClickHandler(new MyUmengNotificationClickHandler());

        // The device token reaches MyConfig only through onSuccess; nothing here waits for
        // registration to finish.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                MyConfig.getInstance().setDeviceToken(deviceToken);
            }

            // A failed registration is ignored, so MyConfig keeps whatever token it already held.
            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    public static MyApplication getInstances() {
        return instances;
    }

    /**
     * 录制小视频
     */
    public void initSmallVideo(Context context) {
        // Any exception from VCamera setup is caught, so a device where recording cannot start
        // does not abort onCreate and the later init steps still run.
        try {
            VCamera.setVideoCachePath(FileUtil.VIDEO_PATH_HC + "/");
            VCamera.setVideoCachePath(FileUtil.VIDEO_PATH + "/");
            VCamera.setDebugMode(false);
            VCamera.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("不兼容");
        }
    }

    /**
     * 初始化数据库
     */
    private void setDatabase() {
        // Opens the greenDAO database file "prirevio-db" on the thread running onCreate.
        devOpenHelperl = new DaoMaster.DevOpenHelper(this, "prirevio-db", null);
        // getWritableDatabase opens or creates the file synchronously; greenDAO's DevOpenHelper
        // drops and recreates all tables when the schema version rises, so stored rows do not
        // survive an upgrade.
        db = devOpenHelperl.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        // A single session is created here and returned to every getDaoSession caller.
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * 添加Activity
     */
    public void addactivity(Activity activity) {
        // There is no duplicate check: adding the same Activity twice leaves two entries, and
        // removeActivity removes only the first one.
        mActivities.add(activity);
    }

    /**
     * 移除Activity
     */
    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 退出，关闭所有Activity
     */
    public void exit() {
        // Pops from the end, so the most recently added Activity finishes first; an empty list
        // does nothing. Each entry is removed before finish(), so the loop ends even if finishing
        // never calls removeActivity.
        while (mActivities.size() > 0) {
            Activity activity = mActivities.remove(mActivities.size() - 1);
            activity.finish();
        }
    }

    /**
     * 获取用户id
     */
    public String getUserid() {
        // When StringUtils.isEmpty reports the cache empty, the value is reread from preferences
        // under USERID_KEY; if the stored value is also empty, this lookup repeats on every call.
        if (StringUtils.isEmpty(userid)) {
            userid = PreferenceUtil.getString("USERID_KEY");
        }
        return userid;
    }

    /**
     * 设置用户id
     */
    public void setUserid(String userid) {
        // Updates the in-memory cache and the stored preference together, so getUserid returns the
        // same id after a process restart.
        this.userid = userid;
        PreferenceUtil.saveString("USERID_KEY", userid);
    }

    /**
     * 软件下载进度管理
     */
    public FileDownloadMonitor.IMonitor fileDownloadMonitor;

    /**
     * 友盟分享配置
     */
    {
        // Instance initializer: it runs while the Application object is constructed, before
        // onCreate, so the sharing platform keys are registered before UMShareAPI.get is called.
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    /**
     * 检测可用空间是否足够
     */
    public static boolean isAvailableSpace() {
        boolean isSuccess = false;
        // Returns false with no toast when the application instance is not set yet.
        if (MyApplication.getInstances() != null) {
            double space = FileUtils.showFileAvailable(MyApplication.getInstances());
            // For example, a free-space value of 150 is below 200, so a toast naming 200 is shown
            // and false is returned; a value of 200 or more returns true.
            if (space < AVAILABLE_SPACE) {
                ToastUtils.showToast(MyApplication.getInstances(), MyApplication.getInstances().getString(R.string.record_check_available_faild, String.valueOf(AVAILABLE_SPACE)));
            } else {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * Threshold for isAvailableSpace, in whatever unit showFileAvailable reports; the same number
     * is inserted into the warning text.
     */
    public static final int AVAILABLE_SPACE = 200;

}
