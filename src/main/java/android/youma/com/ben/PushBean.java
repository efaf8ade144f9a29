/*
 * Holds the two values carried with a push message: an id and a dynamic type, both text and null
 * until set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 推送消息带的参数
 */
public class PushBean extends BaseBen {
    private String id;
    private String dynamicType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }
}
