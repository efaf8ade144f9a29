/*
 * Carries five push-notification switches: follows, likes, comments and two kinds of group
 * message. Each switch is a string rather than a boolean, so a toggle writes "1" or "0" and
 * reading one means comparing with equals. A null means the data did not include that switch.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 消息推送设置（"1" 开 "0" 关）
 */
public class MessageCenterSettingBean extends BaseBen {
    /**
     * For example, "1".equals(getAttention()) is false for both "0" and null, so an unset switch
     * reads as off.
     */
    private String attention;//关注
    private String praise;//点赞
    private String comment;//评论
    private String normalGroup;//普通团
    private String realGroup;//官方团

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNormalGroup() {
        return normalGroup;
    }

    public void setNormalGroup(String normalGroup) {
        this.normalGroup = normalGroup;
    }

    public String getRealGroup() {
        return realGroup;
    }

    public void setRealGroup(String realGroup) {
        this.realGroup = realGroup;
    }
}
