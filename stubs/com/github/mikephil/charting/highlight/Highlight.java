package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the entry a tap selected. Written from the
 * callers.
 */
public class Highlight {

    private float mX;
    private float mY;
    private int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
