/*
 * Holds a student record: name, student number, avatar, gender code, grade, major, class and
 * mobile number. getHeadUrl resolves the avatar through isPhotoID and IMAGE_HOST, and all other
 * getters return their fields unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 学生
 */
public class StudentBean extends BaseBen {
    private String studentName;
    private String studentNumber;
    private String headUrl;
    /**
     * Gender is an int here but a String in SchoolTeamRankBean and VideoBen, and it reads 0 when
     * the field was never set.
     */
    private int gender;//1 男
    private String grade;
    private String majorName;
    private String className;
    /**
     * The mobile number is kept as a String, so leading zeros and symbols survive; no format check
     * is made.
     */
    private String mobile;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getHeadUrl() {
        return ImagePipelineConfigUtils.isPhotoID(headUrl) ? APIServiceImp.IMAGE_HOST + headUrl : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
