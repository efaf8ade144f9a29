/*
 * initView reads WEB_URL and WEB_TITLE from the intent, sets up the WebView, then loads the
 * address only when it is non-empty. The chrome client drives the progress bar and sets the title
 * from the page only while no title was passed in. The view client keeps http and https links
 * inside the view and passes other schemes to the system. The title bar button and the hardware
 * back key both go through back().
 */
package android.youma.com.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;

/**
 * 通用网页
 * Shows the page given as WEB_URL under a title bar. The title is WEB_TITLE, or the page's own
 * title when none is given. Back goes back through the page history before closing the screen.
 */
public class GeneralWebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webview;
    private ProgressBar web_prog;
    /**
     * Empty by default, so a missing WEB_URL loads nothing and a missing WEB_TITLE leaves the
     * title to the page.
     */
    private String url = "";
    private String title = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_general_web);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        web_prog = (ProgressBar) findview(R.id.web_prog);
        webview = (WebView) findview(R.id.webview);
        Intent intent = getIntent();
        if (intent.hasExtra("WEB_URL")) {
            url = intent.getStringExtra("WEB_URL");
        }
        if (intent.hasExtra("WEB_TITLE")) {
            title = intent.getStringExtra("WEB_TITLE");
            setTitleTextView(title);
        }
        initWebView();
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        // Scripts and DOM storage are on so pages that use them work; wide viewport with overview
        // mode fits wide pages to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the load is done and the bar hides; any lower value, such as a new page
                // starting, shows it again.
                if (newProgress == 100) {
                    web_prog.setVisibility(View.GONE);
                } else {
                    web_prog.setVisibility(View.VISIBLE);
                    web_prog.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A title given by the caller is kept.
                if (TextUtils.isEmpty(title)) {
                    setTitleTextView(pageTitle);
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in this view; other schemes (tel:, mailto:, ...) go to the app
                // that handles them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // When no app takes the link, it is dropped and the current page stays.
                        e.printStackTrace();
                    }
                }
                // Returning true in every branch tells the WebView this method handled the load
                // itself, whether it loaded the page or handed it on.
                return true;
            }
        });
    }

    private void back() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Consuming the key stops the default back handling, which would close the screen even
            // with page history left.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // Stops and destroys the WebView before super so its resources end with the activity.
            webview.stopLoading();
            webview.destroy();
        }
        super.onDestroy();
    }
}
