/*
 * Specialises AttendanceCheckBaseFragment by returning
 * AllCode.COURSE_ATTENDANCE_STUDENT_STATE_UNCHECK from getStudentState, the only member it
 * overrides.
 */
package android.youma.com.ui.fragment.track;

import android.youma.com.util.AllCode;

/**
 * 未签到
 */
public class AttendanceUnCheckFragment extends AttendanceCheckBaseFragment {
    @Override
    public int getStudentState() {
        return AllCode.COURSE_ATTENDANCE_STUDENT_STATE_UNCHECK;
    }
}
