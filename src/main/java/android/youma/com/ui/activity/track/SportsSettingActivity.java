/*
 * Workout settings screen that reads each value from the MyConfig singleton when the views are set
 * up and writes it back at once on every change. Three switches persist their state directly. Two
 * popups let the user pick the voice announcement interval and the voice gender. The step target
 * is edited in StepTargetSettingActivity and comes back through onActivityResult under request
 * code 0. initView looks up views, so it needs the layout that setContentView installs.
 */
package android.youma.com.ui.activity.track;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.pop.LoopPopuWindow;
import android.youma.com.ui.pop.SportsSettingSexSelecPopuWindow;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.lister.MyOnItemLister;

import java.util.ArrayList;
import java.util.List;

public class SportsSettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlTarget, rlFrequency;
    private TextView tvTarget, tvFrequency, tvVoiceFrom;
    private Switch switchScreen, switchVoice, switchScreenLock;
    private int stepTarget;
    SportsSettingSexSelecPopuWindow mSportsSettingSexSelecPopuWindow;
    /**
     * Filled by initView with six labels, "0.5公里" followed by "1公里" through "5公里"; popup positions
     * index straight into it.
     */
    final List<String> frequencys = new ArrayList<String>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sports_setting);
    }

    @Override
    protected void initView() {
        setTitleTextView("运动设置");
        setLeftButOnClickLister(this);
        rlTarget = (RelativeLayout) findview(R.id.rl_target);
        tvTarget = (TextView) findview(R.id.tv_target);
        rlFrequency = (RelativeLayout) findview(R.id.rl_frequency);
        tvFrequency = (TextView) findview(R.id.tv_frequency);
        tvVoiceFrom = (TextView) findview(R.id.tv_voice_from);
        switchScreen = (Switch) findview(R.id.switch_screen);
        switchVoice = (Switch) findview(R.id.switch_voice);
        switchScreenLock = (Switch) findview(R.id.switch_screen_lock);
        rlTarget.setOnClickListener(this);
        rlFrequency.setOnClickListener(this);
        tvVoiceFrom.setOnClickListener(this);

        stepTarget = MyConfig.getInstance().getStepTarget();
        // For example, a stored target of 8000 is shown as "目标 8000 步".
        tvTarget.setText("目标 " + stepTarget + " 步");
        tvFrequency.setText(MyConfig.getInstance().getFrequencyVoice());
        tvVoiceFrom.setText(MyConfig.getInstance().getFromVoice());
        switchScreen.setChecked(MyConfig.getInstance().getScreenLock());
        switchScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting a switch to the state it already has doesn't fire its listener again, so
                // this call causes no loop.
                switchScreen.setChecked(isChecked);
                // Saved immediately; no separate save step exists on this screen.
                MyConfig.getInstance().setScreenLock(isChecked);
            }
        });
        switchScreenLock.setChecked(MyConfig.getInstance().getScreenLockAuto());
        switchScreenLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchScreenLock.setChecked(isChecked);
                MyConfig.getInstance().setScreenLockAuto(isChecked);
            }
        });
        switchVoice.setChecked(MyConfig.getInstance().getVoice());
        switchVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchVoice.setChecked(isChecked);
                MyConfig.getInstance().setVoice(isChecked);
            }
        });

        frequencys.add("0.5公里");
        // i runs from 1 to 5, adding the whole-kilometre options after the half-kilometre one.
        for (int i = 1; i < 6; i++)
            frequencys.add(i + "公里");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back button reaches this method through setLeftButOnClickLister.
            case R.id.left_but_view:
                finish();
                break;
            case R.id.rl_target:
                Intent intent = new Intent(mActivity, StepTargetSettingActivity.class);
                // Request code 0 must match case 0 in onActivityResult, or the new target is never
                // applied.
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_frequency:
                // A fresh popup is built on every tap, over the same frequencys list.
                LoopPopuWindow frequency_loop = new LoopPopuWindow(mActivity, frequencys, new MyOnItemLister() {
                    @Override
                    public void myOnItemLister(int position) {
                        tvFrequency.setText(frequencys.get(position));
                        // The label text itself is what gets stored, not the position.
                        MyConfig.getInstance().setFrequencyVoice(frequencys.get(position));
                    }
                });
                frequency_loop.setTitle("语音播报频率");
                frequency_loop.showPopWin(mActivity);
                break;
            case R.id.tv_voice_from:
                // Created lazily on the first tap and reused after that, so its callback is
                // registered only once.
                if (mSportsSettingSexSelecPopuWindow == null) {
                    mSportsSettingSexSelecPopuWindow = new SportsSettingSexSelecPopuWindow(mActivity, new IOnItemClick() {
                        @Override
                        public void onItemClick(int position, int type, Object o) {
                            // Position 1 selects 男声 and any other position selects 女声; the shown
                            // text is then stored as the setting.
                            if (position == 1) {
                                tvVoiceFrom.setText("男声");
                            } else {
                                tvVoiceFrom.setText("女声");
                            }
                            MyConfig.getInstance().setFromVoice(tvVoiceFrom.getText().toString());
                        }
                    });
                }
                // This case has no break, but it falls into default, which only breaks.
                mSportsSettingSexSelecPopuWindow.showPopWin(mActivity);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the old target stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // For example, a returned "10000" becomes 10000, which is then saved and shown
                    // as "目标 10000 步".
                    stepTarget = ConvertToUtils.toInt(data.getStringExtra("TARGET_STEP"));
                    MyConfig.getInstance().setStepTarget(stepTarget);
                    tvTarget.setText("目标 " + stepTarget + " 步");
                    break;
            }
        }
    }
}
