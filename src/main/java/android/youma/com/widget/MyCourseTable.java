/*
 * Builds a weekly timetable view in code: a scrollable grid with a header row of seven dated
 * weekday cells and twelve period rows, each with a period label, start/end times and one cell per
 * day that shows the courses whose period and weekday match it. onLayout derives all cell sizes
 * from the view width and builds the grid on the first layout pass, and setData swaps the week
 * start date and course list and rebuilds at once. The header dates come from weekFirstDay, which
 * getCurWeekend seeds with the current Monday. Tapping a course block reports either the single
 * course or the whole list through onCourseClickListener.
 */
package android.youma.com.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.ben.CourseBean;
import android.youma.com.ui.pop.MutilCoursePopupWindow;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.DisplayUtil;

import com.shizhefei.view.hvscrollview.HVScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 课表控件
 */
public class MyCourseTable extends LinearLayout  implements MutilCoursePopupWindow.onCourseClickListener{


	/**
	 * Picks the background for the next course block as randomBg % 3 over the three-entry arrays;
	 * it is never reset, so colours keep cycling across rebuilds instead of restarting at blue.
	 */
	private int randomBg = 0; //课程块背景轮换计数



	private int courseIndexWeight; //节次宽度
	private int courseIndexHeight; //高度
	private int dayItemHeight; //顶部星期表头高度
	private int dayItemWidth; //宽度
	private int courseTimezoneWeight; //节次时间宽度
	private int courseTimezoneHeight; //高度
	private int courseItemWeight; //课程格宽度
	private int courseItemHeight; //课程格高度
	private int mWidth; //总宽度

	/**
	 * Each CourseBean is placed by matching getCourseSort() to a 1-based period and getDayOfWeek()
	 * to a 1-based column (1 = Monday); setData replaces the reference rather than copying it.
	 */
	private List<CourseBean> courseModelList = new ArrayList<CourseBean>(); //数据对象列表

    /**
     * Receives course taps from myOnClickListener; while it is null, taps do nothing.
     */
    public onCourseClickListener listener;
	/**
	 * 定义星期几
	 */
	protected String[] mDayLabels = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	/**
	 * 定义节次刻度，可自定义设置
	 */
	protected String[] mTimeLabels = { "第一节", "第二节", "第三节", "第四节", "第五节", "第六节", "第七节",
			"第八节", "第九节", "第十节", "第十一节", "第十二节" };

	/**
	 * 每节课的时间
	 */
	protected String[] mCourseTimeZoneLabels = { "8:00", "8:45","9:00", "9:45","10:00", "10:45","11:00", "11:45","14:00", "14:45","15:00", "15:45","16:00", "16:45","17:00", "17:45","18:00", "18:45","19:00", "19:45","20:00", "20:45","21:00", "21:45"};


	/**
	 * 课程表背景色
	 */
	protected int[] mCourseBgRes = { R.drawable.bg_course_table_blue_selector,
			R.drawable.bg_course_table_green_selector,
			R.drawable.bg_course_table_red_selector};

	/**
	 * 蒙版块背景色  双课程显示所用
	 */
	protected int[] mCourseMutilBgRes = { R.drawable.bg_course_table_blue_selector_mutil,
			R.drawable.bg_course_table_green_selector_mutil,
			R.drawable.bg_course_table_red_selector_mutil};

	/**
	 * 滚动父控件
	 */
	private HVScrollView rootScrollView;

	/**
	 * 父控件
	 */
	private LinearLayout rootLinearLayout;

	/**
	 * 一周日期父容器
	 */
	private LinearLayout dayLinearLayout;

	/**
	 * 整个课表的主容器
	 */
	private LinearLayout courseLinearLayout;

	private Context mContext;

	/**
	 * 一天的字体大小
	 */
	private float dayTextSize;

	/**
	 * 一天字体颜色
	 */
	private int dayTextColor;

	/**
	 * 课程表节次字体大小
	 */
	private float courseIndexTextSize;

	/**
	 * 课程表节次字体颜色
	 */
	private int courseIndexTextColor;

	/**
	 * 课程时间字体大小
	 */
	private float courseTimezoneTextSize;

	/**
	 * 课程时间字体颜色
	 */
	private int courseTimezoneTextColor;

	/**
	 * 课程表课程字体大小
	 */
	private float courseTextSize;

