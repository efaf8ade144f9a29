/*
 * Carries the display fields of one course entry (cover, grade, id, join count, title and stage)
 * as text, each stored and returned unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MyStarTeachBean extends BaseBen {

    private String courseCover;
    private String courseGrade;
    private String courseId;
    private String courseJoinNum;
    private String courseTitle;
    private String courseStage;

    public String getCourseStage() {
        return courseStage;
    }

    public void setCourseStage(String courseStage) {
        this.courseStage = courseStage;
    }

    /**
     * The cover is returned exactly as stored. Unlike the photo and prize image getters in this
     * package, no image-server base is put in front of an ID.
     */
    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getCourseGrade() {
        return courseGrade;
    }

    public void setCourseGrade(String courseGrade) {
        this.courseGrade = courseGrade;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * The join count is text, so sorting courses by it needs numeric parsing first.
     */
    public String getCourseJoinNum() {
        return courseJoinNum;
    }

    public void setCourseJoinNum(String courseJoinNum) {
        this.courseJoinNum = courseJoinNum;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
}
