/*
 * Stand-in for MagicIndicator's IPagerIndicator: written from this app's callers (the view that
 * marks the selected tab and follows page swipes).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /**
     * The bounds of every title, in the indicator's own coordinates, after each layout.
     */
    void onPositionDataProvide(List<Rect> titleBounds);

    /**
     * The pages are at {@code position} plus {@code positionOffset} of the way to the next one.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
