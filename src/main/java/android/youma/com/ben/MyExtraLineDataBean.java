/*
 * Holds one point of an extracurricular exercise curve: a date as a long and that date's total
 * distance as a float, both zero until set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 课外运动曲线上的一个点
 */
public class MyExtraLineDataBean extends BaseBen {
    private long date;
    private float totalDistance;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }
}
