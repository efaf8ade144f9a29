/*
 * Shows a full-screen popup with two wheel pickers, filled from two caller-supplied string lists,
 * and reports the chosen positions through WeightLoopCallBack. Each wheel's listener writes its
 * selected index into a field. Confirm reads both fields and passes them to the callback. Nothing
 * is visible until showPopWin slides the picker container up from the bottom. Every close path
 * goes through dismissPopWin, which plays a slide-down animation on the container and calls
 * dismiss() only when that animation ends.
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
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.interfaces.WeightLoopCallBack;

import com.bruce.pickerview.LoopListener;
import com.bruce.pickerview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class InstanceLoopPopWindow extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private View contentView;
    // 滚轮view
    public LoopView weightloop_view_1, weightloop_view_2;
    // 取消、确定btn
    public Button cancelBtn, confirmBtn, contentBtn;
    public TextView tvPoint;

    /**
     * Index of the current item in the first wheel. It starts at 0 and is changed by the wheel
     * listener and by setPieck_pos; confirm reports it.
     */
    private int weightloop_pos = 0;
    /**
     * Index of the current item in the second wheel. No setter exists, so each new instance starts
     * at 0 until the user scrolls.
     */
    private int weightxs_pos = 0;

    private List<String> weightList = new ArrayList<String>();
    private List<String> weightxsList = new ArrayList<String>();
    public View pickerContainerV;
    /**
     * May be null; confirm then only closes the popup.
     */
    private WeightLoopCallBack weightLoopCallBack;

    public InstanceLoopPopWindow(Activity mActivity, List<String> weightList, List<String> weightxsList, WeightLoopCallBack weightLoopCallBack) {
        this.mActivity = mActivity;
        this.weightList = weightList;
        this.weightxsList = weightxsList;
        this.weightLoopCallBack = weightLoopCallBack;
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_instance_loop, null);
        // 设置弹窗的View
        this.setContentView(contentView);
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);
        contentBtn = (Button) contentView.findViewById(R.id.btn_content);
        tvPoint = (TextView) contentView.findViewById(R.id.dian_view);
        weightloop_view_1 = (LoopView) contentView.findViewById(R.id.weightloop_view_1);
        weightloop_view_2 = (LoopView) contentView.findViewById(R.id.weightloop_view_2);
        pickerContainerV = contentView.findViewById(R.id.container_picker);

        weightloop_view_1.setNotLoop();
        weightloop_view_1.setTextSize(16);
        weightloop_view_1.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // Only the index is kept, so the callback receiver must look the value up in its
                // own copy of weightList.
                weightloop_pos = item;
            }
        });
        // The cast means callers must pass an ArrayList; any other List implementation throws
        // ClassCastException in the constructor.
        weightloop_view_1.setArrayList((ArrayList<String>) weightList);
        // weightloop_pos is still 0 here, so the first item is shown until setPieck_pos moves the
        // wheel.
        weightloop_view_1.setInitPosition(weightloop_pos);
        weightloop_view_2.setNotLoop();
        weightloop_view_2.setTextSize(16);
        weightloop_view_2.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                weightxs_pos = item;
            }
        });
        weightloop_view_2.setArrayList((ArrayList<String>) weightxsList);
        weightloop_view_2.setInitPosition(weightxs_pos);
        // 设置按钮监听
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // Tapping the root view outside the buttons closes the popup the same way cancel does.
        contentView.setOnClickListener(this);
        this.setTouchable(true);
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        // The window covers the whole screen; the picker container is the part that slides in and
        // out.
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
    }

    /**
     * Confirm reports both indices before the close animation starts; cancel and a backdrop tap
     * only close.
     */
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            if (weightLoopCallBack != null)
                weightLoopCallBack.callBackData(weightloop_pos, weightxs_pos);
            dismissPopWin();
        }
    }


    /**
     * Moves both the stored index and the first wheel, and returns this for chaining. For example,
     * setPieck_pos(3).showPopWin(activity) opens with the fourth item selected, and confirming
     * without scrolling reports 3.
     */
    public InstanceLoopPopWindow setPieck_pos(int pieck_pos) {
        this.weightloop_pos = pieck_pos;
        this.weightloop_view_1.setInitPosition(pieck_pos);
        return this;
    }

    /**
     * GONE also removes the view's space from the layout, so the two wheels sit next to each other
     * when it is hidden.
     */
    public void showPoint(boolean isShow) {
        if (isShow)
            tvPoint.setVisibility(View.VISIBLE);
        else
            tvPoint.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        // The title is shown as the text of the btn_content button.
        contentBtn.setText(title);
    }

    /**
     * The container moves down by its own height (Y offset goes from 0 to 1 times its height) over
     * 200 ms, speeding up as it goes. Calling dismiss() directly would remove the window with no
     * slide.
     */
    public void dismissPopWin() {
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1);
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
                // The window is removed only now, so it stays on screen for the full 200 ms.
                dismiss();
            }
        });
        pickerContainerV.startAnimation(trans);
    }

    /**
     * Does nothing for a null activity. The window is anchored to the decor view at the bottom,
     * then the container slides from one height below (Y 1 → 0) into place over 200 ms.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {
            TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF,
                    1, Animation.RELATIVE_TO_SELF, 0);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(200);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            // The entry animation runs on the container only; the full-screen backdrop appears at
            // once.
            pickerContainerV.startAnimation(trans);
        }
    }

}
