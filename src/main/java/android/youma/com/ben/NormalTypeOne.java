/*
 * Holds one dictionary type as a list of NormalTypeTwo entries. The list is null until set and is
 * returned as the same object.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

import java.util.List;

/**
 * 字典类型
 */
public class NormalTypeOne extends BaseBen {
    private List<NormalTypeTwo> sysDicts;

    public List<NormalTypeTwo> getSysDicts() {
        return sysDicts;
    }

    public void setSysDicts(List<NormalTypeTwo> sysDicts) {
        this.sysDicts = sysDicts;
    }
}
