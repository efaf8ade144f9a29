/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line through points: one colour, or one colour a segment (colorValues). */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10;
    float zIndex;
    int color = 0xFF000000;
    List<Integer> colorValues;
    boolean useGradient;

    public PolylineOptions setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        this.colorValues = colors;
        return this;
    }

    public PolylineOptions useGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }
}
