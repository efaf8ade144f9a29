/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
    /** The earth's mean radius in metres. */
    private static final double EARTH_RADIUS = 6371008.8;

    private AMapUtils() {
    }

    /** The great-circle distance between the points in metres (haversine). */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
