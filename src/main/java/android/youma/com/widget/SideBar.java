/*
 * A vertical index bar of 27 labels, "#" then A to Z, that measures itself to a default size and
 * draws each label centred in an equal slice of the padded height. It turns touch positions into a
 * selected slot index. dispatchTouchEvent is the only writer of choose: it reports each change to
 * the listener set through setOnTouchingLetterChangedListener and calls invalidate so onDraw
 * repaints the highlight and the translucent backdrop. getItemHeight is shared by drawing and
 * hit-testing, so a touch maps onto the same slice that is drawn.
 */
package android.youma.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.youma.com.listeners.OnChooseLetterChangedListener;

/**
 * 列表右侧的字母索引条："#"（回到顶部）和 A–Z 竖直均分排列。
 * 手指按下或滑过某个字母时回调 onChooseLetter（同一字母只回调一次），该字母高亮；
 * 手指抬起或移出时回调 onNoChooseLetter 并取消高亮。
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int CHOOSE_COLOR = Color.parseColor("#ff9d2e");
    private static final int TOUCH_BG_COLOR = Color.parseColor("#22000000");

    private OnChooseLetterChangedListener onChooseLetterChangedListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 当前选中的字母下标，-1 为没有
     */
    private int choose = -1;
    private float textSize;
    private int defaultWidth;
    private int defaultItemHeight;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are converted from sp and dp to pixels once. For example, at density 2
        // defaultItemHeight is 36 px, so onMeasure asks for a content height of 27 × 36 = 972 px.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        defaultItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        // Centre alignment makes the x passed to drawText the horizontal middle of each label,
        // which is what onDraw's centerX relies on.
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnChooseLetterChangedListener onChooseLetterChangedListener) {
        this.onChooseLetterChangedListener = onChooseLetterChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the parent's spec fixes it or caps it lower, so
        // the slices may end up smaller than defaultItemHeight.
        int width = resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(defaultItemHeight * LETTERS.length + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The backdrop is painted only while a letter is held.
        if (choose != -1) {
            canvas.drawColor(TOUCH_BG_COLOR);
        }
        float itemHeight = getItemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? CHOOSE_COLOR : NORMAL_COLOR);
            paint.setFakeBoldText(i == choose);
            // 文字在每格中竖直居中
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // Ascent is negative, so subtracting half of (ascent + descent) lowers the baseline
            // until the glyph box is centred on centerY. For example, ascent −28 and descent 8
            // give baseline = centerY + 10.
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], centerX, baseline, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Truncation maps y to a slot. With paddingTop 0 and slots of 36 px, y = 100 gives index 2
        // ("B"). A y up to one slot above the content also truncates to 0, which is why the branch
        // below checks getY() against the top padding as well.
        final int index = (int) ((event.getY() - getPaddingTop()) / getItemHeight());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index >= 0 && index < LETTERS.length && event.getY() >= getPaddingTop()
                        && event.getX() >= 0 && event.getX() < getWidth()) {
                    // The callback fires only when the slot changes, so sliding within one letter
                    // does not repeat it.
                    if (index != choose) {
                        choose = index;
                        if (onChooseLetterChangedListener != null) {
                            onChooseLetterChangedListener.onChooseLetter(LETTERS[index]);
                        }
                        invalidate();
                    }
                } else if (choose != -1) {
                    choose = -1;
                    if (onChooseLetterChangedListener != null) {
                        onChooseLetterChangedListener.onNoChooseLetter();
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Up, cancel and any other action always clear the selection and notify, even when
            // nothing was selected.
            default:
                choose = -1;
                if (onChooseLetterChangedListener != null) {
                    onChooseLetterChangedListener.onNoChooseLetter();
                }
                invalidate();
                break;
        }
        // Since super is not called, this view's onTouchEvent and touch listeners never run.
        // Returning true keeps the rest of the gesture arriving here.
        return true;
    }

    /**
     * Before layout the height is 0, so the default slot height is used instead. Afterwards each
     * slot is the content height divided by 27.
     */
    private float getItemHeight() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return contentHeight > 0 ? contentHeight / (float) LETTERS.length : defaultItemHeight;
    }
}
