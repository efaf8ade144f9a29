/*
 * Serializable activity entry holding a name, an image and a page address. The image getter adds
 * APIServiceImp.IMAGE_HOST in front when ImagePipelineConfigUtils.isPhotoID accepts the stored
 * value and otherwise returns it unchanged, so the field keeps the raw value the setter received.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 活动
 */
public class ActivityBean extends BaseBen {
    private String name;//活动名称
    private String imageUrl;//活动图片
    private String htmlUrl;//活动页面地址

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

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }
}
