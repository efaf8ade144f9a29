/*
 * Draws the single data set held by the LineData: its line, fill, circles and values, the axes
 * with their grid lines and labels, and the highlight with its marker, with zoom and drag along x
 * only. setData works out the value range once, and xToPx/yToPx map values through that range and
 * the current zoom and scroll into the plot rectangle.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): a line chart. Draws the line through the
 * entries (straight or smoothed), the fill under it, the circles and values, the x axis and the
 * y axes with labels from their formatters, and the marker at the tapped entry. It can be zoomed
 * along x (zoom) and dragged sideways; a tap selects the nearest entry and tells the listener.
 * Written from the callers.
 */
public class LineChart extends Chart {

    private static final int LABEL_COUNT = 6;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private IMarker mMarker;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    /**
     * The grey grid background is on by default here, whereas the library's BarLineChartBase
     * starts with it switched off.
     */
    private boolean mDrawGridBackground = true;
    private boolean mHighlightPerDragEnabled = true;
    /** dp */
    private float mExtraRightOffset = 0f;

    // value range of the data
    private float mXMin, mXMax, mYMin, mYMax;
    // zoom (at least 1) and the share of the value range hidden left of / below the view
    private float mScaleX = 1f, mScaleY = 1f;
    private float mViewLeft = 0f, mViewBottom = 0f;

    private Highlight mHighlight;
    private Entry mHighlightedEntry;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX, mLastX;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    private float mDecelerationVelocity;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightedEntry = null;
        calcMinMax();
        clampViewPort();
        calculateOffsets();
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Removes the data; the no-data text shows again. */
    public void clear() {
        mData = null;
        mHighlight = null;
        mHighlightedEntry = null;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Pinch zoom is not part of this stand-in (every caller turns it off); zoom() still works. */
    public void setScaleEnabled(boolean enabled) {
        // The flag is stored but never read, so this stub has no pinch or double-tap zoom at all.
        // In the library both gestures are on by default and are governed by this setting.
        mScaleEnabled = enabled;
    }

    /** A light grey background behind the plot area. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** When on and the chart is not zoomed, dragging moves the highlight along the line. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** Extra space (dp) right of the plot area. */
    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
        calculateOffsets();
    }

    /**
     * Multiplies the current zoom by the factors, keeping the point (x, y) (px) in place. A zoom
     * never goes below 1, so a factor of 0 goes back to the whole line.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        RectF content = mViewPortHandler.getContentRect();
        float newScaleX = Math.max(1f, mScaleX * scaleX);
        float pivotX = content.width() > 0 ? mViewLeft + (x - content.left) / (content.width() * mScaleX) : mViewLeft;
        mViewLeft = pivotX - (pivotX - mViewLeft) * mScaleX / newScaleX;
        mScaleX = newScaleX;

        float newScaleY = Math.max(1f, mScaleY * scaleY);
        float pivotY = content.height() > 0 ? mViewBottom + (content.bottom - y) / (content.height() * mScaleY) : mViewBottom;
        mViewBottom = pivotY - (pivotY - mViewBottom) * mScaleY / newScaleY;
        mScaleY = newScaleY;

        clampViewPort();
        invalidate();
    }

    /** Scrolls so the view starts at the x value, or ends at the data's end when it is too close. */
    public void moveViewToX(float xValue) {
        if (!hasData()) {
            return;
        }
        mViewLeft = (xValue - mXMin) / (mXMax - mXMin);
        clampViewPort();
        invalidate();
    }

    private void clampViewPort() {
        mViewLeft = Math.max(0f, Math.min(mViewLeft, 1f - 1f / mScaleX));
        mViewBottom = Math.max(0f, Math.min(mViewBottom, 1f - 1f / mScaleY));
    }

    @Override
    protected boolean hasData() {
        return mData != null && mData.getDataSet() != null && mData.getDataSet().getEntryCount() > 0;
    }

    private void calcMinMax() {
        if (!hasData()) {
            return;
        }
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (Entry e : mData.getDataSet().getEntries()) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
        // a single x value sits in the middle
        if (mXMax - mXMin == 0) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        // 10% room above and below the values
        float range = mYMax - mYMin;
        if (range == 0) {
            range = mYMax != 0 ? Math.abs(mYMax) : 1f;
        }
        mYMin -= range * 0.1f;
        mYMax += range * 0.1f;
    }

