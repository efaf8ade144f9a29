/*
 * Draws one tick per data entry, mLineSpace apart, and keeps the position under the fixed centre
 * indicator in mOffset, measured in pixels from the first tick. A drag moves mOffset directly. A
 * fast release hands it to a Scroller fling, and computeScroll applies that frame by frame. Every
 * move goes through moveTo, which clamps the offset, rounds it to the nearest tick and reports any
 * change of selected value. Once the touch has ended and the scroller is idle, computeScroll snaps
 * to the nearest tick if needed and then reports that scrolling finished.
 */
package android.youma.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向的刻度尺选择器。每个数据占一格刻度，中间的指示线对准的刻度即选中值；
 * 左右拖动或快速滑动，停下时对齐到最近的刻度。
 * 数据模式（{@link #setDataModel(int)}）决定哪些刻度画成长刻度并标出文字：
 * 0（默认）每 10 格一个，如身高 100、110、120；1 为不带小数点的值，如体重 5、6、7（中间是 5.1…5.9）。
 */
public class RulerWheel extends View {

    /**
     * 每 10 格一个长刻度
     */
    private static final int MODEL_EVERY_TEN = 0;
    /**
     * 整数值为长刻度
     */
    private static final int MODEL_INTEGER = 1;

    private static final int LINE_COLOR = Color.parseColor("#cccccc");
    private static final int TEXT_COLOR = Color.parseColor("#999999");
    private static final int INDICATOR_COLOR = Color.parseColor("#ff9d2e");

    /**
     * setData copies the caller's list, so later changes to it have no effect here.
     */
    private List<String> mData = new ArrayList<>();
    private int mDataModel = MODEL_EVERY_TEN;
    private OnWheelScrollListener<String> mListener;

    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 相邻刻度的间距、长中短刻度的长度（像素）
     */
    private float mLineSpace;
    private float mLongLine;
    private float mMiddleLine;
    private float mShortLine;
    /**
     * Height of the tick area, 64 dp, before padding.
     */
    private int mDefaultHeight;

    /**
     * 指示线对准的位置，距第一个刻度的像素数
     */
    private float mOffset;
    /**
     * Kept equal to mOffset / mLineSpace rounded; moveTo, setData and setSelectedValue update both
     * together.
     */
    private int mSelectedIndex;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private float mLastX;
    /**
     * True from the first touch down until the wheel has settled on a tick after release; it
     * brackets onScrollingStarted and onScrollingFinished.
     */
    private boolean mScrolling;

    public RulerWheel(Context context) {
        this(context, null);
    }

    public RulerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineSpace = dp2px(8);
        mLongLine = dp2px(24);
        mMiddleLine = dp2px(16);
        mShortLine = dp2px(10);
        mDefaultHeight = (int) dp2px(64);

        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(dp2px(1));
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
        mIndicatorPaint.setStrokeWidth(dp2px(2));

        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Fling speed limits in pixels per second, scaled for this screen.
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置刻度数据，选中第一个
     */
    public void setData(List<String> data) {
        // Stopping the scroller keeps a running fling or snap from carrying the old offset into
        // the new data. The selection resets to the first entry without onChanged.
        mData = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        mScroller.forceFinished(true);
        mSelectedIndex = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * 数据模式：0 每 10 格一个长刻度（默认），1 不带小数点的值为长刻度
     */
    public void setDataModel(int dataModel) {
        mDataModel = dataModel;
        invalidate();
    }

    /**
     * 选中等于 value 的刻度（不回调 onChanged）；数据中没有时不变
     */
    public void setSelectedValue(String value) {
        // indexOf compares with equals, so "5.0" does not match "5"; with duplicates the first is
        // taken.
        int index = mData.indexOf(value);
        if (index < 0) {
            return;
        }
        mScroller.forceFinished(true);
        mSelectedIndex = index;
        mOffset = index * mLineSpace;
        invalidate();
    }

    public void setScrollingListener(OnWheelScrollListener<String> listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is whatever the parent offers. Height wants 64 dp plus padding unless the parent
        // constrains it.
        int height = resolveSize(mDefaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float top = getPaddingTop();
        // 只画屏幕内可见的刻度
        int half = (int) (centerX / mLineSpace) + 2;
        // Nearest tick to the indicator. Only ticks within half of it are drawn, clamped to the
        // data range.
        int center = Math.round(mOffset / mLineSpace);
        int start = Math.max(0, center - half);
        int end = Math.min(mData.size() - 1, center + half);
        for (int i = start; i <= end; i++) {
            // Tick i sits i spacings right of the first tick, shifted so the offset position lands
            // at the view's centre; e.g. offset 48 with 24 px spacing puts tick 2 under the
            // indicator.
            float x = centerX + i * mLineSpace - mOffset;
            float length;
            // Long ticks carry their value as text; middle and short ticks have none.
            if (isLongLine(i)) {
                length = mLongLine;
                // The text baseline sits one text size plus 4 dp below the end of the long tick.
                canvas.drawText(mData.get(i), x, top + mLongLine + mTextPaint.getTextSize() + dp2px(4), mTextPaint);
            } else if (isMiddleLine(i)) {
                length = mMiddleLine;
            } else {
                length = mShortLine;
            }
            canvas.drawLine(x, top, x, top + length, mLinePaint);
        }
        // 刻度底边与中间的指示线
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(centerX, top, centerX, top + mLongLine + dp2px(4), mIndicatorPaint);
    }

    /**
     * E.g. in integer mode "5" is long and "5.1" is not; in the other mode indexes 0, 10 and 20
     * are long.
     */
    private boolean isLongLine(int index) {
        if (mDataModel == MODEL_INTEGER) {
            return !mData.get(index).contains(".");
        }
        return index % 10 == 0;
    }

    /**
     * Checked only after isLongLine is false. Integer mode marks values ending in ".5"; the other
     * mode marks indexes 5, 15 and 25, since multiples of 10 are already long.
     */
    private boolean isMiddleLine(int index) {
        if (mDataModel == MODEL_INTEGER) {
            return mData.get(index).endsWith(".5");
        }
        return index % 5 == 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no data lets the touch go to other views.
        if (mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event goes to the tracker so the release velocity reflects the whole gesture.
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling or snap where it is.
                mScroller.forceFinished(true);
                mLastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                startScrolling();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                // Moving the finger right (dx > 0) lowers the offset, bringing earlier ticks to
                // the centre.
                moveTo(mOffset - dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the system maximum. The tracker is
                // recycled and nulled here, and its null value tells computeScroll that the touch
                // has ended.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The velocity is negated because finger motion and offset run opposite ways.
                    // The range is 0 to the last tick. A fling usually ends between ticks, and
                    // computeScroll snaps it once it stops.
                    mScroller.fling((int) mOffset, 0, (int) -velocity, 0,
                            0, (int) getMaxOffset(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    snapToNearest();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, its position passes through moveTo, so clamping and onChanged
        // also apply to flings and snaps.
        if (mScroller.computeScrollOffset()) {
            moveTo(mScroller.getCurrX());
            postInvalidateOnAnimation();
        } else if (mScrolling && mVelocityTracker == null) {
            // 滑动停止：没有对齐就先对齐，已对齐则结束
            if (Math.abs(mOffset - mSelectedIndex * mLineSpace) > 0.5f) {
                snapToNearest();
            } else {
                // Sets the exact tick position before reporting the end.
                mOffset = mSelectedIndex * mLineSpace;
                mScrolling = false;
                if (mListener != null) {
                    mListener.onScrollingFinished(this);
                }
            }
        }
    }

    private void startScrolling() {
        // Prevents a second start report, e.g. when a new touch lands during a fling.
        if (!mScrolling) {
            mScrolling = true;
            if (mListener != null) {
                mListener.onScrollingStarted(this);
            }
        }
    }

    private void snapToNearest() {
        int target = Math.round(mOffset / mLineSpace);
        // Truncated to whole pixels because the scroller works in ints; e.g. offset 50 with 24 px
        // spacing targets tick 2 at 48, so dx = -2.
        int dx = (int) (target * mLineSpace - mOffset);
        mScroller.startScroll((int) mOffset, 0, dx, 0, 200);
        // With no whole pixel to move, the scroller is stopped and the offset is put on the tick
        // directly, so computeScroll sees it as aligned.
        if (dx == 0) {
            mScroller.forceFinished(true);
            mOffset = target * mLineSpace;
        }
        // Schedules a frame so that computeScroll drives the snap.
        postInvalidateOnAnimation();
    }

    /**
     * 移到 offset（限制在刻度范围内），选中项变化时回调 onChanged
     */
    private void moveTo(float offset) {
        // Clamped to the first and last tick; e.g. 5 entries at 24 px allow 0 to 96.
        mOffset = Math.max(0, Math.min(offset, getMaxOffset()));
        // The nearest tick wins, so the selection changes at the midpoint between ticks.
        int index = Math.round(mOffset / mLineSpace);
        if (index != mSelectedIndex) {
            // Read before mSelectedIndex changes so the listener gets the previous value.
            String oldValue = mData.get(mSelectedIndex);
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onChanged(this, oldValue, mData.get(index));
            }
        }
        invalidate();
    }

    private float getMaxOffset() {
        // Offset of the last tick; a single entry gives 0, which keeps the wheel fixed.
        return (mData.size() - 1) * mLineSpace;
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 滑动与选中值变化的监听
     */
    public interface OnWheelScrollListener<T> {

        /**
         * 选中值由 oldValue 变为 newValue
         */
        void onChanged(RulerWheel rulerWheel, T oldValue, T newValue);

        /**
         * Called on a touch down when the wheel is not already scrolling.
         */
        void onScrollingStarted(RulerWheel rulerWheel);

        /**
         * Called once the wheel rests on a tick after release, including after a plain tap.
         */
        void onScrollingFinished(RulerWheel rulerWheel);
    }
}
