/*
 * Holds one child tag inside a tag group: its id, name, icons for the selected and unselected
 * states, a type code, the id of its parent group and a selection flag. The parent link is only an
 * id string, with no object reference, so the two stay consistent only if both ids are set to
 * match. The six-argument constructor fills every field except the selection flag.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class TwoPersonalityTagBen extends BaseBen {


    public String getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    private String iconSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getOnePersonalityTagBenID() {
        return onePersonalityTagBenID;
    }

    public void setOnePersonalityTagBenID(String onePersonalityTagBenID) {
        this.onePersonalityTagBenID = onePersonalityTagBenID;
    }

    /**
     * Neither constructor sets isSelected, so every new instance starts unselected until
     * setSelected is called.
     */
    private boolean isSelected;
    private String onePersonalityTagBenID;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconUnselected() {
        return iconUnselected;
    }

    public void setIconUnselected(String iconUnselected) {
        this.iconUnselected = iconUnselected;
    }

    private String iconUnselected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;


    /**
     * Takes iconUnselected before iconSelected, the reverse of the order in which the fields are
     * declared, so passing the two arguments the other way round silently swaps the icons.
     */
    public TwoPersonalityTagBen(String id, String name, String iconUnselected, String iconSelected, String onePersonalityTagBenID, int type) {
        this.id = id;
        this.name = name;
        this.iconUnselected = iconUnselected;
        this.iconSelected =iconSelected;
        this.onePersonalityTagBenID = onePersonalityTagBenID;
        this.type = type;
    }

    public TwoPersonalityTagBen() {
    }


}
