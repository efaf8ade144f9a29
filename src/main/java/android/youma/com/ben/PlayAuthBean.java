/*
 * Holds one play address for a video as a single String, null until setPlayurl runs.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 播放地址
 */
public class PlayAuthBean extends BaseBen {
    private String playurl;

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }
}
