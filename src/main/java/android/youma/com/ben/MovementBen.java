/*
 * Records one workout session: owner id, start and end times, duration, distance, energy, a type,
 * a goal type and goal value, an upload flag, and the list of MovementLocation points. The long
 * constructor sets every scalar property but not locations, which stays null until setLocations
 * attaches the track points. Times are plain long values as given by callers; this class does no
 * unit conversion and derives no field from another.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

import java.util.List;

public class MovementBen extends BaseBen {

    /**
     * Boxed Long, so it may be null, unlike the other numeric fields, which default to 0.
     */
    private Long id;
    private String userid;
    private long createTime;        //创建运动记录的时间 毫秒
    private long movementTime;      //运动耗时时间 毫秒
    private double movementDistance;    // 运行距离
    private double consmeEnergy;    //消耗热量  千卡
    /**
     * Read through getIsUpload and written through setIsUpload, not isUpload() or setUpload.
     */
    private boolean isUpload;
    private int movementType;
    private int movementAimsType;       //目标运动数子，本地类型
    /**
     * Goal amount read together with movementAimsType; no check here ties the two together.
     */
    private double movementAimsVlue;
    private long overTime;      //结束时间
    /**
     * Not set by either constructor; callers must null-check it or call setLocations first. The
     * getter hands back the stored list itself, so changes through it affect this object.
     */
    private List<MovementLocation> locations;

    public MovementBen(Long id, String userid, long createTime, long movementTime, double movementDistance, double consmeEnergy, boolean isUpload, int movementType, int movementAimsType, double movementAimsVlue, long overTime) {
        this.id = id;
        this.userid = userid;
        this.createTime = createTime;
        this.movementTime = movementTime;
        this.movementDistance = movementDistance;
        this.consmeEnergy = consmeEnergy;
        this.isUpload = isUpload;
        this.movementType = movementType;
        this.movementAimsType = movementAimsType;
        this.movementAimsVlue = movementAimsVlue;
        this.overTime = overTime;
    }

    /**
     * Leaves every field at its default: null references, 0 for numbers and false for the upload
     * flag.
     */
    public MovementBen() {
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean upload) {
        isUpload = upload;
    }

    public double getMovementDistance() {
        return movementDistance;
    }

    public void setMovementDistance(double movementDistance) {
        this.movementDistance = movementDistance;
    }

    public long getMovementTime() {
        return movementTime;
    }

    public void setMovementTime(long movementTime) {
        this.movementTime = movementTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMovementType() {
        return movementType;
    }

    public void setMovementType(int movementType) {
        this.movementType = movementType;
    }

    public double getMovementAimsVlue() {
        return movementAimsVlue;
    }

    public void setMovementAimsVlue(double movementAimsVlue) {
        this.movementAimsVlue = movementAimsVlue;
    }

    public int getMovementAimsType() {
        return movementAimsType;
    }

    public void setMovementAimsType(int movementAimsType) {
        this.movementAimsType = movementAimsType;
    }

    public List<MovementLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<MovementLocation> locations) {
        this.locations = locations;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public double getConsmeEnergy() {
        return consmeEnergy;
    }

    public void setConsmeEnergy(double consmeEnergy) {
        this.consmeEnergy = consmeEnergy;
    }
}
