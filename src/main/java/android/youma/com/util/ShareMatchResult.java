/*
 * Wraps a bitmap as a share image and sends it, with the app name as text, to the one platform
 * given at construction. The same object receives the share callbacks. Build it with the activity,
 * bitmap and platform, then call share. Only a successful result gives feedback, a short toast;
 * start, error and cancel do nothing.
 */
package android.youma.com.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;
import android.youma.com.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享比赛成绩：把成绩页的截图作为图片分享出去
 */
public class ShareMatchResult implements UMShareListener {

    private UMImage image;
    private SHARE_MEDIA share_media;
    private Activity activity;

    public ShareMatchResult(Activity activity, Bitmap bitmap, SHARE_MEDIA share_media) {
        this.activity = activity;
        this.share_media = share_media;
        // The image is built once here, so every call to share sends the same bitmap.
        image = new UMImage(activity, bitmap);
    }

    public void share() {

        new ShareAction(activity).setPlatform(share_media).setCallback(this).withText(activity.getString(R.string.app_name)).withMedia(image).share();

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