    @Override
    protected void calculateOffsets() {
        float left = dp(10), top = dp(10), right = dp(10) + dp(mExtraRightOffset), bottom = dp(10);
        if (hasData()) {
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
                float labelHeight = mTextPaint.descent() - mTextPaint.ascent() + dp(4);
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                    bottom += labelHeight;
                } else {
                    top += labelHeight;
                }
            }
            left += yAxisWidth(mAxisLeft);
            right += yAxisWidth(mAxisRight);
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private float yAxisWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float value : labelValues(axis, mYMin, mYMax)) {
            width = Math.max(width, mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(value, axis)));
        }
        return width + dp(axis.getXOffset());
    }

    /** Evenly spaced round values from min to max, at most about LABEL_COUNT of them. */
    private List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        double raw = (max - min) / LABEL_COUNT;
        if (raw <= 0) {
            return values;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double interval = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude;
        if (interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }
        for (double v = Math.ceil(min / interval) * interval; v <= max + interval * 1e-4; v += interval) {
            values.add((float) v);
        }
        return values;
    }

    private float visibleXMin() {
        return mXMin + mViewLeft * (mXMax - mXMin);
    }

    private float visibleYMin() {
        return mYMin + mViewBottom * (mYMax - mYMin);
    }

    private float xToPx(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + ((x - mXMin) / (mXMax - mXMin) - mViewLeft) * mScaleX * c.width();
    }

    private float yToPx(float y) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - ((y - mYMin) / (mYMax - mYMin) - mViewBottom) * mScaleY * c.height();
    }

    /** y as drawn during animateY: it grows from the bottom of the range. */
    private float animatedY(Entry e) {
        return mYMin + (e.getY() - mYMin) * mPhaseY;
    }

    private DashPathEffect dash(float[] dash) {
        return dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2]));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setPathEffect(null);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mPaint);
        }
        drawXAxis(canvas, c);
        drawYAxis(canvas, c, mAxisLeft);
        drawYAxis(canvas, c, mAxisRight);

        // Only the one set returned by getDataSet is drawn, whereas the library's LineChart draws
        // every data set in its LineData.
        LineDataSet set = mData.getDataSet();
        List<Entry> entries = set.getEntries();
        int count = entries.size();
        float[] px = new float[count];
        float[] py = new float[count];
        for (int i = 0; i < count; i++) {
            px[i] = xToPx(entries.get(i).getX());
            py[i] = yToPx(animatedY(entries.get(i)));
        }

        // the points at the ends keep their whole circle
        float edge = dp(Math.max(set.getCircleRadius(), set.getLineWidth()));
        int saveId = canvas.save();
        canvas.clipRect(c.left - edge, c.top - edge, c.right + edge, c.bottom);
        Path line = linePath(set.getMode(), px, py);
        // The fill always runs down to the bottom edge of the plot area. The library's default
        // fill formatter instead chooses the fill line from the data and axis range, for example
        // zero when the values cross it.
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px[count - 1], c.bottom);
            fill.lineTo(px[0], c.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int fillSave = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) Math.min(px[0], c.left), (int) c.top, (int) Math.max(px[count - 1], c.right), (int) c.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(fillSave);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, mPaint);

        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px[i], py[i], dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px[i], py[i], dp(set.getCircleHoleRadius()), mPaint);
                }
            }
        }

        if (set.isDrawValuesEnabled()) {
            IValueFormatter formatter = set.getValueFormatter();
            DecimalFormat plain = new DecimalFormat("###,###,##0.0");
            mTextPaint.setTypeface(null);
            mTextPaint.setColor(Color.DKGRAY);
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float above = (set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0) + dp(4);
            for (int i = 0; i < count; i++) {
                Entry e = entries.get(i);
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, 0, mViewPortHandler) : plain.format(e.getY());
                canvas.drawText(text, px[i], py[i] - above, mTextPaint);
            }
        }
        canvas.restoreToCount(saveId);

        if (mHighlightedEntry != null) {
            float hx = xToPx(mHighlightedEntry.getX());
            float hy = yToPx(animatedY(mHighlightedEntry));
            if (hx >= c.left - edge && hx <= c.right + edge) {
                if (set.isDrawHighlightIndicatorsEnabled()) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(set.getHighLightColor());
                    mPaint.setStrokeWidth(dp(1));
                    canvas.drawLine(hx, c.top, hx, c.bottom, mPaint);
                    canvas.drawLine(c.left, hy, c.right, hy, mPaint);
                }
                if (mMarker != null) {
                    mMarker.refreshContent(mHighlightedEntry, mHighlight);
                    mMarker.draw(canvas, hx, hy);
                }
            }
        }
    }

    private Path linePath(LineDataSet.Mode mode, float[] px, float[] py) {
        Path path = new Path();
        int count = px.length;
        path.moveTo(px[0], py[0]);
        for (int i = 1; i < count; i++) {
            if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (px[i - 1] + px[i]) / 2f;
                path.cubicTo(midX, py[i - 1], midX, py[i], px[i], py[i]);
            } else if (mode == LineDataSet.Mode.CUBIC_BEZIER) {
                // control points follow the direction from the previous to the next point
                float intensity = 0.2f;
                int prev = Math.max(i - 2, 0);
                int next = Math.min(i + 1, count - 1);
                path.cubicTo(px[i - 1] + (px[i] - px[prev]) * intensity, py[i - 1] + (py[i] - py[prev]) * intensity,
                        px[i] - (px[next] - px[i - 1]) * intensity, py[i] - (py[next] - py[i - 1]) * intensity,
                        px[i], py[i]);
            } else {
                path.lineTo(px[i], py[i]);
            }
        }
        return path;
    }

    private void drawXAxis(Canvas canvas, RectF c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float visibleMin = visibleXMin();
        float visibleMax = visibleMin + (mXMax - mXMin) / mScaleX;
        mTextPaint.setTypeface(null);
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        for (float value : labelValues(mXAxis, visibleMin, visibleMax)) {
            float x = xToPx(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
                mPaint.setPathEffect(dash(mXAxis.getGridDash()));
                canvas.drawLine(x, c.top, x, c.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getValueFormatter().getFormattedValue(value, mXAxis);
                float y = bottom ? c.bottom + dp(4) - mTextPaint.ascent() : c.top - dp(4) - mTextPaint.descent();
                canvas.drawText(label, x, y, mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            mPaint.setPathEffect(dash(mXAxis.getAxisLineDash()));
            float y = bottom ? c.bottom : c.top;
            canvas.drawLine(c.left, y, c.right, y, mPaint);
        }
        mPaint.setPathEffect(null);
    }

    private void drawYAxis(Canvas canvas, RectF c, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float visibleMin = visibleYMin();
        float visibleMax = visibleMin + (mYMax - mYMin) / mScaleY;
        mTextPaint.setTypeface(null);
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.STROKE);
        for (float value : labelValues(axis, visibleMin, visibleMax)) {
            float y = yToPx(value);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
                mPaint.setPathEffect(dash(axis.getGridDash()));
                canvas.drawLine(c.left, y, c.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter().getFormattedValue(value, axis);
                float x = left ? c.left - dp(axis.getXOffset()) : c.right + dp(axis.getXOffset());
                canvas.drawText(label, x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            mPaint.setPathEffect(dash(axis.getAxisLineDash()));
            float x = left ? c.left : c.right;
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
        }
        mPaint.setPathEffect(null);
    }

    /**
     * Only the first pointer and only horizontal movement are handled. The library also pans
     * vertically when zoomed in and zooms with two fingers; here any second pointer is simply
     * ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mDecelerate);
                mDownX = x;
                mLastX = x;
                mDragging = false;
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                }
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    if (mHighlightPerDragEnabled && mScaleX <= 1f) {
                        highlightNearest(x, true);
                    } else if (mDragEnabled) {
                        scrollByPx(x - mLastX);
                    }
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    if (mHighlightPerTapEnabled) {
                        highlightNearest(x, mViewPortHandler.getContentRect().contains(x, event.getY()));
                    }
                } else if (mDragEnabled && mScaleX > 1f && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    mDecelerationVelocity = mVelocityTracker.getXVelocity();
                    postOnAnimation(mDecelerate);
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Keeps a fling going, slowed down by the friction coefficient every frame. */
    private final Runnable mDecelerate = new Runnable() {
        @Override
        public void run() {
            mDecelerationVelocity *= mDragDecelerationFrictionCoef;
            float before = mViewLeft;
            // Each frame is counted as 1/60 s of travel, and the fling stops below 30 px/s. The
            // library measures the real time between frames instead, so on a display that is not
            // at 60 Hz the fling here covers a different distance.
            scrollByPx(mDecelerationVelocity / 60f);
            if (Math.abs(mDecelerationVelocity) > 30f && before != mViewLeft) {
                postOnAnimation(this);
            }
        }
    };

    private void scrollByPx(float dx) {
        float width = mViewPortHandler.getContentRect().width();
        if (width <= 0) {
            return;
        }
        mViewLeft -= dx / (width * mScaleX);
        clampViewPort();
        invalidate();
    }

    /**
     * Selects the entry drawn nearest to x and tells the listener; outside the plot area (inPlot
     * false) the selection is cleared instead.
     */
    private void highlightNearest(float x, boolean inPlot) {
        Entry nearest = null;
        float distance = Float.MAX_VALUE;
        if (inPlot) {
            for (Entry e : mData.getDataSet().getEntries()) {
                float d = Math.abs(xToPx(e.getX()) - x);
                if (d < distance) {
                    distance = d;
                    nearest = e;
                }
            }
        }
        if (nearest == null) {
            mHighlight = null;
            mHighlightedEntry = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else if (!mDragging || nearest != mHighlightedEntry) {
            // a tap always reports; a drag only when the entry changes
            mHighlightedEntry = nearest;
            mHighlight = new Highlight(nearest.getX(), nearest.getY(), 0);
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(nearest, mHighlight);
            }
        }
        invalidate();
    }
}
