/*
 * Parses trimmed strings to int, float or double and returns the default for null or unparseable
 * text. It also rounds doubles half-up to two places, either as a number or as fixed-scale text.
 */
package android.youma.com.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 类型转换：字符串转数字（转不了时返回默认值），小数保留两位
 */
public class ConvertToUtils {

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            // Trimming first lets " 12 " parse to 12; "12.5" still fails for int and returns
            // defValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static float toFloat(String value) {
        return toFloat(value, 0f);
    }

    public static float toFloat(String value, float defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static double toDouble(String value, double defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static double doubleTow(double value) {
        // NaN and infinity become 0, because BigDecimal.valueOf cannot represent them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        // valueOf starts from the double's shortest decimal text, so 2.675 rounds to 2.68, not to
        // the 2.67 that the exact binary value would give.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 保留两位小数的文字，如 1.5 → "1.50"
     */
    public static String doubleToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        // toPlainString keeps trailing zeros and avoids exponent form, e.g. 1.5 gives "1.50" and
        // 1e-7 gives "0.00".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
