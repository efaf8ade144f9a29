/*
 * Fills a full-screen bottom sheet that describes one running target from a SportsTargetsBean.
 * Title and time label depend on whether the type is 4, the weekdays come from a comma-separated
 * period string, and durations in seconds appear as minutes and seconds. Everything is computed
 * once in initView from the bean given to the constructor and never refreshed. showPopWin slides
 * the llRoot panel up from below; dismissPopWin slides it back down and closes the window only
 * when that animation ends.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.util.CommonUtils;
import android.youma.com.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 长跑目标 - 晨跑
 */
public class ExtracurricularDetailsPopWindow extends MyPopupWindow implements View.OnClickListener{
    private Activity mActivity;
    private View contentView;
    private LinearLayout rootView;
    private LinearLayout llRoot;
    private TextView tvTitle;
    private TextView tvInstance;    //参数一:目标距离

    private TextView tvTime;    //参数二:最短运动时间

    private TextView tvTimeName;    //参数三:运动时间名称

    private TextView tvTimeInterval;    //参数四:运动时间段

    private LinearLayout llTimes;

    private TextView tvTimes;    //参数五:若 “TodayTargetTime” == 0则次数不限，否则显示最多次数


    private TextView tvExplain;  //“TodayTargetTime” == 0 时填写“在晨跑有效时间内，晨跑次数不限”
                                  //否则填写“最多完成“次”次有效运动”
    private TextView tvSpeed;   //参数六:配速
    private TextView tvStepFrequency;//参数七:步频




    /**
     * Replaced in initView by the split period values and used only to build the weekday text.
     */
    private List<String> perioList = new ArrayList<>();

    public ExtracurricularDetailsPopWindow(Activity mActivity,SportsTargetsBean mSportsTargetsBean) {
        this.mActivity = mActivity;
        initView(mSportsTargetsBean);
    }
    /**
     * Builds the sheet in one pass: find views, choose the wording by type, then format days,
     * distance, minimum time, count limit, pace and stride frequency. Minimum time: a getMinTime
     * of 125 gives (125 - 125 % 60) / 60 = 2 minutes and 125 % 60 = 5 seconds. Pace: the int cast
     * applies to the difference before the division by 60, so a value of 330 gives (330 - 30) / 60
     * = 5 minutes and 30 seconds, done once for each bound.
     */
    private void initView(SportsTargetsBean mSportsTargetsBean){
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_extra_curricular_details, null);
        llRoot = contentView.findViewById(R.id.ll_root);
        rootView = contentView.findViewById(R.id.roo_view);
        tvTitle = contentView.findViewById(R.id.tv_title);      //标题
        tvInstance = contentView.findViewById(R.id.tv_instance);    //参数一:目标距离
        tvTime = contentView.findViewById(R.id.tv_time);    //参数二:最短运动时间
        tvTimeName = contentView.findViewById(R.id.tv_time_name);    //参数三:运动时间名称
        tvTimeInterval = contentView.findViewById(R.id.tv_time_interval);    //参数四:运动时间段
        llTimes = contentView.findViewById(R.id.ll_times);    //只要是晨跑 就要显示此项参

        //以下两项肯定晨跑情况下显示
        tvTimes = contentView.findViewById(R.id.tv_times);    //参数五:晨跑次数（肯定在晨跑情况下显示）
        tvExplain = contentView.findViewById(R.id.tv_explain);    //若 “TodayTargetTime” == 0则次数不限  否则显示： 最多完成”次“次有效运动



        tvSpeed = contentView.findViewById(R.id.tv_speed);    //参数六:配速
        tvStepFrequency = contentView.findViewById(R.id.tv_step_frequency);    //参数七:步频

        //Type 4 表示晨跑  其他为长跑
        if (mSportsTargetsBean.getType() == 4) {

            // Type 4 shows the count row and explanation; every other type hides them, though
            // their text is still filled in further down.
            tvTitle.setText("此项晨跑运动，适用于：" + CommonUtils.getSchoolExplain(mSportsTargetsBean));
            tvTimeName.setText("晨跑运动时间：");
            //如果是晨跑则显示次数相关
            llTimes.setVisibility(View.VISIBLE);
            //补充说明
            tvExplain.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("此项长跑运动，适用于：" + CommonUtils.getSchoolExplain(mSportsTargetsBean));
            tvTimeName.setText("长跑运动时间：");
            //非晨跑则隐藏次数相关
            llTimes.setVisibility(View.GONE);
            //补充说明
            tvExplain.setVisibility(View.GONE);
        }


