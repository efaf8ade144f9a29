/*
 * Holds one dictionary entry: a single String value that is null until setValue runs.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 字典项
 */
public class NormalTypeTwo extends BaseBen {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
