/*
 * Draws the pie as filled arc paths around the content centre, with sweeps scaled by mPhaseX and
 * radius by mPhaseY, then the see-through ring, the hole, the value texts and one line of centre
 * text; touch handling keeps the down position and last angle across events, so a drag turns
 * mRotationAngle and a tap picks a slice by walking the cumulative sweeps.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): a pie (or ring, with the hole on) chart. The
 * slices take the data set's colours in order; a tap moves the slice out and tells the listener,
 * a drag turns the pie. Written from the callers.
 */
public class PieChart extends Chart {

    private PieData mData;
    private boolean mUsePercentValues = false;
    private boolean mDrawCenterText = true;
    private String mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    /** dp */
    private float mCenterTextSize = 12f;
    private Typeface mCenterTextTypeface;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    /** percent of the radius */
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    /** percent of the radius */
    private float mTransparentCircleRadius = 55f;
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;
    /** where the first slice starts, degrees clockwise from 3 o'clock */
    private float mRotationAngle = 270f;
    private int mHighlightIndex = -1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX, mDownY, mLastAngle;
    private boolean mDragging;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
        mHighlightIndex = -1;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /** Values are drawn as their share of the whole, in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** dp */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** percent of the pie's radius */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** The see-through ring around the hole. */
    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** 0 - 255 */
    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** percent of the pie's radius; at or below the hole radius there is no ring */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** The entries here carry no label, so none is drawn either way. */
    public void setDrawEntryLabels(boolean enabled) {
        // The flag is stored but drawChart never reads it, so this stub draws no entry labels,
        // unlike the library, which draws each entry's label when this is on.
        mDrawEntryLabels = enabled;
    }

    @Override
    protected boolean hasData() {
        return mData != null && mData.getDataSet() != null && mData.getDataSet().getEntryCount() > 0;
    }

    @Override
    protected void calculateOffsets() {
        float offset = dp(5);
        mViewPortHandler.restrainViewPort(offset, offset, offset, offset);
    }

    private float total() {
        float total = 0;
        for (PieEntry e : mData.getDataSet().getEntries()) {
            total += Math.abs(e.getValue());
        }
        return total;
    }

    private float radius() {
        RectF c = mViewPortHandler.getContentRect();
        return Math.max(0, Math.min(c.width(), c.height()) / 2f - dp(mData.getDataSet().getSelectionShift()));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = total();
        float cx = c.centerX();
        float cy = c.centerY();
        float radius = radius() * mPhaseY;
        float inner = mDrawHole ? radius * mHoleRadius / 100f : 0f;

        int visible = 0;
        for (PieEntry e : entries) {
            if (e.getValue() != 0) {
                visible++;
            }
        }
        float gap = visible > 1 && radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;

        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? Math.abs(entries.get(i).getValue()) / total * 360f * mPhaseX : 0f;
            if (sweep > gap) {
                float shift = i == mHighlightIndex ? dp(set.getSelectionShift()) : 0f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float sx = cx + (float) Math.cos(mid) * shift;
                float sy = cy + (float) Math.sin(mid) * shift;
                float start = angle + gap / 2f;
                float slice = sweep - gap;
                Path path = new Path();
                if (slice >= 360f) {
                    path.addCircle(sx, sy, radius, Path.Direction.CW);
                    if (inner > 0) {
                        path.addCircle(sx, sy, inner, Path.Direction.CCW);
                    }
                } else {
                    path.arcTo(new RectF(sx - radius, sy - radius, sx + radius, sy + radius), start, slice);
                    if (inner > 0) {
                        path.arcTo(new RectF(sx - inner, sy - inner, sx + inner, sy + inner), start + slice, -slice);
                    } else {
                        path.lineTo(sx, sy);
                    }
                    path.close();
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawPath(path, mPaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            float ring = radius * mTransparentCircleRadius / 100f;
            if (ring > inner && mTransparentCircleAlpha > 0) {
                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addCircle(cx, cy, ring, Path.Direction.CW);
                path.addCircle(cx, cy, inner, Path.Direction.CW);
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawPath(path, mPaint);
            }
            if (inner > 0 && Color.alpha(mHoleColor) > 0) {
                mPaint.setColor(mHoleColor);
                canvas.drawCircle(cx, cy, inner, mPaint);
            }
        }

        if (set.isDrawValuesEnabled() && total > 0) {
            DecimalFormat format = new DecimalFormat("###,###,##0.0");
            // Values are drawn in white at 12 dp with the default typeface here, whereas the
            // library takes the value colour, size and typeface from the data set.
            mTextPaint.setTypeface(null);
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float textRadius = inner > 0 ? (radius + inner) / 2f : radius * 0.7f;
            angle = mRotationAngle;
            for (PieEntry e : entries) {
                float sweep = Math.abs(e.getValue()) / total * 360f * mPhaseX;
                if (e.getValue() != 0) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    String text = mUsePercentValues
                            ? format.format(Math.abs(e.getValue()) / total * 100f) + " %" : format.format(e.getValue());
                    canvas.drawText(text, cx + (float) Math.cos(mid) * textRadius,
                            cy + (float) Math.sin(mid) * textRadius - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
                }
                angle += sweep;
            }
        }

        if (mDrawCenterText && mCenterText != null && mCenterText.length() > 0) {
            mTextPaint.setTypeface(mCenterTextTypeface);
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTextSize(dp(mCenterTextSize));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // The centre text is one unwrapped line in this stub, while the library lays it out
            // over several lines to fit inside the hole.
            canvas.drawText(mCenterText, cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
        }
    }

    /** Angle of the point around the centre, degrees clockwise from 3 o'clock. */
    private float angleOf(float x, float y) {
        RectF c = mViewPortHandler.getContentRect();
        return (float) Math.toDegrees(Math.atan2(y - c.centerY(), x - c.centerX()));
    }

    /** Index of the slice under the point, or -1. */
    private int sliceAt(float x, float y) {
        RectF c = mViewPortHandler.getContentRect();
        float radius = radius();
        float distance = (float) Math.hypot(x - c.centerX(), y - c.centerY());
        float inner = mDrawHole ? radius * mHoleRadius / 100f : 0f;
        float total = total();
        if (distance > radius || distance < inner || total <= 0) {
            return -1;
        }
        float angle = ((angleOf(x, y) - mRotationAngle) % 360f + 360f) % 360f;
        List<PieEntry> entries = mData.getDataSet().getEntries();
        float end = 0;
        for (int i = 0; i < entries.size(); i++) {
            end += Math.abs(entries.get(i).getValue()) / total * 360f;
            if (angle < end) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastAngle = angleOf(x, y);
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    if (mRotationEnabled && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging && mRotationEnabled) {
                    float angle = angleOf(x, y);
                    mRotationAngle = (mRotationAngle + angle - mLastAngle) % 360f;
                    mLastAngle = angle;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mHighlightPerTapEnabled) {
                    int index = sliceAt(x, y);
                    // a second tap on the selected slice puts it back
                    if (index < 0 || index == mHighlightIndex) {
                        mHighlightIndex = -1;
                        if (mSelectionListener != null) {
                            mSelectionListener.onNothingSelected();
                        }
                    } else {
                        mHighlightIndex = index;
                        PieEntry e = mData.getDataSet().getEntries().get(index);
                        if (mSelectionListener != null) {
                            mSelectionListener.onValueSelected(e, new Highlight(index, e.getValue(), 0));
                        }
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }
}
