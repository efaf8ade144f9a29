package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the chart legend. Written from the callers,
 * which only switch it off; the stand-in charts draw no legend.
 */
public class Legend extends ComponentBase {
}
