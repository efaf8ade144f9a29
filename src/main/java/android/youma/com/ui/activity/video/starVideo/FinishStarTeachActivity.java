/*
 * Shows the result of a finished star-teach session and offers sharing or a daka post. initView
 * reads the ID and WEB_TITLE extras, sends the STAR_TEACH_DAKA broadcast and requests the session
 * result, which fills the title, count, experience and points and replaces mStarTeachEndBean. The
 * daka button opens a DakaSharePopuWindow whose item callback either opens the share board or
 * starts DakaPublishActivity. A platform picked on the board comes back through onclick, which
 * shares a web link built from the same bean. Both paths read mStarTeachEndBean, so before the
 * response arrives they see the default instance.
 */
package android.youma.com.ui.activity.video.starVideo;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.StarTeachEndBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.pop.DakaSharePopuWindow;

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

/**
 * 明星教学完成
 */

public class FinishStarTeachActivity extends BaseActivity implements View.OnClickListener, IOnItemClick, ShareBoardlistener {

    private RelativeLayout rlContent;
    private TextView tvName, tvExperience, tvIntegral;
    private Button btnDaka;
    ImageButton ibLeft, ibRight;
    /**
     * Built on the first daka button click and reused on later clicks.
     */
    DakaSharePopuWindow mDakaSharePopuWindow;
    /**
     * Set from the object the popup passes to onItemClick and forwarded to DakaPublishActivity.
     */
    private int smileType;
    private ShareBoardConfig config;
    private String id;
    private String motionName;

    /**
     * Replaced only when a successful response carries non-null data; a failed or empty response
     * leaves this default instance in place.
     */
    StarTeachEndBean mStarTeachEndBean = new StarTeachEndBean();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_finish_star_teach);
    }

    @Override
    protected void initView() {
        ibLeft = (ImageButton) findview(R.id.left_but_view);
        ibRight = (ImageButton) findview(R.id.right_but_view_1);
        tvName = (TextView) findview(R.id.tv_name);
        tvExperience = (TextView) findview(R.id.tv_experience);
        tvIntegral = (TextView) findview(R.id.tv_integral);
        btnDaka = (Button) findview(R.id.btn_daka);
        rlContent = (RelativeLayout) findview(R.id.rl_content);

        ibLeft.setVisibility(View.GONE);
        ibRight.setImageResource(R.drawable.ic_web_search_del);
        ibRight.setOnClickListener(this);
        btnDaka.setOnClickListener(this);

        id = getIntent().getStringExtra("ID");
        motionName = getIntent().getStringExtra("WEB_TITLE");

        starTeachEnd();

        // Sent on every initView run, right after the request is queued and whether or not that
        // request later succeeds.
        sendBroadcast(new Intent("STAR_TEACH_DAKA"));

    }

    private void starTeachEnd() {
        APIServiceImp.starTeachEnd(id, new Callback<ResponseT<StarTeachEndBean>>() {
            @Override
            public void onResponse(Call<ResponseT<StarTeachEndBean>> call, Response<ResponseT<StarTeachEndBean>> response) {
                // A null body, an unsuccessful result or null data changes nothing on screen.
                if(response.body() != null && response.body().isSuccess()){
                    StarTeachEndBean data = response.body().getData();
                    if(data!=null){
                        mStarTeachEndBean = data;
                        // For example, a motionName of "Plank" and a number of 3 give "Plank 第3次".
                        tvName.setText(motionName + " 第"+mStarTeachEndBean.getNumber()+"次");
                        // An empty experience value hides the whole block with INVISIBLE, which
                        // keeps its layout space; points are shown only together with experience.
                        if(TextUtils.isEmpty(mStarTeachEndBean.getExp())){
                            rlContent.setVisibility(View.INVISIBLE);
                        }else{
                            rlContent.setVisibility(View.VISIBLE);
                            tvExperience.setText(mStarTeachEndBean.getExp());
                            tvIntegral.setText(mStarTeachEndBean.getPoint());
                        }
                    }
                }
            }

            // Network failures are ignored, leaving the layout's initial values and the default
            // bean.
            @Override
            public void onFailure(Call<ResponseT<StarTeachEndBean>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_but_view_1:
                finish();
                break;
            case R.id.btn_daka:
                if (null == mDakaSharePopuWindow) {
                        mDakaSharePopuWindow = new DakaSharePopuWindow(mActivity, this);
                    }
                    mDakaSharePopuWindow.showPopWin(mActivity);
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        // The popup must pass an Integer here; null or any other object makes the cast throw.
        smileType = (int) o;
        // Position 0 opens the share board; any other position goes to the publish screen.
        if (position == 0) {
            showShare();

        } else {
            Intent intent = new Intent(mActivity, DakaPublishActivity.class);
            intent.putExtra("smileType",smileType);
            intent.putExtra("dakaTimes",mStarTeachEndBean.getNumber());
            intent.putExtra("shareUrl",mStarTeachEndBean.getShareUrl());
            // The id sent on is the albumsClockId from the response, not the ID this screen
            // received.
            intent.putExtra("ID", mStarTeachEndBean.getAlbumsClockId());
            intent.putExtra("WEB_TITLE",motionName);
            starActivity(intent);
            // Finishing here keeps Back from returning to this result screen after publishing.
            finish();
        }
    }

    private ShareAction shareAction;

    private void showShare() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);

        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        // Registering this activity as the board callback routes the user's platform choice to
        // onclick, which does the actual share.
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from platform apps launched by the share SDK back to it, so it can report
        // success, error or cancel to its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }



    /**
     * 友盟分享
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            shortToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Only errors and successes give feedback; onStart and onCancel do nothing.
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
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        UMImage image = new UMImage(this, R.drawable.logo_share);
        UMWeb web = new UMWeb(mStarTeachEndBean.getShareUrl());
        web.setTitle("我在“示例应用”完成了["+ motionName +"]");
        web.setThumb(image);
        web.setDescription("运动新定义");
        // A new local ShareAction is built for each pick; the shareAction field is used only to
        // open the board.
        ShareAction shareAction = new ShareAction(this).setPlatform(share_media)
                .withMedia(web)
                .withText("运动新定义")
                .setCallback(umShareListener);
        shareAction.share();
    }

}
