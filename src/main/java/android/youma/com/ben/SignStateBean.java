/*
 * Describes one day of the sign-in calendar: its date text, day index, whether it was signed, the
 * experience reward and a prize image whose address getImgUrl resolves.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 签到日历中的一天
 */
public class SignStateBean extends BaseBen {
    private String day;//yyyy-MM-dd
    /**
     * The index is held apart from the day string, and nothing here keeps the two consistent, so
     * whoever sets one must also set the other.
     */
    private int intDay;//第几天
    private boolean isSign;
    private String exp;//经验
    private String imgUrl;//奖品图片

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getIntDay() {
        return intDay;
    }

    public void setIntDay(int intDay) {
        this.intDay = intDay;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        this.isSign = sign;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    /**
     * Prefixes IMAGE_HOST only when isPhotoID accepts imgUrl; otherwise it returns imgUrl
     * unchanged.
     */
    public String getImgUrl() {
        return ImagePipelineConfigUtils.isPhotoID(imgUrl) ? APIServiceImp.IMAGE_HOST + imgUrl : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
