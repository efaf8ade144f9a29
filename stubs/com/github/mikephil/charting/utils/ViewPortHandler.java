package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the chart's size and the offsets (px) around
 * the area the data is drawn in. Written from the callers, which line views up with that area.
 */
public class ViewPortHandler {

    private float mChartWidth;
    private float mChartHeight;
    private float mOffsetLeft;
    private float mOffsetTop;
    private float mOffsetRight;
    private float mOffsetBottom;
    private final RectF mContentRect = new RectF();

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        updateContentRect();
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mOffsetLeft = offsetLeft;
        mOffsetTop = offsetTop;
        mOffsetRight = offsetRight;
        mOffsetBottom = offsetBottom;
        updateContentRect();
    }

    private void updateContentRect() {
        mContentRect.set(mOffsetLeft, mOffsetTop, Math.max(mOffsetLeft, mChartWidth - mOffsetRight),
                Math.max(mOffsetTop, mChartHeight - mOffsetBottom));
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float offsetLeft() {
        return mOffsetLeft;
    }

    public float offsetTop() {
        return mOffsetTop;
    }

    public float offsetRight() {
        return mOffsetRight;
    }

    public float offsetBottom() {
        return mOffsetBottom;
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
