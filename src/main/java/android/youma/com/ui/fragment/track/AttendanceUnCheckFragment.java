package android.youma.com.ui.fragment.track;

/**
 * 未签到
 */
public class AttendanceUnCheckFragment extends AttendanceCheckBaseFragment {
    /**
     * The state value given to AttendanceCheckBaseFragment; AttendanceLeaveFragment returns 3.
     */
    @Override
    public int getStudentState() {
        return 2;
    }
}
