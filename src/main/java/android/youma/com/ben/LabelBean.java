/*
 * Pairs a label's id, name and type with a selection flag that callers toggle through setCheck and
 * read through isCheck.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 标签（顶部标签 type 0，运动教学标签 type 1），存在本地数据库。
 * isCheck 只是界面上的选中状态，不存进数据库，两个构造方法都让它从 false 开始。
 */
public class LabelBean extends BaseBen {
    private String id;
    private String name;
    /**
     * Only 0 and 1 are named; an unset label has type 0 and so counts as a top label.
     */
    private int type;//0 顶部标签 1 运动教学标签
    private boolean isCheck;

    /**
     * Fills only id, name and type; isCheck keeps its false default.
     */
    public LabelBean(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public LabelBean() {
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
