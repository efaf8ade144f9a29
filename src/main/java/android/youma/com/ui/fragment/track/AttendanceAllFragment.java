package android.youma.com.ui.fragment.track;

/**
 * 考勤
 * 全部
 */

public class AttendanceAllFragment extends AttendanceCheckBaseFragment {
    /**
     * -1 makes the base class send the request without a state filter.
     */
    @Override
    public int getStudentState() {
        return -1;
    }

}
