/*
 * Formats the current moment as text: an English GMT timestamp for a request header and a compact
 * local-time stamp for file names.
 */
package android.youma.youmalible.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 请求头与文件名用到的时间文本。
 */
public class TimeUtils {

    /**
     * 当前时间的 GMT 文本（RFC 1123），如 "Tue, 05 Jun 2018 08:30:00 GMT"，用作上传服务的 smsDate 头
     */
    public static String getTimeToGMI() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // Without this the formatter would print device-local time behind a literal GMT suffix.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * 精确到毫秒的当前时间，yyyyMMddHHmmssSSS，用作文件名
     */
    public static String getTimeForMi() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }
}
