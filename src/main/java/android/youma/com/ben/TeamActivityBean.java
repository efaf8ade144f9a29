/*
 * Holds a team activity: its group, title, two images, details, address, start and end text, join
 * count, state, type, web page address and whether the current member has joined. getBanner and
 * getCoverImage each resolve their own field through isPhotoID and IMAGE_HOST. Every other getter
 * returns the stored value.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 团队活动
 */
public class TeamActivityBean extends BaseBen {
    private String id;
    private String groupId;
    private String groupName;
    private String title;
    private String banner;
    private String coverImage;
    private String details;
    private String addr;
    /**
     * startime and endtime are Strings, so ordering or comparing them needs parsing, and this
     * class does none.
     */
    private String startime;
    private String endtime;
    private String joinNumber;
    /**
     * Because state is text, a check against it matches only the exact wording stored.
     */
    private String state;//活动状态，如"已经结束"
    /**
     * type may hold a digit code or a text label, so callers must test for both kinds of value;
     * nothing here normalises it.
     */
    private String type;//1 纯展示 2 报名活动 或 "一校一品"
    /**
     * htmlUrl is returned as stored; the IMAGE_HOST rule applies only to banner and coverImage.
     */
    private String htmlUrl;
    /**
     * isJoin defaults to false and is changed only through setJoin.
     */
    private boolean isJoin;//是否已报名

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return ImagePipelineConfigUtils.isPhotoID(banner) ? APIServiceImp.IMAGE_HOST + banner : banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCoverImage() {
        return ImagePipelineConfigUtils.isPhotoID(coverImage) ? APIServiceImp.IMAGE_HOST + coverImage : coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getStartime() {
        return startime;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getJoinNumber() {
        return joinNumber;
    }

    public void setJoinNumber(String joinNumber) {
        this.joinNumber = joinNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        this.isJoin = join;
    }
}
