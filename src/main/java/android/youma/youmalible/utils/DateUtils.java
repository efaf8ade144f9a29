/*
 * Formats millisecond times with SimpleDateFormat, finds the Monday of a given week, and parses
 * date text into a seconds timestamp by trying a fixed list of patterns. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package android.youma.youmalible.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化、解析与计算。
 */
public class DateUtils {

    /**
     * 默认的日期时间格式
     */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 可被 {@link #getTimestamp(String)} 解析的格式，按顺序尝试
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd HH:mm", "yyyy.MM.dd"};

    /**
     * 毫秒时间戳按 format 格式化
     */
    public static String getTime(long timeInMillis, String format) {
        // Uses the device's default locale and time zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTimeInString() {
        return getTime(getCurrentTimeInLong(), DEFAULT_FORMAT);
    }

    /**
     * 当前时间按 format 格式化
     */
    public static String getCurrentTimeInString(String format) {
        return getTime(getCurrentTimeInLong(), format);
    }

    /**
     * 当前时间的毫秒数
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * date 所在周的周一（周一为一周的第一天），时分秒与 date 相同
     */
    public static Date getThisWeekMonday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar numbers Sunday 1 through Saturday 7, with Monday 2. Wednesday (4) gives 2 − 4 =
        // −2 and Monday gives 0. Sunday is forced to −6, so it moves back to the previous Monday
        // instead of forward.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // 周日算作上一周的最后一天
        int offset = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
        cal.add(Calendar.DATE, offset);
        return cal.getTime();
    }

    /**
     * 日期文本（yyyy-MM-dd HH:mm 等）转成秒级时间戳的字符串；无法解析时返回 "0"
     */
    public static String getTimestamp(String time) {
        if (time != null) {
            String value = time.trim();
            // Longer patterns come first because parse reads from the start and may ignore
            // trailing text; trying "yyyy-MM-dd" first would accept a full date-time and drop its
            // time part.
            for (String pattern : PARSE_PATTERNS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                format.setLenient(false);
                try {
                    Date date = format.parse(value);
                    // Integer division drops the milliseconds.
                    return String.valueOf(date.getTime() / 1000);
                } catch (ParseException ignored) {
                    // 试下一种格式
                }
            }
        }
        // Reached for null input, or when no pattern matches.
        return "0";
    }
}
