/*
 * Carries three independent flags, one for each of the three linked accounts named by its fields;
 * each starts false and no setter touches the others, so any combination is possible.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class OtherBinBen extends BaseBen {

    private boolean isQQ;
    private boolean isSina;
    private boolean isWechat;


    public boolean isQQ() {
        return isQQ;
    }

    public void setQQ(boolean QQ) {
        isQQ = QQ;
    }

    public boolean isSina() {
        return isSina;
    }

    public void setSina(boolean sina) {
        isSina = sina;
    }

    public boolean isWechat() {
        return isWechat;
    }

    public void setWechat(boolean wechat) {
        isWechat = wechat;
    }
}
