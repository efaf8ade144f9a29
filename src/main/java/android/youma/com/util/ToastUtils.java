/*
 * Static helpers that show toasts. The short, long and resource-id overloads all end in
 * showToast(Context, int, String), which makes and shows a toast for the given duration.
 * showToastImage instead shows a centered toast with empty text, whose default view gets the image
 * as its background.
 */
package android.youma.com.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

    public static void showToast(Context context, int resId) {
        showToast(context, Toast.LENGTH_SHORT, resId);
    }

    public static void showToast(Context context, String text) {
        showToast(context, Toast.LENGTH_SHORT, text);
    }

    public static void showLongToast(Context context, int resId) {
        showToast(context, Toast.LENGTH_LONG, resId);
    }

    public static void showLongToast(Context context, String text) {
        showToast(context, Toast.LENGTH_LONG, text);
    }

    /**
     * The string is resolved here so that every overload shares the one text-based implementation.
     */
    public static void showToast(Context context, int showTime, int resId) {
        showToast(context, showTime, context.getString(resId));
    }

    public static Toast showToastImage(Context context, int image) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        View view = toast.getView();
        // On newer Android targets getView returns null for standard toasts. In that case an
        // empty, image-less toast is still shown.
        if (view != null) {
            view.setBackgroundResource(image);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The toast is returned so the caller can cancel it early.
        return toast;
    }

    public static void showToast(Context context, int showTime, String text) {
        Toast toast = Toast.makeText(context, text, showTime);
        toast.show();
    }

}
