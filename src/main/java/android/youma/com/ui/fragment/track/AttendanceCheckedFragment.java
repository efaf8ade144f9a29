package android.youma.com.ui.fragment.track;

/**
 * 已签到
 */

public class AttendanceCheckedFragment extends AttendanceCheckBaseFragment {


    /**
     * Sent to the attendance request as the student state filter.
     */
    @Override
    public int getStudentState() {
        return 1;
    }


}
