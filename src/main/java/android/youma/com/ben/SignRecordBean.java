/*
 * Holds one sign-in record: the date, the name of the prize given, the experience gained and the
 * activity name. All four are strings returned unchanged, so exp must be parsed before it is
 * summed or compared.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class SignRecordBean extends BaseBen {


    private String createDate;
    private String prizesName;
    private String exp;
    private String activityName;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPrizesName() {
        return prizesName;
    }

    public void setPrizesName(String prizesName) {
        this.prizesName = prizesName;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }


}
