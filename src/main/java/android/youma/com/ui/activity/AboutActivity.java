/*
 * Shows an about screen with the app name, version and contact entries, and reacts to taps on each
 * entry. It overrides BaseActivity's setContentView and initView hooks to inflate the layout, bind
 * the views and register this activity as their shared click listener. onClick then dispatches on
 * the tapped view's id: it copies text to the clipboard, starts a phone call, opens a page in an
 * external browser, or opens one of two pages in GeneralWebActivity. The title bar's left button
 * closes the screen.
 */
package android.youma.com.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.util.CommonUtils;
import android.youma.youmalible.utils.AppUtil;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvAppName;
    private TextView tvVersion;
    private TextView tvweixin;
    private TextView tvPhone;
    private TextView tvMail;
    private TextView tvWebsite;
    private RelativeLayout rlService;
    private RelativeLayout rlApply;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        tvAppName = (TextView) findview(R.id.tv_app_name);
        tvVersion = (TextView) findview(R.id.tv_app_version);

        tvweixin = (TextView) findview(R.id.tv_weixin);
        tvPhone = (TextView) findview(R.id.tv_phone);
        tvMail = (TextView) findview(R.id.tv_mail);
        tvWebsite = (TextView) findview(R.id.tv_website);

        rlService = (RelativeLayout) findview(R.id.rl_service);
        rlApply = (RelativeLayout) findview(R.id.rl_apply);

        tvweixin.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvMail.setOnClickListener(this);
        tvWebsite.setOnClickListener(this);
        rlService.setOnClickListener(this);
        rlApply.setOnClickListener(this);
        // The left title-bar button uses this same listener; onClick recognises it by the id
        // left_but_view and finishes the activity.
        setLeftButOnClickLister(this);
        setTitleTextView("关于宥马");
        tvAppName.setText(AppUtil.getAppName(this));
        // The label is the version name with a "v" prefix, so a version name of 1.2 shows as v1.2.
        tvVersion.setText("v" + AppUtil.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weixin:
                 // The copied value is the trimmed text the view currently displays, so whatever
                 // the layout shows is what lands on the clipboard.
                 CommonUtils.copy(this, tvweixin.getText().toString().trim());
                shortToast("微信号已经复制到粘贴板");
                break;
            case R.id.tv_phone:
                // The number handed to CommonUtils.call is taken from the displayed text, so
                // changing the layout text changes the number dialed.
                CommonUtils.call(this, tvPhone.getText().toString().trim());
                break;
            case R.id.tv_mail:
                CommonUtils.copy(this, tvMail.getText().toString().trim());
                shortToast("邮箱已经复制到粘贴板");
                break;
            case R.id.tv_website:
                // ACTION_VIEW hands the address to whatever app handles it, rather than to the
                // in-app GeneralWebActivity used below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/"));
                startActivity(intent);
                break;
            case R.id.rl_service:
                // The page address and the title bar text are passed as the WEB_URL and WEB_TITLE
                // extras.
                Intent serviceIntent = new Intent(this, GeneralWebActivity.class);
                serviceIntent.putExtra("WEB_URL", "http://oss.company.example/html/1499846624222.html");
                serviceIntent.putExtra("WEB_TITLE", "服务条款");
                startActivity(serviceIntent);
                break;
            case R.id.rl_apply:
                Intent diIntent = new Intent(this, GeneralWebActivity.class);
                diIntent.putExtra("WEB_URL", "http://oss.company.example/html/1499847141557.html");
                diIntent.putExtra("WEB_TITLE", "免责声明");
                startActivity(diIntent);
                break;
            case R.id.left_but_view:
                finish();
                break;
            default:
                break;
        }
    }

}
