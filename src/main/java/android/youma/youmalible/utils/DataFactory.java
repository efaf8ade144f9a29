/*
 * Turns JSON text into objects and lists with Gson. getListFromJson parses any generic type
 * described by a TypeToken, getArrayListFromJson uses it for nested number arrays, and jsonToList
 * parses a typed array and copies it into an ArrayList. All three return null for null or empty
 * text, and when Gson rejects the syntax.
 */
package android.youma.youmalible.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON 文本与列表之间的转换（Gson）。
 */
public class DataFactory {

    /**
     * 按 typeToken 描述的类型解析 json，如 new TypeToken&lt;ArrayList&lt;X&gt;&gt;(){}；json 为空或格式不对时返回 null
     */
    public static <T> T getListFromJson(String json, TypeToken<T> typeToken) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // typeToken.getType() keeps the generic element type, so a TypeToken for
            // List<List<Double>> yields real Double lists rather than raw maps.
            return new Gson().fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析二维数字数组，如围栏顶点 "[[104.06,30.67],[104.07,30.68]]"；json 为空或格式不对时返回 null
     */
    public static List<List<Double>> getArrayListFromJson(String json) {
        // The empty anonymous subclass is what keeps List<List<Double>> available at runtime; each
        // inner list holds one point's numbers.
        return getListFromJson(json, new TypeToken<List<List<Double>>>() {
        });
    }

    /**
     * 按数组类型解析 json，如 jsonToList(json, X[].class)，得到可修改的列表；json 为空或格式不对时返回 null
     */
    public static <T> List<T> jsonToList(String json, Class<T[]> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            T[] array = new Gson().fromJson(json, clazz);
            // Arrays.asList alone is fixed-size, so copying into a new ArrayList lets callers add
            // and remove. Gson gives null for the literal text "null", hence the check.
            return array == null ? null : new ArrayList<>(Arrays.asList(array));
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
