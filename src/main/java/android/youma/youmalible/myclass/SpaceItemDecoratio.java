/*
 * An item decoration that gives every RecyclerView row the same fixed pixel insets. The exception
 * is when isFirst is false: the first headerCount adapter positions then get no inset.
 */
package android.youma.youmalible.myclass;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目四周的间距（像素）。
 * 参数顺序为 下、上、左、右；isFirst 为 false 时，最前面的 headerCount 个条目（头部，默认 1 个）不加间距。
 */
public class SpaceItemDecoratio extends RecyclerView.ItemDecoration {

    private int bottom;
    private int top;
    private int left;
    private int right;
    /**
     * 最前面的条目是否也加间距
     */
    private boolean isFirst;
    /**
     * isFirst 为 false 时跳过的条目数
     */
    private int headerCount;

    public SpaceItemDecoratio(int bottom, int top, int left, int right, boolean isFirst) {
        this(bottom, top, left, right, isFirst, 1);
    }

    public SpaceItemDecoratio(int bottom, int top, int left, int right, boolean isFirst, int headerCount) {
        this.bottom = bottom;
        this.top = top;
        this.left = left;
        this.right = right;
        this.isFirst = isFirst;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition gives −1 for a view without a current adapter position, and such
        // a view still gets full insets. With headerCount 2, positions 0 and 1 get zero and
        // position 2 onward are spaced.
        if (!isFirst && position >= 0 && position < headerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Rect.set takes left, top, right, bottom, an order different from the constructor's.
        outRect.set(left, top, right, bottom);
    }
}
