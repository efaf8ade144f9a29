package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for RxGalleryFinal 1.x (not served): whether the device has a camera.
 */
public class CameraUtils {

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
