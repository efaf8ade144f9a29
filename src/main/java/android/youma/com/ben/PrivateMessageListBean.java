/*
 * Holds one private message: id, text, time, direction, a referenced id and image, plus two
 * boolean flags. The image getter builds a full image address on read. Clone gives a
 * field-by-field copy that includes both flags.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 一条私信
 */
public class PrivateMessageListBean extends BaseBen implements Cloneable {
    private String id;
    private String content;
    private long date;
    /**
     * An int, so an unset value reads as 0, the same as an explicit 0.
     */
    private int fromto;//0 收到 1 发出
    private String refId;
    private String refImage;
    /**
     * Both flags start false. Clone copies them along, so a copy has the same flag values as its
     * source.
     */
    private boolean isSelect;
    private boolean isShowChoosse;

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

    public int getFromto() {
        return fromto;
    }

    public void setFromto(int fromto) {
        this.fromto = fromto;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRefImage() {
        // Prefixes APIServiceImp.IMAGE_HOST only when ImagePipelineConfigUtils.isPhotoID accepts
        // the stored value; otherwise returns it as stored.
        return ImagePipelineConfigUtils.isPhotoID(refImage) ? APIServiceImp.IMAGE_HOST + refImage : refImage;
    }

    public void setRefImage(String refImage) {
        this.refImage = refImage;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public boolean isShowChoosse() {
        return isShowChoosse;
    }

    public void setShowChoosse(boolean showChoosse) {
        this.isShowChoosse = showChoosse;
    }

    /**
     * 浅拷贝，给列表的 DiffUtil 比较新旧数据用；失败时返回 null。
     */
    public Object Clone() {
        Object ob = null;
        try {
            // Copies every field, both flags included, into a new object of the same runtime
            // class. The Strings are shared, not duplicated.
            ob = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Callers cast the Object back to PrivateMessageListBean and check it for null before use.
        return ob;
    }
}
