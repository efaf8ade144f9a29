package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): a marker made from a layout. Subclasses fill
 * their views in refreshContent and then call super, which measures the view again. Written from
 * the app's marker (android.youma.com.ui.pop.MyMovenmentDataMarker2).
 */
public class MarkerView extends RelativeLayout implements IMarker {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Centred above the point and kept inside the chart; below the point when there is no room
     * above it.
     */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        float gap = 4 * getResources().getDisplayMetrics().density;
        float left = Math.max(0, Math.min(posX - getWidth() / 2f, canvas.getWidth() - getWidth()));
        float top = posY - getHeight() - gap;
        if (top < 0) {
            top = posY + gap;
        }
        int saveId = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
