/*
 * Result of finishing a star-teaching check-in: the check-in record id, its ordinal, the
 * experience and points earned, and a share link, all plain strings with no transformation.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 明星教学打卡结果
 */
public class StarTeachEndBean extends BaseBen {
    private String albumsClockId;
    private String number;//第几次
    private String exp;//经验
    /**
     * exp and point are Strings, so adding them to totals requires parsing; the values pass
     * through here unchanged.
     */
    private String point;//积分
    private String shareUrl;

    public String getAlbumsClockId() {
        return albumsClockId;
    }

    public void setAlbumsClockId(String albumsClockId) {
        this.albumsClockId = albumsClockId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
