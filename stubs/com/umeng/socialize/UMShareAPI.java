package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK (not served), written from the app's calls: third-party
 * sign-in answered at once with a local test identity, without a network call or another app.
 * The profile map holds the keys the app reads: "uid", "openid", "accessToken", "name",
 * "iconurl" and "gender". The identity is the same on every call for a platform.
 */
public class UMShareAPI {

    /** Action codes passed to UMAuthListener. */
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Signs in: answers with the uid and access token of the local test identity. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid(platform));
        map.put("openid", uid(platform));
        map.put("accessToken", token(platform));
        listener.onComplete(platform, ACTION_AUTHORIZE, map);
    }

    /** Clears the stored sign-in: there is none to keep here, so it always completes. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    /** Signs in and returns the profile of the local test identity. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid(platform));
        map.put("openid", uid(platform));
        map.put("accessToken", token(platform));
        map.put("name", "测试用户");
        map.put("iconurl", "");
        map.put("gender", "男");
        listener.onComplete(platform, ACTION_GET_PROFILE, map);
    }

    /** Results of the platforms' own screens: none are opened here, so there is nothing to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private static String uid(SHARE_MEDIA platform) {
        return "local_test_" + platform.name().toLowerCase(Locale.ROOT);
    }

    private static String token(SHARE_MEDIA platform) {
        return "local_token_" + platform.name().toLowerCase(Locale.ROOT);
    }
}
