/*
 * Wraps a single blocked word as key; the no-argument constructor leaves key null until setKey is
 * called.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 屏蔽词，存在本地数据库。
 */
public class SensitiveVocabularyBen extends BaseBen {
    private String key;

    public SensitiveVocabularyBen(String key) {
        this.key = key;
    }

    public SensitiveVocabularyBen() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
