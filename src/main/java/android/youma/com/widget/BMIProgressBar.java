/*
 * Draws a BMI scale as a custom View: a bar of five equal colored segments with four boundary
 * labels under it, a ball on the bar and a rounded tip box with a pointer triangle that shows the
 * value above the ball. setProgressWithAnimation stores the target value and its text, then runs a
 * ValueAnimator from 0 to that value. Each frame maps the animated value to a pixel x in
 * currentProgress through the piecewise scale, centers the tip box on it through moveDis, and
 * redraws. onDraw only reads these fields, and a value mapped while mWidth is still 0 lands at x
 * 0.
 */
package android.youma.com.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.youma.com.R;

/**
 * Horizontal BMI bar split into five equal-width colored segments. The boundaries sit at 18.5,
 * 23.9, 27.9 and 30.0. A ball and a tip box with the value slide along it during an animation.
 */
public class BMIProgressBar extends View {
    /**
     * Paints are built once in the constructors and reused every frame; bgPaint has its color
     * changed for each segment while drawing.
     */
    private Paint bgPaint, bitmapPaint, textPaint, textBMIPaint, tipPaint;/*进度条的画笔*/
    private Bitmap bitmap;

    /**
     * mWidth is the measured pixel width that both the BMI-to-position mapping and the label
     * positions scale by.
     */
    private int mHeight, mWidth;/*最终的控件高度*/
    /**
     * Natural height in pixels, summed in init; it is used when the parent does not fix the height
     * and as the reference for the label baseline.
     */
    private int mViewHeight;
    private int duration = 1000;/*默认动画时长*/
    private int startDelay = 500;/*默认动画开始延时*/
    /**
     * Sizes in pixels, converted from dp in init, so they follow the screen density.
     */
    private int progressPaintWidth, tipHeight, tipWidth, tipPaintWidth, triangleHeight, roundRectRadius;/*画笔宽度、提示框尺寸*/
    private int textPaintSize, textBMIPaintSize, progressMarginTop, bmiTextTop;/*文本的大小*/
    private ValueAnimator progressAnimator;

    private Path path = new Path();
    private Rect textRect = new Rect();
    private String textString = "0";

    /**
     * Target BMI as passed in; it is the animator's end value and, when exactly 0, selects the
     * left-edge triangle.
     */
    private float mProgress;
    /**
     * Ball center x in pixels, set from the animated value or directly by setCurrentProgress.
     */
    private float currentProgress;/*进度条当前进度*/
    /**
     * Left edge x of the tip box, kept at currentProgress minus half the tip width so the box
     * centers over the ball; near the left end it can be negative.
     */
    private float moveDis;

    private int bgColor1 = 0xffaea6ff;
    private int bgColor2 = 0xff74f0a5;
    private int bgColor3 = 0xffffd672;
    private int bgColor4 = 0xffff9b7c;
    private int bgColor5 = 0xffff7c7c;
    private int bmiColor = 0xff999999;
    private int progressColor = 0xfff66b12;
    private int tipColor = 0xffff9d2e;

    /**
     * Receives each animated BMI value, not the pixel position, once per animation frame.
     */
    public interface ProgressListener {//定义一个接口
        void currentProgressListener(float progress);
    }

    private ProgressListener progressListener;

    /**
     * Both constructors run init before initPaint, because the paints take the sizes and
     * progressColor that init computes.
     */
    public BMIProgressBar(Context context) {
        super(context);
        init();
        initPaint();
    }

