/*
 * Holds one points or experience record: a type marker, a creation time, a task name, and the
 * experience and point values attached to it, all stored and returned unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 这个类是等级对象
 */

public class MyGradeBean extends BaseBen{
    private String pointType;
    /**
     * The creation time is a raw long with no conversion here, so an unset record reads as 0.
     */
    private long createDate;
    private String taskExp;
    private String taskName;

    /**
     * The point value is text like the experience value, so callers must parse both before doing
     * arithmetic.
     */
    private String taskPoint;

    /**
     * 代表增加或减少
     * @return
     */
    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getTaskExp() {
        return taskExp;
    }

    public void setTaskExp(String taskExp) {
        this.taskExp = taskExp;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskPoint() {
        return taskPoint;
    }

    public void setTaskPoint(String taskPoint) {
        this.taskPoint = taskPoint;
    }
}
