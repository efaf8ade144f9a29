/*
 * Draws a full background ring and, over it, a round-capped arc covering percent of the circle,
 * shaded by a sweep gradient. onSizeChanged fits the ring into the padded area and builds the
 * gradient centred on it, so onDraw only draws the two arcs. setPercent clamps its input and
 * redraws; a property animation on "percent" calls it on every frame.
 */
package android.youma.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度：灰色底环上从 12 点方向顺时针画出 percent（0–1）比例的渐变圆弧，末端为圆头。
 * percent 可用属性动画改变（ObjectAnimator.ofFloat(view, "percent", ...)）。
 */
public class MagicProgressCircle extends View {

    private static final int START_COLOR = Color.parseColor("#ffd64d");
    private static final int END_COLOR = Color.parseColor("#ff7e29");
    private static final int DEFAULT_COLOR = Color.parseColor("#f0f0f0");

    /**
     * Fraction of the circle from 0 to 1, drawn as 360 * percent degrees.
     */
    private float percent;
    private float strokeWidth;
    private int defaultSize;

    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private Matrix gradientMatrix = new Matrix();

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // Wanted size of 150 dp in each direction when the parent does not fix one.
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());

        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(DEFAULT_COLOR);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 进度比例，限制在 0–1 之间
     */
    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The smaller padded side is used so the ring stays circular in a view that is not square.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke is taken off so the stroke's outer edge meets the padded area instead of
        // being clipped. E.g. 150 px with an 8 px stroke gives radius 71. Clamped at 0 for tiny
        // views.
        float radius = Math.max(0f, (size - strokeWidth) / 2f);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // 渐变从 12 点方向开始顺时针变化
        SweepGradient gradient = new SweepGradient(cx, cy, new int[]{START_COLOR, END_COLOR, START_COLOR}, new float[]{0f, 0.999f, 1f});
        // A sweep gradient begins at 3 o'clock. Rotating it by -90 degrees about the centre moves
        // its start to 12 o'clock, matching the arc's start angle.
        gradientMatrix.setRotate(-90, cx, cy);
        gradient.setLocalMatrix(gradientMatrix);
        progressPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        if (percent > 0) {
            // -90 degrees is 12 o'clock and a positive sweep runs clockwise; e.g. 0.25 ends at 3
            // o'clock.
            canvas.drawArc(oval, -90, 360 * percent, false, progressPaint);
        }
    }
}
