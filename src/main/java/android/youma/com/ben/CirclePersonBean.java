/*
 * Describes a person the circle recommends: id, nickname, avatar, gender code, follow state and a
 * list of recent image strings. getPhotoUrl is the only accessor that changes its value, prefixing
 * APIServiceImp.IMAGE_HOST when the stored value is recognised as a photo id.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import java.util.List;

/**
 * 圈子推荐的人
 */
public class CirclePersonBean extends BaseBen {
    private String id;
    private String nick;
    private String photoUrl;
    private String gender;//1 男
    /**
     * A string code, so compare it with "0" or "1" using equals rather than as a number.
     */
    private String state;//0 未关注 1 已关注
    /**
     * Returned raw; unlike photoUrl, no host prefix is added to these strings here.
     */
    private List<String> images;//最近的图片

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
        // Uses the same rule as the other beans: a value that isPhotoID accepts gets the image
        // host in front, and anything else passes through untouched.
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
