/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use
 * (draw is the stand-in's own, called by its AMap to paint the plain map).
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.amap.api.maps.AMap;

import java.util.Collection;

/** A marker on the map: moved, turned or taken off by the caller. */
public class Marker {
    private final MarkerOptions options;
    private final Collection<Marker> on;
    private final View view;
    private float rotateAngle;

    public Marker(MarkerOptions options, Collection<Marker> on, View view) {
        this.options = options;
        this.on = on;
        this.view = view;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        view.postInvalidate();
    }

    /** Turns the icon anticlockwise by the angle in degrees. */
    public void setRotateAngle(float angle) {
        rotateAngle = angle;
        view.postInvalidate();
    }

    public void remove() {
        on.remove(this);
        view.postInvalidate();
    }

    public void destroy() {
        remove();
    }

    /** The icon with its anchor on the position; a dot where there is no icon. */
    public void draw(Canvas canvas, AMap map, Paint paint) {
        if (options.position == null) {
            return;
        }
        PointF p = map.screenPoint(options.position);
        Bitmap icon = options.icon == null ? null : options.icon.getBitmap(view.getResources());
        if (icon == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(p.x, p.y, 6 * view.getResources().getDisplayMetrics().density, paint);
            return;
        }
        canvas.save();
        canvas.rotate(-rotateAngle, p.x, p.y);
        canvas.drawBitmap(icon, p.x - options.anchorU * icon.getWidth(), p.y - options.anchorV * icon.getHeight(), paint);
        canvas.restore();
    }
}
