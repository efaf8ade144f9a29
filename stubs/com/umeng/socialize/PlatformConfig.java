package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK (not served): keeps the app keys the application registers for
 * each platform. Nothing is sent anywhere; the stand-in makes no network call.
 */
public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        String[] keys = {appId, appSecret};
        KEYS.put(SHARE_MEDIA.WEIXIN, keys);
        KEYS.put(SHARE_MEDIA.WEIXIN_CIRCLE, keys);
    }

    public static void setQQZone(String appId, String appKey) {
        String[] keys = {appId, appKey};
        KEYS.put(SHARE_MEDIA.QQ, keys);
        KEYS.put(SHARE_MEDIA.QZONE, keys);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret, redirectUrl});
    }
}