        // Example: a period of "1,3,5" splits into three entries; an empty string splits into one
        // empty entry and gives no weekday names.
        perioList = new ArrayList<>(Arrays.asList(mSportsTargetsBean.getPerio().split(",")));

        String perios = "";
        // Values outside "1" to "7", including padded ones such as " 2", match no case and are
        // skipped; each match adds its day name plus a trailing space.
        for (String period : perioList) {
            switch (period) {
                case "1":
                    perios += "周一 ";
                    break;
                case "2":
                    perios += "周二 ";
                    break;

                case "3":
                    perios += "周三 ";
                    break;

                case "4":
                    perios += "周四 ";
                    break;

                case "5":
                    perios += "周五 ";
                    break;

                case "6":
                    perios += "周六 ";
                    break;

                case "7":
                    perios += "周日 ";
                    break;

            }
        }
        // Example: "1,3,5" gives three day names, then a line break and the start–end range in
        // parentheses.
        perios += "\n(" + mSportsTargetsBean.getStartTime() + " - " + mSportsTargetsBean.getEndTime() + ")";


        tvTimeInterval.setText(perios);

        //运动目标距离
        tvInstance.setText(mSportsTargetsBean.getTargetValue() + "公里");

        //运动最短时间
        tvTime.setText(((mSportsTargetsBean.getMinTime() - mSportsTargetsBean.getMinTime() % 60 )/60)
                +"分"+mSportsTargetsBean.getMinTime() % 60+"秒");


        // A limit of 0 means unlimited; any other value is shown as the maximum count in both the
        // row and the explanation, even when those rows are hidden.
        if (mSportsTargetsBean.getTodayTargetTime() == 0) {
            //晨跑次数(默认晨跑不限制次数)
            tvTimes.setText("晨跑次数不限");
            tvExplain.setText("(在晨跑运动有效时间内，晨跑次数不限)");
        } else {
            //晨跑次数
            tvTimes.setText("最多"+mSportsTargetsBean.getTodayTargetTime()+"次");
            tvExplain.setText("(在晨跑运动有效时间内，最多完成"+mSportsTargetsBean.getTodayTargetTime()+"次有效运动)");

        }


        //运动配速
        tvSpeed.setText("每公里" +
                (int) (mSportsTargetsBean.getMaxMinkm() - mSportsTargetsBean.getMaxMinkm() % 60) / 60 + "分"
                + (int) (mSportsTargetsBean.getMaxMinkm() % 60) + "秒 - 每公里"
                + (int) (mSportsTargetsBean.getMinMinkm() - mSportsTargetsBean.getMinMinkm() % 60) / 60 + "分"
                + (int) (mSportsTargetsBean.getMinMinkm() % 60) + "秒");

        //运动步频(每分钟 多少步)
        tvStepFrequency.setText("每分钟" +
                (int) mSportsTargetsBean.getMinStrideFrequency() + "步 - 每分钟"
                + (int) mSportsTargetsBean.getMaxStrideFrequency() + "步"
        );

        // rootView is the only view given a listener here; a tap that reaches it starts the
        // animated close.
        rootView.setOnClickListener(this);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onClick(View v) {
        // Both branches use the animated close, not a direct dismiss.
        if (v == contentView || v == rootView) {
            dismissPopWin();

        }

    }



    public void showPopWin(Activity mActivity) {
        if (null != mActivity) {
            // Slides the panel from one full panel height below its resting place (Y from 1 to 0
            // relative to itself) up into view.
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            // The window is shown before the animation starts, so llRoot is attached when it
            // begins to move.
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(400);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            // Only the panel moves; the rest of the full-screen window appears at once.
            llRoot.startAnimation(trans);

        }
    }

    /**
     * llRoot slides down over 400 ms, and dismiss() is called when that animation ends.
     */
    public void dismissPopWin() {
        // Reverses the opening slide: Y goes from 0 to 1 panel height on an accelerating curve.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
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
                // Closing only here keeps the window on screen until the panel has moved fully out
                // of view.
                ExtracurricularDetailsPopWindow.this.dismiss();
            }
        });
        llRoot.startAnimation(trans);
    }
}
