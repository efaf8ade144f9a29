/*
 * Pairs a match type's id and name with a selection flag that starts false and changes only
 * through setSelected.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 赛事类型
 */
public class MatchTypeBean extends BaseBen {
    private String id;
    private String matchTypeName;
    /**
     * Not part of the type's data; it holds selection state and defaults to false.
     */
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMatchTypeName() {
        return matchTypeName;
    }

    public void setMatchTypeName(String matchTypeName) {
        this.matchTypeName = matchTypeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
