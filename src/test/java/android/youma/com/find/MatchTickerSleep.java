package android.youma.com.find;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host set-up: on the device SystemClock.sleep blocks the calling thread. Robolectric's clock only
 * moves its fake time forward, so the banner tickers of the find pages (a worker thread looping on
 * sleep(5000)) would spin and flood the main looper; here a worker thread really sleeps.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class MatchTickerSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
