package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

/**
 * Stand-in for the Umeng share SDK (not served): how ShareAction.open shows its share board
 * (position, title, cancel button, and who is told when it closes).
 */
public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_CENTER = 0;
    public static final int SHAREBOARD_POSITION_BOTTOM = 1;

    /** Plain items, no background shape behind the icons. */
    public static final int BG_SHAPE_NONE = 0;

    private int position = SHAREBOARD_POSITION_CENTER;
    private int menuItemBackgroundShape = BG_SHAPE_NONE;
    private boolean cancelButtonVisibility = false;
    private String titleText;
    private PopupWindow.OnDismissListener onDismissListener;

    public ShareBoardConfig() {
    }

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisibility = visible;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public int getShareboardPostion() {
        return position;
    }

    public boolean getCancelButtonVisibility() {
        return cancelButtonVisibility;
    }

    public String getTitleText() {
        return titleText;
    }

    public PopupWindow.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }
}
