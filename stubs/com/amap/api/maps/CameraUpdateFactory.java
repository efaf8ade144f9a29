/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null, 0);
    }

    public static CameraUpdate newLatLng(LatLng centre) {
        return new CameraUpdate(centre, Float.NaN, null, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng centre, float zoom) {
        return new CameraUpdate(centre, zoom, null, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, Float.NaN, bounds, padding);
    }
}
