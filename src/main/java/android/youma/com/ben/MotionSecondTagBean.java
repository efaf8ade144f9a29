/*
 * Holds one second-level category for teaching videos: an id, a display name and a check flag that
 * starts false and is changed through setCheck.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 运动教学的二级分类
 */
public class MotionSecondTagBean extends BaseBen {
    private String id;
    private String name;
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
