package android.youma.com.ui.fragment.mine;

import android.os.Bundle;

/**
 * 运动记录 - 课外锻炼
 * The extracurricular page of MyMovementRecordActivity (students only): the base list with the
 * school record type 4, which shows the term filter and each record's counted distance and state.
 */
public class MyExtraRecordFragment extends MyMovementRecordFragment {
    public static final int RECORD_TYPE = 4;

    public MyExtraRecordFragment() {
        // The base class reads the type from its arguments in onActivityCreated.
        Bundle bundle = new Bundle();
        bundle.putInt("type", RECORD_TYPE);
        setArguments(bundle);
    }
}
