package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the Umeng share SDK (not served): callback of the third-party sign-in calls of
 * {@link UMShareAPI}. The int is the action code ({@link UMShareAPI#ACTION_AUTHORIZE} and so on).
 */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA share_media);

    void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map);

    void onError(SHARE_MEDIA share_media, int action, Throwable throwable);

    void onCancel(SHARE_MEDIA share_media, int action);
}
