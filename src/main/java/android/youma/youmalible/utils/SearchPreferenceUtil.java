/*
 * Stores search histories as JSON string arrays in a SharedPreferences file chosen by init, with
 * one key per history kind. Calling init again with another name switches every later save and
 * read to that name's file, keeping each user's histories apart.
 */
package android.youma.youmalible.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，按用户（或用途）分文件保存：{@link #init(Context, String)} 选定文件，
 * 每类历史（如 "CIRCLE_SEARCH"）在文件里以 JSON 数组保存在自己的 key 下。
 */
public class SearchPreferenceUtil {

    private static final String PREFERENCE_PREFIX = "search_history_";

    private static SharedPreferences sPreferences;

    /**
     * @param name 文件名的区分部分，一般是当前用户的手机号
     */
    public static void init(Context context, String name) {
        // A null name opens the file named by the prefix alone.
        sPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCE_PREFIX + (name == null ? "" : name), Context.MODE_PRIVATE);
    }

    /**
     * 用 histories 覆盖 key 下保存的历史
     */
    public static void saveHistory(String key, List<String> histories) {
        // Null is stored as "[]", so a later read gives an empty list.
        String json = new Gson().toJson(histories == null ? new ArrayList<String>() : histories);
        // The whole list replaces the stored one; any adding, reordering or trimming happens in
        // the caller before saving.
        sPreferences.edit().putString(key, json).apply();
    }

    /**
     * key 下保存的历史，保存时的顺序；没有时返回空列表（可修改的新列表）
     */
    public static List<String> getHistory(String key) {
        String json = sPreferences.getString(key, null);
        List<String> histories = null;
        if (json != null) {
            try {
                // Gson returns null for the text "null", and a parse error also leaves histories
                // null; both end as an empty list below.
                histories = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return histories == null ? new ArrayList<String>() : histories;
    }
}
