package android.youma.com.util.diffUtils;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * DiffUtil callback over two lists of T; a null list counts as empty. Subclasses say when two rows
 * are the same item (isItemSame), when its shown fields are unchanged (isItemUiSame), and what
 * changed (getDIffPayload).
 */
public abstract class BaseDiff<T> extends DiffUtil.Callback {

    protected List<T> oldData;
    protected List<T> newData;

    public BaseDiff(List<T> oldData, List<T> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return isItemSame(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return isItemUiSame(oldItemPosition, newItemPosition);
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return getDIffPayload(oldItemPosition, newItemPosition);
    }

    /**
     * 是否同一条数据
     */
    protected abstract boolean isItemSame(int oldItemPosition, int newItemPosition);

    /**
     * 显示的内容是否相同
     */
    protected abstract boolean isItemUiSame(int oldItemPosition, int newItemPosition);

    /**
     * 变化的字段（局部刷新用）
     */
    protected abstract Object getDIffPayload(int oldItemPosition, int newItemPosition);
}
