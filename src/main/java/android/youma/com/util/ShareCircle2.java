/*
 * Builds a web-link share card for a circle dynamic, logs an analytics event, and on success
 * reports the share and shows a toast. The constructor fills the link, title, thumbnail and
 * description, and logs the event. share() then hands the card to the share SDK with this object
 * as the callback. Only onResult acts: it runs dynamicWeightForOnClick with the id stored at
 * construction. The start, error and cancel callbacks do nothing.
 */
package android.youma.com.util;

import android.app.Activity;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.youmalible.utils.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareCircle2 implements UMShareListener {

    private UMWeb web;
    private SHARE_MEDIA share_media;
    private Activity activity;
    private String dynamicId;

    public ShareCircle2(Activity activity, CircleDynamicBean circleBen, SHARE_MEDIA share_media) {

        // The share link, title and description all come from the bean, so the card is fixed once
        // the constructor returns.
        web = new UMWeb(circleBen.getShareLink());

        UMImage thumb = new UMImage(activity, R.drawable.logo_share);

        web.setTitle(circleBen.getNick() + "的宥马运动");
        web.setThumb(thumb);

        // A dynamic with no text content still gets a fixed default description instead of a blank
        // one.
        if (StringUtils.isEmpty(circleBen.getContent())) {
            web.setDescription("和我一起行动起来");
        } else {
            web.setDescription(circleBen.getContent());
        }

        this.share_media = share_media;
        this.activity = activity;

        // The id is kept in a field because onResult runs later, after the bean is no longer at
        // hand.
        dynamicId = circleBen.getId();

        //友盟统计
        Map<String, String> prirevioShareMap = new HashMap<>();
        prirevioShareMap.put("dataid", circleBen.getId());
        prirevioShareMap.put("type", "圈子分享");
        prirevioShareMap.put("shareType", share_media.name());
        // The event is sent when the object is built, before share() runs, so it counts every
        // constructed share, whether or not the user completes it.
        MobclickAgent.onEvent(activity, "CircleShare", prirevioShareMap);
    }

    public void share() {

        new ShareAction(activity).setPlatform(share_media).setCallback(this).withMedia(web).share();

    }

    private void dynamicWeightForOnClick(String id) {
        // Records the click for this dynamic through CommonUtils, then posts a circle share to the
        // server. Both response callbacks are empty, so the server's answer and any failure are
        // ignored.
        CommonUtils.dynamicWeightForOnClick(id, 6);

        Callback<ResponsBase> mResponsBeanCallback = new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {

            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {

            }
        };

        APIServiceImp.circleShare(mResponsBeanCallback);

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

        dynamicWeightForOnClick(dynamicId);

        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
