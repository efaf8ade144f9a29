/*
 * Stand-in for WheelView (com.wx.wheelview.widget), which no registry here serves: written from
 * this app's callers, with only the members they use.
 */
package com.wx.wheelview.widget;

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

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items, setWheelSize rows high, the middle row selected. Dragging or
 * flinging moves it; when it comes to rest, and on setSelection or new data, the listener gets
 * the selected position and item. With setLoop(true) the list wraps around. The Holo skin draws
 * two lines in holoBorderColor around the selected row.
 */
public class WheelView<T> extends View {

    public enum Skin {
        Holo
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /** Colours and text sizes (sp) of the rows and the selected row. */
    public static class WheelViewStyle {
        public int textColor = 0xFF9E9E9E;
        public int textSize = 16;
        public int selectedTextColor = 0xFF212121;
        public int selectedTextSize = 16;
        public int holoBorderColor = 0xFFBDBDBD;

        public WheelViewStyle() {
        }
    }

    private List<T> mData = new ArrayList<>();
    private ArrayWheelAdapter<T> mAdapter;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private Skin mSkin;
    private boolean mLoop;
    private int mWheelSize = 3;
    private OnWheelItemSelectedListener<T> mListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mItemHeight;

    /** Where the wheel stands, in rows: the row at this index sits in the middle. */
    private float mPosition;
    private ValueAnimator mAnimator;
    private boolean mFlung;
    private final GestureDetector mGestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mBorderPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        applyStyle();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setPosition(mPosition + distanceY / mItemHeight);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mFlung = true;
                smoothScrollTo(Math.round(mPosition - velocityY / mItemHeight / 4f));
                return true;
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public void setWheelData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setPosition(Math.round(mPosition));
        notifySelected();
    }

    /** Rows shown at once. */
    public void setWheelSize(int wheelSize) {
        mWheelSize = Math.max(1, wheelSize);
        requestLayout();
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style == null ? new WheelViewStyle() : style;
        applyStyle();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        setPosition(mPosition);
    }

    public void setSelection(int selection) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setPosition(selection);
        notifySelected();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    private void applyStyle() {
        mTextPaint.setColor(mStyle.textColor);
        mTextPaint.setTextSize(sp(mStyle.textSize));
        mSelectedPaint.setColor(mStyle.selectedTextColor);
        mSelectedPaint.setTextSize(sp(mStyle.selectedTextSize));
        mBorderPaint.setColor(mStyle.holoBorderColor);
        mItemHeight = (int) (Math.max(sp(mStyle.textSize), sp(mStyle.selectedTextSize)) * 2.6f);
        requestLayout();
        invalidate();
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    private void setPosition(float position) {
        if (!mLoop) {
            position = Math.max(0, Math.min(position, Math.max(0, mData.size() - 1)));
        }
        mPosition = position;
        invalidate();
    }

    /** Index in the data of the row at wheel position {@code p}, or -1. */
    private int indexAt(int p) {
        int n = mData.size();
        if (n == 0) {
            return -1;
        }
        if (mLoop) {
            return ((p % n) + n) % n;
        }
        return p >= 0 && p < n ? p : -1;
    }

    private void notifySelected() {
        int index = indexAt(Math.round(mPosition));
        if (mListener != null && index >= 0) {
            mListener.onItemSelected(index, mData.get(index));
        }
    }

    private void smoothScrollTo(int target) {
        if (!mLoop) {
            target = Math.max(0, Math.min(target, Math.max(0, mData.size() - 1)));
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final int end = target;
        mAnimator = ValueAnimator.ofFloat(mPosition, end);
        mAnimator.setDuration((long) Math.min(600, 120 + Math.abs(end - mPosition) * 40));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPosition((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setPosition(end);
                    notifySelected();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFlung = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mFlung) {
            smoothScrollTo(Math.round(mPosition));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * mWheelSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (mSkin == Skin.Holo) {
            canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mBorderPaint);
            canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mBorderPaint);
        }
        int half = mWheelSize / 2 + 1;
        int first = (int) Math.floor(mPosition) - half;
        int last = (int) Math.ceil(mPosition) + half;
        for (int p = first; p <= last; p++) {
            int index = indexAt(p);
            if (index < 0) {
                continue;
            }
            float distance = p - mPosition;
            Paint paint = Math.abs(distance) < 0.5f ? mSelectedPaint : mTextPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float y = centerY + distance * mItemHeight - (fm.ascent + fm.descent) / 2f;
            T item = mData.get(index);
            String text = mAdapter != null ? mAdapter.getItemText(item) : String.valueOf(item);
            canvas.drawText(text, centerX, y, paint);
        }
    }
}
