/*
 * Holds one point of a free-exercise curve: a date plus totals for steps, distance, time and
 * calories. Distance and time are numeric, while steps and calories are kept as text, so those two
 * need parsing before plotting.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 自由运动曲线上的一个点
 */
public class MyFreedomLineDataBean extends BaseBen {
    private long date;
    /**
     * Kept as text, so an empty or non-numeric value reaches callers unchanged and any parse must
     * handle it.
     */
    private String totalStep;
    private float totalDistance;
    private long totalTimes;
    private String totalCalories;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(String totalStep) {
        this.totalStep = totalStep;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(long totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(String totalCalories) {
        this.totalCalories = totalCalories;
    }
}
