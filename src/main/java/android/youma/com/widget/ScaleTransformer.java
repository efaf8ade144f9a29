/*
 * Page transformer that scales each ViewPager page by its distance from position 1.2, so the page
 * there is full size and scale drops 0.1 per unit, never below 0.9.
 */
package android.youma.com.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer{
    private static final float MIN_SCALE = 0.9F;
    private static final float MIN_ALPHA = 0.5F;

    @Override
    public void transformPage(View page, float position) {
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position -1.2F));
        // pages outside [-1, 1] after the 1.2 offset keep the minimum scale
        if((position -1.2F) < -1 || (position -1.2F) > 1){
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
        else if((position -1.2F) <= 1){

        // Both branches give 1 - 0.1 * |shift|, so position 0.7 or 1.7 gives 0.95.
        if ((position -1.2F) < 0) {
            float scaleX = 1 + 0.1f * (position-1.2F);
            page.setScaleX(scaleX);
            page.setScaleY(scaleX);
        } else {
            float scaleX = 1 - 0.1f * (position-1.2F);
            page.setScaleX(scaleX);
            page.setScaleY(scaleX);
        }
    }
    }

}