	/**
	 * 课程表课程字体颜色
	 */
	private int courseTextColor;


	/**
	 * 今日的小蓝线
	 */
	private int selectDayLineColor;


	/**
	 * 一周的天数
	 */
	private int dayCount;

	/**
	 * 课程表节次的个数
	 */
	private int courseIndexCount;

	/**
	 * 课程时间刻度个数
	 */
	private int courseTimezoneCount;


	/**
	 * 是否首次布局
	 */

	private boolean mIsFirst = true;


	private int curDayIndex; //今天是周几
	private int curDay; //今天是几号
	private int curMonth; //当前月份
	private String weekFirstDay;
	private String weekLastDay;


    MutilCoursePopupWindow popupWindow;

    /**
     * The one- and two-argument constructors both end here with defStyleAttr 0, so the view tree
     * and the current-week dates are always set up before any layout happens.
     */
    public MyCourseTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // 初始化变量
        initView(context);

    }




    public String[] getmCourseTimeZoneLabels() {
        return mCourseTimeZoneLabels;
    }

    /**
     * Row i reads entries 2*i and 2*i+1, so a replacement array needs at least twice as many
     * entries as mTimeLabels (24 for the default twelve); it takes effect only on the next grid
     * build.
     */
    public void setmCourseTimeZoneLabels(String[] mCourseTimeZoneLabels) {
        this.mCourseTimeZoneLabels = mCourseTimeZoneLabels;
    }

    public MyCourseTable(Context context) {
		this(context, null);
	}

	public MyCourseTable(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始化变量
	 */
	private void initView(Context context) {

		dayTextColor = Color.parseColor("#3b5a75");
		courseIndexTextColor = Color.parseColor("#3b5a75");
		selectDayLineColor = Color.parseColor("#3b5a75");
		courseTimezoneTextColor = Color.parseColor("#999999");
		courseTextColor = Color.parseColor("#ffffff");

		dayTextSize = 12;
		courseIndexTextSize = 12;
		courseTimezoneTextSize = 10;
		courseTextSize = 11;

		// Counts are taken from the default arrays at construction; changing an array later does
		// not update them.
		dayCount = mDayLabels.length;

		courseIndexCount = mTimeLabels.length;

		courseTimezoneCount = mCourseTimeZoneLabels.length;

		rootScrollView = new HVScrollView(context);
		rootScrollView.setFillViewportH(true);
		rootScrollView.setScrollOrientation(3);

		rootScrollView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		rootLinearLayout = new LinearLayout(context);
		rootLinearLayout.setOrientation(LinearLayout.VERTICAL);
		rootLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		dayLinearLayout = new LinearLayout(context);
		dayLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		dayLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		courseLinearLayout = new LinearLayout(context);
		courseLinearLayout.setOrientation(LinearLayout.VERTICAL);
		courseLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Nesting is this → HVScrollView → rootLinearLayout → (header row, course rows), so the
		// header scrolls together with the grid.
		addView(rootScrollView);
		rootScrollView.addView(rootLinearLayout);
		rootLinearLayout.addView(dayLinearLayout);
		rootLinearLayout.addView(courseLinearLayout);


		// Seeds weekFirstDay with this week's Monday so the header has a base date even if setData
		// is never called.
		getCurWeekend();
		initDay();
	}

	//课表初始化
	public void setData(String sDate,String eDate,List<CourseBean> modelList){
		// Both dates are expected as yyyy-MM-dd; getWeekDay2 parses weekFirstDay and falls back to
		// today when it is empty or unparsable. Cell sizes come from onLayout, so a call before
		// the first layout builds zero-sized cells, which the first onLayout then rebuilds with
		// the stored list.
		weekFirstDay = sDate;
		weekLastDay =eDate;
		courseModelList = modelList;
		initAllLayout();
	}

	//获取当前日期
	private void initDay() {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		//获取当前天
		curDay = calendar.get(Calendar.DAY_OF_MONTH);
		curMonth = calendar.get(Calendar.MONTH)+1;

		// Calendar counts Sunday as 1, so subtracting 1 gives Monday = 1 … Saturday = 6 and Sunday
		// = 0, which is then remapped to 7 to match the Monday-first column order.
		curDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (curDayIndex == 0) {
			curDayIndex = 7;
		}


	}


	/**
	 * Assumes a yyyy-MM-dd string: the third "-" field is the day of month and the second the
	 * month; any other format throws.
	 */
	private int getDayOfMonth(String date){
		return Integer.valueOf(date.split("-")[2]);
	}

	private int getMonth(String date){
		return Integer.valueOf(date.split("-")[1]);
	}

	/**
	 * Moves today back to this week's Monday and then forward day - 1 days, and returns that
	 * date's Monday-based weekday. For day 1..7 the result equals day, e.g. day 3 lands on
	 * Wednesday and returns 3.
	 */
	private int getDayOfWeek(int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayIndex == 0) {
			dayIndex = 7;
		}

		calendar.add(Calendar.DAY_OF_MONTH, -dayIndex+day);
		int dayOfMonth=calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayOfMonth == 0) {
		    dayOfMonth=7;
		}
		return dayOfMonth;
	}


	/**
	 * Both calls reset the calendar to now, so weekLastDay is computed from today, not from
	 * weekFirstDay: day 1 gives Monday and day 7 gives Sunday of the current week.
	 */
	public void getCurWeekend(){

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar=Calendar.getInstance();

		getWeekDay(calendar,1);
		weekFirstDay = sdf.format(calendar.getTime());

		getWeekDay(calendar,7);
		weekLastDay = sdf.format(calendar.getTime());
	}

    /**
     * Mutates the passed calendar in place; with today a Thursday (dayIndex 4) and day 1 it adds
     * -3 days to reach Monday.
     */
    private void getWeekDay(Calendar calendar,int day) {
        calendar.setTime(new Date());
        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayIndex == 0) {
            dayIndex = 7;
        }
        calendar.add(Calendar.DAY_OF_MONTH, -dayIndex+day);
    }

    /**
     * 获取周几的日期
     * @param day
     * @return
     */
	private String getWeekDay2(Calendar calendar,int day) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The base date is the stored week start when present, otherwise today; either way the
		// next steps snap it to that week's Monday, so any date inside the wanted week works.
		if (TextUtils.isEmpty(weekFirstDay)) {
			calendar.setTime(new Date());

		}else {

			try {
				Date date = sdf.parse(weekFirstDay);
				calendar.setTime(date);

			} catch (ParseException e) {
				calendar.setTime(new Date());
				e.printStackTrace();
			}
		}
		// Same Monday = 1 … Sunday = 7 mapping; adding day - dayIndex then yields the day-th date
		// of that week, e.g. a Friday base (5) with day 2 moves -3 days to Tuesday.
		int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayIndex == 0) {
			dayIndex = 7;
		}

		calendar.add(Calendar.DAY_OF_MONTH, -dayIndex+day);

		return sdf.format(calendar.getTime());
	}

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    	// Sizes are recalculated on every layout pass, but the views are built only once (see
    	// mIsFirst), so later width changes do not resize existing cells.
    	mWidth = r - l;
        // 整个课程表的宽度为7的倍数，不然计算出每一个课程的宽度会出现小数点。
    	 if (mWidth % 7 != 0) {
             // Rounds up to the next multiple of 7; e.g. r - l = 1080 gives 1080 % 7 = 2, so
             // mWidth = 1085 and 1085 / 7 = 155 with no remainder.
             mWidth = mWidth + 7 - mWidth % 7;
         }

        // Continuing the example, 155 is odd and is bumped to 156, so later halvings such as
        // courseTimezoneHeight come out as whole numbers.
        int itemWidth = mWidth/dayCount;
        if (itemWidth%2!=0){//设置偶数限制
            itemWidth++;
        }
        dayItemWidth = itemWidth;
        //新建首行星期表项大小
        dayItemHeight = itemWidth*3/4;

        // With 156: index column 156*2/5 = 62, row height 234, time column 156 - 62 = 94 and time
        // label height 117. The index and time columns together are exactly one item width,
        // matching the month cell at the head of the header row.
        courseIndexWeight = itemWidth*2/5;
        courseIndexHeight = itemWidth*3/2;
        if (courseIndexHeight%2!=0){//设置偶数限制
            courseIndexHeight++;
        }

        // 课程节次刻度
        courseTimezoneWeight = itemWidth - courseIndexWeight;
        courseTimezoneHeight = courseIndexHeight/2;


        //课程表项item大小
        courseItemWeight = itemWidth;
        courseItemHeight = courseIndexHeight;



    	// mIsFirst stops later layout passes from tearing down and recreating the whole grid;
    	// after this, only setData rebuilds.
    	if (mIsFirst) {
            initAllLayout();
    		mIsFirst = false;
    	}
    }

	/**
	 * 初始化整个表格的布局
	 */
	private void initAllLayout() {
		//画一周的日期刻度
		// 先清除一周日期表格下的所有控件
		dayLinearLayout.removeAllViews();
		// Each part is cleared before it is refilled, so repeated builds replace the rows instead
		// of appending duplicates.
		initDayLinearLayout();

		courseLinearLayout.removeAllViews();
		initCourseLinearLayout();


	}

	/**
	 * 构造课程表
	 */
	private void initCourseLinearLayout() {
		// One horizontal row per period: period label, start/end times, then dayCount course
		// cells, all courseItemHeight tall.
		for (int i = 0; i < mTimeLabels.length; i++) {
			// LinearLayoutRow容器row，用于每一行：第n节课程
			LinearLayout oneCourseLinearLayout = new LinearLayout(mContext);
			oneCourseLinearLayout
					.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, courseItemHeight));
			oneCourseLinearLayout.setBackgroundColor(Color
					.parseColor("#f6fafa"));
			// 添加每一行的节次刻度 - 第x节
			addTimeView(oneCourseLinearLayout, i);

			//添加每行的课程时间刻度 - 8:00 - 9:00
			addTimeZoneView(oneCourseLinearLayout, i);

			//添加每天的每一节课程
			addCourseView(i, oneCourseLinearLayout);

			//添加进主courseLinearLayout
			courseLinearLayout.addView(oneCourseLinearLayout);

            // Puts a 5dp gap after rows 3 and 7, ending each block of four periods, and a 1dp line
            // after the others; i = 11, the last row, gets none.
            if (i<11 && i%4==3){
                addLineSpace(5);
            }else if(i<11){
                addLineSpace(1);
            }
		}
	}

    /**
     * 行之间的空隙
     * @param dpvalue
     */
	private void addLineSpace( int dpvalue) {
		// Separators are added straight into courseLinearLayout between rows, so it alternates
		// between period rows and separator views.
		View view = new View(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(mContext, dpvalue));
		view.setLayoutParams(lp);
		view.setBackgroundColor(Color.parseColor("#e0e0e0"));
		courseLinearLayout.addView(view);

	}

	/**
	 * 添加每天某节课的表格layout
	 *
	 * @param i
	 * @param oneCourseLinearLayout
	 */
	private void addCourseView(int i,
			LinearLayout oneCourseLinearLayout) {
		// Builds cells in day order, Monday first, so cell j sits in the column of header day j +
		// 1.
		for (int j = 0; j < dayCount; j++) {
			RelativeLayout oneCourseRelativeLayout = new RelativeLayout(mContext);
			oneCourseRelativeLayout.setLayoutParams(new LayoutParams(courseItemWeight, courseItemHeight));
			oneCourseRelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			addLineMid(oneCourseRelativeLayout);

			// Scans the whole course list for every cell (12 × 7 times per build); an empty result
			// leaves only the blank cell with its middle line.
			List<CourseBean> curList = computeCourseCount(i,j);

			// One match draws a plain block; two or more draw a stacked block whose tap passes the
			// full list.
			if ( 1==curList.size()) {
				addSingleCourse(curList,oneCourseRelativeLayout);
			}else if ( 1<curList.size()) {
				addMutilCourse(curList,oneCourseRelativeLayout);
			}

			oneCourseLinearLayout.addView(oneCourseRelativeLayout);

		}
	}

	/**
	 * 双课程
	 */
	private void addMutilCourse(List<CourseBean> curList,RelativeLayout oneCourseRelativeLayout){
		LinearLayout oneCourseChildLayout  = new LinearLayout(mContext);

        // The front block is 45×72dp and centred in the cell; the back block below is 45×75dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 72));

        oneCourseChildLayout.setBackgroundResource(mCourseBgRes[randomBg%3]);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        oneCourseChildLayout.setLayoutParams(lp);


        oneCourseChildLayout.setOrientation(LinearLayout.HORIZONTAL);


		oneCourseChildLayout.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout courseTextLayout = new LinearLayout(mContext);
		courseTextLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		courseTextLayout.setOrientation(LinearLayout.VERTICAL);


        // The back block has no centring rule, so it sits at the cell's top-left with a 7dp left
        // margin, peeking out from behind the front block to show that more than one course is
        // there.
        LinearLayout oneCourseChildLayout2 =new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams( DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 75));

        oneCourseChildLayout2.setBackgroundResource( mCourseMutilBgRes[randomBg%3]);
        lp2.leftMargin = DisplayUtil.dip2px(mContext, 7);
        oneCourseChildLayout2.setLayoutParams(lp2);

		// Increments once after both layers take the same colour index, so front and back share
		// one colour family.
		randomBg++;

		TextView textView = new TextView(mContext);
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setTextSize(courseIndexTextSize);
		textView.setTextColor(courseTextColor);
		textView.setGravity(Gravity.CENTER);
		// Only the first course's name (plus an elective tag when its type is
		// COURSE_TYPE_ELECTIVE) is shown; the others appear only through the click callback.
		textView.setText(curList.get(0).getCourseName());
		courseTextLayout.addView(textView);
		if (curList.get(0).getCourseType()==AllCode.COURSE_TYPE_ELECTIVE){
			TextView tvXuanxiu = new TextView(mContext);
			tvXuanxiu.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tvXuanxiu.setTextSize(courseIndexTextSize);
			tvXuanxiu.setTextColor(courseTextColor);
			tvXuanxiu.setGravity(Gravity.CENTER);
			tvXuanxiu.setText("(选修)");
			courseTextLayout.addView(tvXuanxiu);
		}

		oneCourseChildLayout.addView(courseTextLayout);

        // Adding order sets drawing order in RelativeLayout: the middle line first, then the back
        // block, then the front block on top.
        oneCourseRelativeLayout.addView(oneCourseChildLayout2);
		oneCourseRelativeLayout.addView(oneCourseChildLayout);
		// Only the front block gets the listener, and it holds the whole matched list for this
		// cell.
		oneCourseChildLayout.setOnClickListener(new myOnClickListener(curList));

	}

	/**
	 * 单节课
	 */
	private void addSingleCourse(List<CourseBean> courseList,RelativeLayout oneCourseRelativeLayout){

        LinearLayout oneCourseChildLayout  = new LinearLayout(mContext);
        // Same size and centring as the multi-course front block, so single and stacked blocks
        // line up across cells.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 72));
        oneCourseChildLayout.setBackgroundResource(mCourseBgRes[randomBg%3]);
        // Moves the colour rotation on for the next block, so neighbouring courses in build order
        // differ in colour.
        randomBg ++;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        oneCourseChildLayout.setLayoutParams(lp);
        oneCourseChildLayout.setOrientation(LinearLayout.HORIZONTAL);

		oneCourseChildLayout.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout courseTextLayout = new LinearLayout(mContext);
		courseTextLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		courseTextLayout.setOrientation(LinearLayout.VERTICAL);


		TextView textView = new TextView(mContext);
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setTextSize(courseIndexTextSize);
		textView.setTextColor(courseTextColor);
		textView.setGravity(Gravity.CENTER);
		textView.setText(courseList.get(0).getCourseName());
		courseTextLayout.addView(textView);
		if (courseList.get(0).getCourseType()==AllCode.COURSE_TYPE_ELECTIVE){
			TextView tvXuanxiu = new TextView(mContext);
			tvXuanxiu.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tvXuanxiu.setTextSize(courseIndexTextSize);
			tvXuanxiu.setTextColor(courseTextColor);
			tvXuanxiu.setGravity(Gravity.CENTER);
			tvXuanxiu.setText("(选修)");
			courseTextLayout.addView(tvXuanxiu);
		}

		oneCourseChildLayout.addView(courseTextLayout);

		oneCourseRelativeLayout.addView(oneCourseChildLayout);
		oneCourseChildLayout.setOnClickListener(new myOnClickListener(courseList));

	}

	/**
	 * 计算每一天的每一节的课程量，并封装成集合
	 * @param i 第几节
	 * @param j 周几
	 */
	private List<CourseBean> computeCourseCount(int i, int j){
		// A new list is made for each cell, and the click listener keeps this exact list instance.
		List<CourseBean> curCourseList = new ArrayList<>();
		curCourseList.clear();

		for (CourseBean item : courseModelList) {
			// Periods and weekdays are 1-based in the data and 0-based in the loops, hence the +1
			// on both.
			if (item.getCourseSort() == i+1 && item.getDayOfWeek() == j+1) {
				curCourseList.add(item);
			}
		}

		return curCourseList;

	}

    private void addLineMid(RelativeLayout oneCourseRelativeLayout) {
        // A 1dp grey line across the cell's vertical centre splits the cell into its two time
        // halves; it is added first so course blocks cover it.
        View view = new View(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 1));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(lp);
        view.setBackgroundColor(Color.parseColor("#e0e0e0"));
        oneCourseRelativeLayout.addView(view);

    }

    /**
	 * 添加课程时间表
	 *
	 * @param oneCourseLinearLayout
	 * @param i
	 */
	private void addTimeZoneView(
			LinearLayout oneCourseLinearLayout,  int i) {
		LinearLayout oneDayTimeZoneLinearLayout = new LinearLayout(mContext);
		LayoutParams lp = new LayoutParams(courseTimezoneWeight, courseIndexHeight);
		oneDayTimeZoneLinearLayout.setLayoutParams(lp);
		oneDayTimeZoneLinearLayout.setOrientation(LinearLayout.VERTICAL);
		TextView textView = new TextView(mContext);
		LayoutParams lpChild = new LayoutParams(LayoutParams.MATCH_PARENT, courseTimezoneHeight);
		textView.setLayoutParams(lpChild);

		// Each period uses two consecutive entries, start and end: row 0 shows entries 0 and 1,
		// row 11 shows entries 22 and 23.
		int startIndex = 2*i;
		textView.setText(mCourseTimeZoneLabels[startIndex]);
		textView.setTextSize(courseTimezoneTextSize);
		textView.setTextColor(courseTimezoneTextColor);
		textView.setGravity(Gravity.CENTER);
		oneDayTimeZoneLinearLayout.addView(textView);

		TextView textView2 = new TextView(mContext);

		textView2.setLayoutParams(lpChild);

        // Both labels share lpChild, each half the row height, so they fill the upper and lower
        // halves beside the middle line.
        textView2.setText(mCourseTimeZoneLabels[startIndex+1]);

		textView2.setTextSize(courseTimezoneTextSize);
		textView2.setTextColor(courseTimezoneTextColor);
		textView2.setGravity(Gravity.CENTER);
		oneDayTimeZoneLinearLayout.addView(textView2);

		oneCourseLinearLayout.addView(oneDayTimeZoneLinearLayout);

	}

	/**
	 * 添加课程表节次刻度时间表
	 *
	 * @param oneCourseLinearLayout
	 * @param i
	 */
	private void addTimeView(LinearLayout oneCourseLinearLayout, int i) {
		// Width courseIndexWeight and height courseIndexHeight keep this label the same height as
		// the course cells in its row.
		TextView textView = new TextView(mContext);
		LayoutParams lp = new LayoutParams(courseIndexWeight, courseIndexHeight);
		textView.setLayoutParams(lp);
		//设置内边距
		textView.setPadding(DisplayUtil.dip2px(mContext, 5),
				DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 3), 0);

		textView.setText(mTimeLabels[i]);

        // Labels from index 10 on have four characters instead of three, so they get less extra
        // line spacing to fit the same row height; the spacing is the dp value in pixels minus 12.
        if (i>=10){
            textView.setLineSpacing(DisplayUtil.dip2px(mContext, 8) - 12, 1);
        }else {
            textView.setLineSpacing(DisplayUtil.dip2px(mContext, 15) - 12, 1);
        }

		textView.setTextSize(courseIndexTextSize);
		textView.setTextColor(courseIndexTextColor);
		// With setEms(1) below, the label wraps to one character per line and reads vertically.
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// 每行只显示一个字
		textView.setEms(1);
		oneCourseLinearLayout.addView(textView);
	}


	/**
	 * 初始化一周的日期刻度layout
	 */
	private void initDayLinearLayout() {

        // The month cell is dayItemWidth wide, the same as the index and time columns together, so
        // the header columns line up with the grid.
        TextView tvMonth = new TextView(mContext);
        tvMonth.setLayoutParams(new LayoutParams(dayItemWidth, dayItemHeight));
        tvMonth.setTextColor(dayTextColor);
        tvMonth.setTextSize(dayTextSize);
        // Shows the month of the Monday of the week being displayed, so a week spanning two months
        // shows the Monday's month.
        tvMonth.setText(getMonth(getWeekDay2(Calendar.getInstance(),1))+"月");
        tvMonth.setBackgroundColor(Color.parseColor("#f6fafa"));
        tvMonth.setGravity(Gravity.CENTER);
        dayLinearLayout.addView(tvMonth);

        for (int i = 0; i < dayCount; i++) {
            // oneDayLayout：某一天的表头
            RelativeLayout oneDayLayout = new RelativeLayout(mContext);

            oneDayLayout.setBackgroundColor(Color.parseColor("#f6fafa"));
            oneDayLayout.setLayoutParams(new ViewGroup.LayoutParams(dayItemWidth, dayItemHeight));
            oneDayLayout.addView(initOneDayLinearLayout(i));

            // Each call builds a fresh calendar, so getWeekDay2's mutation of it does not carry
            // over between columns.
            int addDay = getDayOfMonth(getWeekDay2(Calendar.getInstance(),i+1));
            int addmonth = getMonth(getWeekDay2(Calendar.getInstance(),i+1));

            // Marks today's column with the underline when the column date has the same day of
            // month and month as today.
            if (addDay == curDay && addmonth == curMonth) {
                addLineView(oneDayLayout);
            }

            dayLinearLayout.addView(oneDayLayout);
        }


    }

    /**
     * Draws a 40×2dp bar along the bottom of the header cell, 5dp from its left edge, using the
     * shape_course_line_bg drawable.
     */
    private void addLineView(RelativeLayout oneDayLayout) {
        View view = new View(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext, 2));

        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin = DisplayUtil.dip2px(mContext, 5);
        view.setLayoutParams(lp);
        view.setBackgroundResource(R.drawable.shape_course_line_bg);
        oneDayLayout.addView(view);
    }

    /**
	 * 定义一周日期刻度控件下的linearLayout
	 * @param index
	 * @return
	 */
	private LinearLayout initOneDayLinearLayout(int index) {
		// Weekday name above day number, wrapped and centred in the header cell.
		LinearLayout oneDayLinearLayout = new LinearLayout(mContext);
		oneDayLinearLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		oneDayLinearLayout.setLayoutParams(lparams);


		TextView tvWeek = new TextView(mContext);
		tvWeek.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tvWeek.setTextColor(dayTextColor);
		tvWeek.setTextSize(dayTextSize);
		// getDayOfWeek(index + 1) returns index + 1, so column index shows mDayLabels[index],
		// Monday first.
		tvWeek.setText(mDayLabels[getDayOfWeek(index+1)-1]);

		TextView tvDay = new TextView(mContext);
		tvDay.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tvDay.setTextColor(dayTextColor);
		tvDay.setTextSize(dayTextSize);
		// The number is the day of month of the column's date in the week set by weekFirstDay.
		tvDay.setText(getDayOfMonth(getWeekDay2(Calendar.getInstance(),index+1))+"日");
		
		oneDayLinearLayout.addView(tvWeek);
		oneDayLinearLayout.addView(tvDay);
		
		return oneDayLinearLayout;
	}

    @Override
    public void onCourseClick(CourseBean bean) {
        Toast.makeText(mContext,"haha", Toast.LENGTH_SHORT).show();

    }
    /**
     * Replaces any earlier listener; passing null stops tap reporting.
     */
    public void setOnCurseClickListener(onCourseClickListener listener){
        this.listener = listener;
    }
    /**
     * Single taps give the one course; stacked cells give every course matched for that period and
     * day.
     */
    public interface onCourseClickListener{
        void onSingcourseClick(CourseBean bean);
        void onMutilCourseClick(List<CourseBean> courseList);
    }

    /**
     * Each course block gets its own instance, bound to the list computed for its cell when the
     * grid was built.
     */
    public class myOnClickListener implements View.OnClickListener{
        List<CourseBean> courseList;
        public  myOnClickListener(List<CourseBean> dataList){
            courseList = dataList;

        }

        @Override
        public void onClick(View view) {
            //调用接口方法返回给外部使用
            if(courseList.size()==1){
                // The listener is read at tap time, so one set after the grid is built still
                // receives taps.
                if(listener !=null){
                    listener.onSingcourseClick(courseList.get(0));
                }

            }else if (courseList.size() >1){
                if(listener !=null){
                    listener.onMutilCourseClick(courseList);
                }
            }
        }
    }
}
