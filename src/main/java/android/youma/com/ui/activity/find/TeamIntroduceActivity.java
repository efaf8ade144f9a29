/*
 * Shows one text passed in the intent, either a team introduction under "introduce" or a team
 * notice under "notice", with a matching title. It closes from the back button.
 */
package android.youma.com.ui.activity.find;

import android.view.View;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;

/**
 *  TeamIntroduceActivity
 */
public class TeamIntroduceActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvIntroduce ;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_indroduce);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        gonRightimgView();
        tvIntroduce = (TextView) findview(R.id.tv_introduce);
        // When both extras are present the introduction wins; with neither, no title or text is
        // set here.
        if (getIntent().hasExtra("introduce")) {
            setTitleTextView("团简介");
            tvIntroduce.setText(getIntent().getStringExtra("introduce"));
        }else if (getIntent().hasExtra("notice")){
            setTitleTextView("团公告");
            tvIntroduce.setText(getIntent().getStringExtra("notice"));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            default:
                break;
        }
    }
}
