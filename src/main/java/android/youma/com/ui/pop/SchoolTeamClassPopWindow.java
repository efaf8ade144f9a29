/*
 * Lets the user pick a grade and then a class with two linked wheel pickers in a bottom sheet that
 * slides in and out. The constructor builds grade labels from the bean list and fills the class
 * wheel from the first grade. Turning the grade wheel rebuilds the class list from the chosen
 * grade and resets the class choice to 0. Confirm sends the two chosen indices to the callback;
 * cancel or a tap outside the picker only closes the sheet. Both paths close through
 * dismissPopWin, which animates the picker down before it actually dismisses.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.youma.com.R;
import android.youma.com.ben.SchoolTeamClassBean;
import android.youma.com.interfaces.WeightLoopCallBack;

import com.bruce.pickerview.LoopListener;
import com.bruce.pickerview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class SchoolTeamClassPopWindow extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private View contentView;
    public LoopView loop_view_1, loop_view_2;
    public Button cancelBtn, confirmBtn, contentBtn;
    public View pickerContainerV;

    /**
     * Indices into the bean list and into the selected grade's class list; these are the values
     * that reach the callback on confirm.
     */
    private int grade_pos = 0, class_pos = 0;
    List<SchoolTeamClassBean> mSchoolTeamClassBeanList = new ArrayList<>();
    /**
     * Declared as ArrayList so that the casts to ArrayList in the wheel setup below succeed.
     */
    List<String> mList1 = new ArrayList<>();
    List<String> mList2 = new ArrayList<>();
    private WeightLoopCallBack weightLoopCallBack;

    public SchoolTeamClassPopWindow(final Activity activity, final List<SchoolTeamClassBean> schoolTeamClassBeanList, WeightLoopCallBack loopCallBack) {
        mActivity = activity;
        mSchoolTeamClassBeanList = schoolTeamClassBeanList;

        weightLoopCallBack = loopCallBack;
        for (SchoolTeamClassBean schoolTeamClassBean : schoolTeamClassBeanList) {
            // Each grade is shown as its number followed by "级", so a gradeNumber of 3 is shown as
            // "3级".
            mList1.add(schoolTeamClassBean.getGradeNumber() + "级");
        }
        // With no grades the class wheel starts empty, which avoids reading element 0 of an empty
        // list.
        if (schoolTeamClassBeanList.size() != 0) {
            for (SchoolTeamClassBean.SchoolClassBean s : schoolTeamClassBeanList.get(0).getClassList()) {
                mList2.add(s.getClassNumber());
            }
        }

        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_school_team_class, null);
        setContentView(contentView);
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);
        contentBtn = (Button) contentView.findViewById(R.id.btn_content);
        loop_view_1 = (LoopView) contentView.findViewById(R.id.weightloop_view_1);
        loop_view_2 = (LoopView) contentView.findViewById(R.id.weightloop_view_2);
        pickerContainerV = contentView.findViewById(R.id.container_picker);
        //设置按钮
        contentBtn.setText("班级");

        loop_view_1.setNotLoop();
        loop_view_1.setTextSize(16);
        loop_view_1.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // A new grade resets the class to its first entry, so the class index cannot refer
                // to a class of the previously chosen grade.
                grade_pos = item;
                class_pos = 0;
                mList2.clear();
                // item is used as an index into the bean list, which works because mList1 was
                // built in the same order as that list.
                List<SchoolTeamClassBean.SchoolClassBean> schoolClassBeanList = schoolTeamClassBeanList.get(item).getClassList();
                for (SchoolTeamClassBean.SchoolClassBean schoolClassBean : schoolClassBeanList) {
                    mList2.add(schoolClassBean.getClassNumber());
                }
                // The start position is set before the new list, so the wheel shows the reset
                // class once its data is replaced.
                loop_view_2.setInitPosition(class_pos);
                loop_view_2.setArrayList((ArrayList) mList2);
            }
        });
        loop_view_1.setArrayList((ArrayList<String>) mList1);
        loop_view_1.setInitPosition(grade_pos);
        loop_view_2.setNotLoop();
        loop_view_2.setTextSize(16);
        loop_view_2.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                class_pos = item;
            }
        });
        loop_view_2.setArrayList((ArrayList<String>) mList2);
        loop_view_2.setInitPosition(class_pos);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        //点击外部关闭整个popWin
        contentView.setOnClickListener(this);

        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);

        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            //点击空白或取消按钮关闭弹窗
            dismissPopWin();
        } else if (v == confirmBtn) {
            if (weightLoopCallBack != null) {
                weightLoopCallBack.callBackData(grade_pos, class_pos);
            }
            //关闭弹窗
            dismissPopWin();
        }

    }

    /**
     * Slides the picker container down by one full height of its own over 400 ms. The real dismiss
     * waits for onAnimationEnd, so the window stays open until the slide has finished.
     */
    public void dismissPopWin() {
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);

        trans.setDuration(400);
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
                dismiss();
            }
        });

        pickerContainerV.startAnimation(trans);
    }

    public void showPopWin(Activity activity) {
        if (null != activity) {
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0
            );

            // The window is shown at the bottom first, and then the container slides up from one
            // full height below its place over 200 ms.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(200);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }
}
