/*
 * Builds a web-link share card for a match and shows a toast when the share succeeds. The
 * constructor sets the link and thumbnail, picks the title from shareType and the match state, and
 * falls back to a fixed description. share() passes the card to the share SDK with this object as
 * the callback. Of the callbacks, only onResult does anything; unlike the circle share, it sends
 * no analytics event or server report.
 */
package android.youma.com.util;

import android.app.Activity;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.ben.MatchIsJoinBean;
import android.youma.youmalible.utils.StringUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareMatch implements UMShareListener {

    private UMWeb web;
    private SHARE_MEDIA share_media;
    private Activity activity;

    private String matchId;

    /**
     * shareType 0 announces the match according to its state, and 1 states the user's own sign-up.
     * For example, shareType 1 with match name X gives the title "我报名参加了X".
     */
    public ShareMatch(Activity activity, MatchIsJoinBean bean, SHARE_MEDIA share_media, int shareType) {
        this.activity = activity;
        this.share_media = share_media;

        web = new UMWeb(bean.getShareUrl());

        web.setThumb(new UMImage(activity, R.drawable.logo_share));

        // For shareType 0 the title depends on the match state. Any other state leaves the title
        // unset.
        if (shareType == 0) {
            switch (bean.getMatchState()) {
                case AllCode.MATCH_STATE_SIGN_ING:
                    web.setTitle(bean.getMatchName() + "开始报名啦!");
                    break;
                case AllCode.MATCH_STATE_SIGN_BEGIN:
                    web.setTitle(bean.getMatchName() + "即将报名啦!");
                    break;
                case AllCode.MATCH_STATE_IN_PROGRESS:
                    web.setTitle(bean.getMatchName() + "开始比赛啦!");
                    break;
                case AllCode.MATCH_STATE_TO_BEGIN:
                    web.setTitle(bean.getMatchName() + "即将开始啦!");
                    break;
                case AllCode.MATCH_STATE_END:
                    web.setTitle(bean.getMatchName() + "结束啦!");
                    break;
            }
        } else if (shareType == 1) {
            // A shareType other than 0 or 1 skips both branches, so the card goes out with no
            // title set.
            web.setTitle("我报名参加了" + bean.getMatchName());
        }

        // An empty introduction falls back to the same default text that ShareCircle2 uses.
        if (StringUtils.isEmpty(bean.getIntroduce())) {
            web.setDescription("和我一起行动起来");
        } else {
            web.setDescription(bean.getIntroduce());
        }
    }

    public void share() {

        // The SDK reports back through this object, and only onResult shows anything.
        new ShareAction(activity).setPlatform(share_media).setCallback(this).withMedia(web).share();

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
