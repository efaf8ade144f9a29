/*
 * Holds a student's enrollment record: real name, student number, and the names of school,
 * faculty, major and class. Every field is a String returned exactly as set, and each is null
 * until its setter runs.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 学籍信息
 */
public class MySchoolInfoBean extends BaseBen {
    private String realName;
    /**
     * Kept as text, so leading zeros survive: "0012" stays "0012" instead of becoming 12.
     */
    private String number;//学号
    private String schoolName;
    private String facultyName;
    private String majorName;
    private String className;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
