/*
 * Shares one circle post as a web link through the UMeng social SDK and reports successful shares
 * to the server. The constructor builds the link from the post id and sets the app name as title,
 * the logo as thumbnail, and the post text or a fixed description. share() then starts the share
 * on the chosen platform with this object as the callback. Only a successful result sends the
 * weight and share requests and shows a toast; start, error and cancel do nothing.
 */
package android.youma.com.util;

import android.app.Activity;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.ben.CircleBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.youmalible.utils.StringUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 圈子分享
 */

public class ShareCircle implements UMShareListener {


    private  SHARE_MEDIA share_media;
    private Activity activity;
    private UMWeb  web;
    /**
     * Kept so that onResult can report this post after the share completes.
     */
    private String dynamicId;

    public ShareCircle(Activity activity, CircleBen circleBen, SHARE_MEDIA share_media) {
        // The post id and host fill the two placeholders; %1s sets a minimum width of 1, so it
        // formats like %s.
        String url =String.format("http://oss.example/html/editor/common/dynamic.html?dynamicId=%1s&host=%2s",circleBen.getId(),"portal.example");
        web =new UMWeb(url);
        UMImage thumb =  new UMImage(activity, R.drawable.logo_share);//资源文件
        web.setTitle(activity.getString(R.string.app_name));//标题
        web.setThumb(thumb);  //缩略图

        // Empty content gets a fixed description so the shared card still has text.
        if (StringUtils.isEmpty(circleBen.getContent())) {
            web.setDescription("这条动态很精彩哦~");//描述
        } else {
            web.setDescription(circleBen.getContent());
        }
        this.share_media = share_media;
        this.activity = activity;
        dynamicId = circleBen.getId();
    }

    /**
     * Call after construction; the platform's outcome arrives in the callback methods below.
     */
    public void share(){
        new ShareAction(activity)
                .setPlatform(share_media)
                .setCallback(this)
                .withMedia(web)
                .share();
    }





    /*分享分动态权重 */
    private void dynamicWeightForOnClick( String dynamicId) {
        // Sends the post id with the value 6, then separately reports a share; both responses are
        // ignored.
        APIServiceImp.dynamicWeight(dynamicId, 6, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {

            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {

            }
        });
        APIServiceImp.circleShare(new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {

            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {

            }
        });
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Server reporting happens only here, after the SDK reports success.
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
