/*
 * Draws a rounded progress bar for a value from 0 to 100, with a tip box and a small triangle
 * above the bar's end that show the value as a percentage. All sizes are fixed in dp; the tip, the
 * triangle and a gap sit above the bar, and their sum sets the wanted height.
 * setProgressWithAnimation clamps the target and builds a decelerating animator from 0 to it.
 * startProgressAnimation runs that animator, and each frame stores the value in currentProgress
 * and redraws. Detaching from the window cancels the animator.
 */
package android.youma.com.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.text.DecimalFormat;

/**
 * 横向圆角进度条（0–100），进度末端上方有一个显示百分比的提示框。
 * 用 setProgressWithAnimation 设目标进度，startProgressAnimation 从 0 动画到目标。
 */
public class HorizontalProgressBar extends View {

    private static final int BG_COLOR = Color.parseColor("#eeeeee");
    private static final int PROGRESS_COLOR = Color.parseColor("#ff9d2e");
    private static final int TIP_TEXT_COLOR = Color.WHITE;

    /**
     * Both are in milliseconds and are applied to each animator built by setProgressWithAnimation.
     */
    private int duration = 1000;/*动画时长*/
    private int startDelay = 300;/*动画开始延时*/

    private Paint bgPaint, progressPaint, tipPaint, textPaint;
    private int progressHeight, tipHeight, tipWidth, triangleHeight, roundRectRadius, tipMarginBottom;
    private int mViewHeight;

    private RectF rectF = new RectF();
    private Path path = new Path();

    /**
     * The clamped target. currentProgress is what gets drawn, and it stays 0 until an animation
     * runs.
     */
    private float mProgress;/*目标进度*/
    private float currentProgress;/*当前绘制的进度*/
    private ValueAnimator progressAnimator;
    private DecimalFormat format = new DecimalFormat("#0.#");

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressHeight = dp2px(6);
        tipHeight = dp2px(20);
        tipWidth = dp2px(44);
        triangleHeight = dp2px(4);
        roundRectRadius = dp2px(3);
        tipMarginBottom = dp2px(4);
        // Content height without padding: 20 + 4 + 4 + 6 = 34 dp.
        mViewHeight = tipHeight + triangleHeight + tipMarginBottom + progressHeight;

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(BG_COLOR);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(PROGRESS_COLOR);
        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(PROGRESS_COLOR);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(TIP_TEXT_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width always takes the parent's offered size. Height uses the wanted size unless the
        // parent fixes it exactly or allows less.
        int height = resolveSize(mViewHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float barWidth = right - left;
        // The bar starts below the tip box, the triangle and the gap.
        float barTop = getPaddingTop() + tipHeight + triangleHeight + tipMarginBottom;
        float radius = progressHeight / 2f;

        /*背景*/
        rectF.set(left, barTop, right, barTop + progressHeight);
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);
        /*进度*/
        float progressEnd = left + barWidth * currentProgress / 100f;
        // At 0 only the background track is drawn.
        if (currentProgress > 0) {
            rectF.set(left, barTop, progressEnd, barTop + progressHeight);
            canvas.drawRoundRect(rectF, radius, radius, progressPaint);
        }

        /*提示框：中心对准进度末端，不超出左右边界*/
        float tipLeft = Math.max(left, Math.min(progressEnd - tipWidth / 2f, right - tipWidth));
        float tipTop = getPaddingTop();
        rectF.set(tipLeft, tipTop, tipLeft + tipWidth, tipTop + tipHeight);
        canvas.drawRoundRect(rectF, roundRectRadius, roundRectRadius, tipPaint);
        /*三角形指向进度末端*/
        float triangleX = Math.max(tipLeft + triangleHeight, Math.min(progressEnd, tipLeft + tipWidth - triangleHeight));
        path.reset();
        path.moveTo(triangleX - triangleHeight, tipTop + tipHeight);
        path.lineTo(triangleX, tipTop + tipHeight + triangleHeight);
        path.lineTo(triangleX + triangleHeight, tipTop + tipHeight);
        path.close();
        canvas.drawPath(path, tipPaint);
        /*百分比文字，竖直居中*/
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent puts the text's vertical middle on the box's
        // middle.
        float baseline = tipTop + tipHeight / 2f - (fm.ascent + fm.descent) / 2f;
        // rectF still holds the tip box here, so centerX is the box centre. "#0.#" shows at most
        // one decimal; e.g. 45.67 shows "45.7%" and 50 shows "50%".
        canvas.drawText(format.format(currentProgress) + "%", rectF.centerX(), baseline, textPaint);
    }

    /**
     * 设置目标进度（0–100，超出时取边界值）并准备动画，调用 startProgressAnimation 开始
     */
    public HorizontalProgressBar setProgressWithAnimation(float progress) {
        // E.g. 120 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0f, Math.min(100f, progress));
        if (progressAnimator != null) {
            // The earlier animator is cancelled so that two animators never write currentProgress
            // at once.
            progressAnimator.cancel();
        }
        // The animation always starts from 0, so a re-run shows the bar grow from empty, not from
        // its current value.
        progressAnimator = ValueAnimator.ofFloat(0, mProgress);
        progressAnimator.setDuration(duration);
        progressAnimator.setStartDelay(startDelay);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentProgress = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        // Returns this so that startProgressAnimation can be chained.
        return this;
    }

    /**
     * 开始动画（正在执行时不重新开始）
     */
    public void startProgressAnimation() {
        // isStarted is also true during the start delay, so a second call while the animator waits
        // or runs does nothing. Once the animation ends, a new call runs it again from 0.
        if (progressAnimator != null && !progressAnimator.isStarted()) {
            progressAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the animator here means no more updates reach the view after it leaves the
        // window.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    private int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }
}
