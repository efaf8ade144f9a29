/*
 * Converts dp and sp values to whole pixels using the current display metrics, rounding to the
 * nearest pixel.
 */
package android.youma.youmalible.utils;

import android.content.Context;

/**
 * dp、sp 与像素的换算。
 */
public class DisplayUtil {

    /**
     * dp 转像素（四舍五入）
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding ±0.5 before the cast rounds away from zero. At density 2.0, 10.3 dp gives 20.6 +
        // 0.5 = 21.1, so 21 px; −10.3 dp gives −21.
        return (int) (dipValue * scale + (dipValue >= 0 ? 0.5f : -0.5f));
    }

    /**
     * sp 转像素（四舍五入）
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, so the result grows with larger
        // system text.
        return (int) (spValue * fontScale + 0.5f);
    }
}
