/*
 * Stand-in for HVScrollView (com.shizhefei.view.hvscrollview), which no registry here serves:
 * written from this app's caller, with only the members it uses.
 */
package com.shizhefei.view.hvscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A frame holding one child that may be wider and taller than itself, scrolled by dragging and
 * flinging sideways (orientation bit 1), up and down (bit 2), or both (3). With
 * setFillViewportH(true) a child narrower than the frame is stretched to its width.
 */
public class HVScrollView extends FrameLayout {

    private static final int SCROLL_HORIZONTAL = 1;
    private static final int SCROLL_VERTICAL = 2;

    private int mScrollOrientation = SCROLL_HORIZONTAL | SCROLL_VERTICAL;
    private boolean mFillViewportH;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public HVScrollView(Context context) {
        this(context, null);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void setScrollOrientation(int orientation) {
        mScrollOrientation = orientation;
        requestLayout();
    }

    public void setFillViewportH(boolean fillViewportH) {
        mFillViewportH = fillViewportH;
        requestLayout();
    }

    private boolean canScrollH() {
        return (mScrollOrientation & SCROLL_HORIZONTAL) != 0;
    }

    private boolean canScrollV() {
        return (mScrollOrientation & SCROLL_VERTICAL) != 0;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int widthSpec = canScrollH()
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight()
                + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        int heightSpec = canScrollV()
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom()
                + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mFillViewportH || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (child.getMeasuredWidth() < width) {
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    private int maxScrollX() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int maxScrollY() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(canScrollH() ? Math.max(0, Math.min(x, maxScrollX())) : 0,
                canScrollV() ? Math.max(0, Math.min(y, maxScrollY())) : 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                mDragging = !mScroller.isFinished();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mLastX);
                float dy = Math.abs(ev.getY() - mLastY);
                if ((canScrollH() && dx > mTouchSlop) || (canScrollV() && dy > mTouchSlop)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = mLastX - ev.getX();
                float dy = mLastY - ev.getY();
                if (!mDragging && ((canScrollH() && Math.abs(dx) > mTouchSlop)
                        || (canScrollV() && Math.abs(dy) > mTouchSlop))) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollBy((int) dx, (int) dy);
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int vx = canScrollH() ? (int) -mVelocityTracker.getXVelocity() : 0;
                    int vy = canScrollV() ? (int) -mVelocityTracker.getYVelocity() : 0;
                    if (Math.abs(vx) > mMinFlingVelocity || Math.abs(vy) > mMinFlingVelocity) {
                        mScroller.fling(getScrollX(), getScrollY(), vx, vy, 0, maxScrollX(), 0, maxScrollY());
                        postInvalidateOnAnimation();
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }
}
