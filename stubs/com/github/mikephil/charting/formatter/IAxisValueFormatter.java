package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): turns an axis position into its label.
 * Written from the callers.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
