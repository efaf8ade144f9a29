/*
 * Presents a bottom sheet with three linked wheel pickers for a running goal: place (outdoor or
 * indoor), goal kind (distance, time or none) and a goal value. When confirm is pressed, it
 * reports the choice through MovingTargetInterface. A selection on an earlier wheel resets the
 * later wheels and their stored indices, which keeps movingTargetFirst, movingTargetItem and
 * movingTargetValues in step with the lists on screen. The option lists are static and shared by
 * every instance. Showing and dismissing both slide the picker container over 200 ms, and the
 * window is dismissed only after the slide-out ends.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.content.Context;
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
import android.youma.com.interfaces.MovingTargetInterface;

import com.bruce.pickerview.LoopListener;
import com.bruce.pickerview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class MovingRunTargetPopuWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private Context context;
    private Button btn_cancel;
    private Button btn_confirm;
    private Button btn_content;
    public View pickerContainerV;
    private LoopView moving_target_loopview_1;
    private LoopView moving_target_loopview_2;
    private LoopView moving_target_loopview_3;


    /**
     * Index chosen on the first wheel, 0 or 1 into movementTypesFirst. It is passed unchanged as
     * the first callback argument.
     */
    private int movingTargetFirst = 0;
    /**
     * Value lists for the third wheel: movementvalues1 for distance goals, movementvalues2 for
     * timed goals, and movementvalues0 (a single blank entry) when no goal is set. The first two
     * lists begin with a custom entry at index 0.
     */
    private static List<String> movementvalues1 = new ArrayList<String>();
    private static List<String> movementvalues2 = new ArrayList<String>();
    private static List<String> movementvalues0 = new ArrayList<String>();
    private static List<String> movementTypes = new ArrayList<String>();
    private static List<String> movementTypesFirst = new ArrayList<String>();
    /**
     * Index on the second wheel: 0 for distance, 1 for time, 2 for none.
     */
    private int movingTargetItem = 0;
    /**
     * Index on the third wheel, read against whichever value list movingTargetItem selects.
     */
    private int movingTargetValues = 0;
    /**
     * Scratch holder for the numeric prefix cut from the chosen value label during confirm.
     */
    private String vlue = "";


    static {
        movementTypesFirst.add("室外");
        movementTypesFirst.add("室内");

        movementTypes.add("距离目标");
        movementTypes.add("计时目标");
        movementTypes.add("不设目标");

        movementvalues1.add("自定义");
        movementvalues1.add("0.8公里");
        movementvalues1.add("1公里");
        movementvalues1.add("3公里");
        movementvalues1.add("5公里");
        movementvalues1.add("10公里");
        movementvalues1.add("24公里");
        movementvalues1.add("42公里");

        movementvalues2.add("自定义");
        movementvalues2.add("10分钟");
        movementvalues2.add("15分钟");
        movementvalues2.add("30分钟");
        movementvalues2.add("60分钟");
        movementvalues2.add("120分钟");
        movementvalues2.add("180分钟");

        movementvalues0.add(" ");
    }

    public MovingRunTargetPopuWindow(Context context) {
        this.context = context;
       contentView = LayoutInflater.from(context).inflate(R.layout.pop_moving_run_target, null);
        setContentView(contentView);

        //取消
        btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        //确定
        btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        //标题
        btn_content = (Button) contentView.findViewById(R.id.btn_content);

        moving_target_loopview_1 = (LoopView) contentView.findViewById(R.id.picker1);
        moving_target_loopview_2 = (LoopView) contentView.findViewById(R.id.picker2);
        moving_target_loopview_3 = (LoopView) contentView.findViewById(R.id.picker3);

        pickerContainerV = contentView.findViewById(R.id.container_picker);

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        contentView.setOnClickListener(this);

        btn_cancel.setText("取消");
        btn_confirm.setText("确认");


        moving_target_loopview_1.setNotLoop();
        moving_target_loopview_1.setTextSize(16);
        // The casts hold because every static list is created as an ArrayList.
        moving_target_loopview_1.setArrayList((ArrayList<String>) movementTypesFirst);

        moving_target_loopview_1.setInitPosition(0);
        moving_target_loopview_1.setListener(new LoopListener() {

            @Override
            public void onItemSelect(int item) {
                // Changing the place reloads the goal-kind wheel at its first entry.
                // movingTargetItem is zeroed to match, and the value wheel is reloaded with the
                // distance list.
                movingTargetFirst = item;
                setMovementItem();
                movingTargetItem = 0;
                setMovementValue();
            }
        });

        moving_target_loopview_2.setNotLoop();
        moving_target_loopview_2.setTextSize(16);
        moving_target_loopview_2.setArrayList((ArrayList<String>) movementTypes);

        moving_target_loopview_2.setInitPosition(0);
        moving_target_loopview_2.setListener(new LoopListener() {

            @Override
            public void onItemSelect(int item) {
                // A new goal kind swaps the list on the third wheel. setMovementValue also resets
                // the value index.
                movingTargetItem = item;
                setMovementValue();
            }
        });

        moving_target_loopview_3.setNotLoop();
        moving_target_loopview_3.setTextSize(16);
        moving_target_loopview_3.setArrayList((ArrayList<String>) movementvalues1);

        moving_target_loopview_3.setInitPosition(0);
        moving_target_loopview_3.setListener(new LoopListener() {

            @Override
            public void onItemSelect(int item) {
                // Only records the index. Its meaning is settled at confirm, against the list
                // chosen by movingTargetItem.
                movingTargetValues = item;
            }
        });
        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
    }

    /**
     * Reloads the second wheel at position 0. Both place indices load the same goal-kind list, and
     * any other index leaves the wheel untouched.
     */
    private void setMovementItem() {
        switch (movingTargetFirst) {
            case 0:
                moving_target_loopview_2.setInitPosition(0);
                moving_target_loopview_2.setArrayList((ArrayList<String>) movementTypes);
                break;
            case 1:
                moving_target_loopview_2.setInitPosition(0);
                moving_target_loopview_2.setArrayList((ArrayList<String>) movementTypes);
                break;
        }
    }

    private void setMovementValue() {
        // Zeroed first because the third wheel is reset to position 0 below, which keeps the
        // stored index matched to the visible entry. An unmatched movingTargetItem leaves the
        // wheel's list as it was.
        movingTargetValues = 0;
        switch (movingTargetItem) {
            case 0:
                moving_target_loopview_3.setInitPosition(0);
                moving_target_loopview_3.setArrayList((ArrayList<String>) movementvalues1);

                break;
            case 1:
                moving_target_loopview_3.setInitPosition(0);
                moving_target_loopview_3.setArrayList((ArrayList<String>) movementvalues2);

                break;
            case 2:
                moving_target_loopview_3.setInitPosition(0);
                moving_target_loopview_3.setArrayList((ArrayList<String>) movementvalues0);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the backdrop content view counts as cancel. The buttons are routed by id.
        if (v == contentView) {
            dismissPopWin();
        } else {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dismissPopWin();
                    break;
                case R.id.btn_confirm:
                    // With no listener set, confirm only closes the sheet.
                    if (movingTargetInterface != null) {
                        if (movingTargetItem == 0) {
                            // Index 0 is the custom entry. It is reported as -2.0 with goal kind 1
                            // (distance).
                            if (movingTargetValues == 0) {
                                movingTargetInterface.movingTargetCallBack(
                                        movingTargetFirst, 1,
                                        -2.0);
                            } else {
                                vlue = movementvalues1.get(movingTargetValues);
                                // Keeps the text before the kilometre unit and parses it. For
                                // example, "0.8公里" becomes "0.8" and 0.8 is reported.
                                vlue = vlue.substring(0, vlue.indexOf("公"));

                                movingTargetInterface.movingTargetCallBack(
                                        movingTargetFirst, 1,
                                        Double.parseDouble(vlue));
                            }
                        } else if (movingTargetItem == 1) {
                            // Timed goal, reported with kind 2. Index 0 again maps to -2.0.
                            if (movingTargetValues == 0) {
                                movingTargetInterface.movingTargetCallBack(
                                        movingTargetFirst, 2,
                                        -2.0);
                            } else {
                                vlue = movementvalues2.get(movingTargetValues);
                                // Cuts at the minute unit, so "120分钟" is reported as 120.0.
                                vlue = vlue.substring(0, vlue.indexOf("分"));
                                movingTargetInterface.movingTargetCallBack(movingTargetFirst,
                                        2, Double.parseDouble(vlue));
                            }
                        } else if (movingTargetItem == 2) {
                            // No goal is reported as kind -1 with value -1.0, whatever the third
                            // wheel shows.
                            movingTargetInterface.movingTargetCallBack(
                                    movingTargetFirst, -1, -1.0);
                        }
                    }
                    // Reached after every confirm, whether or not a callback was made.
                    dismissPopWin();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Hiding the first wheel also resets the place index to 0, so later callbacks report the first
     * place. Showing the wheel again leaves the stored index as it is.
     */
    public void showAround(boolean isShow) {
        if (isShow) {
            moving_target_loopview_1.setVisibility(View.VISIBLE);
        } else {
            moving_target_loopview_1.setVisibility(View.GONE);
            movingTargetFirst = 0;

        }
    }

    public void setTitle(String title) {
        btn_content.setText(title);
    }

    /**
     * Receiver of confirm results. If it stays null, confirm only closes the sheet.
     */
    private MovingTargetInterface movingTargetInterface;

    public void dismissPopWin() {
        TranslateAnimation trans;
        // Slides the picker container down by its own height (Y from 0 to 1 relative to itself)
        // over 200 ms, accelerating.
        trans = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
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
                // The window is dismissed only at the end of the slide, so the animation stays
                // visible. A direct call to dismiss() skips the animation.
                MovingRunTargetPopuWindow.this.dismiss();
            }
        });
        pickerContainerV.startAnimation(trans);
    }

    public void showPopWin(Activity activity) {
        // A null activity shows nothing.
        if (null != activity) {
            TranslateAnimation trans;
            // Starts the picker container one own-height below its resting place and slides it up
            // to 0. The animation is started after the window is shown.
            trans = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);

            // Anchored to the bottom of the decor view. The picker container slides up from its
            // own height.
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            trans.setDuration(200);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }

    public void setMovingTargetInterface(MovingTargetInterface movingTargetInterface) {
        this.movingTargetInterface = movingTargetInterface;
    }
}
