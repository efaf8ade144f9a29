/*
 * Holds one featured hot category entry: a category id, name, image and an int type. getImageUrl
 * adds APIServiceImp.IMAGE_HOST in front when the stored value is recognised as a photo id, and
 * otherwise returns it unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 精选的热门分类
 */
public class FeatruedHotBean extends BaseBen {
    private String classifyId;
    private String name;
    private String imageUrl;
    /**
     * No codes are defined for type here; it is 0 when absent.
     */
    private int type;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return ImagePipelineConfigUtils.isPhotoID(imageUrl) ? APIServiceImp.IMAGE_HOST + imageUrl : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
