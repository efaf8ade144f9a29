/*
 * Serializable view of one lesson's attendance as a teacher sees it: the lesson state, its start
 * and end in milliseconds, and one StudentListBean per student. The nested student bean prefixes
 * APIServiceImp.IMAGE_HOST to its avatar when ImagePipelineConfigUtils.isPhotoID accepts the
 * stored value; other accessors pass values through.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import java.util.List;

/**
 * 老师查看的一节课的考勤
 */
public class AttendanceForTeacherBean extends BaseBen {
    private int courseState;//1 可考勤 2 已下课 3 今日上课未到上课时间
    /**
     * Times are epoch milliseconds, so they can be compared directly with
     * System.currentTimeMillis() or turned into a Date.
     */
    private long startTime;//上课时间（毫秒）
    private long endTime;//下课时间（毫秒）
    /**
     * Null until set; callers iterating it must check.
     */
    private List<StudentListBean> studentList;//学生考勤列表

    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    /**
     * 一个学生的考勤
     */
    public static class StudentListBean extends BaseBen {
        private String studentId;
        private String studentName;
        private String studentNumber;//学号
        private String headUrl;//头像
        private int state;//1 已到 2 未到 3 请假

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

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
            // The field keeps the raw value; the host is added only on read.
            return ImagePipelineConfigUtils.isPhotoID(headUrl) ? APIServiceImp.IMAGE_HOST + headUrl : headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
