/*
 * Draws a body-fat scale as a custom View: four equal colored segments, three percentage labels at
 * their boundaries, a ball on the bar and a tip box with a pointer triangle that shows the value
 * with a percent sign. The boundaries come from three thresholds chosen in init from the stored
 * record of the current user. setProgressWithAnimation animates from 0 to the target; each frame
 * maps the value to a pixel x through those thresholds, places the tip box centered on it but
 * never left of x 0, and redraws. setCurrentProgress applies the same mapping in one step without
 * animation.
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
import android.youma.com.app.MyApplication;
import android.youma.com.ben.NewUserBen;
import android.youma.com.sqlliter.SqlHelper;

import java.text.DecimalFormat;

public class BodyFatRateProgressBar extends View {
    /**
     * Paints are built once in the constructors and reused every frame; bgPaint has its color
     * changed for each segment while drawing.
     */
    private Paint bgPaint, bitmapPaint, textPaint, textPercentPaint, tipPaint;/*进度条的画笔*/
    private Bitmap bitmap;

    /**
     * mWidth is the measured pixel width that the percentage-to-position mapping and the label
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
    private int progressPaintWidth, tipHeight, tipWidth, tipPaintWidth, triangleHeight, roundRectRadius;/*画笔宽度、提示框尺寸*/
    private int textPaintSize, textPercentPaintSize, progressMarginTop;/*文本的大小*/
    private ValueAnimator progressAnimator;

    private Path path = new Path();
    private Rect textRect = new Rect();
    private String textString = "0";

    /**
     * Target percentage as passed in; it is the animator's end value and, when exactly 0, selects
     * the left-edge triangle.
     */
    private float mProgress;
    /**
     * Ball center x in pixels, from the threshold mapping.
     */
    private float currentProgress;/*进度条当前进度*/
    /**
     * Left edge x of the tip box; it is clamped to 0 wherever it is set, so the box never passes
     * the left edge, while the right side is not limited.
     */
    private float moveDis;

    private int bgColor1 = 0xffaea6ef;
    private int bgColor2 = 0xff74f0a5;
    private int bgColor3 = 0xffffd672;
    private int bgColor4 = 0xffff9b7c;
    /**
     * Boundaries between the four segments, in percent; they must increase, since each segment
     * divides by the difference of its two ends.
     */
    private float percentData1 = 12f;
    private float percentData2 = 18f;
    private float percentData3 = 25f;
    private int percentColor = 0xff999999;
    private int progressColor = 0xfff66b12;
    private int tipColor = 0xffff9d2e;

    /**
     * Receives each animated percentage, not the pixel position, once per animation frame.
     */
    public interface ProgressListener {//定义一个接口
        void currentProgressListener(float progress);
    }

    private ProgressListener progressListener;

    /**
     * Both constructors run init before initPaint, because the paints take the sizes and
     * progressColor that init computes.
     */
    public BodyFatRateProgressBar(Context context) {
        super(context);
        init();
        initPaint();
    }

    public BodyFatRateProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initPaint();
    }

    private void init() {
        progressPaintWidth = dp2px(4);
        tipHeight = dp2px(20);
        tipWidth = dp2px(45);
        tipPaintWidth = dp2px(1);
        triangleHeight = dp2px(4);
        roundRectRadius = dp2px(2);
        textPaintSize = sp2px(15);
        textPercentPaintSize = sp2px(12);
        progressMarginTop = dp2px(30);
        // Looks up the stored record for the current user id; when one exists with gender "0" the
        // thresholds become 18, 25 and 30, otherwise the defaults 12, 18 and 25 stay.
        NewUserBen newUserBen = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        if (newUserBen != null) {
            if ("0".equals(newUserBen.getGender())) {
                percentData1 = 18f;
                percentData2 = 25f;
                percentData3 = 30f;
            }
        }
        // The resource color replaces the default progressColor before initPaint builds the ball
        // paint from it.
        progressColor = getResources().getColor(R.color.seek_color);
        /*控件总高度：itemView高度 + 指示条高度 + 进度条宽度 + 进度条上边距 + 三角形高度*/
        mViewHeight = tipHeight + tipPaintWidth + triangleHeight + progressPaintWidth + progressMarginTop;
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
     * the tip box, textPercentPaint the grey threshold labels.
     */
    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textPaintSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        textPercentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPercentPaint.setTextSize(textPercentPaintSize);
        textPercentPaint.setColor(percentColor);
        textPercentPaint.setTextAlign(Paint.Align.CENTER);
        textPercentPaint.setAntiAlias(true);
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
     * Draw order sets the layering: bar first, then the tip box with its text, then the ball over
     * the bar, then the labels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawTipView(canvas);
        // The bitmap height serves as the ball's width too, so it centers on currentProgress only
        // for a square image.
        float left = currentProgress - bitmap.getHeight() / 2;
        /*判断小球最左侧的位置，如果left的距离小于0，那么不移动赋值为0*/
        if (left < 0) left = 0;
        /*小球居中*/
        canvas.drawBitmap(bitmap, left, tipHeight + progressMarginTop - bitmap.getHeight() / 2, bitmapPaint);
        // DecimalFormat "#0" prints 12f as "12%". The labels sit at quarter points found by
        // integer division of mWidth, with their baseline one bar width plus one text size above
        // the bottom of the natural height.
        canvas.drawText(new DecimalFormat("#0").format(percentData1) + "%", mWidth / 4, mViewHeight - progressPaintWidth - textPercentPaintSize, textPercentPaint);
        canvas.drawText(new DecimalFormat("#0").format(percentData2) + "%", mWidth / 4 * 2, mViewHeight - progressPaintWidth - textPercentPaintSize, textPercentPaint);
        canvas.drawText(new DecimalFormat("#0").format(percentData3) + "%", mWidth / 4 * 3, mViewHeight - progressPaintWidth - textPercentPaintSize, textPercentPaint);
    }

    /**
     * All segments lie on the line at tipHeight plus progressMarginTop, where the ball is centered
     * too; with width 800 they end at 200, 400, 600 and 800, and each after the first starts 1 sp
     * later, leaving a gap.
     */
    private void drawBg(Canvas canvas) {
        bgPaint.setColor(bgColor1);
        canvas.drawLine(0, tipHeight + progressMarginTop, getWidth() / 4f, tipHeight + progressMarginTop, bgPaint);
        bgPaint.setColor(bgColor2);
        canvas.drawLine(getWidth() / 4f + sp2px(1), tipHeight + progressMarginTop, getWidth() / 4f * 2, tipHeight + progressMarginTop, bgPaint);
        bgPaint.setColor(bgColor3);
        canvas.drawLine(getWidth() / 4f * 2 + sp2px(1), tipHeight + progressMarginTop, getWidth() / 4f * 3, tipHeight + progressMarginTop, bgPaint);
        bgPaint.setColor(bgColor4);
        canvas.drawLine(getWidth() / 4f * 3 + sp2px(1), tipHeight + progressMarginTop, getWidth() / 4f * 4, tipHeight + progressMarginTop, bgPaint);
    }

    /**
     * The value text is drawn after the filled box and triangle so it stays on top.
     */
    private void drawTipView(Canvas canvas) {
        drawRoundRect(canvas);
        drawTriangle(canvas);
        drawText(canvas, textString);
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
        // triangleHeight wide is centered under the box.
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
        if (progressAnimator != null) progressAnimator.cancel();
        progressAnimator = ValueAnimator.ofFloat(0, mProgress);
        progressAnimator.setDuration(duration);
        progressAnimator.setStartDelay(startDelay);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // currentProgress must be updated first, since moveDis is derived from it and
                // clamped before invalidate asks for the redraw.
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                getCurrentProgress(animatedValue);
                if (progressListener != null) {
                    progressListener.currentProgressListener(animatedValue);/*使用接口将进度返回*/
                }
                moveDis = currentProgress - tipWidth / 2;
                /*判断moveDis最左侧距离，如果小于0那么设置为0*/
                if (moveDis < 0) moveDis = 0;
                invalidate();
            }
        });
        progressAnimator.start();
    }

    /*根据当前体脂率计算currentProgress*/
    private void getCurrentProgress(float progress) {
        // The branch follows the animated value, as in the BMI bar, so the thresholds must
        // increase or a divisor becomes zero or negative.
        if (progress <= percentData1) {
            currentProgress = (float) (mWidth * progress * 0.25 / percentData1);
        } else if (progress > percentData1 && progress <= percentData2) {
            // Example with the default thresholds and mWidth 1000: 15 gives 250 + 3 × 250 / 6 =
            // 375.
            currentProgress = (float) (mWidth * 0.25 + (progress - percentData1) * mWidth * 0.25 / (percentData2 - percentData1));
        } else if (progress > percentData2 && progress <= percentData3) {
            currentProgress = (float) (mWidth * 0.25 * 2 + (progress - percentData2) * mWidth * 0.25 / (percentData3 - percentData2));
        } else {
            // The last segment runs from the third threshold up to 50, so 50 lands on the right
            // edge and higher values map past it.
            currentProgress = (float) (mWidth * 0.25 * 3 + (progress - percentData3) * mWidth * 0.25 / (50.0F - percentData3));
        }
    }

    /**
     * 开始执行动画，进度百分比
     *
     * @param progress 当前体脂率
     */
    public BodyFatRateProgressBar setProgressWithAnimation(float progress) {
        // The tip text is the float as Java formats it plus a percent sign, so 20.5 gives "20.5%";
        // movement starts only after the 500 ms delay.
        this.mProgress = progress;
        this.textString = progress + "%";
        initAnimation();
        return this;
    }

    /**
     * 不使用动画，直接绘制最终的效果
     *
     * @param progress 进度百分比
     */
    public BodyFatRateProgressBar setCurrentProgress(float progress) {
        mProgress = progress;
        // The position follows the thresholds, as at the end of the animation, and the tip box and
        // text are updated.
        getCurrentProgress(mProgress);
        this.textString = progress + "%";
        moveDis = currentProgress - tipWidth / 2;
        if (moveDis < 0) moveDis = 0;
        // A running animator is not stopped, so its next frame overwrites this position.
        invalidate();
        return this;
    }

    /**
     * 动画开始
     */
    public void startProgressAnimation() {
        // Starts the existing animator only if it is neither running nor started, for example
        // after stopProgressAnimation ended it; it then replays from 0 with the start delay.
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
    public BodyFatRateProgressBar setProgressListener(ProgressListener progressListener) {/*设置监听*/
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
