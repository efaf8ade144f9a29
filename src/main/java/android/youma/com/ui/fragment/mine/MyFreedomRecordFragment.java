package android.youma.com.ui.fragment.mine;

import android.os.Bundle;

/**
 * 运动记录 - 自由锻炼
 * The free-exercise page of MyMovementRecordActivity: the base list with record type 0, which
 * is not a school type (4 or 5), so no term filter is shown.
 */
public class MyFreedomRecordFragment extends MyMovementRecordFragment {
    public static final int RECORD_TYPE = 0;

    public MyFreedomRecordFragment() {
        // The base class reads the type from its arguments in onActivityCreated.
        Bundle bundle = new Bundle();
        bundle.putInt("type", RECORD_TYPE);
        setArguments(bundle);
    }
}
