/*
 * Holds one comment on a dynamic post: an identifier string, the commenter's nickname, the
 * nickname of the person replied to, and the comment text. It has plain accessors only, and
 * nothing is checked or derived.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 动态评论
 */
public class DynamicCommentBean extends BaseBen {
    /**
     *标识符
     */
    private  String  mid  ;
    /**
     * 被回复人昵称
     */
    private String beMemberNick;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 评论人昵称
     */
    private String memberNick;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * beMemberNick names the replied-to user and memberNick names the author; either can be null
     * if the data omits it.
     */
    public String getBeMemberNick() {
        return beMemberNick;
    }

    public void setBeMemberNick(String beMemberNick) {
        this.beMemberNick = beMemberNick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public void setMemberNick(String memberNick) {
        this.memberNick = memberNick;
    }
}
