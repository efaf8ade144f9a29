/*
 * Holds one top-level tag group with its id, display name, icon, sort position, type code and the
 * number of its child tags that may be selected, plus its list of child TwoPersonalityTagBen
 * entries. Neither constructor creates the child list, so it stays null until setSysLabels is
 * called. The no-argument constructor leaves every field at its default, so an instance can be
 * filled later through the setters.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

import java.util.List;

public class OnePersonalityTagBen extends BaseBen {

    private String id;
    private int sorting;//排序
    private int selectLimit;//选中数量
    private String name;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private String iconUrl;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSorting() {
        return sorting;
    }

    public void setSorting(int sorting) {
        this.sorting = sorting;
    }

    /**
     * sysLabels stays null until setSysLabels runs, so code that reads getSysLabels must handle
     * null before it iterates.
     */
    private List<TwoPersonalityTagBen> sysLabels;//二级标签

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<TwoPersonalityTagBen> getSysLabels() {
        return sysLabels;
    }

    public void setSysLabels(List<TwoPersonalityTagBen> sysLabels) {
        this.sysLabels = sysLabels;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



    /**
     * Copies each scalar field in the order given and takes no child list.
     */
    public OnePersonalityTagBen(String id, int sorting, int selectLimit, String name, String iconUrl, int type) {
        this.id = id;
        this.sorting = sorting;
        this.selectLimit = selectLimit;
        this.name = name;
        this.iconUrl = iconUrl;
        this.type = type;
    }

    public OnePersonalityTagBen() {
    }
}
