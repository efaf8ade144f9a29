/*
 * Shows one team notice as a web page and lets the user share it. The caller's "BEAN" extra
 * supplies the notice id. getGroupNoticeDetail fetches the full notice, replaces mNoticeBean with
 * it and loads its in-app URL into the WebView. Sharing opens a bottom share board with five
 * platforms. Picking one builds a web link from the current mNoticeBean, using its share URL,
 * title, description and the app logo. A new intent carrying a bean reloads the page in place, and
 * leaving a screen opened from a push first starts the main screen.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamNoticeBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.ui.activity.MainFragmentActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolTeamNoticeDetailsActivity extends BaseActivity implements View.OnClickListener,ShareBoardlistener {
    private WebView webview;
    private SchoolTeamNoticeBean mNoticeBean;
    private ShareAction share_action;
    private ShareBoardConfig config;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_notice_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bean's id is what getGroupNoticeDetail sends; it is read before super.onCreate runs.
        mNoticeBean = (SchoolTeamNoticeBean) getIntent().getSerializableExtra("BEAN");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SchoolTeamNoticeBean newBean = (SchoolTeamNoticeBean) intent.getSerializableExtra("BEAN");
        if (newBean != null) {
            mNoticeBean = newBean;
            getGroupNoticeDetail();
        }
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("详情");
        setRightButOnClickLister(this);
        setRightImgView(R.drawable.ic_web_title_share);

        webview = (WebView) findview(R.id.webview);
        initWebView();
        getGroupNoticeDetail();
    }

    /**
     * Shows a loading dialog and requests the notice by id. Only a successful response with
     * non-null data replaces mNoticeBean, so sharing then uses the server's copy. The dialog is
     * dismissed on every outcome.
     */
    private void getGroupNoticeDetail() {
        showLoad("加载中...");
        APIServiceImp.getGroupNoticeDetail(mNoticeBean.getId(), new Callback<ResponseT<SchoolTeamNoticeBean>>() {
            @Override
            public void onResponse(Call<ResponseT<SchoolTeamNoticeBean>> call, Response<ResponseT<SchoolTeamNoticeBean>> response) {
                // isSuccessful is checked first, so body() is read only for a successful response.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    SchoolTeamNoticeBean data = response.body().getData();
                    if (data != null) {
                        mNoticeBean = data;
                        // The in-app URL is shown here, while sharing uses getShareUrlNotApp, a
                        // different field.
                        webview.loadUrl(mNoticeBean.getShareUrlIsApp());
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<SchoolTeamNoticeBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setVerticalScrollBarEnabled(false); //垂直不显示
        webview.setHorizontalScrollbarOverlay(false);

        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Text autosizing exists only from Android 4.4, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(true);
        // setMixedContentMode and setAcceptThirdPartyCookies exist only from Android 5.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            //允许第三方cookie
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webview, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                onBackPressed();
                break;
            case R.id.right_but_view:
                showShare();
                break;
        }
    }

    /**
     * Opens the share board at the bottom with QQ, Qzone, WeChat, WeChat Moments and Weibo. The
     * platform the user picks is passed to onclick below through the board callback.
     */
    private void showShare() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);

        share_action = new ShareAction(mActivity)
                .withText(getString(R.string.app_name));
        share_action.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        share_action.setShareboardclickCallback(this);
        share_action.open(config);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from platform apps opened by the share SDK are passed on so it can finish the
        // share and run umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        UMImage thumb = new UMImage(this, R.drawable.logo_share);
        UMWeb web = new UMWeb(mNoticeBean.getShareUrlNotApp());
        web.setTitle(mNoticeBean.getNoticeTitle());
        web.setThumb(thumb);
        web.setDescription(mNoticeBean.getNoticeDesc());
        ShareAction share_action = new ShareAction(this).setPlatform(share_media)
                .withMedia(web)
                .withText(mNoticeBean.getNoticeDesc())
                .setCallback(umShareListener);
        share_action.share();
    }

    //自定义分享回调接口
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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
        }
    };

    @Override
    public void onBackPressed() {
        // When the launching intent carries FROM_PUSH, the main screen is started before
        // finishing, so leaving the notice lands in the app rather than outside it.
        if (getIntent().hasExtra("FROM_PUSH")) {
            starActivity(MainFragmentActivity.class);
        }
        finish();
    }
}
