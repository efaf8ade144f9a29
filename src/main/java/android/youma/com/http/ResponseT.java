/*
 * Reply envelope carrying a single T as data plus an attribute object, on top of the inherited
 * success, code and message fields.
 */
package android.youma.com.http;

import android.youma.com.ben.AttributeBen;

/**
 * 返回单个对象的结构，attribute 带 token 等附加信息。
 */
public class ResponseT<T> extends ResponsBase {
    private T data;
    private AttributeBen attribute;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public AttributeBen getAttribute() {
        return attribute;
    }

    public void setAttribute(AttributeBen attribute) {
        this.attribute = attribute;
    }
}
