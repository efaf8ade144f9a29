/*
 * Represents one video comment: the author's nickname and photo, the text, and a creation date
 * kept as a string. Only getPhotoUrl changes its value, putting APIServiceImp.IMAGE_HOST in front
 * of a value that isPhotoID recognises.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 视频评论
 */
public class CommentResurtBen extends BaseBen {
    private String nick;
    private String photoUrl;
    private String content;
    /**
     * Unlike the long timestamps in other beans, this date stays a string, so callers show or
     * parse it as is.
     */
    private String createDate;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhotoUrl() {
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? APIServiceImp.IMAGE_HOST + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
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
