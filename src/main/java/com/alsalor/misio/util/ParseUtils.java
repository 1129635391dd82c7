/*
 * Converts strings to numbers and numbers to display strings. Each parse method catches any
 * exception and returns zero for null, empty or unparseable text after printing the stack trace.
 * The formatting helpers build on the parsers, e.g. roundFloat formats with one decimal and parses
 * the result back. The remaining methods compare timestamps by calendar day or by time of day
 * against the device clock in the default time zone.
 */
package com.alsalor.misio.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析工具类
 *
 */
public class ParseUtils {

    /**
     * 解析前置数字（8kg => 8）
     *
     * @param str 原始字符串
     * @return 返回数字
     */
    public static int parseLeadingInt(String str) {
        // Only digits at the very start count: "8kg" gives 8, "kg8" and "-8kg" give 0, and a digit
        // run too large for an int gives 0 through parseInt.
        int rusult = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                Matcher matcher = Pattern.compile("^\\d+").matcher(str);
                if (matcher.find()) {
                    rusult = parseInt(matcher.group(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rusult;
    }

    /**
     * 解析字符串
     *
     * @param str 原始字符串
     */
    public static int parseInt(String str) {
        int rusult = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                // Accepts an optional sign but no spaces or decimals, so " 8" or "8.0" throw
                // inside and 0 is returned.
                rusult = Integer.parseInt(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rusult;
    }

    /**
     * 解析字符串
     *
     * @param str 原始字符串
     */
    public static float parseFloat(String str) {
        float rusult = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                // Float.parseFloat trims surrounding whitespace and reads only a dot as decimal
                // separator, so "1,5" returns 0.
                rusult = Float.parseFloat(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rusult;
    }

    /**
     * 解析字符串
     *
     * @param str 原始字符串
     */
    public static Double parseDouble(String str) {
        Double rusult;
        try {
            // The boxed result is never null: 0 on empty or invalid input.
            rusult = TextUtils.isEmpty(str) ? 0d : Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
            rusult = 0d;
        }
        return rusult;
    }

    /**
     * 解析字符串
     *
     * @param str 原始字符串
     */
    public static Long parseLong(String str) {
        Long rusult;
        try {
            // Same zero fallback as parseDouble; "12.0" is not a valid long and gives 0.
            rusult = TextUtils.isEmpty(str) ? 0L : Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
            rusult = 0L;
        }
        return rusult;
    }

    /**
     * 将浮点数字符串格式化为整数字符串
     *
     * @param str 原始字符串
     */
    public static String formatIntString(String str) {
        String rusult;
        try {
            // The "#" pattern rounds half-even with no decimals: "2.5" gives "2", "3.5" gives "4",
            // and text that parseFloat rejects gives "0".
            rusult = TextUtils.isEmpty(str) ? "0" : new DecimalFormat("#").format(ParseUtils.parseFloat(str));
        } catch (Exception e) {
            e.printStackTrace();
            rusult = "0";
        }
        return rusult;
    }

    /**
     * 解析字符串
     *
     * @param str 原始字符串
     */
    public static int parseFloatToInt(String str) {
        int rusult = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                // The cast drops the fraction toward zero: "2.9" gives 2 and "-2.9" gives -2.
                rusult = (int) parseFloat(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rusult;
    }

    /**
     * 格式化float为小数点为1位
     *
     * @param f 原始数
     */
    public static String formatOneDecimal(float f) {
        // Values within 0.0001 of zero print as "0" with no decimal; others get exactly one
        // decimal in the default locale's format, e.g. 3.14f gives "3.1".
        if (Math.abs(f) <= 0.0001) {
            return "0";
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(f);
        }

    }

    /**
     * 格式化float为小数点为1位,如果为0 显示0.0
     *
     * @param f 原始数
     */
    public static String formatOneDecimalOrZero(float f) {
        // Same as formatOneDecimal except that near-zero values print as "0.0".
        if (Math.abs(f) <= 0.0001) {
            return "0.0";
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(f);
        }

    }

    /**
     * 四舍五入
     */
    public static String roundToString(float f) {
        // new BigDecimal(float) keeps the exact binary value, then HALF_UP rounds ties away from
        // zero: 2.5f gives "3", -2.5f gives "-3".
        return new BigDecimal(f).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 取1位小数
     */
    public static float roundFloat(float f) {
        // The comma goes back to a dot because a locale with a comma separator would make
        // parseFloat return 0; e.g. 3.14f becomes "3.1" and then 3.1f.
        return ParseUtils.parseFloat(formatOneDecimal(f).replace(',', '.'));
    }

    /**
     * 计算两个时间戳之间相差的天数
     */
    public static long daysBetween(long oneLong, long twoLong) {
        Calendar oneCalendar = Calendar.getInstance();
        oneCalendar.setTimeInMillis(oneLong);
        // Both instants are moved to local midnight so that only the calendar dates count.
        oneCalendar.set(oneCalendar.get(Calendar.YEAR),
                oneCalendar.get(Calendar.MONTH), oneCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        oneCalendar.set(Calendar.MILLISECOND, 0);

        Calendar twoCalendar = Calendar.getInstance();
        twoCalendar.setTimeInMillis(twoLong);
        twoCalendar.set(twoCalendar.get(Calendar.YEAR),
                twoCalendar.get(Calendar.MONTH), twoCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        twoCalendar.set(Calendar.MILLISECOND, 0);
        // Whole days from the first date to the second, positive when the second is later; the
        // millisecond gap is divided by 86,400,000 with integer truncation.
        return (twoCalendar.getTimeInMillis() - oneCalendar.getTimeInMillis()) / (1000 * 3600 * 24);
    }

    /**
     * 时间比较
     */
    public static int compareTimeOfDay(Calendar calendar) {
        int result = -1;
        int fHour = calendar.get(Calendar.HOUR_OF_DAY);
        int fMinute = calendar.get(Calendar.MINUTE);
        Calendar currentCalendar = Calendar.getInstance();
        int cHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        int cMinute = currentCalendar.get(Calendar.MINUTE);
        // Only hour and minute are compared and the date is ignored: 0 when they equal the current
        // time, 1 when the current time is later (e.g. 09:15 against a clock at 10:00), otherwise
        // -1.
        if (((cHour - fHour) == 0) && (cMinute - fMinute) == 0) {
            result = 0;
        } else if (((cHour - fHour) > 0) || ((cHour - fHour) == 0 && (cMinute - fMinute) > 0)) {
            result = 1;
        }
        return result;
    }

    /**
     * 与今天比较
     */
    public static int compareDayWithToday(long time) {
        int result = -1;
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTimeInMillis(time);
        int fDay = firstCalendar.get(Calendar.DAY_OF_YEAR);
        int fYear = firstCalendar.get(Calendar.YEAR);
        Calendar currentCalendar = Calendar.getInstance();
        int cDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int cYear = currentCalendar.get(Calendar.YEAR);
        // Returns 0 for the same calendar day, 1 when the time falls on an earlier day than today,
        // and -1 when it falls on a later day, including any later year.
        if ((cYear - fYear) == 0) {
            if ((cDay - fDay) >= 0) {
                if ((cDay - fDay) == 0) {
                    result = 0;
                } else {
                    result = 1;
                }
            }
        } else if ((cYear - fYear) > 0) {
            result = 1;
        }
        return result;
    }
}
