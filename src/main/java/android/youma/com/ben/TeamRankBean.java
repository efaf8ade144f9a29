/*
 * Holds one entry of a group ranking: member id, nick, photo and ranking position. Only the photo
 * getter does any work: it prefixes the image base path when ImagePipelineConfigUtils.isPhotoID
 * accepts the stored value and otherwise returns the value unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

public class TeamRankBean extends BaseBen {

    private String memberId; //用户ID
    private String photoUrl; //图像
    private String nick; //昵称
    private int ranking;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getPhotoUrl() {
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? "http://portal.example/sms/images/" + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

}
