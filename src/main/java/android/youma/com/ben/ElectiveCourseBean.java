/*
 * Describes one elective offering in a list. It has the same fields as CourseDetailTeacherBean
 * except courseType, courseState, classList and studentList. Every accessor returns its value
 * unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 选修课
 */
public class ElectiveCourseBean extends BaseBen {
    private String courseId;
    /**
     * Separate from courseId; both are kept as strings and neither is validated.
     */
    private String courseElectiveDetailId;
    private String courseName;
    private String teacherName;
    private String courseAddress;
    private String courseDate;
    /**
     * The int default 0 is what remains when the data leaves it out.
     */
    private int courseSort;//第几节
    private String startTime;
    private String endTime;
    /**
     * Counts are strings. For example, capacity "40" with "40" already selected leaves 0 places,
     * which callers work out by parsing both.
     */
    private String courseMemberCount;//可选人数
    private String courseSelectMemberCount;//已选人数
    /**
     * Both flags default to 0 when absent. The field notes read 0 as "not in timetable" and "no
     * clash", so missing data looks like a free course that has not been chosen.
     */
    private int haveCourse;//0 不在课表 1 已在课表
    private int repeat;//0 时间不冲突 1 冲突

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseElectiveDetailId() {
        return courseElectiveDetailId;
    }

    public void setCourseElectiveDetailId(String courseElectiveDetailId) {
        this.courseElectiveDetailId = courseElectiveDetailId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseAddress() {
        return courseAddress;
    }

    public void setCourseAddress(String courseAddress) {
        this.courseAddress = courseAddress;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public int getCourseSort() {
        return courseSort;
    }

    public void setCourseSort(int courseSort) {
        this.courseSort = courseSort;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCourseMemberCount() {
        return courseMemberCount;
    }

    public void setCourseMemberCount(String courseMemberCount) {
        this.courseMemberCount = courseMemberCount;
    }

    public String getCourseSelectMemberCount() {
        return courseSelectMemberCount;
    }

    public void setCourseSelectMemberCount(String courseSelectMemberCount) {
        this.courseSelectMemberCount = courseSelectMemberCount;
    }

    public int getHaveCourse() {
        return haveCourse;
    }

    public void setHaveCourse(int haveCourse) {
        this.haveCourse = haveCourse;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
