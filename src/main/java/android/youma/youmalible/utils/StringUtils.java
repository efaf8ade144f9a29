/*
 * Stateless helpers for text checks, number conversion, duration and date formatting, relative
 * time display, size text and HMAC signing. getTime_1 ties several together: parseDate turns
 * server text or a numeric timestamp into a Date, then friendlyTime2 compares it with the current
 * time. Durations are clamped at zero and padded through twoDigits.
 */
package android.youma.youmalible.utils;

import android.util.Base64;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串、数字与时间文本的工具方法。
 */
public class StringUtils {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Tried in order by parseDate. Full date-times come before plain dates because parse may stop
     * before the end of the text and would drop the time.
     */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /**
     * null、空串以及只有空白的字符串都算空
     */
    public static boolean isEmpty(String str) {
        // Blank text such as "  " counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 是否为 11 位手机号
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 转 int，转换失败返回 0
     */
    public static int toInt(Object obj) {
        return toInt(obj, 0);
    }

    /**
     * 转 int，null 或不是整数时返回 defValue
     */
    public static int toInt(Object obj, int defValue) {
        if (obj == null) {
            return defValue;
        }
        if (obj instanceof Number) {
            // Numbers are truncated toward zero: 3.9 gives 3.
            return ((Number) obj).intValue();
        }
        try {
            // Text must be a whole number after trimming: " 42 " gives 42, while "3.9" gives
            // defValue.
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 转 double，null 或不是数字时返回 0
     */
    public static double toDouble(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        try {
            // Accepts text such as " 1.5 " or "1e3"; anything else gives 0.
            return Double.parseDouble(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 把一段时长（毫秒）按 format 输出，format 中的 HH、mm、ss 分别换成时、分、秒（两位）。
     * 小时不按 24 取余，如 90000000 毫秒、"HH:mm:ss" 得到 "25:00:00"。
     */
    public static String getTimeForSS(long millis, String format) {
        if (millis < 0) {
            millis = 0;
        }
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        // Without HH the minutes absorb the hours: 3725 s with "mm:ss" gives minutes 62 and
        // seconds 5, so "62:05".
        long minutes = format.contains("HH") ? (totalSeconds % 3600) / 60 : totalSeconds / 60;
        // With neither HH nor mm, ss holds all the seconds: 3725 s with "ss" gives "3725".
        long seconds = format.contains("mm") || format.contains("HH") ? totalSeconds % 60 : totalSeconds;
        return format.replace("HH", twoDigits(hours))
                .replace("mm", twoDigits(minutes))
                .replace("ss", twoDigits(seconds));
    }

    /**
     * 当前时间按 format 格式化
     */
    public static String getDataTime(String format) {
        return getDataTiem(new Date(), format);
    }

    /**
     * date 按 format 格式化
     */
    public static String getDataTiem(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 今天的日期，yyyy-MM-dd（计步记录按这个字符串保存与查询）
     */
    public static String getTodayDate() {
        return getDataTime("yyyy-MM-dd");
    }

    /**
     * 服务器给出的时间文本（yyyy-MM-dd HH:mm:ss 等格式，或毫秒数）转成友好的显示，
     * 见 {@link #friendlyTime2(long)}；无法解析时原样返回
     */
    public static String getTime_1(String time) {
        // Null, empty or blank text gives "" rather than the original text.
        if (isEmpty(time)) {
            return "";
        }
        Date date = parseDate(time.trim());
        // Unparseable text is returned as given, untrimmed.
        return date == null ? time : friendlyTime2(date.getTime());
    }

    /**
     * 友好的时间显示：
     * 1 分钟内 "刚刚"；1 小时内 "n分钟前"；今天 "n小时前"；昨天 "昨天 HH:mm"；
     * 今年 "MM-dd HH:mm"；更早 "yyyy-MM-dd"。晚于当前的时间按 "刚刚" 处理。
     */
    public static String friendlyTime2(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A negative diff, meaning a future time, also lands here and shows "刚刚".
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division truncates: 90 s gives "1分钟前", and 59 min 59 s gives "59分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Midnight at the start of today in the default time zone; times from then on count as
        // today.
        long todayStart = today.getTimeInMillis();
        if (time >= todayStart) {
            // Only reached when diff is at least one hour, so the result is at least "1小时前"; 5 h
            // 40 min gives "5小时前".
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // The 24 hours before today's midnight count as yesterday.
        if (time >= todayStart - 24 * 60 * 60 * 1000L) {
            return "昨天 " + getDataTiem(new Date(time), "HH:mm");
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Same year as today shows month, day and time; earlier years show only the date.
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return getDataTiem(new Date(time), "MM-dd HH:mm");
        }
        return getDataTiem(new Date(time), "yyyy-MM-dd");
    }

    /**
     * 字节数转成可读的大小，如 "512B"、"1.50KB"、"3.20MB"、"1.00GB"
     */
    public static String bytes2kb(double bytes) {
        // The "0.00" pattern always prints two decimals: 1536 bytes gives "1.50KB".
        DecimalFormat format = new DecimalFormat("0.00");
        if (bytes >= 1024d * 1024 * 1024) {
            return format.format(bytes / (1024d * 1024 * 1024)) + "GB";
        }
        if (bytes >= 1024d * 1024) {
            return format.format(bytes / (1024d * 1024)) + "MB";
        }
        if (bytes >= 1024d) {
            return format.format(bytes / 1024d) + "KB";
        }
        // Below 1024 the cast drops any fraction: 512.7 gives "512B".
        return (long) bytes + "B";
    }

    /**
     * 播放进度（毫秒）转 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String timeFormat(long millis) {
        // Output is the same as formatTime.
        return formatTime(millis);
    }

    /**
     * 时长（毫秒）转 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String formatTime(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // 3725000 ms gives "01:02:05"; 65000 ms has no hours and gives "01:05".
        if (hours > 0) {
            return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
        }
        return twoDigits(minutes) + ":" + twoDigits(seconds);
    }

    /**
     * 用 key 对 data 做 HMAC-SHA1 签名，结果为 Base64 文本（不换行）
     */
    public static String encryptHMAC(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the UTF-8 bytes of key; neither data nor key may be null.
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        byte[] bytes = mac.doFinal(data.getBytes("UTF-8"));
        // The 20-byte HMAC-SHA1 becomes 28 Base64 characters, and NO_WRAP keeps them on one line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static Date parseDate(String time) {
        // Text made only of digits is treated as a timestamp rather than a date pattern.
        if (time.matches("\\d+")) {
            long value = Long.parseLong(time);
            // 不超过 10 位为秒，其余按毫秒
            return new Date(time.length() <= 10 ? value * 1000L : value);
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Non-lenient, so out-of-range fields fail and the next pattern is tried.
            format.setLenient(false);
            try {
                return format.parse(time);
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        // Null here makes getTime_1 return the text as given.
        return null;
    }

    private static String twoDigits(long value) {
        // Pads single digits only: 5 gives "05", and 125 stays "125".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
