package android.youma.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.util.MyConfig;

import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Drives the app's screens under Robolectric as the device would: the main looper, time, started screens. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper (and lets replies from the stand-in server arrive) until the condition holds. */
    public static boolean until(Callable<Boolean> condition, long timeoutMs) {
        // The sandbox's clocks stand still unless the looper is moved, so real time is counted in sleeps.
        try {
            for (long waited = 0; waited < timeoutMs; waited += 20) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
            return condition.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's own delayed work (postDelayed, timers) run, as that much time passing would. */
    public static void pass(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Waits for the screen to start another one and returns its intent. */
    public static Intent nextStarted(Activity from, long timeoutMs) {
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Opens the screen the intent names, as the system would on startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T a = Robolectric.buildActivity(c, intent).setup().get();
            System.out.println("screen: " + c.getSimpleName());
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in through LoginActivity's own code with a seeded account of the stand-in server and returns
     * the intent of the screen the app opens next (MainFragmentActivity for a complete profile). The
     * push service can't register here, so the device token it would hand over is set first.
     */
    public static Intent login(String phone, String password) {
        MyConfig.getInstance().setDeviceToken("device-token-of-this-host");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_username_view)).setText(phone);
        ((EditText) a.findViewById(R.id.login_password_view)).setText(password);
        a.findViewById(R.id.login_ok_but).performClick();
        return nextStarted(a, 10000);
    }

    /** Logs in with the seeded account of the given school role (0 none, 1 student, 2 teacher) and opens the main screen. */
    public static MainFragmentActivity main(int role) {
        Intent main = login("1380000000" + role, "123456");
        return open(main);
    }

    /**
     * FileDownloader's service, declared in the manifest, runs in a process of its own on a device
     * (":filedownloader") with its own copy of the library's message flow. The host has one process:
     * the service, once created, makes its handler the receiver of that one flow in place of the app's
     * gate. So it is bound (the host creates it from the manifest) before the app's download starts,
     * and the app's gate stays the receiver.
     */
    public static void serveDownloads() {
        try {
            java.lang.reflect.Field r = MessageSnapshotFlow.class.getDeclaredField("receiver");
            r.setAccessible(true);
            Object gate = r.get(MessageSnapshotFlow.getImpl());
            Context app = RuntimeEnvironment.getApplication();
            app.bindService(new Intent(app, FileDownloadService.SeparateProcessService.class), new ServiceConnection() {
                public void onServiceConnected(ComponentName n, IBinder b) {
                }

                public void onServiceDisconnected(ComponentName n) {
                }
            }, Context.BIND_AUTO_CREATE);
            shadowOf(Looper.getMainLooper()).idle();
            if (gate != null) {
                MessageSnapshotFlow.getImpl().setReceiver((MessageSnapshotFlow.MessageReceiver) gate);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves a PNG of the screen under target/screens/ (needs native graphics). */
    public static void shot(Activity a, String name) {
        View root = a.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.out.println("  saved target/screens/" + name + ".png");
    }
}
