/*
 * Serializable carousel entry with a title, an image and a jump address. The image getter prefixes
 * APIServiceImp.IMAGE_HOST when ImagePipelineConfigUtils.isPhotoID accepts the stored value and
 * otherwise returns it as stored.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 轮播图
 */
public class BannerResurtBen extends BaseBen {
    private String banner;//标题
    private String picUrl;//图片
    private String jumpUrl;//跳转地址

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getPicUrl() {
        return ImagePipelineConfigUtils.isPhotoID(picUrl) ? APIServiceImp.IMAGE_HOST + picUrl : picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
