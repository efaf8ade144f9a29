/*
 * A ViewPager whose two touch entry points catch IllegalArgumentException from the base class,
 * print its stack trace and report the event as not handled.
 */
package android.youma.com.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 用于图片缩放预览的 ViewPager。多指缩放时 ViewPager 可能因触点索引失效抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常并忽略这次事件。
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning false from onTouchEvent marks the event unconsumed; from onInterceptTouchEvent
        // it leaves the event to the children.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
