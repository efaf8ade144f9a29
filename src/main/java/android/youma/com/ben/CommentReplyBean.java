/*
 * Models one reply under a video comment: the author (id, nickname, photo, gender), the user being
 * answered (the be-prefixed id, nickname and photo), the reply text and a creation timestamp. It
 * is a plain accessor bean. The two sets of user fields are independent, so a reply to oneself
 * simply repeats the same values.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 视频回复
 */
public class CommentReplyBean extends BaseBen {
    /**
     * 时间戳
     */
    private long createTime;
    /**
     * 用户性别
     */
    private String memberGender;
    /**
     * 回复内容
     */
    private String content;
    /**
     * 被回复用户Id
     */
    private String beMemberId;
    /**
     * 被回复用户昵称
     */
    private String beMemberNick;
    /**
     * 被回复人的头像
     */
    private String beMemberPhoto;
    /**
     * 用户id
     */
    private String memberId;
    /**
     * 用户名称
     */
    private String memberNick;
    /**
     * 用户头像
     */
    private String memberPhoto;

    /**
     * createTime is a raw long timestamp; formatting it for display is left to callers.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Gender is a String, not an enum, so callers compare it against whatever codes the data
     * carries.
     */
    public String getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Fields with the be prefix describe the user being replied to; the member fields without the
     * prefix describe the author.
     */
    public String getBeMemberId() {
        return beMemberId;
    }

    public void setBeMemberId(String beMemberId) {
        this.beMemberId = beMemberId;
    }

    public String getBeMemberNick() {
        return beMemberNick;
    }

    public void setBeMemberNick(String beMemberNick) {
        this.beMemberNick = beMemberNick;
    }

    public String getBeMemberPhoto() {
        return beMemberPhoto;
    }

    public void setBeMemberPhoto(String beMemberPhoto) {
        this.beMemberPhoto = beMemberPhoto;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public void setMemberNick(String memberNick) {
        this.memberNick = memberNick;
    }

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
    }
}
