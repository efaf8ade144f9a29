/*
 * Single callback passing an index and a boolean state for that index.
 */
package android.youma.com.listeners;

public interface myReClickCheLister {
    void ClickChe(int index,boolean daiBoolean);
}
