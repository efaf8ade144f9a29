/*
 * A team message: group name, group avatar, message content and creation date, where only the
 * avatar getter changes what it returns.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 团队消息
 */
public class TeamInfoBean extends BaseBen {
    private String groupName;
    private String headUrl;
    private String content;
    private String createDate;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns IMAGE_HOST + headUrl when isPhotoID accepts headUrl; otherwise it returns headUrl
     * itself, which setHeadUrl stores without change.
     */
    public String getHeadUrl() {
        return ImagePipelineConfigUtils.isPhotoID(headUrl) ? APIServiceImp.IMAGE_HOST + headUrl : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
