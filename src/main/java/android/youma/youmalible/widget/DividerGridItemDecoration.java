/*
 * Spaces and draws grid dividers for a RecyclerView. getItemOffsets reserves a divider-sized gap
 * on the right and bottom of each item, and onDraw paints the divider drawable into those same
 * gaps. Both work from the adapter position, the span count taken from the layout manager and the
 * item count, through the shared isLastColumn and isLastRow tests, so the reserved gaps and the
 * drawn lines stay in step. Any other layout manager counts as one column.
 */
package android.youma.youmalible.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格列表的分割线：每个条目的右边和下边画一条线，最后一列不画右边线，最后一行不画下边线。
 * 线用主题的 android:listDivider，主题没有时用 1 像素的浅灰线。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read from the context theme; the drawable decides the colour and, through its intrinsic
     * size, the thickness.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider == null) {
            // A ColorDrawable has no intrinsic size, so the width and height helpers fall back to
            // 1 pixel for it.
            mDivider = new ColorDrawable(Color.parseColor("#e5e5e5"));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children that are being removed or are not yet bound have no adapter position and
            // get neither line.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, itemCount)) {
                // 下边线，横向延伸到右边线的宽度，使交叉处连续
                final int left = child.getLeft() - params.leftMargin;
                final int right = child.getRight() + params.rightMargin + getDividerWidth();
                // Starts just below the child's bottom margin, inside the gap that getItemOffsets
                // reserved.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + getDividerHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (!isLastColumn(position, spanCount, itemCount)) {
                // 右边线
                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + getDividerWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int right = isLastColumn(position, spanCount, itemCount) ? 0 : getDividerWidth();
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : getDividerHeight();
        outRect.set(0, 0, right, bottom);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount, int itemCount) {
        // Example with 3 spans and 7 items: positions 2 and 5 end their rows by the modulo test,
        // and position 6 is the last item, so these three get no right line. With one span every
        // position passes.
        return (position + 1) % spanCount == 0 || position == itemCount - 1;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Start index of the final row: 7 items in 3 spans leave a remainder of 1, so the row
        // starts at 6. 6 items fill the rows exactly, so it starts at 3, and positions 3 to 5 get
        // no bottom line.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        return position >= lastRowStart;
    }

    private int getDividerWidth() {
        // Never below 1 pixel, because drawables without an intrinsic size report -1.
        return Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    private int getDividerHeight() {
        return Math.max(mDivider.getIntrinsicHeight(), 1);
    }
}
