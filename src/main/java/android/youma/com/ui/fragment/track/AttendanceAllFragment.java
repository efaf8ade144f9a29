package android.youma.com.ui.fragment.track;

import android.youma.com.util.AllCode;

/**
 * 考勤
 * 全部
 */

public class AttendanceAllFragment extends AttendanceCheckBaseFragment {
    /**
     * COURSE_ATTENDANCE_STUDENT_STATE_ALL makes the base class send the request without a state filter.
     */
    @Override
    public int getStudentState() {
        return AllCode.COURSE_ATTENDANCE_STUDENT_STATE_ALL;
    }

}
