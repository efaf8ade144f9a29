/*
 * Holds the id assigned to an uploaded file; id stays null until setId is called.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 上传后的文件
 */
public class UpLoadBean extends BaseBen {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
