/*
 * Represents a subscribed source: id, name, an icon resolved through isPhotoID and IMAGE_HOST, a
 * release time and its list of VideoListBean items.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import java.util.List;

/**
 * 订阅
 */
public class SubscriptionsBean extends BaseBen {
    private String id;
    private String name;
    private String iconUrl;
    private long releaseTime;
    /**
     * The list is stored and returned by reference. setSubscriptionVideo keeps the caller's list
     * and getSubscriptionVideo hands back that same object, so a change made through either side
     * shows in both. It stays null until set.
     */
    private List<VideoListBean> subscriptionVideo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return ImagePipelineConfigUtils.isPhotoID(iconUrl) ? APIServiceImp.IMAGE_HOST + iconUrl : iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public List<VideoListBean> getSubscriptionVideo() {
        return subscriptionVideo;
    }

    public void setSubscriptionVideo(List<VideoListBean> subscriptionVideo) {
        this.subscriptionVideo = subscriptionVideo;
    }
}
