/*
 * Holds one message: sender nickname, type, direction, timestamp and text, plus an optional
 * referenced item with its own id, name, image and begin and end dates, and a raw parameter
 * string. Plain getters and setters share the fields. Two methods do more: getRefImage builds a
 * full image address on read, and Clone gives a field-by-field copy.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 一条消息
 */
public class MessageDetailListBean extends BaseBen implements Cloneable {
    private String id;
    private String content;
    private long date;
    private String msgType;
    private String nickname;
    private String fromto;
    private int isShow;//1 可跳转
    private String refId;
    private String refName;
    private String refImage;
    private long refBeginDate;
    private long refEndDate;
    /**
     * Kept as raw text; nothing in this class parses it, so any reader decodes it itself.
     */
    private String params;//JSON 参数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFromto() {
        return fromto;
    }

    public void setFromto(String fromto) {
        this.fromto = fromto;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public String getRefImage() {
        // Returns the stored value unchanged unless ImagePipelineConfigUtils.isPhotoID accepts it;
        // in that case APIServiceImp.IMAGE_HOST is put in front. The prefix is added on each read
        // and never written back, so the field keeps the raw value passed to setRefImage.
        return ImagePipelineConfigUtils.isPhotoID(refImage) ? APIServiceImp.IMAGE_HOST + refImage : refImage;
    }

    public void setRefImage(String refImage) {
        this.refImage = refImage;
    }

    public long getRefBeginDate() {
        return refBeginDate;
    }

    public void setRefBeginDate(long refBeginDate) {
        this.refBeginDate = refBeginDate;
    }

    public long getRefEndDate() {
        return refEndDate;
    }

    public void setRefEndDate(long refEndDate) {
        this.refEndDate = refEndDate;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * 浅拷贝，给列表的 DiffUtil 比较新旧数据用；失败时返回 null。
     */
    public Object Clone() {
        Object ob = null;
        try {
            // Object.clone makes a new instance of the same runtime class with every field copied,
            // including those inherited from BaseBen; String references are shared, not
            // duplicated.
            ob = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Callers receive Object, cast it back to MessageDetailListBean and check it for null
        // before use.
        return ob;
    }
}
