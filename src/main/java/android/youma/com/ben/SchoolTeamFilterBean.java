/*
 * Holds one filter choice for school teams: a display name, the school, faculty and major ids it
 * refers to, and a check flag that starts false. The two-argument constructor sets only facultyId
 * and name, leaving schoolId, majorId and the flag at their defaults.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 校队筛选项
 */
public class SchoolTeamFilterBean extends BaseBen {
    private String name;
    private String schoolId;
    private String facultyId;
    private String majorId;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    /**
     * The id comes first and the name second, the reverse of the field order. Both are Strings, so
     * passing them swapped still compiles.
     */
    public SchoolTeamFilterBean(String facultyId, String name) {
        this.facultyId = facultyId;
        this.name = name;
    }

    public SchoolTeamFilterBean() {
    }
}