    public BMIProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initPaint();
    }

    private void init() {
        progressPaintWidth = dp2px(4);
        tipHeight = dp2px(20);
        tipWidth = dp2px(43);
        tipPaintWidth = dp2px(1);
        triangleHeight = dp2px(3);
        roundRectRadius = dp2px(2);
        textPaintSize = sp2px(15);
        textBMIPaintSize = sp2px(12);
        progressMarginTop = dp2px(33);
        bmiTextTop = dp2px(10);
        // The resource color replaces the default progressColor before initPaint builds the ball
        // paint from it.
        progressColor = getResources().getColor(R.color.seek_color);
        /*控件总高度：itemView高度 + 底部bmi文本高度 + 指示条高度 + 进度条宽度 + 进度条上边距 + 底部bmi文本与进度条间间距 + 三角形高度*/
        mViewHeight = tipHeight + tipPaintWidth + triangleHeight + progressPaintWidth + progressMarginTop + bmiTextTop + textBMIPaintSize;
        /*小球图形*/
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_seek_circle_yellow);
    }

    private void initPaint() {
        bgPaint = getPaint(progressPaintWidth, bgColor1, Paint.Style.STROKE);
        bitmapPaint = getPaint(progressPaintWidth, progressColor, Paint.Style.STROKE);
        tipPaint = getPaint(tipPaintWidth, tipColor, Paint.Style.FILL);
        initTextPaint();
    }

    /**
     * The stroke width matters for the bar lines, while the fill style is what the tip box and
     * triangle use.
     */
    private Paint getPaint(int strokeWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(style);
        return paint;
    }

    /**
     * Both text paints center text on the x passed to drawText; textPaint draws the white value in
     * the tip box, textBMIPaint the grey boundary labels.
     */
    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textPaintSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        textBMIPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBMIPaint.setTextSize(textBMIPaintSize);
        textBMIPaint.setColor(bmiColor);
        textBMIPaint.setTextAlign(Paint.Align.CENTER);
        textBMIPaint.setAntiAlias(true);
    }

    /**
     * Width always follows the parent's spec, while height is the natural mViewHeight unless the
     * parent fixes it exactly.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measureWidth(wSpecMode, wSpecSize), measureHeight(hSpecMode, hSpecSize));
    }

    private int measureWidth(int wSpecMode, int wSpecSize) {
        switch (wSpecMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                mWidth = wSpecSize;
                break;
        }
        // Every mode takes the size offered by the spec.
        return mWidth;
    }

    /**
     * For wrap_content or an unbounded parent the height is mViewHeight; an exact height is taken
     * as given even if it is smaller than the content.
     */
    private int measureHeight(int hSpecMode, int hSpecSize) {
        switch (hSpecMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                mHeight = mViewHeight;
                break;
            case MeasureSpec.EXACTLY:
                mHeight = hSpecSize;
                break;
        }
        return mHeight;
    }

    /**
     * Draw order sets the layering: bar first, then the tip box and its text, then the ball over
     * the bar, then the labels under the bar. The ball is centered on currentProgress and on the
     * bar line, using the bitmap height for both offsets, which centers it only for a square
     * image.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawTipView(canvas);
        drawText(canvas, textString);
        /*小球居中*/
        canvas.drawBitmap(bitmap, currentProgress - bitmap.getHeight() / 2, tipHeight + progressMarginTop - bitmap.getHeight() / 2, bitmapPaint);
        // Labels sit on the four segment boundaries; mWidth / 5 is integer division, so with
        // mWidth 1003 the first label is at x 200. The baseline is one text size above the bottom
        // of the natural height.
        canvas.drawText("18.5", mWidth / 5, mViewHeight - textBMIPaintSize, textBMIPaint);
        canvas.drawText("23.9", mWidth / 5 * 2, mViewHeight - textBMIPaintSize, textBMIPaint);
        canvas.drawText("27.9", mWidth / 5 * 3, mViewHeight - textBMIPaintSize, textBMIPaint);
        canvas.drawText("30.0", mWidth / 5 * 4, mViewHeight - textBMIPaintSize, textBMIPaint);
    }

    /**
     * All segments lie on one horizontal line at tipHeight plus progressMarginTop, which is also
     * where the ball is centered. Each segment after the first starts 1 sp right of the previous
     * end, leaving a small gap; with width 1000 the second runs from just past 200 to 400.
     */
    private void drawBg(Canvas canvas) {
        bgPaint.setColor(bgColor1);
        canvas.drawLine(0, tipHeight + progressMarginTop, getWidth() / 5f, tipHeight + progressMarginTop, bgPaint);
        bgPaint.setColor(bgColor2);
        canvas.drawLine(getWidth() / 5f + sp2px(1), tipHeight + progressMarginTop, getWidth() / 5f * 2, tipHeight + progressMarginTop, bgPaint);
        bgPaint.setColor(bgColor3);
        canvas.drawLine(getWidth() / 5f * 2 + sp2px(1), tipHeight + progressMarginTop, getWidth() / 5f * 3, tipHeight + progressMarginTop, bgPaint);
        bgPaint.setColor(bgColor4);
        canvas.drawLine(getWidth() / 5f * 3 + sp2px(1), tipHeight + progressMarginTop, getWidth() / 5f * 4, tipHeight + progressMarginTop, bgPaint);
        bgPaint.setColor(bgColor5);
        canvas.drawLine(getWidth() / 5f * 4 + sp2px(1), tipHeight + progressMarginTop, getWidth(), tipHeight + progressMarginTop, bgPaint);
    }

    private void drawTipView(Canvas canvas) {
        drawRoundRect(canvas);
        drawTriangle(canvas);
    }

    private RectF rectF = new RectF();

    /*绘制圆角矩形*/
    private void drawRoundRect(Canvas canvas) {
        // The box is tipWidth wide starting at moveDis and runs from the top of the view down to
        // tipHeight.
        rectF.set(moveDis, 0, tipWidth + moveDis, tipHeight);
        canvas.drawRoundRect(rectF, roundRectRadius, roundRectRadius, tipPaint);
    }

    /*绘制三角形*/
    private void drawTriangle(Canvas canvas) {
        // The path is rebuilt on each draw and reset afterwards, so points never pile up. A target
        // of 0 draws a corner at the view's left edge; otherwise a downward pointer twice
        // triangleHeight wide is centered under the box at tipWidth / 2 plus moveDis.
        if (mProgress == 0) {/*当进度为0时，三角形画在最左侧*/
            path.moveTo(0, tipHeight - roundRectRadius);
            path.lineTo(0, tipHeight + triangleHeight);
            path.lineTo(triangleHeight, tipHeight);
        } else {
            path.moveTo(tipWidth / 2 - triangleHeight + moveDis, tipHeight);
            path.lineTo(tipWidth / 2 + moveDis, tipHeight + triangleHeight);
            path.lineTo(tipWidth / 2 + triangleHeight + moveDis, tipHeight);
        }
        canvas.drawPath(path, tipPaint);
        path.reset();
    }

    /*绘制文本*/
    private void drawText(Canvas canvas, String progressStr) {
        // The text rectangle mirrors the tip box, cast to int. The baseline centers the glyphs
        // vertically: with tipHeight 60, font top -45 and bottom 12 it is (60 + 0 - 12 + 45) / 2 =
        // 46.
        textRect.left = (int) moveDis;
        textRect.top = 0;
        textRect.right = (int) (tipWidth + moveDis);
        textRect.bottom = tipHeight;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        int baseline = (textRect.bottom + textRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        // 下面这行是实现水平居中，textRect.centerX()就是指的x轴的中心点。如果不设置，字体默认是居左的。
        canvas.drawText(progressStr, textRect.centerX(), baseline, textPaint);
    }

    /*开始动画*/
    private void initAnimation() {
        // Each call builds a new animator from 0 to the target. It waits 500 ms, then runs
        // linearly for 1000 ms. A previous animator is cancelled first.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(0, mProgress);
        progressAnimator.setDuration(duration);
        progressAnimator.setStartDelay(startDelay);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // currentProgress must be updated first, since moveDis is derived from it before
                // invalidate asks for the redraw.
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                getCurrentProgress(animatedValue);
                if (progressListener != null) {
                    progressListener.currentProgressListener(animatedValue);/*使用接口将进度返回*/
                }
                moveDis = currentProgress - tipWidth / 2;
                invalidate();
            }
        });
        progressAnimator.start();
    }

    /*根据当前BMI计算currentProgress*/
    private void getCurrentProgress(float progress) {
        // The branch is chosen by the animated value, so each frame uses the formula of the
        // segment it is in. Example with mWidth 1000 and a value of 21.2: 200 + 2.7 × 200 / 5.4 = 300.
        if (progress <= 18.5) {
            currentProgress = (float) (mWidth * progress * 0.2 / 18.5);
        } else if (progress > 18.5 && progress <= 23.9) {
            currentProgress = (float) (mWidth * 0.2 + (progress - 18.5) * mWidth * 0.2 / 5.4);
        } else if (progress > 23.9 && progress <= 27.9) {
            currentProgress = (float) (mWidth * 0.2 * 2 + (progress - 23.9) * mWidth * 0.2 / 4.0);
        } else if (progress > 27.9 && progress <= 30) {
            currentProgress = (float) (mWidth * 0.2 * 3 + (progress - 27.9) * mWidth * 0.2 / 2.1);
        } else {
            // Above 30 the last segment is scaled over a span of 30, so 45 maps to 0.8 × width +
            // 15 × 0.2 × width / 30 = 0.9 × width, and values above 60 map past the right edge.
            currentProgress = (float) (mWidth * 0.2 * 4 + (progress - 30) * mWidth * 0.2 / 30.0);
        }
    }

    /**
     * 开始执行动画，BMI值
     *
     * @param progress 当前BMI值
     */
    public BMIProgressBar setProgressWithAnimation(float progress) {
        // The text shows the float as Java formats it, so 22 becomes "22.0"; the ball and tip box
        // move only when frames arrive after the start delay.
        this.mProgress = progress;
        this.textString = "" + progress;
        initAnimation();
        return this;
    }

    /**
     * 不使用动画，直接绘制最终的效果
     *
     * @param progress 进度百分比
     */
    public BMIProgressBar setCurrentProgress(float progress) {
        // Takes a percentage of the width, not a BMI: 50 puts the ball at half of mWidth. Only the
        // ball moves; moveDis and textString keep their previous values, and a running animator
        // overwrites currentProgress on its next frame.
        mProgress = progress;
        currentProgress = (mWidth * mProgress) / 100.0f;
        invalidate();
        return this;
    }

    /**
     * 动画开始
     */
    public void startProgressAnimation() {
        // Starts the existing animator only if it is neither running nor started, for example
        // after stopProgressAnimation ended it; it then replays from 0 with the start delay.
        // Before setProgressWithAnimation has created an animator nothing happens.
        if (progressAnimator != null) {/*动画不为空*/
            if (!progressAnimator.isRunning()) {/*动画没有执行*/
                if (!progressAnimator.isStarted()) {/*动画没有开始*/
                    progressAnimator.start();/*开启动画*/
                }
            }
        }
    }

    /**
     * Pause and resume need API level 19 and do nothing while no animator exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void pauseProgressAnimation() {
        if (progressAnimator != null) {/*动画不为空*/
            progressAnimator.pause();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void resumeProgressAnimation() {
        if (progressAnimator != null) {/*动画不为空*/
            progressAnimator.resume();
        }
    }

    /**
     * 动画结束
     */
    public void stopProgressAnimation() {
        // end() jumps the animator to its final value, so the ball, tip box and listener get the
        // target value at once.
        if (progressAnimator != null) {/*动画不为空*/
            progressAnimator.end();
        }
    }

    /**
     * Passing null stops callbacks; the field is read on every frame, so it can be set before or
     * during an animation.
     */
    public BMIProgressBar setProgressListener(ProgressListener progressListener) {/*设置监听*/
        this.progressListener = progressListener;
        return this;
    }

    /**
     * The conversions truncate to whole pixels.
     */
    protected int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    protected int sp2px(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources().getDisplayMetrics());
    }
}
