/*
 * Represents one member of an interest group: id, nickname, photo, gender, signature and follow
 * state. Gender and state are ints here, while CirclePersonBean keeps the same ideas as strings,
 * so the checks differ: == 1 here, equals("1") there.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 兴趣组成员
 */
public class InterestGroupPersonBean extends BaseBen {
    private String id;
    private String nick;
    private String photoUrl;
    /**
     * Only 0 is documented, and an absent value also reads as 0.
     */
    private int gender;//0 女
    private String signature;
    private int state;//0 未关注 1 已关注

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
        // Adds the image host only to values that isPhotoID accepts; other values come back as
        // stored.
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? APIServiceImp.IMAGE_HOST + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
