/*
 * Carries one year's summary of counted activity as plain values: how many sessions and how much
 * distance succeeded, next to the overall session count and distance, plus a calorie total.
 * Nothing ties the success figures to the totals, so a success count above the total count is
 * stored as given.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MyExtraYearDataBean extends BaseBen {

    private double successDistance;
    private int successTimes;
    /**
     * The calorie total is kept as text while the other four figures are numeric, so it is null
     * until set and must be parsed before any arithmetic.
     */
    private String totalCalorie;
    private double totalDistance;
    private int totalTimes;

    /**
     * 成功公里公里数
     * @return
     */
    public double getSuccessDistance() {
        return successDistance;
    }

    public void setSuccessDistance(double successDistance) {
        this.successDistance = successDistance;
    }

    /**
     * 成功运动次数
     * @return
     */
    public int getSuccessTimes() {
        return successTimes;
    }

    public void setSuccessTimes(int successTimes) {
        this.successTimes = successTimes;
    }

    /**
     * 总能量
     * @return
     */
    public String getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(String totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    /**
     * 总公里数
     * @return
     */
    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * 总次数
     * @return
     */
    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }
}
