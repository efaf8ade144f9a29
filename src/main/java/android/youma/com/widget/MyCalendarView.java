/*
 * Draws one month as a calendar grid and turns taps on the grid into "yyyy-MM-dd" date strings.
 * initDay works out the month's layout (weekday of the 1st, days in the first and last rows, row
 * count), and onMeasure turns that into column gaps, view height and the tappable box. onDraw
 * paints the background and then, top to bottom, the optional weekday row, the year-month title,
 * the first, middle and last rows of days and a divider; each step moves the shared drawTop cursor
 * and currentDrawDayIndex counter. Range colouring depends on a flag in the SelectDateUtil
 * singleton that judgeIsStart and judgeIsEnd switch while the days are drawn in order.
 */
package android.youma.com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.util.SelectDateUtil;
import android.youma.youmalible.utils.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 * 自定义日历视图
 */
public class MyCalendarView extends View {

    // 周，年，月，日的字体大小
    private float mWeekTextSize;
    private float mYearTextSize;
    private float mDateTextSize;
    private Paint mBgPaint;// 画笔
    private Paint mTextPaint;// 画笔
    private Context mContext;//上下文对象
    // 年月的文字宽高，周的文字宽度，日期的文字高度
    private float yearTextRectWidth;
    private float yearTextRectHeight;
    /**
     * After initialize this holds the measured width of the last label "日". It also serves as the
     * weekday row's height in onMeasure and drawWeek.
     */
    private float weekTextRectSize;
    private float dateTextRectHeight;
    private float dateTextRectWidth;//两位数日期的宽度，用于让单个数字居中
    private float dateSingTextRectWidth;
    /**
     * Seven two-digit day widths. onMeasure subtracts this from the usable width to get the six
     * gaps between the seven columns.
     */
    private float dateTextWidthTotal;// 日期宽度总和
    private float weekTextWidthTotal;// 周宽度总和
    private boolean isDrawWeekend = false;//是否显示星期
    // 周，年，月，日之间的间距
    private float mWeekendYearSpec;
    private float mYearDateSpec;
    private float mWeekColumSpace;//周，日的列间距，根据不同屏幕变化
    private float mDateColumSpace;
    private float mLineSpec;// 行间距
    /**
     * Column of the 1st, counted Monday-first from 1 to 7, with Sunday stored as 7 rather than 0.
     */
    private int startDayIndex;// 该月1号对应星期几   eg：2018-12-01 对应 startDayIndex=6
    private int firstLineCount;// 第一行日子数量
    private int lastLineCount;//最后一行日子数量
    private int dayCount;// 该月总天数
    /**
     * Monday-first order, so label i sits in the same column as days whose startDayIndex-style
     * position is i + 1.
     */
    private String[] weekend = {"一", "二", "三", "四", "五", "六", "日"};
    //每个日期相关属性
    private float mSelectDateBgRadius;// 选中日期-背景圆半径
    private float mDateTipTextSize;// 选中起始和结束日期-字体大小
    private float dateTipRectWidth;//Tip的宽度
    private float dateTipRectHeight;//Tip的高度
    private float mPadding;// 控件内边距
    private float mDateTipSpec;// 选中日期-开始，结束Tip文字和字体的间距
    /**
     * Per-label text widths filled in initialize. drawWeek steps across the row by these widths.
     */
    private float[] weekendSize = new float[7];//每个星期的宽度
    /**
     * Day number being drawn. It is reset to 1 in onDraw and incremented once per drawn day across
     * the three row methods. judgeIsStart and judgeIsEnd compare against it, so they only give
     * correct answers while a row is being drawn.
     */
    private int currentDrawDayIndex = 1;//当前绘制的日期
    private int lineNum = 1;//总行数
    /**
     * Vertical cursor. initDay resets it to mPadding, and each drawing step in onDraw adds the
     * height it used.
     */
    private float drawTop;//画布的top值，在绘制的时候根据视图变化
    /**
     * dateTop, dateBottom, dateLeft and dateRight are set in onMeasure and bound the area where
     * onTouchEvent accepts taps.
     */
    private float dateTop;// 日期top,即第一个日期的top
    private float dateBottom;// 日期bottom,即最一个日期的bottom
    private float dateLeft;// 日期left,即第一个日期的left
    private float dateRight;// 日期right,即最后一个日期的right
    private float mDividerLineHeight;// 分割线高度
    /**
     * Day of month parsed by getSelectDayIndex. 0 means not set.
     */
    private int startSelectDayIndex;//起始选择的日期
    private int endSelectDayIndex;//结束选择的日期
    private boolean selectStart = false;//未设置选中日期时，决定最后一行的文字颜色
    // 选中的日期是月
    private int startSelectMonth = -1;
    private int endSelectMonth = -1;
    //当前绘制的月份，年，日， 即当前展示的视图对应的年月
    private int curMonth;
    private int curYear;
    /**
     * When a month is passed, this is today's day of month clamped to that month's length. It is
     * the day circled when nothing is selected.
     */
    private int curDay;
    // 选中日期颜色
    private int mSelectStartBgColor;// 背景-开始日期
    private int mSelectEndBgColor;// 背景-结束日期
    private int mSelectDateTextColor;// 字体-选中日期
    private int mNormalDateTextColor;// 字体-未选中日期
    private int mSelectDateOtherTextColor;// 字体-两选中日期之间默认背景
    private int mWeekendDateTextColor;// 字体-周的颜色
    private int mBgColor;// 背景-默认日期背景
    /**
     * Called from onTouchEvent with the tapped date once SelectDateUtil accepts it.
     */
    public onDateSelectListener listener;

