package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the slices of a pie chart and how they are
 * drawn. Written from the callers. Slice space and selection shift are in dp.
 */
public class PieDataSet {

    private List<PieEntry> mEntries;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private boolean mDrawIcons = true;
    private boolean mDrawValues = true;
    private float mSliceSpace = 0f;
    private float mSelectionShift = 18f;

    public PieDataSet(List<PieEntry> yVals, String label) {
        mEntries = yVals;
        mLabel = label;
        mColors.add(Color.DKGRAY);
    }

    public List<PieEntry> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries == null ? 0 : mEntries.size();
    }

    public String getLabel() {
        return mLabel;
    }

    /** The slices take the colours in order, starting again when there are more slices. */
    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /** The entries here carry no icon, so none is drawn either way. */
    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Gap between two slices. */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** How far a tapped slice moves out of the pie. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }
}
