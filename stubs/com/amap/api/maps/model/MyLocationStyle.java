/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use
 * (draw, isLocateOnce and getInterval are the stand-in's own, called by its AMap to paint the plain map).
 */
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;

import com.amap.api.maps.AMap;

/** How the map shows the device's own location: its icon, accuracy circle and how often it locates. */
public class MyLocationStyle {
    /** Locate once and move the camera to the location. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    long interval = 2000;
    boolean showMyLocation = true;
    int myLocationType = LOCATION_TYPE_LOCATE;
    int strokeColor = 0x800000FF;
    int radiusFillColor = 0x200000FF;
    float strokeWidth = 1;
    BitmapDescriptor myLocationIcon;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public boolean isLocateOnce() {
        return myLocationType == LOCATION_TYPE_LOCATE;
    }

    public long getInterval() {
        return interval;
    }

    /** The accuracy circle and the icon (a blue dot without one) at the location. */
    public void draw(Canvas canvas, AMap map, Paint paint, Resources res, Location location) {
        if (!showMyLocation) {
            return;
        }
        PointF p = map.screenPoint(new LatLng(location.getLatitude(), location.getLongitude()));
        float r = location.getAccuracy() * map.pixelsPerMetre(location.getLatitude());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(radiusFillColor);
        canvas.drawCircle(p.x, p.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawCircle(p.x, p.y, r, paint);
        Bitmap icon = myLocationIcon == null ? null : myLocationIcon.getBitmap(res);
        if (icon != null) {
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p.x, p.y, 6 * res.getDisplayMetrics().density, paint);
        }
    }
}
