/*
 * Stand-in for RelativePopupWindow (com.labo.kaji.relativepopupwindow), which no registry here
 * serves: written from this app's callers, with only the members they use.
 */
package com.labo.kaji.relativepopupwindow;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow placed relative to an anchor view.
 * <p>
 * vertPos: 0 centred on the anchor, 1 above it, 2 below it, 3 top edges aligned, 4 bottom edges
 * aligned. horizPos: 0 centred on the anchor, 1 left of it, 2 right of it, 3 left edges aligned,
 * 4 right edges aligned. x and y are added afterwards; with fitInScreen the popup is then moved
 * back inside the visible part of the window.
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow() {
        super();
    }

    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        showOnAnchor(anchor, vertPos, horizPos, 0, 0, fitInScreen);
    }

    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y,
                             boolean fitInScreen) {
        View content = getContentView();
        content.measure(measureSpec(getWidth()), measureSpec(getHeight()));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        switch (horizPos) {
            case 1:
                left -= width;
                break;
            case 2:
                left += anchor.getWidth();
                break;
            case 3:
                break;
            case 4:
                left += anchor.getWidth() - width;
                break;
            default:
                left += (anchor.getWidth() - width) / 2;
                break;
        }
        switch (vertPos) {
            case 1:
                top -= height;
                break;
            case 2:
                top += anchor.getHeight();
                break;
            case 3:
                break;
            case 4:
                top += anchor.getHeight() - height;
                break;
            default:
                top += (anchor.getHeight() - height) / 2;
                break;
        }
        left += x;
        top += y;
        if (fitInScreen) {
            Rect frame = new Rect();
            anchor.getWindowVisibleDisplayFrame(frame);
            left = Math.max(frame.left, Math.min(left, frame.right - width));
            top = Math.max(frame.top, Math.min(top, frame.bottom - height));
        }
        showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, left, top);
    }

    private static int measureSpec(int size) {
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        // WRAP_CONTENT: as large as the content wants.
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
