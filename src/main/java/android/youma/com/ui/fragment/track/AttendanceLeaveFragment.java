package android.youma.com.ui.fragment.track;

/**
 * 销假
 */

public class AttendanceLeaveFragment extends AttendanceCheckBaseFragment {

    /**
     * The state value given to AttendanceCheckBaseFragment; AttendanceUnCheckFragment returns 2.
     */
    @Override
    public int getStudentState() {
        return 3;
    }

}
