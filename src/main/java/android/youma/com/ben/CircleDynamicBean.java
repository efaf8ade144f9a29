/*
 * Serializable circle post carrying author details, content, media, counts, the current user's
 * like, collect and follow flags, optional topic, group and link data, and a share address. Most
 * accessors pass values through unchanged. Only the avatar, video cover and link image getters add
 * APIServiceImp.IMAGE_HOST in front when ImagePipelineConfigUtils.isPhotoID accepts the stored
 * value, so those three fields keep raw values. Flags and counts are held as strings, so callers
 * compare text such as "1" rather than booleans or numbers.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import java.util.List;

/**
 * 圈子动态
 */
public class CircleDynamicBean extends BaseBen {
    private String id;
    private String memberId;//发布人
    private String nick;//昵称
    private String photoUrl;//头像
    /**
     * Kept as a string, so a check for male compares with "1"; no other values are defined here.
     */
    private String gender;//1 男
    private String content;//内容
    private String dynamicType;//3 赛事链接
    /**
     * A long timestamp, unlike the string fields around it, so it can be compared or formatted
     * directly.
     */
    private long createDate;//发布时间
    private String address;//发布地点
    /**
     * Entries are returned as stored; unlike photoUrl and coverUrl, no host is added to them.
     */
    private List<String> images;//图片
    private String coverUrl;//视频封面
    private String mediumId;//视频id
    /**
     * Counts are strings, so changing a like count in place needs parsing, adding and converting
     * back, e.g. "12" becomes 12, then 13, then "13".
     */
    private String likes;//点赞数
    private String commentsNum;//评论数
    private List<DynamicCommentBean> comments;//评论
    /**
     * String flags: a comparison with "1" tells liked or collected; null and any other value read
     * as not set.
     */
    private String isLike;//1 已点赞
    private String isCollect;//1 已收藏
    private String isAttention;//0 未关注
    private String topicId;//话题
    private String topicName;
    private String groupId;//兴趣组
    private String groupName;
    private String linkUrl;//链接（赛事id）
    private String linkTitle;
    private String linkDesc;
    private String linkImage;
    /**
     * Returned unchanged by its getter; no host is added.
     */
    private String shareLink;//分享地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhotoUrl() {
        // The same derived read as coverUrl and linkImage: the field keeps the raw value and the
        // host is added only when isPhotoID accepts it.
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? APIServiceImp.IMAGE_HOST + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getCoverUrl() {
        return ImagePipelineConfigUtils.isPhotoID(coverUrl) ? APIServiceImp.IMAGE_HOST + coverUrl : coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMediumId() {
        return mediumId;
    }

    public void setMediumId(String mediumId) {
        this.mediumId = mediumId;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(String commentsNum) {
        this.commentsNum = commentsNum;
    }

    public List<DynamicCommentBean> getComments() {
        // Null until set; it holds the comments carried with the post, while commentsNum holds the
        // count as a separate string.
        return comments;
    }

    public void setComments(List<DynamicCommentBean> comments) {
        this.comments = comments;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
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

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkDesc() {
        return linkDesc;
    }

    public void setLinkDesc(String linkDesc) {
        this.linkDesc = linkDesc;
    }

    public String getLinkImage() {
        // Link images follow the same host rule as the avatar, so a raw ID and a full address
        // stored here both come out usable.
        return ImagePipelineConfigUtils.isPhotoID(linkImage) ? APIServiceImp.IMAGE_HOST + linkImage : linkImage;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
