/*
 * Holds a member's overall activity totals and personal bests, plus a photo URL, a join-day count
 * and a join timestamp. Only totalTimes, steppeds and createDate are numeric longs. Every
 * kilometre, calorie and maximum figure, and joinDay, is a String, so sums or comparisons need
 * parsing first. Getters and setters pass values through with no conversion.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MyDataAllBean extends BaseBen {

    /**
     * totalTimes :         累计打卡
     * steppeds :           累计步数
     * steppedKilometre :   总共跑的公里数
     * runningKilometre :   步行公里数
     * ridingKilometre :    骑车公里数
     * maxKilometre :       最大完成公里数
     * maxCalorie :         最大消耗千卡
     * maxStepped :         最大步数
     * calories :           总共消耗卡路里
     * joinDay :            加入有码的天数
     * createDate :         加入有码的时间戳
     */

    private long totalTimes;
    /**
     * long rather than int, so step totals up to Long.MAX_VALUE fit without overflow.
     */
    private long steppeds;
    /**
     * Kilometre totals are Strings; for example, a value of 12.5 must go through
     * Double.parseDouble before it can be added to another.
     */
    private String steppedKilometre;
    private String runningKilometre;
    private String ridingKilometre;
    private String maxKilometre;
    private String maxCalorie;
    private String maxStepped;
    private String calories;
    /**
     * Not among the documented fields above; holds an image reference as plain text.
     */
    private String photoUrl;
    /**
     * Day count held as text beside the numeric createDate; no code here derives one from the
     * other.
     */
    private String joinDay;
    /**
     * Primitive long, so a missing value reads 0 rather than null.
     */
    private long createDate;

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getJoinDay() {
        return joinDay;
    }

    public void setJoinDay(String joinDay) {
        this.joinDay = joinDay;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getMaxCalorie() {
        return maxCalorie;
    }

    public void setMaxCalorie(String maxCalorie) {
        this.maxCalorie = maxCalorie;
    }

    public String getMaxKilometre() {
        return maxKilometre;
    }

    public void setMaxKilometre(String maxKilometre) {
        this.maxKilometre = maxKilometre;
    }

    public String getMaxStepped() {
        return maxStepped;
    }

    public void setMaxStepped(String maxStepped) {
        this.maxStepped = maxStepped;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRidingKilometre() {
        return ridingKilometre;
    }

    public void setRidingKilometre(String ridingKilometre) {
        this.ridingKilometre = ridingKilometre;
    }

    public String getRunningKilometre() {
        return runningKilometre;
    }

    public void setRunningKilometre(String runningKilometre) {
        this.runningKilometre = runningKilometre;
    }

    public String getSteppedKilometre() {
        return steppedKilometre;
    }

    public void setSteppedKilometre(String steppedKilometre) {
        this.steppedKilometre = steppedKilometre;
    }

    public long getSteppeds() {
        return steppeds;
    }

    public void setSteppeds(long steppeds) {
        this.steppeds = steppeds;
    }

    public long getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(long totalTimes) {
        this.totalTimes = totalTimes;
    }

}
