/*
 * Shows a web page in a WebView with the user's token appended to its URL, under a title bar with
 * back, search and share buttons. The URL comes from the WEB_URL extra, a deep link's htmlUrl
 * query parameter (on create or onNewIntent), or a result from the search screen. The page can
 * call back through a JavaScript bridge named "android" to set the share link, open the share
 * popup, record history or jump to the main screen. ShareUrl is shared state: page starts and
 * bridge calls write it, and share reads it. customView marks full-screen video mode, which back
 * handling exits before walking page history.
 */
package android.youma.com.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.WebSearchBean;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.pop.SharePopuWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.lister.MyOnItemLister;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity implements View.OnClickListener, MyOnItemLister {

    private WebView webview;
    private ProgressBar web_prog;
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared match-parent params used both for the full-screen holder on the decor view and for
     * the video view inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private String url = "";
    private String title = "";

    private ImageView ivBack;
    private ImageView ivSearch;
    private TextView tvTitle;
    SharePopuWindow mSharePopuWindow;
    private ImageView ivShare;
    /**
     * Link used by share; it starts as the raw WEB_URL without the token and is replaced at each
     * page start and by the bridge calls canvass and getShareUrl.
     */
    private String ShareUrl = "";
    boolean fromWebNoToken;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initView() {
        web_prog = (ProgressBar) findview(R.id.web_prog);
        webview = (WebView) findview(R.id.webview);
        ivBack = (ImageView) findview(R.id.iv_back);
        ivSearch = (ImageView) findview(R.id.iv_search);
        ivShare = (ImageView) findview(R.id.iv_share);
        tvTitle = (TextView) findview(R.id.tv_title);

        Intent intent = getIntent();
        if (intent.hasExtra("WEB_URL")) {
            url = intent.getStringExtra("WEB_URL") + "?token=" + MyConfig.getInstance().getToken();
            ShareUrl = intent.getStringExtra("WEB_URL");
        } else {
            Uri uri = getIntent().getData();
            url = uri.getQueryParameter("htmlUrl") + "&token=" + MyConfig.getInstance().getToken();
        }
        if (intent.hasExtra("WEB_TITLE")) {
            title = intent.getStringExtra("WEB_TITLE");
            tvTitle.setText(title);
        }
        initWebView();
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // When not logged in, the login screen is started and this activity finishes, but the load
        // below still runs on the finishing instance.
        if (!MyConfig.getInstance().isLogin()) {
            fromWebNoToken = true;
            Intent intent1 = new Intent(this, LoginActivity.class);
            starActivity(intent1);
            finish();
        }
        webview.loadUrl(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // Reuses the current WebView and title for a new deep link, building the URL the same way
        // as the deep-link case in initView.
        url = uri.getQueryParameter("htmlUrl") + "&token=" + MyConfig.getInstance().getToken();
        webview.loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollbarOverlay(false);
        WebSettings webSettings = webview.getSettings();

        // JavaScript must be on for the page to reach the "android" bridge; LOAD_NO_CACHE makes
        // each load go to the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING exists only from KitKat, hence the version guard.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content and third-party cookie settings need Lollipop; they let an https page
            // load http resources and keep cookies set by other hosts.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
        // Bridge methods are invoked on a WebView background thread, not the UI thread, which is
        // why Contact posts view changes with runOnUiThread.
        webview.addJavascriptInterface(new Contact(this, this), "android");
        webview.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides once loading reaches 100 and otherwise shows the current
                // percentage.
                if (newProgress == 100) {
                    web_prog.setVisibility(View.GONE);
                } else {
                    web_prog.setVisibility(View.VISIBLE);
                    web_prog.setProgress(newProgress);
                }
            }

            public void onReceivedTitle(android.webkit.WebView view, java.lang.String rTitle) {
                super.onReceivedTitle(view, rTitle);
                // The page's own title fills the bar only when no WEB_TITLE extra supplied one.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(rTitle);
                }
                // Share and search show only for the page whose title equals this fixed string;
                // any other title hides both, though getShareUrl can later change the share
                // button.
                if (rTitle.equals("一校一品")) {
                    ivShare.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.VISIBLE);
                } else {
                    ivShare.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.GONE);
                }


            }



            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(WebActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!url.startsWith("mailto:") && !url.startsWith("geo:") && !url.startsWith("tel:")) {
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            view.loadUrl(url);
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The token is masked before logging, e.g. "a?token=abc&x=1" logs as
                // "a?token=***&x=1".
                Logger.e("WebView.url>>>>>" + url.replaceAll("token=[^&]*", "token=***"));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // share link is the page address without its token, until the page's bridge
                // calls give another
                ShareUrl = url.replaceAll("[?&]token=[^&]*", "");
                Logger.e("WebView.shareUrl>>>>>" + ShareUrl);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }
        });

        // Downloads are not handled in the view; the URL is passed to whatever app answers
        // ACTION_VIEW.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // 处理下载事件
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);

            }
        });

    }


    /**
     * Enters full-screen video by forcing landscape, wrapping the video in a black
     * FullscreenHolder laid over the whole decor view and hiding the status bar; customView and
     * customViewCallback are kept so hideCustomView can undo it.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
        } else {
            getWindow().getDecorView();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            fullscreenContainer = new FullscreenHolder(this);
            fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            customView = view;
            setStatusBarVisibility(false);
            customViewCallback = callback;
        }
    }

    /**
     * Undoes showCustomView in reverse: status bar back, portrait, holder removed, fields cleared,
     * then the stored callback tells the WebView the video view is gone. It does nothing when no
     * video is shown, so both onHideCustomView and back handling can call it.
     */
    private void hideCustomView() {
        if (customView != null){
            setStatusBarVisibility(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;
            customViewCallback.onCustomViewHidden();
            webview.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Black backdrop for full-screen video; returning true from onTouchEvent claims every touch
     * that reaches it, so taps on the backdrop never fall through to the page beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags uses FLAG_FULLSCREEN as the mask, so visible=true clears the flag and
        // visible=false sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // The share popup is built once here and reused, though canvass replaces it with a
                // fresh one.
                if (mSharePopuWindow == null) {
                    mSharePopuWindow = new SharePopuWindow(this, this);
                }
                mSharePopuWindow.showPopWin(this);
                break;
            case R.id.iv_search:
                Intent intent = new Intent(this, WebSearchActivity.class);
                // The chosen result comes back in onActivityResult under WEB_SEARCH_CODE.
                startActivityForResult(intent, AllCode.WEB_SEARCH_CODE);
                break;
            case R.id.iv_back:
                // The title-bar back button takes the same path as the system back key.
                onBackPressed();
                break;
        }
    }

    /**
     * Object exposed to page script as "android"; it keeps the context and the item listener (this
     * activity) so share choices made in its popup reach myOnItemLister.
     */
    public class Contact {
        Context mContxt;

        MyOnItemLister myOnItemLister;

        public Contact(Context mContxt, MyOnItemLister myOnItemLister) {
            this.mContxt = mContxt;
            this.myOnItemLister = myOnItemLister;
        }

        @JavascriptInterface
        public void canvass(String htmlUrl) {
            Logger.e("htmlUrl");
            ShareUrl = htmlUrl;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSharePopuWindow = new SharePopuWindow(WebActivity.this, myOnItemLister);
                    mSharePopuWindow.showPopWin(WebActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void toMotionTeach() {
            Intent intent = new Intent("ACTION_WEB");
            sendBroadcast(intent);
            starActivity(MainFragmentActivity.class);
            finish();
        }

        @JavascriptInterface
        public void updateHistory(String id) {
            SqlHelper.updateHistory(id);
        }

        @JavascriptInterface
        public void getShareUrl(String htmlUrl, final int type) {
            Logger.e("htmlUrl>" + htmlUrl + "type" + type);
            ShareUrl = htmlUrl;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type == 1) {
                        ivShare.setVisibility(View.VISIBLE);
                    } else {
                        ivShare.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share library first, so it can finish platform
        // callbacks, before this screen checks for its own request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AllCode.WEB_SEARCH_CODE:
                    WebSearchBean webSearchBean = new WebSearchBean();
                    webSearchBean = (WebSearchBean) data.getSerializableExtra("WEB_RESULT_URL");
                    if (webSearchBean != null) {
                        url = webSearchBean.getHtmlUrl() + "?actor_id=" + webSearchBean.getId() + "&isVoting=" + webSearchBean.getIsVoting() + "&token=" + MyConfig.getInstance().getToken();
                        webview.loadUrl(url);
                    }
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    public void myOnItemLister(int position) {
        switch (position) {
            case SharePopuWindow.SHARE_TYPE_QQ:
                share(SHARE_MEDIA.QQ);
                break;
            case SharePopuWindow.SHARE_TYPE_ZONE:
                share(SHARE_MEDIA.QZONE);
                break;
            case SharePopuWindow.SHARE_TYPE_WEIXIN:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case SharePopuWindow.SHARE_TYPE_CIRCLE:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case SharePopuWindow.SHARE_TYPE_WEIBO:
                share(SHARE_MEDIA.SINA);
                break;
        }
    }


    /**
     * Reports the share outcome with a toast; on error the throwable's message is also logged when
     * present.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            shortToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shortToast("分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            shortToast("分享取消了");
        }
    };

    /**
     * Shares the current ShareUrl as a web card with a fixed title, description and logo
     * thumbnail, then logs an "ActivityShare" analytics event whose shareType is the platform's
     * enum name, e.g. "WEIXIN_CIRCLE". The event is sent right after the share starts, whatever
     * its outcome.
     */
    private void share(SHARE_MEDIA share_media) {
        UMImage image = new UMImage(this, R.drawable.logo_share);
        UMWeb web = new UMWeb(ShareUrl);
        web.setTitle("为母校投票");
        web.setThumb(image);
        web.setDescription("全国高等职业院校体育工作“一校一品”建设示范基地投票评选活动");
        ShareAction shareAction = new ShareAction(this).setPlatform(share_media).withMedia(web).withText("为母校投票").setCallback(umShareListener);
        shareAction.share();

        Map<String, String> shareMap = new HashMap<>();
        shareMap.put("type", "活动分享");
        shareMap.put("title", "为母校投票");
        shareMap.put("shareType", share_media.name());
        MobclickAgent.onEvent(mActivity, "ActivityShare", shareMap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the WebView with the activity halts its processing, such as timers
        // and media, while the screen is not in front.
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the activity stops, the page is reloaded; with caching off, that refetches it
        // from the network.
        webview.reload();
    }

    @Override
    public void onBackPressed() {
        if (customView != null) {
            hideCustomView();
        } else {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
            } else {
                starActivity(MainFragmentActivity.class);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share library's state tied to this activity.
        UMShareAPI.get(this).release();
    }
}
