/*
 * Data record for one video's detail page: classification, lecturer and course text, play, like
 * and comment counts, share address, and the viewer's like, collect and subscription states kept
 * as strings. getIconUrl and getGradeImageUrl turn a stored value that
 * ImagePipelineConfigUtils.isPhotoID accepts into a full address on a fixed image host, and pass
 * any other value through. Every other getter returns its field as stored.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 视频详情的实体类
 */

public class VideoDetailBean extends BaseBen {
    private String classifyId;//分类id
    private String classifyName;//分类名称
    private String iconUrl;//头像地址
    private String giveLike;//是否点赞。0为已赞或者未登陆，1为未赞
    private String collect;//是否收藏。0为已赞或者未登陆，1为未赞
    private String subscription;//是否关注。0为已赞或者未登陆，1为未赞


    private String videoId;//视频id
    private String title;//标题
    private String stageName;//阶段名称
    private String gradeImageUrl;//年级图标地址
    /**
     * Counts are ints and read 0 until set, whereas unset String fields read null.
     */
    private int plays;//播放数
    private String lecturerName;//讲师名称
    private String workUnits;//单位
    private String mainCourse;//主讲程名称
    private String description;//描述
    private int giveNumber;//点赞数
    private int commentariesNumber;//评论数
    /**
     * Returned as stored, with no host prefix added, unlike the two image getters.
     */
    private String shareUrl;//分享地址

    public VideoDetailBean() {
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    /**
     * The field keeps the raw value and the prefix is added on each read, so for a photo id the
     * getter does not return what the setter stored.
     */
    public String getIconUrl() {
        // Whether a value counts as a photo id is decided entirely by isPhotoID; an accepted id
        // becomes the fixed host prefix followed by that id.
        if (ImagePipelineConfigUtils.isPhotoID(iconUrl)) {
            return "http://portal.host.example/sms/images/" + iconUrl;
        } else {
            return iconUrl;
        }
    }

    /**
     * Stores the value as given; any prefixing happens in getIconUrl.
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getGiveLike() {
        return giveLike;
    }

    public void setGiveLike(String giveLike) {
        this.giveLike = giveLike;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    /**
     * Same rewrite as getIconUrl, applied to the grade icon value.
     */
    public String getGradeImageUrl() {
        if (ImagePipelineConfigUtils.isPhotoID(gradeImageUrl)) {
            return "http://portal.host.example/sms/images/" + gradeImageUrl;
        } else {
            return gradeImageUrl;
        }
    }

    public void setGradeImageUrl(String gradeImageUrl) {
        this.gradeImageUrl = gradeImageUrl;
    }

    public int getPlays() {
        return plays;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getWorkUnits() {
        return workUnits;
    }

    public void setWorkUnits(String workUnits) {
        this.workUnits = workUnits;
    }

    public String getMainCourse() {
        return mainCourse;
    }

    public void setMainCourse(String mainCourse) {
        this.mainCourse = mainCourse;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGiveNumber() {
        return giveNumber;
    }

    public void setGiveNumber(int giveNumber) {
        this.giveNumber = giveNumber;
    }

    public int getCommentariesNumber() {
        return commentariesNumber;
    }

    public void setCommentariesNumber(int commentariesNumber) {
        this.commentariesNumber = commentariesNumber;
    }

    /**
     * A string flag like giveLike; no conversion to boolean happens here.
     */
    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    /**
     * Same string-flag convention as collect and giveLike.
     */
    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }
}
