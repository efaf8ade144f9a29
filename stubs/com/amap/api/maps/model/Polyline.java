/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use
 * (draw is the stand-in's own, called by its AMap to paint the plain map).
 */
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.View;

import com.amap.api.maps.AMap;

import java.util.Collection;
import java.util.List;

/** A line on the map, taken off by the caller. */
public class Polyline {
    private final PolylineOptions options;
    private final Collection<Polyline> on;
    private final View view;

    public Polyline(PolylineOptions options, Collection<Polyline> on, View view) {
        this.options = options;
        this.on = on;
        this.view = view;
    }

    public void remove() {
        on.remove(this);
        view.postInvalidate();
    }

    /** Segment i takes colour i of colorValues (the last one past its end), blended to the next with useGradient. */
    public void draw(Canvas canvas, AMap map, Paint paint) {
        List<LatLng> points = options.points;
        List<Integer> colors = options.colorValues;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(options.width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i + 1 < points.size(); i++) {
            PointF a = map.screenPoint(points.get(i));
            PointF b = map.screenPoint(points.get(i + 1));
            int from = colors == null || colors.isEmpty() ? options.color : colors.get(Math.min(i, colors.size() - 1));
            int to = colors == null || colors.isEmpty() ? options.color : colors.get(Math.min(i + 1, colors.size() - 1));
            paint.setColor(from);
            paint.setShader(options.useGradient && from != to ? new LinearGradient(a.x, a.y, b.x, b.y, from, to, Shader.TileMode.CLAMP) : null);
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
        paint.setShader(null);
    }
}
