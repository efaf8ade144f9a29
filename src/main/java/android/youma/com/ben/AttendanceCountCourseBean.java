/*
 * Serializable record of one lesson in attendance statistics, with its course, teacher, date and
 * time, attendance counts and the classes taking part. All accessors store and return values
 * unchanged, and the nested ClassListBean describes each class so the lesson and its class list
 * travel together.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

import java.util.List;

/**
 * 考勤统计中的一节课
 */
public class AttendanceCountCourseBean extends BaseBen {
    private String courseId;
    private String courseName;//课程名称
    private int courseType;//1 行政班 2 选修课
    private String teacherName;//上课老师
    /**
     * Date and times are strings as received, unlike the millisecond longs in
     * AttendanceForTeacherBean, so they are shown as text rather than compared as numbers.
     */
    private String courseDate;//上课日期
    private String startTime;//开始时间
    private String endTime;//结束时间
    private int attendanceState;//考勤状态
    /**
     * Head counts are strings, so working out a rate such as signCount "18" of memberCount "20"
     * needs both parsed to numbers first.
     */
    private String memberCount;//应到人数
    private String signCount;//出勤
    private String outCount;//缺勤
    private String leaveCount;//请假
    /**
     * Null until set; each entry is a ClassListBean, which also extends BaseBen, so the bean can
     * be serialized whole when the list implementation is serializable.
     */
    private List<ClassListBean> classList;//上课的班级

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

    public int getAttendanceState() {
        return attendanceState;
    }

    public void setAttendanceState(int attendanceState) {
        this.attendanceState = attendanceState;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getSignCount() {
        return signCount;
    }

    public void setSignCount(String signCount) {
        this.signCount = signCount;
    }

    public String getOutCount() {
        return outCount;
    }

    public void setOutCount(String outCount) {
        this.outCount = outCount;
    }

    public String getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(String leaveCount) {
        this.leaveCount = leaveCount;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    /**
     * 上课的班级
     */
    public static class ClassListBean extends BaseBen {
        /**
         * Grade, faculty and class name are kept apart; joining them for display is left to the
         * caller.
         */
        private String grade;//年级
        private String facultyName;//系
        private String className;//班级

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getFacultyName() {
            return facultyName;
        }

        public void setFacultyName(String facultyName) {
            this.facultyName = facultyName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
