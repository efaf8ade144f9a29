package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not served): the platforms the app shares to and signs in with.
 * Written from the callers; only the constants they use.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
