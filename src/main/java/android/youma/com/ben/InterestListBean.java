/*
 * Describes one interest group: name, description, avatar and background images, counts of
 * members, posts and new posts, and a joined flag. Both image getters use one rule, prefixing
 * APIServiceImp.IMAGE_HOST to a value that ImagePipelineConfigUtils.isPhotoID accepts. Every other
 * getter returns its field unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 兴趣组
 */
public class InterestListBean extends BaseBen {
    private String id;
    private String name;
    private String description;
    private String headImage;//头像
    private String backgroundImage;//背景图
    /**
     * All three counts are strings. Showing them needs no conversion, but arithmetic or a test for
     * new posts needs a parse, for example of "0" against "3".
     */
    private String joinNum;//成员数
    private String dynamicNum;//动态数
    private String newDynamicNum;//新动态数
    /**
     * A string flag, compared with "0" or "1" by equals; null if absent.
     */
    private String isJoin;//0 未加入 1 已加入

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeadImage() {
        // Head and background images are expanded independently, so one can be a full address
        // while the other is an id.
        return ImagePipelineConfigUtils.isPhotoID(headImage) ? APIServiceImp.IMAGE_HOST + headImage : headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getBackgroundImage() {
        // The field stays raw, so calling setBackgroundImage and then getBackgroundImage can
        // return a longer string than the one that was set.
        return ImagePipelineConfigUtils.isPhotoID(backgroundImage) ? APIServiceImp.IMAGE_HOST + backgroundImage : backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(String dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public String getNewDynamicNum() {
        return newDynamicNum;
    }

    public void setNewDynamicNum(String newDynamicNum) {
        this.newDynamicNum = newDynamicNum;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }
}
