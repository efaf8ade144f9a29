/*
 * Stand-in for PickView's LoopView (com.bruce.pickerview), which no registry here serves: written
 * from this app's callers, with only the members they use.
 */
package com.bruce.pickerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

/**
 * A vertical wheel of strings: the middle row, between two lines, is the selected one. Dragging
 * or flinging moves the rows; when they come to rest on a row the listener gets its index. The
 * list wraps around unless setNotLoop() was called. setInitPosition and setArrayList move the
 * wheel without telling the listener.
 */
public class LoopView extends View {

    /** Rows shown; the middle one is selected. */
    private static final int VISIBLE_ITEMS = 7;

    private ArrayList<String> items = new ArrayList<>();
    private boolean loop = true;
    private LoopListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;

    /** Where the wheel stands, in rows: the row at this index sits in the middle. */
    private float position;
    private ValueAnimator animator;
    private boolean flung;
    private final GestureDetector gestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFAFAFAF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(0xFF313131);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFC5C5C5);
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        setTextSize(16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setPosition(position + distanceY / itemHeight);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                // About a quarter second's travel at the release speed.
                smoothScrollTo(Math.round(position - velocityY / itemHeight / 4f));
                return true;
            }
        });
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        loop = false;
        setPosition(position);
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(px);
        selectedPaint.setTextSize(px);
        itemHeight = (int) (px * 2.4f);
        requestLayout();
        invalidate();
    }

    public void setArrayList(ArrayList<String> list) {
        items = list == null ? new ArrayList<String>() : list;
        if (animator != null) {
            animator.cancel();
        }
        setPosition(Math.round(position));
    }

    public void setInitPosition(int initPosition) {
        if (animator != null) {
            animator.cancel();
        }
        setPosition(initPosition);
    }

    private void setPosition(float newPosition) {
        if (!loop) {
            newPosition = Math.max(0, Math.min(newPosition, Math.max(0, items.size() - 1)));
        }
        position = newPosition;
        invalidate();
    }

    /** Index in the list of the row at wheel position {@code p}. */
    private int indexAt(int p) {
        int n = items.size();
        if (n == 0) {
            return -1;
        }
        if (loop) {
            return ((p % n) + n) % n;
        }
        return p >= 0 && p < n ? p : -1;
    }

    private void smoothScrollTo(int target) {
        if (!loop) {
            target = Math.max(0, Math.min(target, Math.max(0, items.size() - 1)));
        }
        if (animator != null) {
            animator.cancel();
        }
        final int end = target;
        animator = ValueAnimator.ofFloat(position, end);
        animator.setDuration((long) Math.min(600, 120 + Math.abs(end - position) * 40));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPosition((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setPosition(end);
                    int index = indexAt(end);
                    if (listener != null && index >= 0) {
                        listener.onItemSelect(index);
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            flung = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung) {
            smoothScrollTo(Math.round(position));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (items.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        int first = (int) Math.floor(position) - half;
        int last = (int) Math.ceil(position) + half;
        for (int p = first; p <= last; p++) {
            int index = indexAt(p);
            if (index < 0) {
                continue;
            }
            float distance = p - position;
            float y = centerY + distance * itemHeight;
            Paint paint = Math.abs(distance) < 0.5f ? selectedPaint : textPaint;
            String text = items.get(index);
            canvas.drawText(text == null ? "" : text, centerX, y + baselineShift, paint);
        }
    }
}
