/*
 * Stand-in for MagicIndicator's IPagerTitleView: written from this app's callers (a title view the
 * navigator marks selected and tells how far a page swipe has moved it).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title. The navigator calls these as pages are selected and swiped.
 */
public interface IPagerTitleView {

    /** This title's page became the selected one. */
    void onSelected(int index, int totalCount);

    /** Another page became the selected one. */
    void onDeselected(int index, int totalCount);

    /**
     * This title is moving away from the selected spot: 0 is fully selected, 1 fully left.
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * This title is moving towards the selected spot: 0 is not at all, 1 fully selected.
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
