package com.umeng.socialize.shareboard;

/**
 * Stand-in for the Umeng share SDK (not served): the entry picked on the share board. mKeyword is
 * the keyword given to ShareAction.addButton for an added button, and the platform's name
 * (SHARE_MEDIA.name()) for a platform of the display list.
 */
public class SnsPlatform {

    public String mKeyword;

    public SnsPlatform(String keyword) {
        this.mKeyword = keyword;
    }
}
