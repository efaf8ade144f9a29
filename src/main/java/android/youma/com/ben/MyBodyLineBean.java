/*
 * Holds one point of a body-data curve: a creation time as a long and a float value, both 0 until
 * set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 身体数据曲线上的一个点
 */
public class MyBodyLineBean extends BaseBen {
    private long createDate;
    private float value;

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
