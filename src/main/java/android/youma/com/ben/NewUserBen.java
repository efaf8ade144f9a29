/*
 * Holds one user's profile: identity and role markers, body and personal details, social counts,
 * points and rank figures, and image addresses. Nearly every field is text, including numeric ones
 * such as fans, weight and point, so callers parse before computing. Values come in through either
 * the 28-argument constructor or the setters, which store them unchanged. The only getter that
 * alters its value is the photo getter, which turns a bare image ID into a full address on every
 * read.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 新的用户类
 */

public class NewUserBen extends BaseBen{


    /**
     * User id. memberId is a separate field, and nothing here keeps the two equal.
     */
    private String id;

    private String signature;//签名

    private String photoUrl;//头像

    private String height;//高度

    private String birthday;//生日

    private String fans;//粉丝数量

    private String nick;//昵称

    private String gender;//性别

    private String rank;//打卡天数

    private String weight;//体重

    //是否关注
    private int isAttention;

    /**
     * Text attention value kept apart from the int isAttention flag; setting one never updates the
     * other.
     */
    private String attention;//关注

    //教练状态 0为普通用户，1为申请中，2为审核通过
    private String cocahStatus;

    private String point;//积分
    private String experience;//经验值
    private String integral;//总积分值
    private String percent;//累计打卡率

    //等级进度图片
    private String rankImageUrl;
    private String memberId;
    //用户角色身份标识 1教练 0普通用户
    private String identity;
    //真实姓名
    private String realName;
    //动态
    private String dynamic;
    //访客
    private String visitors;
    //奖章
    private String medal;
    //信息是否读取
    private String hasMessage;
    private String hometown;
    private String backgroundImage;
    private String startStudy;

    /**
     * Assigns the arguments to fields strictly by position. All but the eleventh argument,
     * isAttention, are String, so swapping two neighbouring text arguments compiles and silently
     * fills the wrong fields. photoUrl is stored raw here too, and any prefixing happens only in
     * getPhotoUrl.
     */
    public NewUserBen(String id, String signature, String photoUrl, String height, String birthday, String fans, String nick, String gender, String rank, String weight, int isAttention, String attention, String cocahStatus, String point, String experience, String integral, String percent, String rankImageUrl, String memberId, String identity, String realName, String dynamic, String visitors, String medal, String hasMessage, String hometown, String backgroundImage, String startStudy) {
        this.id = id;
        this.signature = signature;
        this.photoUrl = photoUrl;
        this.height = height;
        this.birthday = birthday;
        this.fans = fans;
        this.nick = nick;
        this.gender = gender;
        this.rank = rank;
        this.weight = weight;
        this.isAttention = isAttention;
        this.attention = attention;
        this.cocahStatus = cocahStatus;
        this.point = point;
        this.experience = experience;
        this.integral = integral;
        this.percent = percent;
        this.rankImageUrl = rankImageUrl;
        this.memberId = memberId;
        this.identity = identity;
        this.realName = realName;
        this.dynamic = dynamic;
        this.visitors = visitors;
        this.medal = medal;
        this.hasMessage = hasMessage;
        this.hometown = hometown;
        this.backgroundImage = backgroundImage;
        this.startStudy = startStudy;
    }

    /**
     * Leaves every String field null and isAttention at 0, for code that fills the object through
     * setters.
     */
    public NewUserBen() {
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * Returns the status text as stored. The field comment gives its states as text digits, so
     * checks use "2".equals(...) rather than a numeric comparison.
     */
    public String getCocahStatus() {
        return cocahStatus;
    }

    public void setCocahStatus(String cocahStatus) {
        this.cocahStatus = cocahStatus;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Builds the address on each read. When ImagePipelineConfigUtils.isPhotoID accepts the stored
     * value, a fixed image-server base is put in front of it; otherwise the stored value is
     * returned unchanged. For example, a stored ID comes back as the base followed by that ID,
     * while a value the check rejects comes back as is.
     */
    public String getPhotoUrl() {
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? "http://portal.app.example/sms/images/" + photoUrl : photoUrl;
    }

    /**
     * Stores the raw value. Passing in what getPhotoUrl returned stores the full address instead
     * of the ID, and the next read then depends on how isPhotoID judges that address.
     */
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    /**
     * The total integral value, point and experience are separate text fields, and none is derived
     * from another here.
     */
    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getRankImageUrl() {
        return rankImageUrl;
    }

    public void setRankImageUrl(String rankImageUrl) {
        this.rankImageUrl = rankImageUrl;
    }

    /**
     * Role flag as text. The field comment gives "1" and "0", so compare with equals; nothing
     * checks this value against cocahStatus.
     */
    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getHasMessage() {
        return hasMessage;
    }

    public void setHasMessage(String hasMessage) {
        this.hasMessage = hasMessage;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getVisitors() {
        return visitors;
    }

    public void setVisitors(String visitors) {
        this.visitors = visitors;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Primitive int, so an unset follow flag reads as 0 rather than null.
     */
    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getStartStudy() {
        return startStudy;
    }

    public void setStartStudy(String startStudy) {
        this.startStudy = startStudy;
    }

    /**
     * The background image is returned as stored, with no image-server prefix, unlike the photo
     * getter.
     */
    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}
