/*
 * Draws rows of three aligned texts around a selected index and lets the user drag them
 * vertically. Drag distance builds up in mMoveLen. Once it passes half a row spacing, shiftRows
 * moves the selection one row and takes a spacing off, so between the first and last rows the
 * offset stays within half a row. At either end the offset keeps growing. On release, rollback
 * animates what is left back to 0 and then reports the selected main value. Text sizes follow the
 * view's height.
 */
package android.youma.com.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的选择器。每行由三段对齐的数据组成：中间是主值（data），右边是附加说明（dataInstance），
 * 左边是标注（dataContent，可为空串）。选中行在正中，字最大；离中间越远字越小越淡。
 * 上下拖动切换，松手后回弹到整行并回调 {@link onSelectListener#onSelect(String)}（主值）。
 * 设置数据后默认选中中间一行（下标 size/2）。
 */
public class PickerView2 extends View {

    /**
     * 行距与最小字号之比
     */
    private static final float MARGIN_ALPHA = 2.8f;
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private static final int EXTRA_COLOR = Color.parseColor("#ff9d2e");

    /**
     * The lists set by setData are kept as given, not copied.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<String> mInstanceList = new ArrayList<>();
    private List<String> mContentList = new ArrayList<>();
    /**
     * Index in mDataList of the row drawn at the centre.
     */
    private int mCurrentSelected;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mExtraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize;
    private float mMinTextSize;
    private int mDefaultHeight;

    /**
     * Last touch Y, updated on every move so each move adds only its own distance.
     */
    private float mLastDownY;
    /**
     * 拖动的偏移（像素），向下为正
     */
    private float mMoveLen = 0;
    /**
     * Non-null only while a spring-back runs; a new touch cancels it.
     */
    private ValueAnimator mRollbackAnimator;
    private onSelectListener mSelectListener;

    public PickerView2(Context context) {
        this(context, null);
    }

    public PickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mExtraPaint.setTextAlign(Paint.Align.LEFT);
        // Wanted height of 220 dp when the parent does not fix one.
        mDefaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * 三个列表按下标对应，长度应相同
     *
     * @param data     主值
     * @param instance 主值右边的说明
     * @param content  主值左边的标注
     */
    public void setData(List<String> data, List<String> instance, List<String> content) {
        mDataList = data == null ? new ArrayList<String>() : data;
        mInstanceList = instance == null ? new ArrayList<String>() : instance;
        mContentList = content == null ? new ArrayList<String>() : content;
        // E.g. 5 items select index 2, and 4 items also select index 2. An empty list gives 0, and
        // onDraw then draws nothing.
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(mDefaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 选中行的字号为高度的 1/8，其它行最小为它的一半
        mMaxTextSize = h / 8f;
        mMinTextSize = mMaxTextSize / 2f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also skips drawing before the first size is known, while the text size is still 0.
        if (mDataList.isEmpty() || mMaxTextSize <= 0) {
            return;
        }
        // Draws the selected row and then every row above and below it; drawRow skips the rows
        // outside the view.
        drawRow(canvas, mCurrentSelected, 0);
        for (int i = 1; mCurrentSelected - i >= 0; i++) {
            drawRow(canvas, mCurrentSelected - i, -i);
        }
        for (int i = 1; mCurrentSelected + i < mDataList.size(); i++) {
            drawRow(canvas, mCurrentSelected + i, i);
        }
    }

    /**
     * 画第 index 行，它在选中行下方 offsetRows 行（负数为上方）
     */
    private void drawRow(Canvas canvas, int index, int offsetRows) {
        // The row's distance from the centre is its row offset times the spacing plus the current
        // drag; e.g. the row just above, dragged 30 px down, is -140 + 30 = -110 px.
        float d = MARGIN_ALPHA * mMinTextSize * offsetRows + mMoveLen;
        // The extra mMaxTextSize keeps rows whose centre is just outside the view drawn as they
        // slide in.
        if (Math.abs(d) > getHeight() / 2f + mMaxTextSize) {
            // 在控件外，不画
            return;
        }
        // scale is 1 at the centre and falls to 0 at half the view's height; e.g. with height 800,
        // d = -110 gives 1 - (110 / 400)^2 ≈ 0.92.
        float scale = parabola(getHeight() / 2f, d);
        // Size runs from mMinTextSize at scale 0 to mMaxTextSize at scale 1, and opacity from 30%
        // to 100%. E.g. scale 0.92 with sizes 50 to 100 gives 96 px and alpha 240.
        float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        int alpha = (int) (255 * (0.3f + 0.7f * scale));
        float x = getWidth() / 2f;
        float y = getHeight() / 2f + d;

        mPaint.setTextSize(size);
        // The colour is set before the alpha because setColor also replaces the paint's alpha.
        mPaint.setColor(offsetRows == 0 ? SELECTED_COLOR : NORMAL_COLOR);
        mPaint.setAlpha(alpha);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative, so this centres the text vertically on y.
        float baseline = y - (fm.ascent + fm.descent) / 2f;
        String text = mDataList.get(index);
        canvas.drawText(text, x, baseline, mPaint);

        // The side texts sit half the minimum text size away from the main text's edges and are
        // drawn at 40% of its size.
        float textHalf = mPaint.measureText(text) / 2f;
        float gap = mMinTextSize / 2f;
        mExtraPaint.setTextSize(size * 0.4f);
        mExtraPaint.setColor(offsetRows == 0 ? EXTRA_COLOR : NORMAL_COLOR);
        mExtraPaint.setAlpha(alpha);
        Paint.FontMetrics efm = mExtraPaint.getFontMetrics();
        float extraBaseline = y - (efm.ascent + efm.descent) / 2f;
        // An index missing from a side list is skipped, so a shorter side list draws nothing for
        // the extra rows.
        if (index < mInstanceList.size()) {
            // Alignment is set for each side: left-aligned starting right of the main text,
            // right-aligned ending left of it.
            mExtraPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mInstanceList.get(index), x + textHalf + gap, extraBaseline, mExtraPaint);
        }
        if (index < mContentList.size()) {
            mExtraPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mContentList.get(index), x - textHalf - gap, extraBaseline, mExtraPaint);
        }
    }

    /**
     * 抛物线 1 - (x/zero)^2，x 为距中心的距离，超出 zero 时为 0
     */
    private float parabola(float zero, float x) {
        // Avoids dividing by zero when the view has no height yet.
        if (zero <= 0) {
            return 0;
        }
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a spring-back stops it where it is. Listeners are removed first
                // so that cancel does not trigger onAnimationEnd and report a selection.
                if (mRollbackAnimator != null) {
                    mRollbackAnimator.removeAllListeners();
                    mRollbackAnimator.cancel();
                    mRollbackAnimator = null;
                }
                mLastDownY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                shiftRows();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rollback();
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture from ACTION_DOWN on.
        return true;
    }

    /**
     * 拖过半行就换到相邻一行。还没有布局（行距为 0）时，每次移动最多换一行。
     */
    private void shiftRows() {
        // The same spacing drawRow uses between rows.
        float rowSpace = MARGIN_ALPHA * mMinTextSize;
        if (rowSpace <= 0) {
            if (mMoveLen > 0 && mCurrentSelected > 0) {
                mCurrentSelected--;
            } else if (mMoveLen < 0 && mCurrentSelected < mDataList.size() - 1) {
                mCurrentSelected++;
            }
            mMoveLen = 0;
            return;
        }
        // E.g. with 140 px spacing, a 200 px downward drag selects the row above and leaves 60 px.
        // At index 0 the loop stops, so the offset can grow past the first row.
        while (mMoveLen > rowSpace / 2 && mCurrentSelected > 0) {
            // 向下拖：上一行移到中间
            mCurrentSelected--;
            mMoveLen -= rowSpace;
        }
        while (mMoveLen < -rowSpace / 2 && mCurrentSelected < mDataList.size() - 1) {
            // 向上拖：下一行移到中间
            mCurrentSelected++;
            mMoveLen += rowSpace;
        }
    }

    /**
     * 回弹到整行，结束后回调选中
     */
    private void rollback() {
        // With nothing to animate, the selection is reported at once.
        if (mMoveLen == 0) {
            performSelect();
            return;
        }
        // Animates the leftover offset to 0 over 200 ms; shiftRows has already settled the
        // selection, so e.g. 60 px eases back with the same row at the centre.
        mRollbackAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        mRollbackAnimator.setDuration(200);
        mRollbackAnimator.setInterpolator(new DecelerateInterpolator());
        mRollbackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mRollbackAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets exactly 0 in case the last frame stopped short. Clearing the field lets the
                // next touch skip the cancel.
                mMoveLen = 0;
                mRollbackAnimator = null;
                invalidate();
                performSelect();
            }
        });
        mRollbackAnimator.start();
    }

    private void performSelect() {
        // The bounds check covers an empty list, where mCurrentSelected is 0 but there is no row.
        if (mSelectListener != null && mCurrentSelected >= 0 && mCurrentSelected < mDataList.size()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
