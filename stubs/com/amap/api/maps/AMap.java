/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use.
 * The map keeps its camera (centre and zoom, or bounds to fit), markers, lines, areas and the
 * device's own location, and its MapView paints them plainly in Web Mercator (screenPoint and
 * pixelsPerMetre are the stand-in's own, for that painting).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** Called with a picture of the map; status 1: the map was drawn in full. */
    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final double TILE = 256;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<PolygonOptions> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile LatLng centre = new LatLng(0, 0);
    private volatile float zoom = 10;
    /** Bounds asked for before the view had a size; fitted once it has one. */
    private volatile CameraUpdate pending;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private OnMapClickListener onMapClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private Location myLocation;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            if (myLocationStyle.isLocateOnce()) {
                moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            view.invalidate();
            if (onMyLocationChangeListener != null) {
                onMyLocationChangeListener.onMyLocationChange(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The plain map has no indoor plans. */
    public void showIndoorMap(boolean show) {
    }

    /** The plain map has no buildings. */
    public void showBuildings(boolean show) {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            pending = update;
            fitPending();
            return;
        }
        if (update.centre != null) {
            centre = update.centre;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.postInvalidate();
    }

    /** The plain map moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines, view);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
        view.invalidate();
    }

    /** Takes off every marker, line and area. */
    public void clear() {
        polygons.clear();
        polylines.clear();
        markers.clear();
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    /** On: the device's location is asked for (once, or every interval of the style) and shown. */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(locationListener);
        if (!enabled) {
            myLocation = null;
            view.invalidate();
            return;
        }
        for (String provider : manager.getProviders(true)) {
            try {
                if (myLocationStyle.isLocateOnce()) {
                    manager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
                } else {
                    manager.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0, locationListener, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // the location permission is not granted: the map shows no location
            }
        }
    }

    /** Calls the listener back with a picture of the map as its view draws it, once the view has a size. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        view.screenShot(listener);
    }

    // ------------------------------------------------------------------ the stand-in's painting

    /** Fits the pending bounds, with their padding, into the view once it has a size. */
    void fitPending() {
        CameraUpdate update = pending;
        int w = view.getWidth();
        int h = view.getHeight();
        if (update == null || w == 0 || h == 0) {
            return;
        }
        pending = null;
        LatLngBounds b = update.bounds;
        double left = x(b.southwest.longitude);
        double right = x(b.northeast.longitude);
        double top = y(b.northeast.latitude);
        double bottom = y(b.southwest.latitude);
        double world = Math.min((w - 2.0 * update.padding) / Math.max(right - left, 1e-12),
                (h - 2.0 * update.padding) / Math.max(bottom - top, 1e-12));
        zoom = (float) Math.max(3, Math.min(20, Math.log(world / (TILE * density())) / Math.log(2)));
        centre = new LatLng(latitude((top + bottom) / 2), longitude((left + right) / 2));
        view.postInvalidate();
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        for (PolygonOptions polygon : polygons) {
            polygon.draw(canvas, this, paint);
        }
        for (Polyline line : polylines) {
            line.draw(canvas, this, paint);
        }
        for (Marker marker : markers) {
            marker.draw(canvas, this, paint);
        }
        if (myLocation != null) {
            myLocationStyle.draw(canvas, this, paint, view.getResources(), myLocation);
        }
    }

    void click(float sx, float sy) {
        if (onMapClickListener != null) {
            double world = world();
            onMapClickListener.onMapClick(new LatLng(latitude(y(centre.latitude) + (sy - view.getHeight() / 2.0) / world),
                    longitude(x(centre.longitude) + (sx - view.getWidth() / 2.0) / world)));
        }
    }

    /** Where the point falls on the view. */
    public PointF screenPoint(LatLng point) {
        double world = world();
        return new PointF((float) ((x(point.longitude) - x(centre.longitude)) * world + view.getWidth() / 2.0),
                (float) ((y(point.latitude) - y(centre.latitude)) * world + view.getHeight() / 2.0));
    }

    /** How many pixels a metre takes at the latitude. */
    public float pixelsPerMetre(double latitude) {
        return (float) (world() / (2 * Math.PI * 6378137 * Math.cos(Math.toRadians(latitude))));
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** The width of the whole world in pixels at the zoom. */
    private double world() {
        return TILE * density() * Math.pow(2, zoom);
    }

    /** Web Mercator, both as fractions of the world: x from the west, y from the north. */
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double longitude(double x) {
        return x * 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
