/*
 * Holds one entry of a video list: ids, title, cover, play count, an int type, an extra string and
 * a check flag, each set and read through plain accessors. Only the cover getter does work,
 * prefixing the image host to a bare photo id at read time.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 视频列表项
 */
public class VideoListBean extends BaseBen {
    private String id;
    private String videoId;
    private String title;
    private String coverImageUrl;
    private int plays;//播放次数
    private String other;
    private int type;
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImageUrl() {
        // The stored value is never changed; the host is added on each read. So when isPhotoID
        // accepts the stored value, the getter returns a longer string than the one given to
        // setCoverImageUrl. Any value isPhotoID rejects comes back unchanged.
        return ImagePipelineConfigUtils.isPhotoID(coverImageUrl) ? APIServiceImp.IMAGE_HOST + coverImageUrl : coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getPlays() {
        return plays;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }
}
