/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** A change of the camera: a new centre, a new zoom (NaN keeps it), or bounds to fit with padding. */
public class CameraUpdate {
    final LatLng centre;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng centre, float zoom, LatLngBounds bounds, int padding) {
        this.centre = centre;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
