package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): what a LineChart draws at the tapped entry
 * (LineChart.setMarker). Written from the callers.
 */
public interface IMarker {

    /** Called before each draw with the highlighted entry. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the entry drawn at (posX, posY). */
    void draw(Canvas canvas, float posX, float posY);
}
