package cn.finalteam.rxgalleryfinal.utils;

/**
 * Stand-in for RxGalleryFinal 1.x (not served): the debug switch; {@link Logger} writes only while
 * it is on.
 */
public class ModelUtils {

    private static boolean debugModel = false;

    public static void setDebugModel(boolean debug) {
        debugModel = debug;
    }

    static boolean isDebugModel() {
        return debugModel;
    }
}
