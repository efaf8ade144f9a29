package android.youma.com;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host set-up: SystemClock.sleep on a background thread sleeps as on a device. Robolectric's clock
 * only moves the sandbox time forward, so the app's loops that sleep and then post to the main
 * looper (the banner auto-advance threads) would spin and flood it. On the main thread it still
 * moves the sandbox time, as Robolectric does.
 */
@Implements(SystemClock.class)
public class RealSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            advanceBy(java.time.Duration.ofMillis(millis));
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
