package android.youma.com.ui.pop;

import android.app.Activity;
import android.youma.com.R;

/**
 * 每日签到引导
 * A dimmed full-screen layer with the sign-in tips, shown once over the sign-in screen. Any tap
 * closes it.
 */
public class SignGuidePopuWindow extends MotionGuidePopuWindow {

    public SignGuidePopuWindow(Activity activity) {
        super(activity, R.layout.pop_sign_guide);
    }
}
