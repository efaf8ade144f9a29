/*
 * Represents one conversation in the message center: id, name, image, last content, numeric date,
 * message type and read flag, plus two booleans used while editing the list. getImage expands a
 * bare photo id with APIServiceImp.IMAGE_HOST. Clone returns a copy made through Object.clone,
 * which the caller must cast.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 消息中心的一个会话
 */
public class MessageCenterListBean extends BaseBen implements Cloneable {
    private String id;
    private String name;
    private String image;
    private String content;
    /**
     * A long with no unit stated here.
     */
    private long date;
    private String msgType;
    /**
     * An int flag whose codes are not named here; it is 0 when absent.
     */
    private int isRead;
    /**
     * This and isShowChoosse both start false and are independent, so changing one does not reset
     * the other.
     */
    private boolean isSelect;//编辑时是否选中
    private boolean isShowChoosse;//是否显示选择框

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

    public String getImage() {
        return ImagePipelineConfigUtils.isPhotoID(image) ? APIServiceImp.IMAGE_HOST + image : image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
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
        // Null is returned if super.clone throws; the catch only prints the trace.
        Object ob = null;
        try {
            // Copies every field, including isSelect and isShowChoosse, so a clone taken during
            // editing carries that selection state.
            ob = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ob;
    }
}
