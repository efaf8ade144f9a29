/*
 * Stand-in for MagicIndicator's LinePagerIndicator: written from this app's callers, with only the
 * members they use.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line along the bottom of the selected title. While a page is swiped the line's left edge
 * moves by the start interpolator and its right edge by the end interpolator, so it stretches
 * and shrinks on the way. In MODE_EXACTLY the line has the fixed width set by setLineWidth,
 * centred under the title; in any other mode it spans the whole title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line has the width given to setLineWidth. */
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors;
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mTitleBounds = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only as tall as the line when the parent leaves the height open; a match_parent
        // parent then stretches it over the titles.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(mLineHeight), heightMeasureSpec));
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mTitleBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleBounds == null || mTitleBounds.isEmpty()) {
            return;
        }
        int last = mTitleBounds.size() - 1;
        Rect current = mTitleBounds.get(Math.max(0, Math.min(position, last)));
        Rect next = mTitleBounds.get(Math.max(0, Math.min(position + 1, last)));
        float curLeft, curRight, nextLeft, nextRight;
        if (mMode == MODE_EXACTLY) {
            curLeft = current.exactCenterX() - mLineWidth / 2;
            curRight = current.exactCenterX() + mLineWidth / 2;
            nextLeft = next.exactCenterX() - mLineWidth / 2;
            nextRight = next.exactCenterX() + mLineWidth / 2;
        } else {
            curLeft = current.left;
            curRight = current.right;
            nextLeft = next.left;
            nextRight = next.right;
        }
        mLineRect.left = curLeft + (nextLeft - curLeft) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = curRight + (nextRight - curRight) * mEndInterpolator.getInterpolation(positionOffset);
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;

        if (mColors != null && !mColors.isEmpty()) {
            int from = mColors.get(Math.abs(position) % mColors.size());
            int to = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor((Integer) mArgbEvaluator.evaluate(positionOffset, from, to));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mLineRect, mPaint);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        requestLayout();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(0));
        }
    }
}
