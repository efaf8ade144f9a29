/*
 * Serializable search result for one user, with id, nickname, avatar, signature and two follow
 * flags. The avatar getter prefixes APIServiceImp.IMAGE_HOST when
 * ImagePipelineConfigUtils.isPhotoID accepts the stored value; every other accessor stores and
 * returns values unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 搜索好友结果
 */
public class AddFriendBean extends BaseBen {
    private String id;
    private String nick;//昵称
    private String photoUrl;//头像
    private String signature;//签名
    private boolean isAttention;//是否已关注
    private boolean isNotAttention;//是否不可关注

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * getIsAttention and setAttention read and write the same field despite their different names;
     * both flags are false until set.
     */
    public boolean getIsAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        this.isAttention = attention;
    }

    public boolean isNotAttention() {
        return isNotAttention;
    }

    public void setNotAttention(boolean notAttention) {
        this.isNotAttention = notAttention;
    }
}
