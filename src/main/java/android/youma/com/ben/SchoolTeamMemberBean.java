/*
 * Holds one school team member: id, real name, avatar, gender, major, grade, class and a follow
 * state. The avatar getter builds a full image address on read; every other field is a String
 * returned as set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 校队成员
 */
public class SchoolTeamMemberBean extends BaseBen {
    private String memberId;
    private String realName;
    private String photoUrl;
    /**
     * Text here, unlike the int gender in MyVisitorBean, so compare it with equals, e.g.
     * "0".equals(getGender()).
     */
    private String gender;//0 女
    private String majorName;
    private String gradeNumber;
    private String classNumber;
    /**
     * The follow state is kept as text, whereas MyVisitorBean keeps its state as an int, so
     * compare this one with equals.
     */
    private String type;//关注状态

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhotoUrl() {
        // Prefixes APIServiceImp.IMAGE_HOST only when ImagePipelineConfigUtils.isPhotoID accepts
        // the stored value; otherwise returns it as stored.
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? APIServiceImp.IMAGE_HOST + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getGradeNumber() {
        return gradeNumber;
    }

    public void setGradeNumber(String gradeNumber) {
        this.gradeNumber = gradeNumber;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
