/*
 * A selectable term filter item: a display name and a checked flag that starts false under both
 * constructors.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 学期筛选项
 */
public class SchoolTermFilterBean extends BaseBen {
    private String name;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    /**
     * Sets only the name; isCheck stays false until setCheck is called.
     */
    public SchoolTermFilterBean(String name) {
        this.name = name;
    }

    public SchoolTermFilterBean() {
    }
}
