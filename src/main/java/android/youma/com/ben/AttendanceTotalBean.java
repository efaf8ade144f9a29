/*
 * Carries attendance totals for a group: the member count, the count the field notes call not
 * signed in, the count that could not be located, and the leave count. Each is an int that reads 0
 * until it is set. The class has accessors only, and no totals are derived or checked here.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 签到统计
 */
public class AttendanceTotalBean extends BaseBen {
    /**
     * 总人数
     */
    private int memberCount;
    /**
     * 未签到数量
     */
    private int signCount;
    /**
     * 无法定位
     */
    private int outCount;
    /**
     * 请假数量
     */
    private int leaveCount;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getOutCount() {
        return outCount;
    }

    public void setOutCount(int outCount) {
        this.outCount = outCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }
}
