package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the chart description returned by
 * getDescription(). Written from the callers, which only switch it off; the stand-in charts draw
 * no description.
 */
public class Description extends ComponentBase {
}
