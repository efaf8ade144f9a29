/*
 * Stand-in for WheelView's ArrayWheelAdapter (com.wx.wheelview.adapter), which no registry here
 * serves: written from this app's callers, with only the members they use.
 */
package com.wx.wheelview.adapter;

import android.content.Context;

/**
 * Turns each wheel item into the text the wheel shows: its String.valueOf.
 */
public class ArrayWheelAdapter<T> {

    /** The context is not needed to turn items into text. */
    public ArrayWheelAdapter(Context context) {
    }

    public String getItemText(T item) {
        return String.valueOf(item);
    }
}
