/*
 * Holds the detail of one course: its schedule fields, elective enrolment counts, two int flags
 * about the user's timetable, and lists of attending classes and students. The nested
 * ClassListBean describes one attending class by id, grade, faculty, major and class name. Every
 * accessor returns its field unchanged, with no checks or conversion. The meaning of each code
 * therefore comes from the incoming data and from how callers read it.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

import java.util.List;

/**
 * 课程详情（老师和学生共用）
 */
public class CourseDetailTeacherBean extends BaseBen {
    private String courseId;
    private String courseName;
    /**
     * An unset int reads as 0, which is neither listed type.
     */
    private int courseType;//1 行政班 2 选修课
    /**
     * Only 1 is documented; other values have no meaning given here, and 0 is also what an unset
     * int holds.
     */
    private int courseState;//1 可考勤
    private String courseAddress;
    private String teacherName;
    private String courseDate;
    private int courseSort;//第几节 从1开始
    private String startTime;
    private String endTime;
    /**
     * Kept apart from courseId; both are plain strings and neither is validated.
     */
    private String courseElectiveDetailId;//选修课id
    /**
     * Both counts are strings, so the remaining places need parsing: for example, "30" and "28"
     * give 30 - 28 = 2.
     */
    private String courseMemberCount;//可选人数
    private String courseSelectMemberCount;//已选人数
    /**
     * This and repeat are two int flags about the user's timetable. An unset value of 0 reads the
     * same as the documented 0, so missing data looks like "not in timetable" and "no clash".
     */
    private int haveCourse;//0 不在课表 1 已在课表
    private int repeat;//0 时间不冲突 1 冲突
    /**
     * Entries are the nested ClassListBean below; the list is null if the data carried none.
     */
    private List<ClassListBean> classList;//上课班级
    /**
     * Null when the data did not include any students.
     */
    private List<StudentBean> studentList;//学生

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

    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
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

    public String getCourseElectiveDetailId() {
        return courseElectiveDetailId;
    }

    public void setCourseElectiveDetailId(String courseElectiveDetailId) {
        this.courseElectiveDetailId = courseElectiveDetailId;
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

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public List<StudentBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentBean> studentList) {
        this.studentList = studentList;
    }

    /**
     * 上课的班级
     */
    public static class ClassListBean extends BaseBen {
        private String classId;
        /**
         * Grade, faculty, major and class are separate strings, so callers assemble any combined
         * label themselves.
         */
        private String grade;//年级
        private String facultyName;//系
        private String majorName;//专业
        private String className;//班级

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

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
}
