/*
 * Shown after a successful check-in; lets the user share the check-in link to one of five social
 * platforms through the share SDK. initView wires the buttons and reads the title and share URL
 * passed by DakaPublishActivity. Each button passes its platform to share, and the listener
 * callbacks report the outcome with a toast.
 */
package android.youma.com.ui.activity.video.starVideo;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 打卡成功页面
 */

public class DakaPublishSuccessActivity extends BaseActivity implements View.OnClickListener, UMShareListener {
    private TextView tvWeibo, tvWeixin, tvWeixinCircle, tvQQ, tvQzone;
    private String motionName, shareUrl = "";
    ImageButton ibLeft;
    ImageButton ibRight;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_daka_publish_success);
    }

    @Override
    protected void initView() {
        ibLeft = (ImageButton) findview(R.id.left_but_view);
        ibRight = (ImageButton) findview(R.id.right_but_view_1);
        tvWeibo = (TextView) findview(R.id.tv_weibo);
        tvWeixin = (TextView) findview(R.id.tv_weixin);
        tvWeixinCircle = (TextView) findview(R.id.tv_weixin_circle);
        tvQQ = (TextView) findview(R.id.tv_qq);
        tvQzone = (TextView) findview(R.id.tv_qzone);
        // Only the right button is kept; it shows a close icon and finishes the screen.
        ibLeft.setVisibility(View.GONE);
        ibRight.setImageResource(R.drawable.ic_web_search_del);
        ibRight.setOnClickListener(this);
        tvWeibo.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);
        tvWeixinCircle.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvQzone.setOnClickListener(this);
        // These extras replace the empty default of shareUrl, so it is null if the launching
        // intent left the extra out.
        motionName = getIntent().getStringExtra("WEB_TITLE");
        shareUrl = getIntent().getStringExtra("shareUrl");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weixin:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weibo:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_weixin_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.right_but_view_1:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives results that come back from the platform apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void share(SHARE_MEDIA share_media) {
        UMImage thumb = new UMImage(mActivity, R.drawable.logo_share);
        UMWeb web = new UMWeb(shareUrl);
        // With a title of Push-ups, the share title reads 我在“宥马运动”完成了[Push-ups].
        web.setTitle("我在“宥马运动”完成了[" + motionName + "]");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("运动新定义");//描述
        new ShareAction(mActivity).withText("运动新定义").withMedia(web).setPlatform(share_media)
                .setCallback(this).share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's state for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        shortToast("分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        shortToast("分享失败啦");
        // The error message is logged only when a throwable is given.
        if (throwable != null) {
            Log.d("throw", "throw:" + throwable.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        shortToast("分享取消了");
    }
}
