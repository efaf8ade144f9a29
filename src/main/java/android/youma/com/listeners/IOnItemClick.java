/*
 * Item click callback carrying position, item type and the clicked item of type T.
 */
package android.youma.com.listeners;

/**
 * Item 点击事件
 */
public interface IOnItemClick<T> {
    void onItemClick(int position, int itemType, T t);
}
