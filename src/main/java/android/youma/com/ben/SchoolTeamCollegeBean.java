/*
 * Holds one selectable name. The one-argument constructor fills it directly, and the no-argument
 * constructor leaves it null for setName to fill.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 学院（学校、专业等可选项的名称）
 */
public class SchoolTeamCollegeBean extends BaseBen {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SchoolTeamCollegeBean(String name) {
        this.name = name;
    }

    public SchoolTeamCollegeBean() {
    }
}
