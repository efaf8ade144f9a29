/*
 * Shows the rules of one activity in a WebView. onCreate reads the activity id from the
 * ACTIVITY_ID extra and asks the server for its rule, and the reply's describe text is wrapped in
 * HTML and loaded into the WebView. Failed or unsuccessful replies leave the page blank; the back
 * button closes the screen.
 */
package android.youma.com.ui.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.NormalBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignRuleActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView webview;
    private String activityId;
    NormalBean mNormalBean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sign_rule);
    }


    @Override
    protected void initView() {
        ivBack = (ImageView) findview(R.id.iv_back);
        tvTitle = (TextView) findview(R.id.tv_title);
        webview = (WebView) findview(R.id.webview);
        ivBack.setOnClickListener(this);
        tvTitle.setText("活动规则");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //活动规则
        activityId = getIntent().getStringExtra("ACTIVITY_ID");
        getActivityRule();
    }

    private void getActivityRule() {
        APIServiceImp.getActivityRule(activityId, new Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                // Both a body and its success flag are required; otherwise nothing is loaded and
                // the WebView stays empty.
                if (response.body() != null && response.body().isSuccess()) {
                    mNormalBean = response.body().getData();
                    if (mNormalBean != null) {
                        // The describe text is loaded as HTML with an about:blank base URL and
                        // UTF-8 encoding.
                        webview.loadDataWithBaseURL("about:blank", "<html><body>" + mNormalBean.getDescribe() + "</html></body>", "text/html", "utf-8", null);
                    }
                }
            }

            // Failures are ignored, with no toast or retry, so the page just stays blank.
            @Override
            public void onFailure(Call<ResponseT<NormalBean>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:   //返回
                finish();
                break;
            default:
                break;
        }
    }
}
