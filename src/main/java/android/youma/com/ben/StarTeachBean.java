/*
 * Holds a star-teaching album: id, title and subtitle, two images, a stage name, three counters
 * kept as strings, two profile texts and a share link. getImageUrl and getGradeImageUrl resolve
 * their fields the same way, prefixing IMAGE_HOST when isPhotoID accepts the stored value. Every
 * other getter returns its field untouched.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 明星教学
 */
public class StarTeachBean extends BaseBen {
    private String id;
    private String title;
    private String viceTitle;
    private String imageUrl;
    private String gradeImageUrl;
    private String stageName;
    private String numberMan;//参加人数
    /**
     * The field and its accessors share the spelling joinNumebr; renaming one without the others
     * breaks the pairing.
     */
    private String joinNumebr;//训练人数
    /**
     * number, numberMan and joinNumebr are Strings, so arithmetic or numeric sorting on them needs
     * parsing first.
     */
    private String number;//已训练次数
    private String albumsProfile;
    private String starProfile;
    /**
     * Returned as stored, without the IMAGE_HOST rule that the two image fields get.
     */
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViceTitle() {
        return viceTitle;
    }

    public void setViceTitle(String viceTitle) {
        this.viceTitle = viceTitle;
    }

    public String getImageUrl() {
        return ImagePipelineConfigUtils.isPhotoID(imageUrl) ? APIServiceImp.IMAGE_HOST + imageUrl : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Applies the same rule as getImageUrl, but to gradeImageUrl. The two fields are resolved
     * independently, so one may be prefixed while the other is not.
     */
    public String getGradeImageUrl() {
        return ImagePipelineConfigUtils.isPhotoID(gradeImageUrl) ? APIServiceImp.IMAGE_HOST + gradeImageUrl : gradeImageUrl;
    }

    public void setGradeImageUrl(String gradeImageUrl) {
        this.gradeImageUrl = gradeImageUrl;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getNumberMan() {
        return numberMan;
    }

    public void setNumberMan(String numberMan) {
        this.numberMan = numberMan;
    }

    public String getJoinNumebr() {
        return joinNumebr;
    }

    public void setJoinNumebr(String joinNumebr) {
        this.joinNumebr = joinNumebr;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAlbumsProfile() {
        return albumsProfile;
    }

    public void setAlbumsProfile(String albumsProfile) {
        this.albumsProfile = albumsProfile;
    }

    public String getStarProfile() {
        return starProfile;
    }

    public void setStarProfile(String starProfile) {
        this.starProfile = starProfile;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
