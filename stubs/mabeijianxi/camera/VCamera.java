package mabeijianxi.camera;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the small-video recorder library (not served): its start-up settings (where
 * recordings are cached, debug mode) and initialisation, which makes the cache folder.
 */
public class VCamera {

    private static String videoCachePath;
    private static boolean debugMode;
    private static Context context;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        if (videoCachePath != null) {
            new File(videoCachePath).mkdirs();
        }
    }
}
