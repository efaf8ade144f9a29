/*
 * Wraps one token string, which is null until setToken stores it; no expiry or format is tracked.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 上传、播放用的 token
 */
public class TokenBean extends BaseBen {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
