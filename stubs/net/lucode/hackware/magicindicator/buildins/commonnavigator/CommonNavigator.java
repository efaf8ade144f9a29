/*
 * Stand-in for MagicIndicator's CommonNavigator: written from this app's callers, with only the
 * members they use.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's title views in a row with the indicator drawn over them. In adjust mode the
 * titles share the width evenly; otherwise each keeps its own width and the row scrolls
 * sideways. The selected title gets onSelected, the others onDeselected, and pager swipes move
 * the indicator and the two titles involved.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private View mIndicatorView;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;

    private int mSelectedIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private int mLastPosition;
    private float mLastOffset;
    private int mLastOffsetPixels;
    private final List<Rect> mTitleBounds = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mContent = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContent.addView(mTitleContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.addView(mContent, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        notifyDataSetChanged();
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the titles and the indicator again from the adapter, keeping the selected index
     * where it still fits.
     */
    public void notifyDataSetChanged() {
        mTitleContainer.removeAllViews();
        if (mIndicatorView != null) {
            mContent.removeView(mIndicatorView);
            mIndicatorView = null;
        }
        mIndicator = null;
        mTitleBounds.clear();
        // Stretch the row to the visible width in adjust mode, so the weights share it out.
        mScrollView.setFillViewport(mAdjustMode);
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        if (mSelectedIndex >= count) {
            mSelectedIndex = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView((View) title, lp);
            if (i == mSelectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorView = (View) mIndicator;
            mContent.addView(mIndicatorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mLastPosition = mSelectedIndex;
        mLastOffset = 0f;
        mLastOffsetPixels = 0;
        dispatchScrolled(mSelectedIndex, 0f, 0);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mTitleBounds.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            mTitleBounds.add(new Rect(mTitleContainer.getLeft() + v.getLeft(), v.getTop(),
                    mTitleContainer.getLeft() + v.getRight(), v.getBottom()));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitleBounds);
            mIndicator.onPageScrolled(mLastPosition, mLastOffset, mLastOffsetPixels);
        }
        if (!mAdjustMode) {
            scrollToTitle(mSelectedIndex);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        dispatchScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        int count = mTitleContainer.getChildCount();
        if (position < 0 || position >= count) {
            return;
        }
        mSelectedIndex = position;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // With no swipe under way (a tab picked by a click, or no pager at all), jump there.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            dispatchScrolled(position, 0f, 0);
        }
        if (!mAdjustMode) {
            scrollToTitle(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            dispatchScrolled(mSelectedIndex, 0f, 0);
        }
    }

    private void dispatchScrolled(int position, float offset, int offsetPixels) {
        boolean leftToRight = position + offset >= mLastPosition + mLastOffset;
        mLastPosition = position;
        mLastOffset = offset;
        mLastOffsetPixels = offsetPixels;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onLeave(i, count, offset, leftToRight);
            } else if (i == position + 1) {
                title.onEnter(i, count, offset, leftToRight);
            } else {
                title.onLeave(i, count, 1f, leftToRight);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void scrollToTitle(int index) {
        if (index < 0 || index >= mTitleBounds.size()) {
            return;
        }
        Rect r = mTitleBounds.get(index);
        int target = r.centerX() - mScrollView.getWidth() / 2;
        mScrollView.smoothScrollTo(Math.max(0, target), 0);
    }
}
