/*
 * Holds one user's profile attributes behind plain accessors: an expert-status string, a token,
 * fan, follow and video counts, a follow flag and a share link. No value is validated or derived;
 * counts default to 0, the flag to false and the strings to null.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 用户属性类
 */
public class AttributeBen extends BaseBen{
    // 达人认证时间0-0.未认证
    private String matchStatus;
    /**
     * Kept as an opaque String that nothing in this class parses or checks.
     */
    private String token;
    //粉丝数量
    private int fanceNumber;
    //关注数量
    private int likeNumber;
    //视频数量
    private int videoNumber;
    //是否关注
    private boolean atten;

    private  String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getFanceNumber() {
        return fanceNumber;
    }

    public void setFanceNumber(int fanceNumber) {
        this.fanceNumber = fanceNumber;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public int getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(int videoNumber) {
        this.videoNumber = videoNumber;
    }

    /**
     * This boolean accessor uses the is prefix, so serializers that follow bean naming see the
     * property as atten.
     */
    public boolean isAtten() {
        return atten;
    }

    public void setAtten(boolean atten) {
        this.atten = atten;
    }
}
