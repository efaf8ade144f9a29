/*
 * Custom view that, on construction, builds an anti-aliased stroke paint in a semi-transparent
 * white and sizes itself through one measure helper applied to both dimensions. Its draw pass does
 * nothing beyond View's own onDraw.
 */
package android.youma.com.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MyStepArcView extends View{
    //控件宽度
    private int width;
    //点线
    private Paint mDottedPaint;
    //画笔颜色
    private int mDottedLineColor;
    //画笔高度
    private int mDottedLineHeight = 2;
    //圆弧
    private Paint mArcPaint;
    private float mArcRadius;
    private float mDottedRadius;
    private int mArcHeight;
    private int mArcColor;

    private ValueAnimator stepAnimator;

    private int[] stepArcColors = {};

    public MyStepArcView(Context context) {
        this(context, null);
    }

    public MyStepArcView(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MyStepArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so every construction path sets up the paint.
        initValue(context);
    }

    private void initValue(Context context) {
        mDottedLineColor = Color.parseColor("#92ffffff");

        mDottedPaint = new Paint();
        mDottedPaint.setAntiAlias(true);
        mDottedPaint.setColor(mDottedLineColor);
        mDottedPaint.setStyle(Paint.Style.STROKE);
        // Field initializers run before the constructor body, so mDottedLineHeight is already 2
        // here.
        mDottedPaint.setStrokeWidth(mDottedLineHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height follow the same rule and share the same 220 default.
        super.setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }

    private static final int DEFAULT_MIN_WIDTH = 220;
    private int measure(int measureSpec){
        int defaultSize = DEFAULT_MIN_WIDTH;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // EXACTLY 300 gives 300, AT_MOST 150 gives min(220, 150) = 150, and UNSPECIFIED keeps 220.
        int result = defaultSize;
        if(mode == MeasureSpec.EXACTLY){
            result = size;
        }else if(mode == MeasureSpec.AT_MOST){
            result = Math.min(defaultSize, size);
        }
        width = result;
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
