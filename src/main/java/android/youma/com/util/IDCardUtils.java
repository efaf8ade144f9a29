/*
 * Validates resident ID numbers step by step. It trims and upper-cases the input, checks the
 * length, and builds a 17-digit body, inserting 19 before the year of 15-digit numbers. It then
 * checks the digits, the province code, the birth date and, for 18 digits, the weighted check
 * character. Each failure sets errorInfo before returning false, so callers read it right after a
 * false result. getInstance hands out one shared instance, so errorInfo is shared between callers.
 * An email pattern check also lives here.
 */
package android.youma.com.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

/**
 * 身份证号码校验（15 位老号码和 18 位号码）、邮箱校验。
 * IDCardValidate 不通过时，原因写在 errorInfo 里。
 */
public class IDCardUtils {

    private static IDCardUtils instance;

    /**
     * 最近一次校验失败的原因
     */
    public String errorInfo = "身份证号码不能为空";

    /**
     * 省级行政区代码（号码前两位）
     */
    private static final String[] AREA_CODES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34",
            "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"};

    /**
     * 前 17 位的加权因子
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和除以 11 的余数对应的校验码
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static IDCardUtils getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new IDCardUtils();
        }
        return instance;
    }

    /**
     * 校验身份证号码：长度、数字、地区码、出生日期、18 位号码的校验码
     */
    public boolean IDCardValidate(String idCard) {
        errorInfo = "身份证号码不能为空";
        if (idCard == null || idCard.trim().length() == 0) {
            return false;
        }
        // Upper-casing lets a lower-case x as the last character match the X check code.
        String id = idCard.trim().toUpperCase();
        if (id.length() != 15 && id.length() != 18) {
            errorInfo = "身份证号码长度应该为15位或18位";
            return false;
        }
        // 15 位号码补成 17 位本体：年份前加 19
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
        // For 18-digit numbers only the first 17 characters are checked here; the last may be a
        // digit or X.
        if (!isNumeric(body)) {
            errorInfo = id.length() == 18 ? "身份证号码除最后一位外都应为数字" : "身份证号码都应为数字";
            return false;
        }
        if (!isArea(body.substring(0, 2))) {
            errorInfo = "身份证号码地区编码错误";
            return false;
        }
        // Body positions 6-9, 10-11 and 12-13 hold year, month and day; e.g. the 15-digit
        // 110105491231002 becomes the body 11010519491231002, giving 1949-12-31.
        int year = Integer.parseInt(body.substring(6, 10));
        int month = Integer.parseInt(body.substring(10, 12));
        int day = Integer.parseInt(body.substring(12, 14));
        if (!isBirthday(year, month, day)) {
            errorInfo = "身份证号码出生日期无效";
            return false;
        }
        // Only 18-digit numbers carry a check character; 15-digit ones pass once the date is
        // valid.
        if (id.length() == 18 && getCheckCode(body) != id.charAt(17)) {
            errorInfo = "身份证号码无效，不是合法的身份证号码";
            return false;
        }
        errorInfo = "身份证号码不能为空";
        return true;
    }

    /**
     * 邮箱格式
     */
    public boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    private boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isArea(String code) {
        for (String area : AREA_CODES) {
            if (area.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 出生日期：1900 年以后、不晚于今天、年月日真实存在
     */
    private boolean isBirthday(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        // Out-of-range parts are rejected before a calendar is built, because GregorianCalendar
        // would otherwise roll a value such as month 13 into the next year.
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        // The calendar is built on day 1 so that getActualMaximum gives the real length of that
        // month, e.g. 29 for February 2000 and 28 for February 1900.
        GregorianCalendar birthday = new GregorianCalendar(year, month - 1, 1);
        if (day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birthday.set(Calendar.DAY_OF_MONTH, day);
        // The date is compared at midnight against the current moment, so a birth date of today
        // passes and any later date fails.
        return !birthday.after(now);
    }

    private char getCheckCode(String body) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the 17 body digits; the remainder mod 11 indexes CHECK_CODES, e.g. a
            // remainder of 2 gives X.
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }
}
