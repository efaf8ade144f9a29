/*
 * Carries one year's free-exercise summary: a session count; totals for calories, distance, steps
 * and time; best single values (max steps, fastest and furthest run); an indoor/outdoor split of
 * run distance and run time; and a free-form text field. Each setter stores its argument unchanged
 * and each getter returns it, so nothing here derives one figure from another.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MyFreedomYearDataBean extends BaseBen {

    /**
     * This is the only text field of the summary, so it defaults to null, while the numeric fields
     * default to zero.
     */
    private String consumeInfo;
    private long maxStep;
    private double runFastest;
    private double runFurthest;
    /**
     * The indoor and outdoor figures use float while the overall totals use double, and
     * totalDistance is not computed from this split, so the sum of the split can differ from the
     * stored total.
     */
    private float runInDoor;
    private float runOutDoor;
    private float runTimeInDoor;
    private float runTimeOutDoor;
    private int times;
    private double totalCalories;
    private double totalDistance;
    private long totalStep;
    /**
     * The time total and the step figures are whole numbers held as long, and no unit conversion
     * is applied on the way in or out.
     */
    private long totalTime;

    public String getConsumeInfo() {
        return consumeInfo;
    }

    public void setConsumeInfo(String consumeInfo) {
        this.consumeInfo = consumeInfo;
    }

    public long getMaxStep() {
        return maxStep;
    }

    public void setMaxStep(long maxStep) {
        this.maxStep = maxStep;
    }

    public double getRunFastest() {
        return runFastest;
    }

    public void setRunFastest(double runFastest) {
        this.runFastest = runFastest;
    }

    public double getRunFurthest() {
        return runFurthest;
    }

    public void setRunFurthest(double runFurthest) {
        this.runFurthest = runFurthest;
    }

    /**
     * 室内跑公里
     * @return
     */
    public float getRunInDoor() {
        return runInDoor;
    }

    public void setRunInDoor(float runInDoor) {
        this.runInDoor = runInDoor;
    }

    /**
     * 室外跑公里
     * @return
     */
    public float getRunOutDoor() {
        return runOutDoor;
    }

    public void setRunOutDoor(float runOutDoor) {
        this.runOutDoor = runOutDoor;
    }

    /**
     * 室内跑时间
     * @return
     */
    public float getRunTimeInDoor() {
        return runTimeInDoor;
    }

    public void setRunTimeInDoor(float runTimeInDoor) {
        this.runTimeInDoor = runTimeInDoor;
    }

    /**
     * 室外跑时间
     * @return
     */
    public float getRunTimeOutDoor() {
        return runTimeOutDoor;
    }

    public void setRunTimeOutDoor(float runTimeOutDoor) {
        this.runTimeOutDoor = runTimeOutDoor;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public double getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(double totalCalories) {
        this.totalCalories = totalCalories;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(long totalStep) {
        this.totalStep = totalStep;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
