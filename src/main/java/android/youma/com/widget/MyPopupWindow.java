/*
 * Remembers the height callers ask for and reapplies it to the window before each show. The only
 * exception is showAsDropDown on Android 7.0 or later with a MATCH_PARENT request: there the
 * window height becomes the distance from the anchor's visible bottom to the screen's bottom, less
 * yoff.
 */
package android.youma.com.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗的基类。
 * Android 7.0 起，高度为 MATCH_PARENT 的弹窗用 showAsDropDown 显示时会盖住整个屏幕（连同锚点），
 * 这里改为从锚点下方（加上 yoff）一直铺到屏幕底部；showAtLocation 仍按设置的高度显示。
 */
public class MyPopupWindow extends PopupWindow {

    /**
     * 调用方通过 setHeight 设置的高度（不用初始化语句，以免覆盖父类构造时设置的值）
     */
    private int mRequestedHeight;

    public MyPopupWindow() {
        super();
    }

    @Override
    public void setHeight(int height) {
        // Kept apart from the window's own height because showAsDropDown may overwrite that, and
        // each show restores from this value.
        mRequestedHeight = height;
        super.setHeight(height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && mRequestedHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // E.g. a 1920 px screen, anchor bottom 300 and yoff 20 give 1600. If nothing is left
            // below the anchor, MATCH_PARENT is used instead.
            int height = screenHeight - visibleFrame.bottom - yoff;
            super.setHeight(height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            super.setHeight(mRequestedHeight);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Restores the requested height in case an earlier drop-down replaced it.
        super.setHeight(mRequestedHeight);
        super.showAtLocation(parent, gravity, x, y);
    }
}
