/*
 * Represents one check-in post of a star-teaching album: author id, name and avatar, album name,
 * text, images, address, creation time, like flag and count, check-in number and review state.
 * getMemberPhotoUrl and getImageUrls resolve their fields through isPhotoID and IMAGE_HOST.
 * imageUrlsNormal and all remaining fields come back as stored.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 明星教学打卡
 */
public class StarTeachCommentBean extends BaseBen {
    private String id;
    private String memberId;
    private String memberName;
    private String memberPhotoUrl;
    private String albumsName;
    private String content;
    /**
     * getImageUrls tests and prefixes this string as one value, so IMAGE_HOST is added at most
     * once at its start, never per item inside it.
     */
    private String imageUrls;
    /**
     * Unlike imageUrls, this is returned as stored, with no IMAGE_HOST prefix.
     */
    private String imageUrlsNormal;
    private String address;
    /**
     * createDate is a long here, whereas TeamApplyBean and TeamInfoBean keep it as a String; this
     * class does no unit conversion.
     */
    private long createDate;
    /**
     * giveLike is an int flag while giveNumber is a String count. Toggling a like means updating
     * both, because no method here ties them together.
     */
    private int giveLike;//0 未点赞
    private String giveNumber;//点赞数
    private String number;//第几次打卡
    private String state;//审核状态 1-4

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

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhotoUrl() {
        return ImagePipelineConfigUtils.isPhotoID(memberPhotoUrl) ? APIServiceImp.IMAGE_HOST + memberPhotoUrl : memberPhotoUrl;
    }

    public void setMemberPhotoUrl(String memberPhotoUrl) {
        this.memberPhotoUrl = memberPhotoUrl;
    }

    public String getAlbumsName() {
        return albumsName;
    }

    public void setAlbumsName(String albumsName) {
        this.albumsName = albumsName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrls() {
        return ImagePipelineConfigUtils.isPhotoID(imageUrls) ? APIServiceImp.IMAGE_HOST + imageUrls : imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getImageUrlsNormal() {
        return imageUrlsNormal;
    }

    public void setImageUrlsNormal(String imageUrlsNormal) {
        this.imageUrlsNormal = imageUrlsNormal;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getGiveLike() {
        return giveLike;
    }

    public void setGiveLike(int giveLike) {
        this.giveLike = giveLike;
    }

    public String getGiveNumber() {
        return giveNumber;
    }

    public void setGiveNumber(String giveNumber) {
        this.giveNumber = giveNumber;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
