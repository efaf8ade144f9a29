package android.youma.com;

import android.os.Looper;
import android.youma.com.app.MyApplication;
import android.youma.com.thread.PlayVidoThread;

import com.facebook.soloader.SoLoader;

import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

import server.ApiServer;

/**
 * Host set-up for Robolectric, the app's host here: the app's own MyApplication, with only what the
 * host lacks done first. Fresco's SoLoader has no native library dir on the host; Retrofit and OkHttp
 * pick the Android platform (callbacks on the main looper) from the VM name; the app's server is the
 * stand-in in stubs/server, pointed at through the setting youma.api. The host has no outside network:
 * connections to any other host go to a closed local port, so the libraries' own reports reach nothing.
 */
public class HostApp extends MyApplication implements TestLifecycleApplication {
    static {
        System.setProperty("java.vm.name", "Dalvik");
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        System.setProperty("http.nonProxyHosts", "127.0.0.1|localhost");
        // bindService creates and binds the service the manifest declares, as the system does.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // Each test starts from the seed: the stand-in restarts on the same port.
        ApiServer.stop();
        ApiServer.start();
        super.onCreate();
        // The crash reporters' handlers end the process on an uncaught exception; on the host that
        // would end every test, so the exception is printed instead and the thread ends.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.err.println("uncaught in " + t.getName());
            e.printStackTrace();
        });
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** A media page's play-URL thread answers on the main thread: it ends, and its answer runs, within its own test, not the next one. */
    @Override
    public void afterTest(Method method) {
        Screens.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof PlayVidoThread), 10000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
