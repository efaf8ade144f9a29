/*
 * Holds one photo of a school-team album: its id, a picture reference that the getter turns into a
 * loadable address, an ownership flag and a selection flag.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 校队相册中的照片
 */
public class SchoolTeamPhotoDetailBean extends BaseBen {
    private String id;
    private String photoUrl;
    private String isOwn;//1 自己上传的
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * If isPhotoID accepts the stored value, it is treated as an id and prefixed with IMAGE_HOST;
     * otherwise it is returned as is. A call to setPhotoUrl(getPhotoUrl()) therefore stores the
     * prefixed form.
     */
    public String getPhotoUrl() {
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? APIServiceImp.IMAGE_HOST + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
