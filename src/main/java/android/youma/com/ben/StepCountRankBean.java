/*
 * One row of a step-count ranking: member identity and avatar, rank, steps, distance, calories,
 * like count, and flags for whether the viewer liked it and whether the steps are public. Only
 * getPhotoUrl transforms its field; all others are returned as stored.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 步数排行
 */
public class StepCountRankBean extends BaseBen {
    private String memberId;
    private String nickName;
    private String photoUrl;
    private String rank;//名次
    private String stepped;//步数
    /**
     * Its unit differs from SchoolTeamRankBean's distance, so values from the two beans must be
     * converted before comparing them; for example, 1500 here equals 1.5 there.
     */
    private String distance;//米
    private String calories;//大卡
    private String likeCount;//被赞数
    private String isLike;//1 已赞
    /**
     * isLike is a String flag but stepOpen is an int flag, so each must be compared in its own
     * type, e.g. "1".equals(isLike) versus stepOpen == 1.
     */
    private int stepOpen;//1 公开步数

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? APIServiceImp.IMAGE_HOST + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getStepped() {
        return stepped;
    }

    public void setStepped(String stepped) {
        this.stepped = stepped;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getStepOpen() {
        return stepOpen;
    }

    public void setStepOpen(int stepOpen) {
        this.stepOpen = stepOpen;
    }
}
