/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use
 * (getBitmap is the stand-in's own, for painting the icon).
 */
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An icon for the map: a bitmap, or a drawable resource decoded when it is first drawn. */
public class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The icon's bitmap (null when the resource is no bitmap). */
    public Bitmap getBitmap(Resources res) {
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(res, resId);
        }
        return bitmap;
    }
}
