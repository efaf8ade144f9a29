/*
 * Carries one topic: its name, image, detail text, description and heat, the interest group it
 * belongs to, and two string flags about taking part. getTopicImage expands a bare photo id into a
 * full address with APIServiceImp.IMAGE_HOST. Every other getter returns its field unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 话题
 */
public class CircleTopicBean extends BaseBen {
    private String id;
    private String name;//话题名称
    private String topicImage;//话题图片
    private String topicDetail;//话题内容
    private String description;//话题描述
    /**
     * Heat arrives as a string, so sorting or comparing it by number needs a parse first.
     */
    private String hot;//热度
    /**
     * This and isJoin are separate string flags. Going by the field notes, a topic with state "0"
     * and isJoin "0" needs the user to join the group before they can take part.
     */
    private String state;//0 需要加入兴趣组才能参与
    private String isJoin;//0 未加入兴趣组
    /**
     * The name below is kept as its own string. It is not looked up from this id here.
     */
    private String interestGroupId;//所属兴趣组
    private String interestGroupName;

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

    public String getTopicImage() {
        // Prefixes APIServiceImp.IMAGE_HOST only when ImagePipelineConfigUtils.isPhotoID accepts
        // the stored value; the field keeps the raw value.
        return ImagePipelineConfigUtils.isPhotoID(topicImage) ? APIServiceImp.IMAGE_HOST + topicImage : topicImage;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = topicImage;
    }

    public String getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(String topicDetail) {
        this.topicDetail = topicDetail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getInterestGroupId() {
        return interestGroupId;
    }

    public void setInterestGroupId(String interestGroupId) {
        this.interestGroupId = interestGroupId;
    }

    public String getInterestGroupName() {
        return interestGroupName;
    }

    public void setInterestGroupName(String interestGroupName) {
        this.interestGroupName = interestGroupName;
    }
}
