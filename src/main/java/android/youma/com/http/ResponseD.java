/*
 * Reply envelope whose data is a list of T, added to the inherited success, code and message
 * fields.
 */
package android.youma.com.http;

import java.util.List;

/**
 * 返回列表的结构。
 */
public class ResponseD<T> extends ResponsBase {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
