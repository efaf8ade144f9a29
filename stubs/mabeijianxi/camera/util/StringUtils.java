package mabeijianxi.camera.util;

/**
 * Stand-in for the small-video recorder's StringUtils (not served).
 */
public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
