package android.youma.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.youma.com.app.MyApplication;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.fragment.TrackFragment2;
import android.youma.com.util.MyConfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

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

    /** The first fragment of the type under the activity, searched through the child fragment managers. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return fragment(a.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T in = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** The device's media store, holding the one file (the gallery stand-in reads the MediaStore). */
    public static void mediaStore(File f, String mime) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE});
                c.addRow(new Object[]{f.getPath(), mime});
                return c;
            }
            public String getType(Uri u) { return mime; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /** In the gallery picker the screen opened: taps the first item and, for a multiple pick, confirms. */
    public static void pick(Activity from) {
        Activity picker = open(nextStarted(from, 5000));
        ListView list = view(picker.getWindow().getDecorView(), ListView.class);
        until(() -> list.getChildCount() > 0, 5000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        for (View b : picker.getWindow().getDecorView().getTouchables()) {
            if (b instanceof Button && "确定".contentEquals(((Button) b).getText())) {
                b.performClick();
            }
        }
    }

    /** The first view under root (root too, in tree order) that matches. */
    public static View first(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View in = first(((ViewGroup) root).getChildAt(i), match);
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root. */
    public static <T extends View> T view(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** The texts of the shown TextViews under the view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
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

    /** The data of the stand-in server's answer to the form posted to the path: what it holds now. */
    public static JsonElement held(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("youma.api") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
    }

    /** Turns a picker wheel down by whole rows, slowly enough not to fling, and lets it settle. */
    public static void turn(com.bruce.pickerview.LoopView wheel, int rows) {
        float row = 16 * wheel.getResources().getDisplayMetrics().scaledDensity * 2.4f;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.onTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_MOVE, 10, 300 - rows * row / 2, 0));
        wheel.onTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_MOVE, 10, 300 - rows * row, 0));
        wheel.onTouchEvent(android.view.MotionEvent.obtain(t, t + 900, android.view.MotionEvent.ACTION_UP, 10, 300 - rows * row, 0));
        pass(1000);
    }

    /** Logs in with the seeded account of the given school role (0 none, 1 student, 2 teacher) and opens the main screen. */
    public static MainFragmentActivity main(int role) {
        Intent main = login("1380000000" + role, "123456");
        MainFragmentActivity a = open(main);
        // Main's own member answer sets the role and saves the user row, and for a school role its
        // broadcast adds the school pages (the track title's right button shows); the tests act on them.
        int identity = role == 1 || role == 2 ? role : 0;
        until(() -> SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()) != null
                && MyConfig.getInstance().getRole() == identity && (identity == 0 || fragment(a, TrackFragment2.class)
                .getView().findViewById(R.id.right_img_view).getVisibility() == View.VISIBLE), 10000);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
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
