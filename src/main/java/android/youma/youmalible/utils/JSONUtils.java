/*
 * Reads one value from JSON object text with org.json, falling back to a default when the text or
 * the value is missing or malformed.
 */
package android.youma.youmalible.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从 JSON 文本中取值。
 */
public class JSONUtils {

    /**
     * json 对象中 key 对应的值（转成字符串）；json 为空、不是对象、没有这个 key 或值为 null 时返回 defaultValue
     */
    public static String getString(String json, String key, String defaultValue) {
        if (json == null || json.length() == 0) {
            return defaultValue;
        }
        try {
            JSONObject object = new JSONObject(json);
            // A missing key would otherwise throw, and checking isNull keeps a JSON null from
            // coming back as text.
            if (!object.has(key) || object.isNull(key)) {
                return defaultValue;
            }
            // Non-string values are converted, so a number 5 comes back as "5".
            return object.getString(key);
        } catch (JSONException e) {
            // Also covers text that is not a JSON object, such as an array.
            return defaultValue;
        }
    }
}
