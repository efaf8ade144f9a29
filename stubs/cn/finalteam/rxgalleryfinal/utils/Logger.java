package cn.finalteam.rxgalleryfinal.utils;

import android.util.Log;

/**
 * Stand-in for RxGalleryFinal 1.x (not served): the gallery's log, written to android.util.Log
 * while {@link ModelUtils#setDebugModel(boolean)} is on.
 */
public class Logger {

    private static final String TAG = "RxGalleryFinal";

    public static void e(String msg) {
        if (ModelUtils.isDebugModel()) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (ModelUtils.isDebugModel()) {
            Log.i(TAG, msg);
        }
    }
}
