/*
 * Serializable post reduced to an id and text content, with plain accessors that store and return
 * values unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 分享用的动态
 */
public class CircleBen extends BaseBen {
    private String id;
    private String content;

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
}
