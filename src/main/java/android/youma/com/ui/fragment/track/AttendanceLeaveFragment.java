/*
 * Specialises AttendanceCheckBaseFragment by returning
 * AllCode.COURSE_ATTENDANCE_STUDENT_STATE_LEAVE from getStudentState, its only override.
 */
package android.youma.com.ui.fragment.track;

import android.youma.com.util.AllCode;

/**
 * 销假
 */

public class AttendanceLeaveFragment extends AttendanceCheckBaseFragment {

    @Override
    public int getStudentState() {
        return AllCode.COURSE_ATTENDANCE_STUDENT_STATE_LEAVE;
    }

}
