/*
 * Builds a full-screen popup around a single non-looping wheel. The constructor inflates pop_loop,
 * fills the wheel with a copy of the items and wires the buttons. showPopWin slides the picker
 * container up from below, and dismissPopWin slides it back down before dismissing. The wheel's
 * listener writes each selection into loop_pos, the only state the confirm path reads, so the
 * reported index is whatever the wheel last announced, or 0 if it never moved. Cancel or a tap on
 * the root content view ends in dismissPopWin; confirm notifies the listener first.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.youma.com.R;
import android.youma.youmalible.lister.MyOnItemLister;

import com.bruce.pickerview.LoopListener;
import com.bruce.pickerview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列滚轮选择弹窗
 * Full-screen popup with one wheel over the given items. Confirm reports the selected index
 * through MyOnItemLister; cancel or a tap on the backdrop slides the picker down and closes.
 */
public class LoopPopuWindow extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private View contentView;
    private LoopView loopView;
    private Button cancelBtn, confirmBtn, contentBtn;
    private View pickerContainerV;
    private MyOnItemLister myOnItemLister;
    /**
     * Selected index; an untouched wheel reports its first item.
     */
    private int loop_pos = 0;

    public LoopPopuWindow(Activity mActivity, List<String> items, MyOnItemLister myOnItemLister) {
        this.mActivity = mActivity;
        this.myOnItemLister = myOnItemLister;
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_loop, null);
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);
        contentBtn = (Button) contentView.findViewById(R.id.btn_content);
        loopView = (LoopView) contentView.findViewById(R.id.loop_view);
        pickerContainerV = contentView.findViewById(R.id.container_picker);

        loopView.setNotLoop();
        loopView.setTextSize(16);
        // Keeps loop_pos in step with the wheel as it settles, so confirm reads this field rather
        // than querying the wheel.
        loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                loop_pos = item;
            }
        });
        // The wheel gets its own ArrayList copy of items, so later changes to the caller's list do
        // not reach it.
        loopView.setArrayList(new ArrayList<String>(items));
        // loop_pos is still 0 at this point, so the wheel always opens on the first item.
        loopView.setInitPosition(loop_pos);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // A click on the root view itself acts as cancel; the buttons have their own listeners, so
        // their clicks are told apart by identity in onClick.
        contentView.setOnClickListener(this);
        this.setTouchable(true);
        this.setFocusable(true);
        // An empty BitmapDrawable is still a non-null background, which lets the focusable window
        // react to the back key and outside touches.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        // MATCH_PARENT in both directions makes the root view cover the screen, which is how a tap
        // on the backdrop is caught.
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
    }

    /**
     * Title shown between the cancel and confirm buttons.
     */
    public void setTitle(String title) {
        contentBtn.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Both closing paths go through the slide-down animation, so the window stays up for its
        // 200 ms.
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            // The index is reported before the close animation starts; with a null listener
            // confirm simply closes.
            if (myOnItemLister != null) {
                myOnItemLister.myOnItemLister(loop_pos);
            }
            dismissPopWin();
        }
    }

    /**
     * Slides the picker down over 200 ms, then closes the window.
     */
    public void dismissPopWin() {
        // Y moves from 0 to 1 of the container's own height, that is, from where it stands to
        // fully below itself.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        trans.setDuration(200);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window is dismissed only here, after the slide has finished.
                dismiss();
            }
        });
        pickerContainerV.startAnimation(trans);
    }

    /**
     * Shows the popup over the bottom of the activity's decor view; a null activity shows
     * nothing.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {
            // Bottom gravity on the decor view; since the window is MATCH_PARENT it fills the
            // screen either way.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // Y goes from 1 (one own height below) to 0, so the picker rises into place while the
            // window itself uses the FadeInPopWin style.
            TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
            trans.setDuration(200);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }
}
