/*
 * A pager title whose scale follows the pager. onEnter grows it toward full size and onLeave
 * shrinks it toward the minimum, in step with the swipe fraction.
 */
package android.youma.youmalible.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 随页面滑动缩放的标题：选中的标题为原大小，其余缩小到 {@link #MIN_SCALE}，
 * 滑动过程中按进度在两者之间过渡。颜色的切换由 SimplePagerTitleView 完成。
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    /**
     * 未选中时的缩放比例
     */
    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear blend: an enterPercent of 0 gives 0.75, 0.5 gives 0.875, and 1 gives full size.
        float scale = MIN_SCALE + (1.0f - MIN_SCALE) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The reverse ramp: a leavePercent of 0.5 also gives 0.875, and 1 ends at 0.75.
        float scale = 1.0f + (MIN_SCALE - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
