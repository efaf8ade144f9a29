package com.aliyun.vodplayerview.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the Aliyun player demo's NetWatchdog (not served), written from
 * FullAliyunVodPlayView's calls: between startWatch() and stopWatch() it listens to the
 * connectivity broadcasts and tells the listener when the network went from Wi-Fi to mobile data,
 * from mobile data to Wi-Fi, or away.
 */
public class NetWatchdog {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context context;
    private NetChangeListener listener;
    private int lastType;
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int type = currentType();
            int before = lastType;
            lastType = type;
            if (listener == null || type == before) {
                return;
            }
            if (type == NONE) {
                listener.onNetDisconnected();
            } else if (before == WIFI && type == MOBILE) {
                listener.onWifiTo4G();
            } else if (before == MOBILE && type == WIFI) {
                listener.on4GToWifi();
            }
        }
    };

    public NetWatchdog(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (watching) {
            return;
        }
        lastType = currentType();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        watching = true;
    }

    public void stopWatch() {
        if (!watching) {
            return;
        }
        context.unregisterReceiver(receiver);
        watching = false;
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
