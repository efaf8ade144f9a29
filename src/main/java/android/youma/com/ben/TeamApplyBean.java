/*
 * A request to join a team: its id, the applicant's nickname and avatar, and the creation date as
 * text.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 入团申请
 */
public class TeamApplyBean extends BaseBen {
    private String id;
    private String memberNick;
    private String memberPhotoUrl;
    /**
     * createDate is a String here, unlike the long in StarTeachCommentBean, so it shows as is but
     * needs parsing before ordering.
     */
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public void setMemberNick(String memberNick) {
        this.memberNick = memberNick;
    }

    /**
     * Returns IMAGE_HOST + memberPhotoUrl when isPhotoID accepts it, otherwise the value
     * unchanged.
     */
    public String getMemberPhotoUrl() {
        return ImagePipelineConfigUtils.isPhotoID(memberPhotoUrl) ? APIServiceImp.IMAGE_HOST + memberPhotoUrl : memberPhotoUrl;
    }

    public void setMemberPhotoUrl(String memberPhotoUrl) {
        this.memberPhotoUrl = memberPhotoUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
