/*
 * Holds one team: creator and team ids, name, avatar, label, introduction, address, coordinates,
 * distance, member counts, a group type and four yes/no flags. Only the avatar getter transforms
 * its value. Coordinates and counts are kept as text, while the distance is a double.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 团队
 */
public class OfficialTeamBean extends BaseBen {
    private String id;
    private String memberId;//创建人
    private String name;
    private String headUrl;
    private String label;//标签
    private String labelId;
    private String introduce;
    private String address;
    /**
     * Longitude and latitude are text, so they need parsing before any distance math. This class
     * never computes dDistance from them.
     */
    private String longitude;
    private String latitude;
    /**
     * The accessors are getDDistance and setDDistance, with the field's lowercase d written in
     * capitals after the get and set prefix.
     */
    private double dDistance;//距离（米）
    /**
     * Both counts are text. Compared as Strings, "9" sorts after "30", so parse both before
     * checking whether the team is full.
     */
    private String currentNumber;//当前人数
    private String limits;//人数上限
    private int groupType;
    /**
     * All four flags default to false. Each has an isX getter and a setX setter that drops the
     * "is", e.g. isCreator and setCreator.
     */
    private boolean isCreator;//是否创建人
    private boolean isExist;//是否已加入
    private boolean isSetting;//消息提醒
    private boolean isSign;//是否已签到

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        // Prefixes APIServiceImp.IMAGE_HOST only when ImagePipelineConfigUtils.isPhotoID accepts
        // the stored value; otherwise returns it as stored.
        return ImagePipelineConfigUtils.isPhotoID(headUrl) ? APIServiceImp.IMAGE_HOST + headUrl : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public double getDDistance() {
        return dDistance;
    }

    public void setDDistance(double dDistance) {
        this.dDistance = dDistance;
    }

    public String getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(String currentNumber) {
        this.currentNumber = currentNumber;
    }

    public String getLimits() {
        return limits;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isCreator() {
        return isCreator;
    }

    public void setCreator(boolean creator) {
        this.isCreator = creator;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        this.isExist = exist;
    }

    public boolean isSetting() {
        return isSetting;
    }

    public void setSetting(boolean setting) {
        this.isSetting = setting;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        this.isSign = sign;
    }
}
