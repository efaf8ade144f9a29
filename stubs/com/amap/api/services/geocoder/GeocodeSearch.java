/*
 * Stand-in for the amap search services (com.amap.api.services), whose answers come from amap's servers,
 * which cannot be reached here: written from this app's callers, with only the members they use. It
 * answers from the small table of named places in core/Places, on the main thread, with code 1000.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

/** Reverse geocoding: a point is named after the nearest place of the stand-in's table. */
public class GeocodeSearch {
    /** amap's own coordinates. */
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Names the point and calls the listener back on the main thread. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        String[] place = Places.nearest(query.point);
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(place[0], place[1]));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
