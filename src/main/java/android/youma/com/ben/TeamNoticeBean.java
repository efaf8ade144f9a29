/*
 * A team notice: id, title, details, group avatar, creation date and a local selection flag.
 * getGroupHeadurl resolves the avatar through isPhotoID and IMAGE_HOST, and the other getters
 * return their fields unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 团队公告
 */
public class TeamNoticeBean extends BaseBen {
    private String id;
    private String noticeTitle;
    private String noticeDetails;
    private String groupHeadurl;
    private String createDate;
    /**
     * The selection flag is false by default and changed only by setChecked; no notice field
     * affects it.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeDetails() {
        return noticeDetails;
    }

    public void setNoticeDetails(String noticeDetails) {
        this.noticeDetails = noticeDetails;
    }

    /**
     * Each call re-evaluates isPhotoID, so the result follows the current field value rather than
     * a cached address.
     */
    public String getGroupHeadurl() {
        return ImagePipelineConfigUtils.isPhotoID(groupHeadurl) ? APIServiceImp.IMAGE_HOST + groupHeadurl : groupHeadurl;
    }

    public void setGroupHeadurl(String groupHeadurl) {
        this.groupHeadurl = groupHeadurl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
