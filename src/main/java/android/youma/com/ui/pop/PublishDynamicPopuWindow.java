/*
 * Full-screen sheet with video and photo entries whose clicks go straight to the caller's
 * listener. The close icon or a click on the root view dismisses it. showPopWin places it at the
 * bottom of the activity's decor view, with the FadeInPopWin animation style set on the window.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.youma.com.R;
import android.youma.com.widget.MyPopupWindow;

public class PublishDynamicPopuWindow extends MyPopupWindow implements  View.OnClickListener {

    private Activity mActivity;
    private View contentView;
    private ImageView ivClose;
    private FrameLayout flVideo;
    private FrameLayout flPhoto;


    /**
     * itemsOnClick receives the video and photo taps. The popup does not close itself for those,
     * so the caller decides when to dismiss.
     */
    public PublishDynamicPopuWindow(Activity context,View.OnClickListener itemsOnClick) {
        mActivity = context;
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_publish_dynamic, null);
        // A click delivered to the root view itself dismisses the sheet.
        contentView.setOnClickListener(this);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        flVideo = (FrameLayout) contentView.findViewById(R.id.fl_video);
        flPhoto = (FrameLayout) contentView.findViewById(R.id.fl_photo);

        ivClose.setOnClickListener(this);
        flVideo.setOnClickListener(itemsOnClick);
        flPhoto.setOnClickListener(itemsOnClick);

        this.setTouchable(true);
        this.setFocusable(true);
        // Touchable, focusable and a background drawable are set before the content view and the
        // full-screen size are applied.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
    }


    @Override
    public void onClick(View v) {
        // Only the root view and the close icon are registered with this listener, and both
        // dismiss.
        if (v ==contentView||v==ivClose){
            dismiss();
        }
    }

    public void showPopWin(Activity activity) {
        // A null activity shows nothing.
        if (null != activity) {
            TranslateAnimation trans;
            trans = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);

            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            trans.setDuration(200);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }
}
