package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Umeng share SDK (not served): an image to share, from a drawable resource, a
 * bitmap or a URL. It only carries the image; the stand-in shares nothing out of the app.
 */
public class UMImage {

    private final Context context;
    private int resId;
    private Bitmap bitmap;
    private String url;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public String toString() {
        if (url != null) {
            return "UMImage(" + url + ")";
        }
        if (bitmap != null) {
            return "UMImage(bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")";
        }
        return "UMImage(res 0x" + Integer.toHexString(resId) + ")";
    }
}
