/*
 * Attendance tab that asks the base class only for students in the checked state.
 */
package android.youma.com.ui.fragment.track;

import android.youma.com.util.AllCode;

/**
 * 已签到
 */

public class AttendanceCheckedFragment extends AttendanceCheckBaseFragment {


    @Override
    public int getStudentState() {
        return AllCode.COURSE_ATTENDANCE_STUDENT_STATE_CHECKED;
    }


}
