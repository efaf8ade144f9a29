/*
 * Models one lesson in a timetable: ids, name, type, room, teacher, date, weekday, period number
 * and start and end times. Every accessor is plain. Callers can create an empty lesson and fill it
 * through setters, or build a grid cell from only name, period, weekday and type.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 课表中的一节课
 */
public class CourseBean extends BaseBen {
    private String courseId;
    private String courseName;
    /**
     * An unset int is 0, which matches neither listed code.
     */
    private int courseType;//1 行政班 2 选修课
    private String courseAddress;//上课教室
    private String teacherName;
    private String courseDate;//上课日期
    /**
     * Nothing here checks the 1 to 7 range, so a value outside it is kept as given.
     */
    private int dayOfWeek;//星期几 1-7
    /**
     * Counts from 1, not 0; a value of 0 is the int default when the data never set it.
     */
    private int courseSort;//第几节 从1开始
    private String startTime;
    private String endTime;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getCourseAddress() {
        return courseAddress;
    }

    public void setCourseAddress(String courseAddress) {
        this.courseAddress = courseAddress;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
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

    /**
     * Note the argument order: the period comes before the weekday. For example, new
     * CourseBean("Math", 3, 2, 1) is period 3 on day 2 with type 1, while id, room, teacher, date
     * and times stay null.
     */
    public CourseBean(String courseName, int courseSort, int dayOfWeek, int courseType) {
        this.courseName = courseName;
        this.courseSort = courseSort;
        this.dayOfWeek = dayOfWeek;
        this.courseType = courseType;
    }

    /**
     * Leaves every field at its default, null for strings and 0 for ints, ready to be filled
     * through setters.
     */
    public CourseBean() {
    }
}
