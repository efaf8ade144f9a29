/*
 * Shows a full-screen guide layer inflated from a layout resource, dimmed by a translucent black
 * background, and dismissed by any click on its root view. The public constructor uses the
 * motion-teaching layout, while the protected one lets a subclass supply another layout with the
 * same behaviour.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.youma.com.R;

/**
 * 运动教学引导
 * A dimmed full-screen layer with the motion-teaching tips, shown once over the motion-teaching
 * tab. Any tap closes it.
 */
public class MotionGuidePopuWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;

    public MotionGuidePopuWindow(Activity activity) {
        this(activity, R.layout.pop_motion_guide);
    }

    /** The same layer with other tips (SignGuidePopuWindow). */
    protected MotionGuidePopuWindow(Activity activity, int layout) {
        contentView = LayoutInflater.from(activity).inflate(layout, null);
        contentView.setOnClickListener(this);
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        // 0x99000000 is black at alpha 0x99, 153 of 255 or about 60%, which gives the dim over the
        // screen.
        this.setBackgroundDrawable(new ColorDrawable(0x99000000));
        this.setAnimationStyle(R.style.FadeInPopWin);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void showPopWin(Activity activity) {
        if (null != activity) {
            // Centre gravity on the decor view; a null activity shows nothing.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
