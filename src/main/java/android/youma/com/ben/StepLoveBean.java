/*
 * Describes a member who liked a step record: id, nickname, avatar and follow state, with
 * getPhotoUrl resolving the avatar through isPhotoID and IMAGE_HOST.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 步数点赞的人
 */
public class StepLoveBean extends BaseBen {
    private String memberId;
    private String nickName;
    private String photoUrl;
    /**
     * likeType is a String whose values this class never interprets; callers decide what each
     * value means.
     */
    private String likeType;//关注状态

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? APIServiceImp.IMAGE_HOST + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }
}
