/*
 * Holds one workout summary with calorie, distance, pace, kilometres, an outside code, speed,
 * state, a sync time and a total duration, plus cover image and logger ids. All getters return
 * stored values except getSynDate, which converts the stored seconds to milliseconds. Several
 * numeric-looking values, such as calorie, kilometre and outside, are Strings, so callers checking
 * outside for 1 or 0 must compare text.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MovementRecordBean extends BaseBen{

    /**
     * calorie :            卡路里
     * distance :           完成的距离
     * frequency :          配速
     * kilometre :          公里数
     * outside :            1代表入群动动(内)  0 开放运动(外)
     * speed :              速度
     * state :              1 代表运动成功 0 代表运动失败
     * synDate :            得到的时间戳（秒）
     * totalTime :          总毫秒数
     */

    private String calorie;
    private String coverImage;
    private double distance;
    private String frequency;
    private String id;
    private String kilometre;
    private String outside;
    private double speed;
    private String sportsLoggerId;
    private int state;
    /**
     * Boxed Long, held in seconds internally while its getter reports milliseconds.
     */
    private Long synDate;
    private Long totalTime;


    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getSportsLoggerId() {
        return sportsLoggerId;
    }

    public void setSportsLoggerId(String sportsLoggerId) {
        this.sportsLoggerId = sportsLoggerId;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getOutside() {
        return outside;
    }

    public void setOutside(String outside) {
        this.outside = outside;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    // seconds to milliseconds
    public Long getSynDate() {
        // The Long unboxes to long and is multiplied as long, so there is no int overflow; for
        // example, a stored 60 gives 60000. Call this only after setSynDate with a non-null value,
        // since unboxing null throws NullPointerException.
        return synDate * 1000;
    }

    /**
     * Expects seconds; a value already in milliseconds would be multiplied again by the getter.
     */
    public void setSynDate(Long synDate) {
        this.synDate = synDate;
    }

    public Long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }
}
