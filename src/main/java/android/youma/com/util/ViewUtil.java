/*
 * Two small view helpers: one shows a dialog from a layout with no title bar and a see-through
 * window background, the other turns a dp value into whole pixels for the current screen density.
 */
package android.youma.com.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Window;

/**
 * 控件工具
 */
public class ViewUtil {

    /**
     * 用布局显示一个无标题、透明背景的对话框；之后可用 dialog.findViewById 取布局里的控件
     */
    public static void showCustomDialog(Dialog dialog, int layoutResId) {
        // The title feature must be requested before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * dp 转 px
     */
    public static int convertDIPToPX(Context context, int dip) {
        // The cast truncates; e.g. at density 1.5, 1 dp gives 1.5 and returns 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
