/*
 * Describes one points-record entry: its creation time, the task's name and description, the
 * points amount and the points type. It has accessors only, with no validation.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 *  积分实体
 */
public class IntegralBean extends BaseBen {
    /**
     * 创建时间
     */
    private long createDate;
    /**
     * 任务描述
     */
    private String taskExp;
    /**
     *  任务名称
     */
    private String taskName;
    /**
     *  积分
     */
    private String taskPoint;
    /**
     *  积分类型
     */
    private String pointType;

    /**
     * createDate is a raw long, in whatever unit the data source supplies.
     */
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

    /**
     * The points amount is held as a String, so any sum or comparison needs a parse by the caller;
     * a non-numeric value fails there, not here.
     */
    public String getTaskPoint() {
        return taskPoint;
    }

    public void setTaskPoint(String taskPoint) {
        this.taskPoint = taskPoint;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }
}
