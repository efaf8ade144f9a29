/*
 * A single-method callback that hands one int to its implementer.
 */
package android.youma.youmalible.lister;

/**
 * 条目（或菜单项）点击的回调，参数为位置或调用方约定的选项代码。
 */
public interface MyOnItemLister {

    void myOnItemLister(int position);
}
