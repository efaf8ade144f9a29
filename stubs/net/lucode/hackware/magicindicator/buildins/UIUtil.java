/*
 * Stand-in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator.buildins): written
 * from this app's callers, with only the member they use.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    /**
     * dp to whole pixels, rounded: 2 dp on a 3.0 density screen gives 6.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