    public MyCalendarView(Context context) {
        this(context, null);
    }

    public MyCalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes by index, with sp/dp defaults, and fixes the non-styleable sizes
     * and spacings. initialize runs last because it measures text with these sizes.
     */
    public MyCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // 解析属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyCalendarView);
        mDateTextSize = array.getDimension(0,
                DisplayUtil.sp2px(context, 15));
        mWeekTextSize = array.getDimension(0,
                DisplayUtil.sp2px(context, 11));
        mDateTipTextSize = array.getDimension(1,
                DisplayUtil.sp2px(context, 10));
        mSelectStartBgColor = array.getColor(3,
                Color.parseColor("#5194f8"));
        mSelectEndBgColor = array.getColor(4,
                Color.parseColor("#f4645d"));
        mSelectDateTextColor = array.getColor(6,
                Color.WHITE);
        mNormalDateTextColor = array.getColor(5,
                Color.parseColor("#333333"));
        mSelectDateOtherTextColor = array.getColor(7,
                Color.parseColor("#5194f8"));
        mWeekendDateTextColor = array.getColor(8,
                Color.parseColor("#666666"));
        mBgColor = array.getColor(9,
                Color.parseColor("#EDEDED"));
        mLineSpec = array.getDimension(11,
                DisplayUtil.dip2px(context, 29));
        mPadding = array.getDimension(10,
                DisplayUtil.dip2px(context, 23));
        mSelectDateBgRadius = array.getDimension(2,
                DisplayUtil.dip2px(context, 12.5f));
        mYearTextSize = DisplayUtil.sp2px(context, 14);
        mWeekendYearSpec = DisplayUtil.dip2px(context, 23);
        mYearDateSpec = DisplayUtil.dip2px(context, 26);
        mDateTipSpec = DisplayUtil.dip2px(context, 11);
        mDividerLineHeight = DisplayUtil.dip2px(context, 1);
        // The first drawing step starts one padding below the top edge.
        drawTop = mPadding;
        initialize(context);
    }


    /**
     * 设置显示日期
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public void setDate(String startDate, String endDate) {
        // Clears any previous selection before parsing, so an empty or unparsable argument leaves
        // that end unselected instead of keeping the old value.
        this.startSelectDayIndex = 0;
        this.endSelectDayIndex = 0;
        this.startSelectMonth = -1;
        this.endSelectMonth = -1;
        getSelectDayIndex(startDate, endDate);
        // Keeps the month already shown. Its row count is unchanged, so only a redraw is requested
        // and no new layout.
        initDay(this.curMonth);
        invalidate();
    }

    /**
     * 设置显示日期
     *
     * @param month     月份
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public void setDate(int month, String startDate, String endDate) {
        // Same as the other overload, but it can switch to another month of the current year.
        this.startSelectDayIndex = 0;
        this.endSelectDayIndex = 0;
        this.startSelectMonth = -1;
        this.endSelectMonth = -1;
        getSelectDayIndex(startDate, endDate);
        initDay(month);
        // A different month can have a different lineNum, and onMeasure derives the view height
        // from lineNum, so a new layout is needed before drawing.
        requestLayout();
        invalidate();
    }

    /**
     * Changes both the measured height and whether drawWeek paints a row. Set it before the view
     * is measured for the layout to match.
     */
    public void setIsDrawWeekend(boolean isDrawWeekend) {
        this.isDrawWeekend = isDrawWeekend;
    }

    /**
     * 初始化
     */
    private void initialize(Context context) {
        // Creates the three paints and measures sample strings once. These sizes are cached in
        // fields and reused by onMeasure, the draw methods and the hit testing.
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(mBgColor);
        // 初始化开始，结束Tip文字画笔
        mSelectTipPaint = new Paint();
        mSelectTipPaint.setAntiAlias(true);
        mSelectTipPaint.setTextSize(mDateTipTextSize);
        //初始化文本画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mNormalDateTextColor);
        mTextPaint.setTextSize(mWeekTextSize);
        // Sums the widths of the seven labels for the gap calculation in onMeasure.
        // weekTextRectSize ends up holding the last label's width.
        for (int i = 0; i < weekend.length; i++) {
            weekTextRectSize = mTextPaint.measureText(weekend[i]);
            weekendSize[i] = weekTextRectSize;
            weekTextWidthTotal += weekTextRectSize;
        }
        // A single Rect is reused for every getTextBounds call. Each reading is copied into fields
        // before the next call overwrites it.
        Rect rect = new Rect();
        //获得显示年月的时候字体宽高
        mTextPaint.setTextSize(mYearTextSize);
        // The title is centred using the width of this fixed sample, not the text actually drawn.
        // Titles with the same character count come out close to centred.
        mTextPaint.getTextBounds("2018年10月", 0, "2018年10月".length(), rect);
        yearTextRectWidth = rect.width();
        yearTextRectHeight = rect.height();
        mTextPaint.setTextSize(mDateTextSize);
        //获得显示每一个日期的文字宽度高度
        mTextPaint.getTextBounds("11", 0, "11".length(), rect);
        dateTextRectWidth = rect.width();
        dateTextRectHeight = rect.height();
        mTextPaint.getTextBounds("1", 0, "1".length(), rect);
        dateSingTextRectWidth = rect.width();
        // mTextPaint is left at the tip size here. drawYear and drawFirstLine set their own sizes
        // before drawing.
        dateTextWidthTotal = dateTextRectWidth * 7;
        //获得开始，结束Tip的宽高
        mTextPaint.setTextSize(mDateTipTextSize);
        mTextPaint.getTextBounds("开始日期", 0, "开始日期".length(), rect);
        dateTipRectWidth = rect.width();
        dateTipRectHeight = rect.height();
        // startSelectMonth is still -1 during construction, so the view starts on the current
        // month.
        initDay(startSelectMonth);
    }

    /**
     * 初始化日数据
     */
    private void initDay(int month) {
        // Resets the per-month layout state. lineNum must restart at 1 because the loop below only
        // adds to it.
        lineNum=1;
        selectStart = false;
        drawTop = mPadding;
        Calendar calendar = Calendar.getInstance();
        // With no month given, the calendar is set to today. Otherwise the current year is kept
        // and only the month changes.
        if (month == -1) {//如果没有传入月份，则为当前月份
            calendar.setTime(new Date());
        } else {
            // 先切到1号再设置月份，避免当天日期超出目标月份天数时跳到下个月
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(today, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        // 当前年月日
        curYear = calendar.get(Calendar.YEAR);
        curMonth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 该月的总天数
        dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 设置日历的日子为1,获取该月第一天对应是星期几
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 2018-12-01 对应 startDayIndex=6
        startDayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK is 1 for Sunday to 7 for Saturday. Subtracting 1 gives Monday = 1
        // to Saturday = 6 and Sunday = 0, which the next line changes to 7.
        startDayIndex -= 1;
        startDayIndex = startDayIndex == 0 ? 7 : startDayIndex;
        // 第一行日子的数量  7-6+1=2，即12月对应着 1，2两天
        firstLineCount = 7 - startDayIndex + 1;
        // Days left after the first row. For December 2018 this is 31 - 2 = 29.
        int shengyu = dayCount - firstLineCount;
        // A remainder of 0 means the last row is full. For 29 remaining days, 29 % 7 = 1, so only
        // the 31st sits in the last row.
        lastLineCount = shengyu % 7 == 0 ? 7 : shengyu % 7;
        //剩余的日期每7天占一行，不足7天也占一行
        while (shengyu > 0) {
            // Adds one row per started block of seven. For 29 days this runs 5 times, so lineNum =
            // 6: the first row, four full rows and a last row of one.
            lineNum++;
            shengyu = shengyu - 7;
        }
    }

    /**
     * Paint for the start and end tip labels. Its colour is set to match the marker circle each
     * time a tip is drawn.
     */
    private Paint mSelectTipPaint;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //该方法主要是将所有日期都摆满
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Seven columns have six gaps, so the width left after the padding and the text is split
        // by 6. A view narrower than the text gives negative gaps.
        mWeekColumSpace = (width - mPadding * 2 - weekTextWidthTotal) / 6;//周间距
        mDateColumSpace = (width - mPadding * 2 - dateTextWidthTotal) / 6;//日期竖间距
        float height;
        if (isDrawWeekend) {
            // Height is the padding plus the title, the optional weekday row and lineNum day rows,
            // with a line gap only between rows. For 6 rows that means 6 text heights and 5 gaps.
            height = mPadding * 2 + weekTextRectSize + mWeekendYearSpec + yearTextRectHeight + mYearDateSpec
                    + (lineNum) * dateTextRectHeight + (lineNum - 1) * mLineSpec;
        } else {
            height = mPadding * 2 + yearTextRectHeight + mYearDateSpec
                    + (lineNum) * dateTextRectHeight + (lineNum - 1) * mLineSpec;
        }

        if (isDrawWeekend) {
            // These terms match the offsets drawWeek and drawYear add to drawTop before the first
            // day row. Keep the two in step, or taps map to the wrong row.
            dateTop = mPadding + weekTextRectSize + mWeekendYearSpec + yearTextRectHeight +
                    mYearDateSpec - mLineSpec / 2;//点击区域向上扩展半个行间距
        } else {
            dateTop = mPadding + yearTextRectHeight + mYearDateSpec - mLineSpec / 2;//点击区域向上扩展半个行间距
        }
        // The bottom and side limits are also pushed out by half a gap. Each tap band is then one
        // full row pitch or column pitch wide, which the division in onTouchEvent relies on.
        dateBottom = height - mLineSpec / 2;
        dateLeft = mPadding - mDateColumSpace / 2;
        dateRight = width - mPadding + mDateColumSpace / 2;

        // The width follows the measure spec, while the height is always the computed value,
        // whatever mode the parent gave.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //重绘之前先画出背景色
        mBgPaint.setColor(mBgColor);
        // Fills the whole view with the background colour before anything else. mBgPaint is then
        // set to fill so the marker circles come out solid.
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);
        mBgPaint.setStrokeWidth(0);
        mBgPaint.setStyle(Paint.Style.FILL);
        // The counter restarts so day numbering and the start/end checks begin at 1. The calls
        // below must stay in this order because each one moves drawTop for the next.
        currentDrawDayIndex = 1;
        drawWeek(canvas);
        drawYear(canvas);
        drawDate(canvas);
        drawDivider(canvas);
    }

    /**
     * 画分割线
     */
    private void drawDivider(Canvas canvas) {
        // Draws a full-width line at the cursor, which at this point lies one line gap below the
        // last day row.
        mTextPaint.setColor(Color.parseColor("#E0E0E0"));
        mTextPaint.setStrokeWidth(mDividerLineHeight);
        canvas.drawLine(0, drawTop, getWidth(), drawTop, mTextPaint);
    }

    /**
     * 画年月
     *
     * @param canvas 画布
     */
    private void drawYear(Canvas canvas) {
        mTextPaint.setTextSize(mYearTextSize);
        mTextPaint.setColor(mNormalDateTextColor);
        // The month is zero-padded to two digits. The text is placed on the baseline at drawTop
        // plus the measured title height.
        canvas.drawText(curYear + "年" + (curMonth < 10 ? "0" : "") + curMonth + "月",
                (getWidth() - yearTextRectWidth) / 2, drawTop + yearTextRectHeight, mTextPaint);
        // Moves the cursor to the top of the first day row, matching the title terms in
        // onMeasure's dateTop.
        drawTop += yearTextRectHeight + mYearDateSpec;
    }

    /**
     * 画日期
     *
     * @param canvas 画布
     */
    private void drawDate(Canvas canvas) {
        // The three row methods share currentDrawDayIndex, so the first row must run first. It
        // also sets the date text size the other two rely on.
        drawFirstLine(canvas);
        drawFullLine(canvas);
        drawLastLine(canvas);
    }

    /**
     * 画中间的日数据
     *
     * @param canvas 画布
     */
    private void drawFullLine(Canvas canvas) {
        // Every row except the first and last is full. With lineNum = 6 this draws 4 rows of 7
        // days each.
        int fullLineCount = lineNum - 2;
        float drawLeft = mPadding;

        for (int i = 0; i < fullLineCount; i++) {
            int dayCount = 7;
            for (int j = 0; j < dayCount; j++) {
                // Middle rows always start in column 0. x is the padding plus j column pitches,
                // where a pitch is one two-digit width plus one gap.
                drawLeft = mPadding + (dateTextRectWidth + mDateColumSpace) * j;
                // With no selection, only curDay gets a filled circle. After drawing it, mBgPaint
                // goes back to the background colour.
                if (startSelectMonth == -1) {
                    if (currentDrawDayIndex == curDay) {
                        mBgPaint.setColor(mSelectStartBgColor);// 当前天数背景
                        mTextPaint.setColor(mSelectDateTextColor);
                        //画选中背景
                        canvas.drawCircle(drawLeft + dateTextRectWidth / 2 + 4, drawTop + dateTextRectHeight / 2, mSelectDateBgRadius, mBgPaint);
                        mBgPaint.setColor(mBgColor);// 背景色重置
                    } else {
                        mTextPaint.setColor(mNormalDateTextColor);
                    }
                } else {
                    // 起始选中
                    if (judgeIsStart()) {
                        mBgPaint.setColor(mSelectStartBgColor);
                        mTextPaint.setColor(mSelectDateTextColor);
                        mSelectTipPaint.setColor(mSelectStartBgColor);
                        //画开始日期
                        canvas.drawText("开始日期", drawLeft - (dateTipRectWidth - dateTextRectWidth) / 2 + 6, drawTop + dateTextRectHeight + mDateTipSpec + dateTipRectHeight, mSelectTipPaint);
                        //画选中背景
                        canvas.drawCircle(drawLeft + dateTextRectWidth / 2 + 4, drawTop + dateTextRectHeight / 2, mSelectDateBgRadius, mBgPaint);
                        // 结束选中
                    } else if (judgeIsEnd()) {
                        mBgPaint.setColor(mSelectEndBgColor);
                        mTextPaint.setColor(mSelectDateTextColor);
                        mSelectTipPaint.setColor(mSelectEndBgColor);
                        //画结束日期
                        canvas.drawText("结束日期", drawLeft - (dateTipRectWidth - dateTextRectWidth) / 2 + 6, drawTop + dateTextRectHeight + mDateTipSpec + dateTipRectHeight, mSelectTipPaint);
                        //画选中背景
                        canvas.drawCircle(drawLeft + dateTextRectWidth / 2 + 4, drawTop + dateTextRectHeight / 2, mSelectDateBgRadius, mBgPaint);
                        //未选中
                    } else {
                        mBgPaint.setColor(mBgColor);
                        mTextPaint.setColor(mNormalDateTextColor);
                    }
                }
                // 1-9号时向右偏移，使单个数字居中
                if (currentDrawDayIndex < 10)
                    drawLeft = drawLeft + (dateTextRectWidth - dateSingTextRectWidth) / 2;
                // judgeIsStart and judgeIsEnd are called again here, so their flag updates happen
                // before this check. Days drawn after a start and before an end take the range
                // colour while SelectDateUtil's isDrawSelectZone is on and isReset is off. This
                // also overrides the today colour set above.
                if (!judgeIsStart() && !judgeIsEnd()) {

                    if (SelectDateUtil.getInstance().isDrawSelectZone && !SelectDateUtil.getInstance().isReset) {
                        mTextPaint.setColor(mSelectDateOtherTextColor);
                    } else {
                        mTextPaint.setColor(mNormalDateTextColor);
                    }
                }
                // Text is drawn on its baseline, one text height below the cursor. The counter
                // then moves to the next day so later checks see the right number.
                canvas.drawText(currentDrawDayIndex + "", drawLeft, drawTop + dateTextRectHeight, mTextPaint);
                currentDrawDayIndex++;
            }
            // Moves the cursor one row pitch down after each full row, matching the row pitch used
            // in onMeasure and onTouchEvent.
            drawTop += dateTextRectHeight + mLineSpec;
        }
    }

    /***
     * 画最后一行
     * @param canvas
     */
    private void drawLastLine(Canvas canvas) {
        float drawLeft = mPadding;

        // Draws only lastLineCount days starting from column 0. These days are always two digits,
        // so no one-digit offset is applied.
        for (int i = 0; i < lastLineCount; i++) {
            drawLeft = mPadding + (dateTextRectWidth + mDateColumSpace) * i;
            if (startSelectMonth == -1) {

                if (currentDrawDayIndex == curDay) {
                    mBgPaint.setColor(mSelectStartBgColor);// 当前天数背景
                    mTextPaint.setColor(mSelectDateTextColor);
                    canvas.drawCircle(dateTextRectWidth / 2 + drawLeft + 4, drawTop
                            + dateTextRectHeight / 2, mSelectDateBgRadius, mBgPaint);
                    mBgPaint.setColor(mBgColor);// 背景色重置
                } else {
                    mTextPaint.setColor(mNormalDateTextColor);
                }
                // selectStart is only ever set to false in the code shown, so this branch gives
                // the normal text colour and overrides the today colour chosen just above.
                if (selectStart) {
                    mTextPaint.setColor(mSelectDateOtherTextColor);
                } else
                    mTextPaint.setColor(mNormalDateTextColor);
            } else {
                // 起始选中
                if (judgeIsStart()) {
                    mBgPaint.setColor(mSelectStartBgColor);
                    mTextPaint.setColor(mSelectDateTextColor);
                    mSelectTipPaint.setColor(mSelectStartBgColor);
                    canvas.drawText("开始日期", drawLeft - (dateTipRectWidth - dateTextRectWidth) / 2 + 6, drawTop + dateTextRectHeight + mDateTipSpec + dateTipRectHeight, mSelectTipPaint);
                    canvas.drawCircle(dateTextRectWidth / 2 + drawLeft + 4, drawTop + dateTextRectHeight / 2, mSelectDateBgRadius, mBgPaint);
                    // 结束选中
                } else if (judgeIsEnd()) {
                    mBgPaint.setColor(mSelectEndBgColor);
                    mTextPaint.setColor(mSelectDateTextColor);
                    mSelectTipPaint.setColor(mSelectEndBgColor);
                    //画结束日期
                    canvas.drawText("结束日期", drawLeft - (dateTipRectWidth - dateTextRectWidth) / 2 + 6, drawTop + dateTextRectHeight + mDateTipSpec + dateTipRectHeight, mSelectTipPaint);
                    canvas.drawCircle(dateTextRectWidth / 2 + drawLeft + 4, drawTop
                            + dateTextRectHeight / 2, mSelectDateBgRadius, mBgPaint);
                } else {
                    mBgPaint.setColor(mBgColor);
                    mTextPaint.setColor(mNormalDateTextColor);
                }
            }
            // Same range-colour rule as in the other rows. It depends on the isDrawSelectZone flag
            // still being set from a start day drawn earlier in this pass.
            if (!judgeIsStart() && !judgeIsEnd()) {

                if (SelectDateUtil.getInstance().isDrawSelectZone && !SelectDateUtil.getInstance().isReset) {
                    mTextPaint.setColor(mSelectDateOtherTextColor);
                } else {
                    mTextPaint.setColor(mNormalDateTextColor);
                }
            }
            // Draws the day number, then advances the counter. After the last day it stands at
            // dayCount + 1.
            canvas.drawText(currentDrawDayIndex + "", drawLeft, drawTop + dateTextRectHeight, mTextPaint);
            currentDrawDayIndex++;
        }
        // Moves past the last row, so drawDivider draws below it.
        drawTop += dateTextRectHeight + mLineSpec;
    }

    /**
     * 第一行
     */
    private void drawFirstLine(Canvas canvas) {
        // Sets the date text size once for all three row methods. drawYear has just switched the
        // paint to the title size.
        mTextPaint.setTextSize(mDateTextSize);
        // Column of the 1st. For Saturday (startDayIndex 6) the first day starts five column
        // pitches from the left padding.
        float drawLeft = mPadding + (dateTextRectWidth + mDateColumSpace) * (startDayIndex - 1);
        for (int i = 0; i < firstLineCount; i++) {
            //从1号对应的星期列开始，按列对齐
            drawLeft = mPadding + (dateTextRectWidth + mDateColumSpace) * (startDayIndex - 1) + i * (dateTextRectWidth + mDateColumSpace);
            // 未设置选中日期
            if (startSelectMonth == -1) {
                // With no selection, today's date in this month gets the start-colour circle and
                // white text.
                if (currentDrawDayIndex == curDay) {
                    mBgPaint.setColor(mSelectStartBgColor);// 当前天数背景
                    mTextPaint.setColor(mSelectDateTextColor);
                    canvas.drawCircle(dateTextRectWidth / 2 + drawLeft + 4, drawTop
                            + dateTextRectHeight / 2, mSelectDateBgRadius, mBgPaint);
                    mBgPaint.setColor(mBgColor);// 背景色重置
                } else {
                    mTextPaint.setColor(mNormalDateTextColor);
                }
            } else {
                // 起始选中
                if (judgeIsStart()) {
                    mBgPaint.setColor(mSelectStartBgColor);
                    mTextPaint.setColor(mSelectDateTextColor);
                    mSelectTipPaint.setColor(mSelectStartBgColor);
                    canvas.drawText("开始日期", drawLeft - (dateTipRectWidth - dateTextRectWidth) / 2 + 6, drawTop + dateTextRectHeight + mDateTipSpec + dateTipRectHeight, mSelectTipPaint);
                    canvas.drawCircle(dateTextRectWidth / 2 + drawLeft + 4, drawTop
                            + dateTextRectHeight / 2, mSelectDateBgRadius, mBgPaint);
                    // 结束选中
                } else if (judgeIsEnd()) {
                    mBgPaint.setColor(mSelectEndBgColor);
                    mTextPaint.setColor(mSelectDateTextColor);
                    mSelectTipPaint.setColor(mSelectEndBgColor);
                    canvas.drawText("结束日期", drawLeft - (dateTipRectWidth - dateTextRectWidth) / 2 + 6, drawTop + dateTextRectHeight + mDateTipSpec + dateTipRectHeight, mSelectTipPaint);
                    canvas.drawCircle(dateTextRectWidth / 2 + drawLeft + 4, drawTop
                            + dateTextRectHeight / 2, mSelectDateBgRadius, mBgPaint);
                } else {
                    mBgPaint.setColor(mBgColor);
                    mTextPaint.setColor(mNormalDateTextColor);
                }
            }
            // Days 1 to 9 are shifted right by half the width difference between "11" and "1", so
            // one digit sits centred where two digits would.
            if (currentDrawDayIndex < 10)
                drawLeft = drawLeft + (dateTextRectWidth - dateSingTextRectWidth) / 2;

            if (!judgeIsStart() && !judgeIsEnd()) {
                if (SelectDateUtil.getInstance().isDrawSelectZone && !SelectDateUtil.getInstance().isReset) {
                    mTextPaint.setColor(mSelectDateOtherTextColor);
                } else {
                    mTextPaint.setColor(mNormalDateTextColor);
                }
            }
            canvas.drawText(currentDrawDayIndex + "", drawLeft, drawTop + dateTextRectHeight, mTextPaint);
            currentDrawDayIndex++;
        }
        // Moves the cursor to the top of the first middle row.
        drawTop += dateTextRectHeight + mLineSpec;
    }

    /**
     * 画周
     *
     * @param canvas 画布
     */
    private void drawWeek(Canvas canvas) {
        // Draws nothing when the weekday row is off, so drawTop does not move, matching
        // onMeasure's shorter height.
        if (isDrawWeekend) {
            mTextPaint.setTextSize(mWeekTextSize);
            mTextPaint.setColor(mWeekendDateTextColor);
            float drawleft = mPadding;
            for (int i = 0; i < weekend.length; i++) {
                // x moves by label widths plus i column gaps. The week gaps come from onMeasure's
                // week-text calculation.
                if (i > 0)
                    drawleft = drawleft + weekendSize[i];
                //drawleft累加的是文字宽度，列间距另外加上
                canvas.drawText(weekend[i], drawleft + i * mWeekColumSpace,
                        drawTop + weekTextRectSize, mTextPaint);

            }
            // Leaves the weekday row height plus the week-to-title gap, matching the terms in
            // onMeasure's height and dateTop.
            drawTop += weekTextRectSize + mWeekendYearSpec;
        }
    }

    /**
     * 根据开始结束日期得到 选中的日期
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public void getSelectDayIndex(String startDate, String endDate) {
        // Both strings must be "yyyy-MM-dd". The same pattern is used for the strings onTouchEvent
        // builds, so a tapped date can be passed straight back in.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // An empty or null string leaves that end unset: day 0 and month -1, as setDate
            // cleared them.
            if (!TextUtils.isEmpty(startDate)) {
                Date date = sdf.parse(startDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                startSelectDayIndex = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar months start at 0, so 1 is added to match the 1 to 12 numbering of
                // curMonth.
                startSelectMonth = calendar.get(Calendar.MONTH) + 1;
            }
            if (!TextUtils.isEmpty(endDate)) {
                Calendar calendar = Calendar.getInstance();
                Date date = sdf.parse(endDate);
                calendar.setTime(date);
                endSelectDayIndex = calendar.get(Calendar.DAY_OF_MONTH);
                endSelectMonth = calendar.get(Calendar.MONTH) + 1;
            }
        } catch (Exception e) {
            // Any parse failure clears both ends, even if the start date was already read, so the
            // view falls back to the no-selection display.
            startSelectDayIndex = 0;
            endSelectDayIndex = 0;
            startSelectMonth = -1;
            endSelectMonth = -1;
            e.printStackTrace();
        }
    }

    /**
     * 是否是起始日期
     */
    private boolean judgeIsStart() {
        // Matches the day being drawn against the start day and month. If an end month is set, it
        // also turns on the shared range flag, so the days drawn after this one take the range
        // colour.
        if (curMonth == startSelectMonth && currentDrawDayIndex == startSelectDayIndex) {
            if (endSelectMonth != -1)
                SelectDateUtil.getInstance().isDrawSelectZone = true;
            return true;

        } else {
            return false;
        }
    }

    // 是否是结束日期
    private boolean judgeIsEnd() {
        // When the start and end are in the same month, the end is only reported if it is in that
        // month. Otherwise the end is checked against its own month, and a match turns the range
        // flag off so later days go back to normal colours.
        if (curMonth == startSelectMonth) {
            //开始和结束在同一个月
            if (startSelectMonth == endSelectMonth) {
                if (currentDrawDayIndex == endSelectDayIndex) {
                    SelectDateUtil.getInstance().isDrawSelectZone = false;
                    return true;
                } else
                    return false;
            } else
                return false;
        } else if (curMonth == endSelectMonth) {
            // Here the displayed month is the end month but not the start month. The flag is only
            // cleared on the end day itself, so whether earlier days in this month show the range
            // colour depends on the flag's state left from before.
            if (currentDrawDayIndex == endSelectDayIndex) {
                SelectDateUtil.getInstance().isDrawSelectZone = false;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_UP is handled, and the tap is mapped to a date through the row and column
        // pitches. Every other action falls through to return true, so the view keeps receiving
        // the whole gesture.
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP: {
                int upX = (int) event.getX();
                int upY = (int) event.getY();

                // Taps outside the padded date box go to the default View handling.
                if (upY < dateTop || upY > dateBottom)
                    return super.onTouchEvent(event);
                if (upX < dateLeft || upX > dateRight) {
                    return super.onTouchEvent(event);
                }

                // Row number from 1. Because dateTop was moved up by half a gap, each band of one
                // row pitch centres on one row of text.
                int line = (int) ((upY - dateTop) / (mLineSpec + dateTextRectHeight)) + 1;//第几行
                // Column from 1 to 7. dateLeft is likewise moved left by half a column gap.
                int day = (int) ((upX - dateLeft) / (mDateColumSpace + dateTextRectWidth)) + 1;//每一行中的第几个
                String date;
                if (line == 1) {
                    // Columns before the 1st are empty. Example: with startDayIndex 6, columns 1
                    // to 5 are ignored.
                    if (day < startDayIndex)//如果这天没有日期则返回
                        return super.onTouchEvent(event);
                    // Converts the column to a day number. With startDayIndex 6, column 7 gives
                    // day 2.
                    day = day - startDayIndex + 1;
                    // Builds a zero-padded "yyyy-MM-dd" string. SelectDateUtil decides whether it
                    // is acceptable, and the listener only hears about accepted dates.
                    date = curYear + "-" + (curMonth < 10 ? "0" + curMonth : curMonth) + "-" + (day < 10 ? "0" + day : day);
                    // listener is used without a check, so setOnDateSelectListener must be called
                    // before the user can tap.
                    if (SelectDateUtil.getInstance().judgeSelectDate(date))
                        listener.onDateSelect(date);
                    else
                        Toast.makeText(mContext, "选择日期不合理,请重试", Toast.LENGTH_SHORT).show();
                } else if (line == lineNum) {
                    // Columns past the last real day in the last row are ignored.
                    if (day > lastLineCount) {
                        return super.onTouchEvent(event);
                    }
                    // Adds the first row and the full middle rows. For December 2018, column 1 of
                    // row 6 gives 2 + 4 × 7 + 1 = 31.
                    day = firstLineCount + (lineNum - 2) * 7 + day;

                    date = curYear + "-" + (curMonth < 10 ? "0" + curMonth : curMonth) + "-" + (day < 10 ? "0" + day : day);
                    if (SelectDateUtil.getInstance().judgeSelectDate(date))
                        listener.onDateSelect(date);
                    else
                        Toast.makeText(mContext, "选择日期不合理,请重试", Toast.LENGTH_SHORT).show();
                } else {
                    // A middle row adds the first row plus the earlier full rows. Example for
                    // December 2018: row 3, column 4 gives 4 + 7 + 2 = 13.
                    day = day + (line - 2) * 7 + firstLineCount;
                    date = curYear + "-" + (curMonth < 10 ? "0" + curMonth : curMonth) + "-" + (day < 10 ? "0" + day : day);
                    if (SelectDateUtil.getInstance().judgeSelectDate(date))
                        listener.onDateSelect(date);
                    else
                        Toast.makeText(mContext, "选择日期不合理,请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        // Returns true for every event outside the early returns, including ACTION_DOWN, which the
        // view needs in order to receive the later ACTION_UP.
        return true;
    }


    /**
     * Registers the single receiver. A later call replaces the earlier one.
     */
    public void setOnDateSelectListener(onDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The callback gets a zero-padded "yyyy-MM-dd" string for a tapped day that SelectDateUtil
     * accepted.
     */
    public interface onDateSelectListener {
        void onDateSelect(String selectDate);
    }
}
