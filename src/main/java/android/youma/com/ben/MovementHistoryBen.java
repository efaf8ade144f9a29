/*
 * Holds one past workout record for a member: profile details, state and type codes, distance and
 * speed figures, begin, end, total and creation times, fence and route data kept as strings, and
 * result texts. Each property has a plain getter and setter with no conversion. The mix of boxed
 * and primitive types matters: distance, maxspeed, endTime and totalTime may be null when absent,
 * while speed, kilometre, calorie, createDate, state, sportsType and outside read 0 when never
 * set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MovementHistoryBen extends BaseBen {

    private String memberId;
    private String nickName;
    private String photoUrl;
    private int state;
    private int sportsType;
    /**
     * Boxed Double, so callers unboxing it into a double must handle null first or get a
     * NullPointerException.
     */
    private Double distance;
    /**
     * Primitive, unlike maxspeed, so a missing value cannot be told apart from a real 0.
     */
    private double speed;
    private Double maxspeed;
    private String frequency;
    /**
     * Kept as a String while endTime and createDate are numeric, so comparing them requires
     * parsing beginTime first.
     */
    private String beginTime;
    private Long endTime;
    private Long totalTime;
    private long createDate;
    private int outside;
    private String failReason;
    private String loggerId;
    /**
     * Distance kept as text, beside the Double distance field; this class does not keep the two in
     * step.
     */
    private String duccessDistance;
    /**
     * railInfo, pointList, throughPoint and coordinate are raw strings; any parsing into points
     * happens outside this class.
     */
    private String railInfo;
    private String pointList;
    private String throughPoint;
    private String coordinate;
    private String consumeInfo;

    /**
     * kilometre and calorie are declared apart from the other fields and are primitive, defaulting
     * to 0.
     */
    private double kilometre;
    private double calorie;
    public String getConsumeInfo() {
        return consumeInfo;
    }

    public void setConsumeInfo(String consumeInfo) {
        this.consumeInfo = consumeInfo;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getDuccessDistance() {
        return duccessDistance;
    }

    public void setDuccessDistance(String duccessDistance) {
        this.duccessDistance = duccessDistance;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getLoggerId() {
        return loggerId;
    }

    public void setLoggerId(String loggerId) {
        this.loggerId = loggerId;
    }

    public Double getMaxspeed() {
        return maxspeed;
    }

    public void setMaxspeed(Double maxspeed) {
        this.maxspeed = maxspeed;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOutside() {
        return outside;
    }

    public void setOutside(int outside) {
        this.outside = outside;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPointList() {
        return pointList;
    }

    public void setPointList(String pointList) {
        this.pointList = pointList;
    }

    public String getRailInfo() {
        return railInfo;
    }

    public void setRailInfo(String railInfo) {
        this.railInfo = railInfo;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getSportsType() {
        return sportsType;
    }

    public void setSportsType(int sportsType) {
        this.sportsType = sportsType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getThroughPoint() {
        return throughPoint;
    }

    public void setThroughPoint(String throughPoint) {
        this.throughPoint = throughPoint;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    /**
     * endTime and totalTime accept null, since their setters take Long.
     */
    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public double getKilometre() {
        return kilometre;
    }

    public void setKilometre(double kilometre) {
        this.kilometre = kilometre;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public Long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }
}
