package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): what the axes, the legend and the description
 * share. Written from the callers. Text size and offset are in dp.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = 0xFF000000;
    protected float mTextSize = 10f;
    protected float mXOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * Horizontal gap (dp) between a y axis' labels and the plot. The x axis places each label
     * centred under its value and keeps the value only.
     */
    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getXOffset() {
        return mXOffset;
    }
}
