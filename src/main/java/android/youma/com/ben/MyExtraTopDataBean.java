/*
 * Holds summary counters for a period: success and total counts as Strings, and the period task
 * and total distance as boxed Doubles, each with plain accessors.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MyExtraTopDataBean extends BaseBen{

    /**
     * successTimes :       成功次数
     * totalTimes :         总共完成次数
     * termTask :           本期任务
     * totalDistance :      总共完成公里数
     */

    private String successTimes;
    /**
     * Text here, unlike the long totalTimes in MyDataAllBean.
     */
    private String totalTimes;
    /**
     * Boxed Double, so either distance figure may be null, and unboxing without a check throws
     * NullPointerException.
     */
    private Double termTask;
    private Double totalDistance;

    public String getSuccessTimes() {
        return successTimes;
    }

    public void setSuccessTimes(String successTimes) {
        this.successTimes = successTimes;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public Double getTermTask() {
        return termTask;
    }

    public void setTermTask(Double termTask) {
        this.termTask = termTask;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }
}
