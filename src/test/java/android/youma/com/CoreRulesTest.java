/*
 * Checks StringUtils and DateUtils against fixed inputs: the phone check, relative and date-only
 * times, durations, and a picked minute turned into seconds.
 */
package android.youma.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.StringUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The rules of the app's own helpers that the screens rest on: phone check, shown times and durations. */
public class CoreRulesTest {

    @Test
    public void phoneCheckTakesElevenDigitMobileNumbersOnly() {
        // Exactly eleven digits pass; ten, twelve, a letter or null fail.
        assertTrue(StringUtils.isPhone("13800000000"));
        assertFalse(StringUtils.isPhone("1380000000"));
        assertFalse(StringUtils.isPhone("138000000001"));
        assertFalse(StringUtils.isPhone("1380000000a"));
        assertFalse(StringUtils.isPhone(null));
    }

    @Test
    public void friendlyTimesByAge() throws Exception {
        long now = System.currentTimeMillis();
        // Ages count back from now, so 30 seconds reads 刚刚 and five minutes 5分钟前.
        assertEquals("刚刚", StringUtils.friendlyTime2(now - 30 * 1000L));
        assertEquals("5分钟前", StringUtils.friendlyTime2(now - 5 * 60 * 1000L));
        // Local midnight of a long-past date, which is shown as its date alone.
        long longAgo = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("2015-03-04").getTime();
        assertEquals("2015-03-04", StringUtils.friendlyTime2(longAgo));
        assertEquals("2015-03-04", StringUtils.getTime_1("2015-03-04 08:00:00"));
        assertEquals("not a time", StringUtils.getTime_1("not a time"));
    }

    @Test
    public void durationsAndPickedTimes() throws Exception {
        // Under an hour gives mm:ss (65 s is 01:05); an hour or more adds hours (3661 s is
        // 01:01:01).
        assertEquals("01:05", StringUtils.formatTime(65 * 1000L));
        assertEquals("01:01:01", StringUtils.formatTime(3661 * 1000L));
        // getTimestamp returns seconds as a String, so the local parse is divided by 1000.
        long picked = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("2026-05-01 09:30").getTime() / 1000;
        assertEquals(String.valueOf(picked), DateUtils.getTimestamp("2026-05-01 09:30"));
        // Unparseable text gives "0".
        assertEquals("0", DateUtils.getTimestamp("someday"));
    }
}
