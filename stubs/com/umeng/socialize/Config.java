package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK (not served): the switches the application sets at start.
 * The stand-in signs in locally whatever they hold.
 */
public class Config {

    /** true: sign in to Weibo through the SDK's own web page instead of the Weibo app. */
    public static boolean isUmengSina = false;

    /** true: sign in to QQ through the SDK's own web page instead of the QQ app. */
    public static boolean isUmengQQ = false;

    /** true: sign in to WeChat through the SDK's own web page instead of the WeChat app. */
    public static boolean isUmengWx = false;
}
