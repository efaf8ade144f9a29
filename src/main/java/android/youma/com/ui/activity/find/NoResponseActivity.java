/*
 * Shows the disclaimer layout under a fixed title, and the title bar's left button closes the
 * screen; it holds no other state or logic.
 */
package android.youma.com.ui.activity.find;

import android.view.View;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;

/**
 * 赛事报名免责声明
 * Opened from the enrolment screen's disclaimer link; it only shows the text.
 */
public class NoResponseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_no_response);
    }

    @Override
    protected void initView() {
        setTitleTextView("免责声明");
        setLeftButOnClickLister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled; taps on any other view with this listener do
        // nothing.
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
        }
    }
}
