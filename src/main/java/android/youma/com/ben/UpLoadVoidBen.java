/*
 * Carries the videoId of a video waiting to be uploaded; nothing else is stored.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 待上传的视频
 */
public class UpLoadVoidBen extends BaseBen {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
