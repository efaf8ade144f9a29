/*
 * Holds one hobby label with its id and name, plus a check flag that starts false. The flag is
 * read with isCheck and changed with setCheck, leaving id and name untouched.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 兴趣爱好标签
 */
public class MyHobbyBean extends BaseBen {
    private String labelId;
    private String labelName;
    private boolean isCheck;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }
}
