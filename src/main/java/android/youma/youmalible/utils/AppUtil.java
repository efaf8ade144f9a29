/*
 * Static helpers that query the platform: whether a network is connected and its generation label,
 * the installed package's version, the app label, the status bar height, running services, a
 * device identifier, and whether an exception chain holds a socket timeout. The only shared state
 * is the fallback device id, created lazily under the class lock and kept for the life of the
 * process. Both version lookups go through getPackageInfo, which turns a missing package into null
 * so its callers return 0 or "".
 */
package android.youma.youmalible.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.UUID;

/**
 * 应用、设备与网络相关的工具方法。
 */
public class AppUtil {

    /**
     * 无法取得 ANDROID_ID 时，本次进程内使用的设备标识
     */
    private static String sFallbackDeviceId;

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean NetworkAvailable(Context context) {
        // A null context is reported as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected separates a usable connection from one that is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型："WIFI"、"2G"、"3G"、"4G"，其它移动网络为 "MOBILE"，无网络为 ""
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager is treated the same as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // The mobile subtype picks the generation. For example, LTE gives "4G" and HSPA gives
            // "3G".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    // 中国的三种 3G 制式在旧系统上没有常量，按名称判断
                    String subtypeName = info.getSubtypeName();
                    if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName)
                            || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                        return "3G";
                    }
                    // Any other subtype whose name matches none of the three gives "MOBILE".
                    return "MOBILE";
            }
        }
        // Connected types that are neither wifi nor mobile also report "MOBILE".
        return "MOBILE";
    }

    /**
     * 请求失败是否由超时引起
     */
    public static boolean isSocketTimeoutExceptionmessage(Throwable t) {
        // The cause chain is walked from the outermost exception. An IOException caused by a
        // SocketTimeoutException returns true, and null returns false.
        while (t != null) {
            if (t instanceof SocketTimeoutException) {
                return true;
            }
            t = t.getCause();
        }
        return false;
    }

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDEVICE_ID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The lock makes concurrent first calls share one random id. The id lasts only for this
        // process, so it changes after a restart.
        synchronized (AppUtil.class) {
            if (sFallbackDeviceId == null) {
                sFallbackDeviceId = UUID.randomUUID().toString().replace("-", "");
            }
            return sFallbackDeviceId;
        }
    }

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no dimen by that name, which the check
        // turns into a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 当前安装的 versionCode，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前安装的 versionName，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        CharSequence label = applicationInfo == null ? null : pm.getApplicationLabel(applicationInfo);
        return label == null ? "" : label.toString();
    }

    /**
     * 服务是否正在运行。serviceName 可以是完整类名，也可以是它的结尾部分（如 "service.MovementSever"）
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || TextUtils.isEmpty(serviceName)) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            String name = info.service.getClassName();
            // The leading "." restricts suffix matches to whole name segments.
            // "service.MovementSever" matches "a.b.service.MovementSever" but not
            // "a.b.myservice.MovementSever".
            if (name.equals(serviceName) || name.endsWith("." + serviceName)) {
                return true;
            }
        }
        return false;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is printed and null is returned, which the version getters turn into 0
            // or "".
            e.printStackTrace();
            return null;
        }
    }
}
