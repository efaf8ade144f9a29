package android.youma.com;

import android.youma.com.app.MyApplication;

import com.facebook.soloader.SoLoader;

import server.ApiServer;

/**
 * Host set-up for Robolectric, the app's host here: the app's own MyApplication, with only what the
 * host lacks done first. Fresco's SoLoader has no native library dir on the host; Retrofit and OkHttp
 * pick the Android platform (callbacks on the main looper) from the VM name; the app's server is the
 * stand-in in stubs/server, pointed at through the setting youma.api. The host has no outside network:
 * connections to any other host go to a closed local port, so the libraries' own reports reach nothing.
 */
public class HostApp extends MyApplication {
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
}
