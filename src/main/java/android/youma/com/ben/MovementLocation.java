/*
 * Represents one sampled track point of a workout: coordinates, a pause flag, an owning record id,
 * speed, distance, distance from the previous point, a step count and a geofence flag. The full
 * constructor sets every field, but its parameter order differs from the field order. currStep
 * comes before interval, so positional callers must follow the constructor, not the declarations.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MovementLocation extends BaseBen {

    private Long id;
    /**
     * Plain doubles with no range check; any value is stored as given.
     */
    private double longitude;
    private double latitude;
    private boolean isPause;
    /**
     * Boxed, so it may be null when no owning record id is set.
     */
    private Long movementID;
    private double movementSpeed;       //速度
    private double movementDistance;    //距离 米
    /**
     * Stored as given; nothing here computes it from neighbouring points.
     */
    private double interval;    // 相对于上个点的运动距离
    private int currStep;
    private boolean outGeoFence = false;   // 判断是否出了围栏 默认false

    public MovementLocation(Long id, double longitude, double latitude, boolean isPause, Long movementID, double movementSpeed, double movementDistance, int currStep, double interval, boolean outGeoFence) {
        this.id = id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isPause = isPause;
        this.movementID = movementID;
        this.movementSpeed = movementSpeed;
        this.movementDistance = movementDistance;
        this.currStep = currStep;
        this.interval = interval;
        this.outGeoFence = outGeoFence;
    }

    /**
     * Leaves outGeoFence false and all other fields null or 0.
     */
    public MovementLocation() {
    }

    public Long getMovementID() {
        return movementID;
    }

    public void setMovementID(Long movementID) {
        this.movementID = movementID;
    }

    /**
     * Boolean getters here are getIsPause and getOutGeoFence rather than is-prefixed names.
     */
    public boolean getIsPause() {
        return isPause;
    }

    public void setIsPause(boolean pause) {
        isPause = pause;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getMovementSpeed() {
        return movementSpeed;
    }

    public void setMovementSpeed(double movementSpeed) {
        this.movementSpeed = movementSpeed;
    }

    public double getMovementDistance() {
        return movementDistance;
    }

    public void setMovementDistance(double movementDistance) {
        this.movementDistance = movementDistance;
    }

    public double getInterval() {
        return interval;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    public int getCurrStep() {
        return currStep;
    }

    public void setCurrStep(int currStep) {
        this.currStep = currStep;
    }

    public boolean getOutGeoFence() {
        return outGeoFence;
    }

    public void setOutGeoFence(boolean outGeoFence) {
        this.outGeoFence = outGeoFence;
    }
}
