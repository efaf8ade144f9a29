/*
 * Holds a user's school summary: school name, badge image, faculty name and class number. Only the
 * badge getter transforms its value; the other fields are returned exactly as set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 学校信息
 */
public class MySchoolDataBean extends BaseBen {
    private String schoolName;
    private String schoolBadge;//校徽
    private String facultyName;
    private String classNumber;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolBadge() {
        // Adds APIServiceImp.IMAGE_HOST in front when ImagePipelineConfigUtils.isPhotoID accepts
        // the stored badge, and otherwise returns it as stored. The field itself keeps the raw
        // value.
        return ImagePipelineConfigUtils.isPhotoID(schoolBadge) ? APIServiceImp.IMAGE_HOST + schoolBadge : schoolBadge;
    }

    public void setSchoolBadge(String schoolBadge) {
        this.schoolBadge = schoolBadge;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }
}
