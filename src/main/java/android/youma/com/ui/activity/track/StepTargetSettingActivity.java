/*
 * Lets the user pick a daily step target and returns it to the caller. The picker holds 13 values
 * from 3000 to 15000, each with a distance label and an optional note. Selecting one, or typing
 * one into the edit dialog, writes it to tvTarget. To bring the picker to the stored target,
 * initView replays simulated drags from index 6 to hasSelected. Confirming returns tvTarget's text
 * as TARGET_STEP with RESULT_OK, while the back button finishes without setting a result.
 */
package android.youma.com.ui.activity.track;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ViewUtil;
import android.youma.com.widget.PickerView2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 步数设置目标
 **/

public class StepTargetSettingActivity extends BaseActivity implements View.OnClickListener {
    private PickerView2 mPickerView;
    private TextView tvTarget;
    private ImageView ivTargetEdit;
    /**
     * Index of the stored target among the picker values. It stays 6, the picker's starting index,
     * when the stored target is not a multiple of 1000 in range, such as a typed 7500.
     */
    private int hasSelected = 6;

    /*-------------------------------------------------View---------------------------------------------------------*/

    protected void setContentView() {
        setContentView(R.layout.activity_step_target_set);
    }

    protected void initView() {
        setTitleTextView("每日步数");
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
        setRightTextView("确定");
        gonRightimgView();
        setRightTextColor(getResources().getColor(R.color.title_right_color));
        mPickerView = (PickerView2) findview(R.id.pickerview);
        tvTarget = (TextView) findview(R.id.tv_target);
        ivTargetEdit = (ImageView) findview(R.id.iv_edit);
        tvTarget.setOnClickListener(this);
        ivTargetEdit.setOnClickListener(this);
        List<String> data = new ArrayList<String>();
        List<String> dataInstance = new ArrayList<String>();
        List<String> dataContent = new ArrayList<String>();
        // i runs from 0 to 12, giving step values 3000 to 15000 in steps of 1000.
        for (int i = 0; i < 13; i++) {
            data.add((3000 + i * 1000) + "");
            // hasSelected changes only on an exact match. For example, a stored 5000 gives index
            // 2.
            if ((3000 + i * 1000) == MyConfig.getInstance().getStepTarget()) {
                hasSelected = i;
            }
            // Distance is 0.8 km per 1000 steps: i = 0 gives "2.4公里" and i = 12 gives "12.0公里".
            dataInstance.add(new DecimalFormat("#0.0").format((0.8f * (i + 3))) + "公里");
            // Only indexes 0, 2, 3, 7, 10 and 11 get a note. The others get an empty string so
            // that all three lists stay the same length.
            switch (i) {
                case 0:
                    dataContent.add("低于83.4%的用户");
                    break;
                case 2:
                    dataContent.add("建议最低值");
                    break;
                case 3:
                    dataContent.add("网球比赛");
                    break;
                case 7:
                    dataContent.add("健康甜点");
                    break;
                case 10:
                    dataContent.add("高于98%的用户");
                    break;
                case 11:
                    dataContent.add("足球比赛");
                    break;
                default:
                    dataContent.add("");
                    break;
            }
        }
        mPickerView.setOnSelectListener(new PickerView2.onSelectListener() {
            @Override
            public void onSelect(String text) {

                // The picker and the edit dialog both write tvTarget, so whichever ran last
                // decides what confirm returns.
                tvTarget.setText(text);
            }
        });

        mPickerView.setData(data, dataInstance, dataContent);
        // Shows the stored target itself, so a typed value outside the picker list still appears
        // here.
        tvTarget.setText(MyConfig.getInstance().getStepTarget() + "");

        // 默认选中
        long currentTime = SystemClock.uptimeMillis();
        int sp;

        // One simulated 50 px drag for each index between 6 and hasSelected. The drag goes
        // downward (y 0 to 50) when the target is below index 6 and upward (y 50 to 0) when it is
        // above. Example: a stored 5000 gives four downward drags, and a stored 12000 (index 9)
        // gives three upward drags. With no match the loop does not run.
        for (int i = 0; i < Math.abs(6 - hasSelected); i++) {
            sp = 50;
            if (hasSelected < 6) {
                MotionEvent downEvent = MotionEvent.obtain(
                        currentTime, currentTime,
                        MotionEvent.ACTION_DOWN, 0f, 0f, 0);
                mPickerView.dispatchTouchEvent(downEvent);

                MotionEvent upEvent = MotionEvent.obtain(
                        currentTime, currentTime,
                        MotionEvent.ACTION_MOVE, 0f, sp, 0);
                mPickerView.dispatchTouchEvent(upEvent);

                MotionEvent upEvent2 = MotionEvent.obtain(
                        currentTime, currentTime,
                        MotionEvent.ACTION_UP, 0f, sp, 0);
                mPickerView.dispatchTouchEvent(upEvent2);
            } else {
                MotionEvent downEvent = MotionEvent.obtain(
                        currentTime, currentTime,
                        MotionEvent.ACTION_DOWN, 0f, sp, 0);
                mPickerView.dispatchTouchEvent(downEvent);

                MotionEvent upEvent = MotionEvent.obtain(
                        currentTime, currentTime,
                        MotionEvent.ACTION_MOVE, 0f, 0f, 0);
                mPickerView.dispatchTouchEvent(upEvent);

                MotionEvent upEvent2 = MotionEvent.obtain(
                        currentTime, currentTime,
                        MotionEvent.ACTION_UP, 0f, 0f, 0);
                mPickerView.dispatchTouchEvent(upEvent2);
            }
        }
    }

    /*-------------------------------------------------Dater---------------------------------------------------------*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                Intent intent = new Intent();
                // The text goes back unparsed. StepCountRankingActivity converts it to an int when
                // it handles request code 0.
                intent.putExtra("TARGET_STEP", tvTarget.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_target:
            case R.id.iv_edit:
                openEditTarget();
                break;
        }
    }

    /**
     * 打开编辑的显示
     */
    private void openEditTarget() {
        final Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_edit_step_target);
        final EditText etTarget = (EditText) dialog.findViewById(R.id.et_target);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or all-space input keeps the dialog open and shows a toast. Anything else
                // is trimmed and put on tvTarget without being parsed here.
                if (TextUtils.isEmpty(etTarget.getText().toString().trim())) {
                    shortToast("请填写一个步数");
                } else {
                    tvTarget.setText(etTarget.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
    }
}
