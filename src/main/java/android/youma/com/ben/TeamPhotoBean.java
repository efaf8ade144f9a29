/*
 * A team album: id, album name, a cover image resolved through isPhotoID and IMAGE_HOST, and a
 * selection flag that starts false.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 团队相册
 */
public class TeamPhotoBean extends BaseBen {
    private String id;
    private String photoName;
    private String cover;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    /**
     * The cover is resolved on each call, while setCover stores its raw argument, so
     * setCover(getCover()) leaves the prefixed form stored.
     */
    public String getCover() {
        return ImagePipelineConfigUtils.isPhotoID(cover) ? APIServiceImp.IMAGE_HOST + cover : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
