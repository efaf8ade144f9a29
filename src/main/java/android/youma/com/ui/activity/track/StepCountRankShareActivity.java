/*
 * Shows a step-count rank card and shares a picture of it through the UMeng social SDK. initView
 * fills the card from the StepCountRankBean passed as "BEAN": calories and steps in a custom font,
 * the avatar, the nickname and today's date. Each platform icon sets share_media and calls
 * share(), which renders llRoot to a bitmap and sends it with the app name as text. A share board
 * built by showShare routes taps to onclick, which shares the same way to the tapped platform.
 * Both paths report through umShareListener. onActivityResult forwards results to UMShareAPI so
 * platform replies reach that listener.
 */
package android.youma.com.ui.activity.track;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.StepCountRankBean;
import android.youma.com.util.CommonUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Calendar;

public class StepCountRankShareActivity extends BaseActivity implements View.OnClickListener,ShareBoardlistener{
    private ImageView ivClose, ivQQ, ivQQZONE, ivWEIXIN, ivWEIXINQUAN, ivWEIBO;
    private LinearLayout llRoot;
    private TextView tvName, tvTime, tvCalories, tvStep;
    private SimpleDraweeView ivHead;
    private StepCountRankBean stepCountRankBean;

    //第三方分享
    private UMImage image;
    /**
     * Set by onClick right before share() reads it, so each share uses the icon the user just
     * tapped.
     */
    private SHARE_MEDIA share_media;
    private ShareBoardConfig config;
    private ShareAction shareAction;
    /**
     * Shared by both share paths: success shows a toast and closes the card, failure shows a toast
     * and logs the cause, and start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            shortToast("分享成功啦");
            // Finishing here closes the card only after a share succeeds; on error the user stays
            // and can try another platform.
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            shortToast("分享失败啦");
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_step_count_rank_share);
    }

    @Override
    protected void initView() {
        // Every later field read in initView depends on this bean from the launching intent.
        stepCountRankBean = (StepCountRankBean) getIntent().getSerializableExtra("BEAN");
        ivClose = (ImageView) findview(R.id.iv_close);
        llRoot = (LinearLayout) findview(R.id.ll_root);
        ivHead = (SimpleDraweeView) findview(R.id.iv_head);
        tvName = (TextView) findview(R.id.tv_name);
        tvTime = (TextView) findview(R.id.tv_date);
        tvCalories = (TextView) findview(R.id.tv_calories);
        tvStep = (TextView) findview(R.id.tv_step);
        ivQQ = (ImageView) findview(R.id.iv_share_qq);
        ivQQZONE = (ImageView) findview(R.id.iv_share_qqzone);
        ivWEIXINQUAN = (ImageView) findview(R.id.iv_share_weixinquan);
        ivWEIXIN = (ImageView) findview(R.id.iv_share_weixin);
        ivWEIBO = (ImageView) findview(R.id.iv_share_weibo);
        ivQQ.setOnClickListener(this);
        ivQQZONE.setOnClickListener(this);
        ivWEIXINQUAN.setOnClickListener(this);
        ivWEIXIN.setOnClickListener(this);
        ivWEIBO.setOnClickListener(this);
        ivClose.setOnClickListener(this);


        tvCalories.setText(stepCountRankBean.getCalories());
        tvStep.setText(stepCountRankBean.getStepped());

        // The avatar URL is parsed and loaded at 512 by 512 through the shared image helper.
        ImagePipelineConfigUtils.setImgForAut(ivHead, Uri.parse(stepCountRankBean.getPhotoUrl()), 512, 512);
        tvName.setText(stepCountRankBean.getNickName());

        //设置字体样式
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "font/COMMERCB.TTF");
        tvStep.setTypeface(fontFace);
        tvCalories.setTypeface(fontFace);

        // Calendar.MONTH is zero-based, hence the +1; on 5 March, MONTH is 2, so the label reads
        // "3月5号".
        tvTime.setText((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月"
                + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "号");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_share_qq:
                share_media = SHARE_MEDIA.QQ;
                share();
                break;
            case R.id.iv_share_qqzone:
                share_media = SHARE_MEDIA.QZONE;
                share();
                break;
            case R.id.iv_share_weixinquan:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                share();
                break;
            case R.id.iv_share_weixin:
                share_media = SHARE_MEDIA.WEIXIN;
                share();
                break;
            case R.id.iv_share_weibo:
                share_media = SHARE_MEDIA.SINA;
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bottom share board listing five platforms with a cancel button, then opens it.
     */
    private void showShare() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

        config.setCancelButtonVisibility(true);
        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));

        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                , SHARE_MEDIA.SINA);
        // Taps on the board arrive in onclick below, not in onClick.
        shareAction.setShareboardclickCallback(this);

        shareAction.open(config);
    }

    public void share() {
        // The bitmap is taken when the user taps, so it captures the card exactly as it is shown
        // then.
        Bitmap bmp = CommonUtils.convertViewToBitmap(llRoot);
        image = new UMImage(mActivity, bmp);
        new ShareAction(mActivity).setPlatform(share_media).
                setCallback(umShareListener).withText(getString(R.string.app_name)).withMedia(image).share();
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {

        Bitmap bmp = CommonUtils.convertViewToBitmap(llRoot);
        image = new UMImage(mActivity, bmp);
        new ShareAction(mActivity).setPlatform(platform).
                setCallback(umShareListener).withText(getString(R.string.app_name)).withMedia(image).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Platform apps return their outcome through this activity result; without forwarding it,
        // umShareListener would not be called for them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
