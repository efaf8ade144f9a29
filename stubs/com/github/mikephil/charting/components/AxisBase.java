/*
 * Holds axis styling flags and values that only the getters hand back; getValueFormatter creates a
 * default formatter on its first call and keeps it.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): what the x and y axes share. Written from the
 * callers. Line widths and dash lengths are in dp.
 */
public abstract class AxisBase extends ComponentBase {

    protected IAxisValueFormatter mAxisValueFormatter;
    protected int mGridColor = 0xFF999999;
    protected float mGridLineWidth = 1f;
    protected int mAxisLineColor = 0xFF999999;
    protected float mAxisLineWidth = 1f;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    /** smallest step between two labels; 0 = none */
    protected float mGranularity = 0f;
    /** line length, space length, phase; null = solid */
    protected float[] mGridDash;
    protected float[] mAxisLineDash;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    /** The caller's formatter, or plain numbers when none was set. */
    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            // This always gives up to two decimals, whereas the library sets the number of
            // decimals from the axis's computed label step.
            mAxisValueFormatter = new IAxisValueFormatter() {
                private DecimalFormat mFormat = new DecimalFormat("###,###,##0.##");

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return mFormat.format(value);
                }
            };
        }
        return mAxisValueFormatter;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getGridDash() {
        return mGridDash;
    }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        mAxisLineDash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getAxisLineDash() {
        return mAxisLineDash;
    }
}
