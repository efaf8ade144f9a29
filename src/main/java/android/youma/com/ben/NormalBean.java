/*
 * Carries one activity or prize item: ids, description, experience, join and sign-in state, a
 * Base64 image string and prize details. Fields are stored unchanged, and only the prize image
 * getter reshapes its value on read.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

public class NormalBean extends BaseBen {

    private String activityId;

    /*
    * 描述
    * */
    private String describe;

    private String exp;

    /**
     * 是否签到
     */
    private boolean isSign;

    /**
     * 图片base64的字符串
     */
    private String imgBase64;

    /**
     * The join state is text while the sign-in state is a boolean, so the two are checked
     * differently.
     */
    private String isJoin;
    private String prizesImgUrl;
    private String prizesName;

    /**
     * 奖品图片地址，图片ID时拼接图片服务器地址
     *
     * @return
     */
    public String getPrizesImgUrl() {
        // Puts the image-server base in front when isPhotoID accepts the stored value, the same
        // rule as the user photo getter; otherwise it returns the value as stored.
        return ImagePipelineConfigUtils.isPhotoID(prizesImgUrl) ? "http://portal.app.example/sms/images/" + prizesImgUrl : prizesImgUrl;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    /**
     * Stores the raw value. The prefix is therefore added afresh to the raw ID on each read and
     * never accumulates.
     */
    public void setPrizesImgUrl(String prizesImgUrl) {
        this.prizesImgUrl = prizesImgUrl;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getPrizesName() {
        return prizesName;
    }

    public void setPrizesName(String prizesName) {
        this.prizesName = prizesName;
    }

    /**
     * 获取是否签到
     * @return
     */
    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImgBase64() {
        return imgBase64;
    }

    /**
     * Keeps the Base64 text as given; no encoding or decoding happens here.
     */
    public void setImgBase64(String imgBase64) {
        this.imgBase64 = imgBase64;
    }
}
