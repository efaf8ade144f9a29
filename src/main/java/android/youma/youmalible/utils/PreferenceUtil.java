/*
 * Wraps one private SharedPreferences file in static getters and setters for strings, ints and
 * booleans. init stores the file in a static field, so every other call depends on init having run
 * first.
 */
package android.youma.youmalible.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences，使用前须在 Application 中调用 {@link #init(Context)}。
 */
public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "youma_preference";

    /**
     * Null until init; any get or save before then throws NullPointerException.
     */
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // Using the application context keeps an Activity from being held by this static field.
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        sPreferences.edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void saveInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent; reading a key stored with another type throws
     * ClassCastException.
     */
    public static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }
}
