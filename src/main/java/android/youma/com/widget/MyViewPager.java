/*
 * A ViewPager whose swipe paging can be switched off. When the flag is false it neither intercepts
 * touches nor handles its own, so gestures go to the children and page changes are left to code.
 */
package android.youma.com.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭手势滑动的 ViewPager。关闭后只能通过 setCurrentItem 切换页面，
 * 触摸事件交给页面里的子控件处理。默认可以滑动。
 */
public class MyViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否允许手势滑动切换页面
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the touch stream with the child views.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unhandled by the pager itself, so it passes back to its
        // parents.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
