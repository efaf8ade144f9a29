/*
 * Stand-in for the amap search services (com.amap.api.services), whose answers come from amap's servers,
 * which cannot be reached here: written from this app's callers, with only the members they use. It
 * answers from the small table of named places in core/Places, on the main thread, with code 1000.
 */
package com.amap.api.services.core;

/** A point on the earth in degrees. */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
