/*
 * Stand-in for the amap map SDK (com.amap.api.maps), whose GL renderer needs native libraries and a
 * device and so cannot run here: written from this app's callers, with only the members they use.
 * A plain View holding its AMap: it paints the map's overlays and hands out pictures of them.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final AMap map = new AMap(this);
    /** Screenshots asked for, taken once the view has a size. */
    private final List<AMap.OnMapScreenShotListener> shots = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** The plain map keeps nothing across the activity's life; these only follow it. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Stops asking for the device's location. */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        map.fitPending();
        post(this::takeShots);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.click(event.getX(), event.getY());
        }
        return true;
    }

    void screenShot(AMap.OnMapScreenShotListener listener) {
        shots.add(listener);
        post(this::takeShots);
    }

    private void takeShots() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        List<AMap.OnMapScreenShotListener> now = new ArrayList<>(shots);
        shots.clear();
        for (AMap.OnMapScreenShotListener listener : now) {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            map.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        }
    }
}
