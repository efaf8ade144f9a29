package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): a value with the given format and a percent
 * sign, e.g. "25 %". Written from the callers.
 */
public class PercentFormatter implements IValueFormatter {

    protected DecimalFormat mFormat;

    public PercentFormatter(DecimalFormat format) {
        mFormat = format;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + " %";
    }
}
