/*
 * Common envelope of server replies: a success flag, a status code string and a message, extended
 * by the list and single-object replies. isRealSuccess is the stricter test, needing both the flag
 * and SUCCESS_CODE.
 */
package android.youma.com.http;

import java.io.Serializable;

/**
 * 服务器返回的基础结构：success 是否成功，statusCode 状态码，msg 提示信息。
 */
public class ResponsBase implements Serializable {
    /**
     * 成功时的状态码
     */
    public static final String SUCCESS_CODE = "200";

    private boolean success;
    private String statusCode;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * 成功并且状态码为 200
     */
    public boolean isRealSuccess() {
        // Calling equals on the constant makes a null statusCode give false instead of throwing;
        // success true with code "500" also gives false.
        return success && SUCCESS_CODE.equals(statusCode);
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
