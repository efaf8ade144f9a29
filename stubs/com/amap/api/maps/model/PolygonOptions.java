/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use
 * (draw is the stand-in's own, called by its AMap to paint the plain map).
 */
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

/** A closed area through points, with its border and fill. */
public class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    float strokeWidth = 10;
    int strokeColor = 0xFF000000;
    int fillColor = 0xFF000000;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public void draw(Canvas canvas, AMap map, Paint paint) {
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (LatLng p : points) {
            PointF s = map.screenPoint(p);
            if (path.isEmpty()) {
                path.moveTo(s.x, s.y);
            } else {
                path.lineTo(s.x, s.y);
            }
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawPath(path, paint);
    }
}
