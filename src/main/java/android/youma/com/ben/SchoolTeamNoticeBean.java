/*
 * Holds one notice posted to a group: the ids of the notice, the group and the posting member,
 * plus a title, cover image, short description, full details, update and creation times, and two
 * share links. All accessors pass values through unchanged, so callers must format any date or
 * link themselves.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class SchoolTeamNoticeBean extends BaseBen {

    private String id;

    public String getShareUrlIsApp() {
        return shareUrlIsApp;
    }

    public void setShareUrlIsApp(String shareUrlIsApp) {
        this.shareUrlIsApp = shareUrlIsApp;
    }

    public String getShareUrlNotApp() {
        return shareUrlNotApp;
    }

    public void setShareUrlNotApp(String shareUrlNotApp) {
        this.shareUrlNotApp = shareUrlNotApp;
    }

    /**
     * Both share values are plain strings returned as stored. The class chooses neither one, so
     * the caller decides which applies.
     */
    private String shareUrlIsApp; //是否是本 APP 分享给好友
    private String shareUrlNotApp; //是否是其他 APP 分享给好友

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    private String bGroupId; //班群ID

    public String getbGroupId() {
        return bGroupId;
    }

    public void setbGroupId(String bGroupId) {
        this.bGroupId = bGroupId;
    }

    private String bMemberId; //管理员ID

    public String getbMemberId() {
        return bMemberId;
    }

    public void setbMemberId(String bMemberId) {
        this.bMemberId = bMemberId;
    }

    private String noticeTitle; //标题

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeCover() {
        return noticeCover;
    }

    public void setNoticeCover(String noticeCover) {
        this.noticeCover = noticeCover;
    }

    private String noticeCover; //封面图

    /**
     * updateDate is a String while createDate is a boxed Long, so the two timestamps arrive in
     * different forms and can't be compared until one is converted.
     */
    private String updateDate; //更新时间

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Because this is a Long rather than a long, it can be null. Unboxing the result of
     * getCreateDate into a long throws NullPointerException if it was never set.
     */
    private Long createDate; //创建

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    private String noticeDesc; //简述、分享用的标题

    public String getNoticeDesc() {
        return noticeDesc;
    }

    public void setNoticeDesc(String noticeDesc) {
        this.noticeDesc = noticeDesc;
    }

    private String noticeDetails; //内容

    public String getNoticeDetails() {
        return noticeDetails;
    }

    public void setNoticeDetails(String noticeDetails) {
        this.noticeDetails = noticeDetails;
    }

}
