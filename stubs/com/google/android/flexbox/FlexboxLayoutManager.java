/*
 * Stand-in for flexbox's FlexboxLayoutManager (com.google.android.flexbox): the served flexbox is
 * built on androidx, and these screens use the support RecyclerView, so they get this one, written
 * from their callers with only the members they use.
 */
package com.google.android.flexbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a RecyclerView's items left to right at their own sizes (FlexDirection.ROW, the one
 * direction the screens use). With FlexWrap.WRAP an item that would pass the right edge starts
 * a new line below the tallest item of the line before; otherwise all stay on one line. The
 * lines scroll up and down when they are taller than the view. Every item is laid out, which
 * suits the short tag lists it serves.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap = FlexWrap.WRAP;
    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager() {
    }

    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int lineTop = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (mFlexWrap == FlexWrap.WRAP && x > left && x + w > right) {
                x = left;
                lineTop += lineHeight;
                lineHeight = 0;
            }
            int top = lineTop - mScrollOffset;
            layoutDecoratedWithMargins(child, x, top, x + w, top + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        mContentHeight = lineTop + lineHeight + getPaddingBottom();
        // Keep the scroll inside the content after items went away.
        int max = Math.max(0, mContentHeight - getHeight());
        if (mScrollOffset > max) {
            offsetChildrenVertical(mScrollOffset - max);
            mScrollOffset = max;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(max, mScrollOffset + dy));
        int moved = target - mScrollOffset;
        offsetChildrenVertical(-moved);
        mScrollOffset = target;
        return moved;
    }
}
