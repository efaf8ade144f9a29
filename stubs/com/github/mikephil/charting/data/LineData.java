package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the data of a LineChart. Written from the
 * callers, which always give a single data set.
 */
public class LineData {

    private LineDataSet mDataSet;

    public LineData(LineDataSet dataSet) {
        mDataSet = dataSet;
    }

    public LineDataSet getDataSet() {
        return mDataSet;
    }
}
