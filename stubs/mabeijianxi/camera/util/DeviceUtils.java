package mabeijianxi.camera.util;

import android.os.Build;

/**
 * Stand-in for the small-video recorder's DeviceUtils (not served).
 */
public class DeviceUtils {

    /** Android 4.2 (API 17) or later. */
    public static boolean hasJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
