/*
 * Holds the summary of a school and a group within it: the school's id, name, badge and code, the
 * group's id and name, a circle string, a cover image, a share link and two distance totals. Every
 * accessor passes its value through unchanged, with no computation or validation. String fields
 * are null and both float distances are 0 until they are set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class SchoolTeamBean extends BaseBen {
    private String schoolId;
    private String schoolName;
    private String schoolBadge;
    private String schoolCode;
    private String groupId;
    private String groupName;

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    private String circle;
    private String coverImage;
    /**
     * sumDistance and dayDistance are floats, so large totals keep only about seven significant
     * digits, and the class applies no unit or rounding to them.
     */
    private float sumDistance;

    public float getDayDistance() {
        return dayDistance;
    }

    public void setDayDistance(float dayDistance) {
        this.dayDistance = dayDistance;
    }

    private float dayDistance;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * shareUrl comes back exactly as stored, with no base path added to it.
     */
    private String shareUrl;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getSchoolBadge() {
        return schoolBadge;
    }

    public void setSchoolBadge(String schoolBadge) {
        this.schoolBadge = schoolBadge;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public float getSumDistance() {
        return sumDistance;
    }

    public void setSumDistance(float sumDistance) {
        this.sumDistance = sumDistance;
    }

}
