/*
 * One section of a star-teaching album: a video id, a title and a cover image.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 明星教学的一节
 */
public class StarTeachDireBean extends BaseBen {
    private String videoId;
    private String title;
    private String coverImageUrl;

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

    /**
     * Returns IMAGE_HOST + coverImageUrl when isPhotoID accepts it, otherwise the stored value;
     * setCoverImageUrl always stores the raw argument.
     */
    public String getCoverImageUrl() {
        return ImagePipelineConfigUtils.isPhotoID(coverImageUrl) ? APIServiceImp.IMAGE_HOST + coverImageUrl : coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }
}
