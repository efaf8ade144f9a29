/*
 * Gives the start and end time of one lesson period as two strings, with no parsing and no check
 * that start comes before end.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 每节课的上下课时间
 */
public class CourseSortBean extends BaseBen {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
