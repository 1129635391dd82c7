/*
 * Static helpers that turn birthdays, timestamps, durations and counts into display strings, plus
 * span builders and a vertically centred image span. Most localized text goes through
 * getFormattedString, which loads a resource from App.getAppContext(). The application context
 * must therefore exist before any of these run, and even before the class loads, because
 * ZODIAC_NAMES is filled from resources in a static initializer. Dates are parsed and formatted in
 * the device's default time zone through SimpleDateFormat and Calendar. The relative-time methods
 * share one scheme: a gap in seconds is sorted into just now, minutes, hours and days.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.xrecycler.TimeFormatter;
import com.alsalor.misio.view.AlignImageSpan;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static final String TAG = "StringUtil";
    public static final String DATE_FORMAT_YMD = "yyyy/MM/dd";
    public static final String DATE_FORMAT_MD = "MM/dd";
    public static final String TIME_FORMAT_HMS = "HH:mm:ss";
    public static final String DATE_TIME_FORMAT_MD_HM = "MM-dd HH:mm";

    /**
     * Twelve names indexed by getZodiacIndex. Index 0 serves both late December and early January,
     * so the array wraps round the year.
     */
    public static final String[] ZODIAC_NAMES = {
            getFormattedString(R.string.strid_profile_info_zodiac_mojie), getFormattedString(R.string.strid_profile_info_zodiac_shuiping), getFormattedString(R.string.strid_profile_info_zodiac_shuangyu),
            getFormattedString(R.string.strid_profile_info_zodiac_baiyang), getFormattedString(R.string.strid_profile_info_zodiac_jinniu), getFormattedString(R.string.strid_profile_info_zodiac_shuangzi),
            getFormattedString(R.string.strid_profile_info_zodiac_juxie), getFormattedString(R.string.strid_profile_info_zodiac_shizi), getFormattedString(R.string.strid_profile_info_zodiac_chunv),
            getFormattedString(R.string.strid_profile_info_zodiac_tianping), getFormattedString(R.string.strid_profile_info_zodiac_tianxie), getFormattedString(R.string.strid_profile_info_zodiac_sheshou)
    };

    /**
     * One entry per month, January first: the first day that moves to the next entry of
     * ZODIAC_NAMES. Earlier days keep the entry at that month's own index.
     */
    private static final int[] ZODIAC_BOUNDARY_DAYS = {
            20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22
    };

    public static String getAge(String birthday) {
        String age = "";
        if (TextUtils.isEmpty(birthday)) {
            age = "";
        } else {
            long today = System.currentTimeMillis();
            try {
                // Expects yyyyMMdd; a parse failure is printed and "" is returned. Only calendar
                // years are compared (see yearsBetween), so 20001231 gives 24 on any day of 2024.
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                Date day = sf.parse(birthday);
                long time = day.getTime();
                age = yearsBetween(time, today) + "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return age;
    }

    public static String getZodiac(String birthday) {
        String zodiac = "";
        if (TextUtils.isEmpty(birthday)) {
            zodiac = "";
        } else {
            try {
                // Only the last four characters are read, as MMdd, so "19900315" gives month 3,
                // day 15. A shorter or non-numeric string, or a month outside 1 to 12, throws here
                // and is caught, which leaves "".
                String day = birthday.substring(birthday.length() - 2, birthday.length());
                int day_int = Integer.valueOf(day);
                String month = birthday.substring(birthday.length() - 4, birthday.length() - 2);
                int month_int = Integer.valueOf(month);
                int zodiacIndex = getZodiacIndex(month_int, day_int);
                zodiac = ZODIAC_NAMES[zodiacIndex];

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return zodiac;
    }

    //根据日期确定星座
    public static int getZodiacIndex(int month, int day) {
        // month must be 1 to 12, or the array lookup throws.
        int index;
        // December days from the 22nd onward wrap to index 0. For the general case, month 3 with
        // day 25 is at or past boundary 21 and gives index 3, while day 10 gives index 2.
        if (month == 12 && day >= ZODIAC_BOUNDARY_DAYS[month - 1]) {
            index = 0;
        } else if (month == 1 && day < ZODIAC_BOUNDARY_DAYS[month - 1]) {
            index = month - 1;
        } else {
            if (day < ZODIAC_BOUNDARY_DAYS[month - 1]) {
                index = month - 1;
            } else {
                index = month;
            }
        }
        return index;
    }

    /**
     * 此函数返回day2与day1的年差
     */
    public static int yearsBetween(long day1, long day2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(new Date(day1));
        calendar2.setTime(new Date(day2));
        // Only the YEAR fields are compared, so 31 December and the following 1 January differ by
        // 1. The result is negative when day2 falls in an earlier year.
        int firstYear = calendar1.get(Calendar.YEAR);
        int secondYear = calendar2.get(Calendar.YEAR);
        return (secondYear - firstYear);
    }


    /**
     * 此函数返回day2与day1的月差
     */
    public static int monthsBetween(long day1, long day2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(new Date(day1));
        calendar2.setTime(new Date(day2));
        int firstMonth = calendar1.get(Calendar.MONTH);
        int secondMonth = calendar2.get(Calendar.MONTH);
        int firstYear = calendar1.get(Calendar.YEAR);
        int secondYear = calendar2.get(Calendar.YEAR);
        // Counts steps between calendar months and ignores the day. The absolute value makes
        // argument order irrelevant: November 2023 to February 2024 gives |12 + (1 - 10)| = 3.
        return (Math.abs((secondYear - firstYear) * 12 + (secondMonth - firstMonth)));
    }

    /**
     * 最简单判断字符串是否为空方法
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断两个字符串是否相等
     */
    public static boolean equalsNullSafe(String str1, String str2) {
        // Two nulls compare equal; a null and a non-null compare unequal.
        return str1 == null ? str1 == str2 : str1.equals(str2);
    }

    public static String formatSeconds(int time) {
        String sTime;
        // Over a minute prints minutes and unpadded seconds, e.g. 125 gives 2'5". Exactly 60 gives
        // 1'. Anything lower, including zero or negatives, prints only seconds, such as 45".
        if (time > 60) {
            sTime = time / 60 + "'" + time % 60 + "\"";
        } else {
            if (time == 60) {
                sTime = time / 60 + "'";
            } else {
                sTime = time + "\"";
            }
        }
        return sTime;
    }

    /**
     * 将yyyyMMddHHmmss格式的时间转化为距今的相对时间描述
     */
    public static String getTimeAgo(String dateTime) {
        String result = "";
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = format.parse(dateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The millisecond gap is divided as a long before widening to double, so the seconds
            // are whole. A parse failure gives the localized unknown text instead.
            double timeM = (Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()) / 1000;

            // Under 60 seconds is just now; under 3600 gives whole minutes (150 gives 2); under a
            // day gives whole hours; over a day gives whole days. A future time makes the gap
            // negative and lands in just now.
            if (timeM / 60 < 1) {
                result = getFormattedString(R.string.strid_play_play_nowMemory);
            } else if (timeM / 3600 < 1) {
                result = getFormattedString(R.string.strid_play_play_minuteMemory, (int) timeM / 60 + "");
            } else if (timeM / 3600 > 1 && timeM / (3600 * 24) < 1) {
                result = getFormattedString(R.string.strid_play_play_hourMemory, (int) timeM / 3600 + "");
            } else if (timeM / (3600 * 24) > 1) {
                result = getFormattedString(R.string.strid_play_play_dayMemory, (int) timeM / (3600 * 24) + "");
            }
        } catch (ParseException e) {
            result = App.getAppContext().getString(R.string.strid_common_unknown);
        }
        return result;
    }

    /**
     * 将秒级时间戳转化为距今的相对时间描述
     */
    public static String getTimeAgoFromSeconds(long time) {
        String result = "";
        // Same buckets as getTimeAgo, but the input is already in epoch seconds.
        double timeM = (Calendar.getInstance().getTimeInMillis() / 1000) - time;

        if (timeM / 60 < 1) {
            result = getFormattedString(R.string.strid_play_play_nowMemory);
        } else if (timeM / 3600 < 1) {
            result = getFormattedString(R.string.strid_play_play_minuteMemory, (int) timeM / 60 + "");
        } else if (timeM / 3600 > 1 && timeM / (3600 * 24) < 1) {
            result = getFormattedString(R.string.strid_play_play_hourMemory, (int) timeM / 3600 + "");
        } else if (timeM / (3600 * 24) > 1) {
            result = getFormattedString(R.string.strid_play_play_dayMemory, (int) timeM / (3600 * 24) + "");
        }
        return result;
    }

    /**
     * 将秒数转化为MM:ss或HH:mm:ss的字符串
     *
     * @return 时间字符串
     */
    public static String formatDurationHms(int seconds) {
        String time = "00:00";
        // Zero or negative input gives 00:00. Under an hour prints MM:ss, e.g. 125 gives 02:05.
        if (seconds <= 0) {
            return time;
        }
        int Minute;
        Minute = seconds / 60;
        if (Minute < 60) {
            int second = seconds % 60;
            time = padZero(Minute) + ":" + padZero(second);
            return time;
        }
        int hour;
        hour = Minute / 60;
        // From 100 hours upward the output is capped at 99:59:59.
        if (hour > 99) {
            return "99:59:59";
        }
        Minute = Minute % 60;
        // Example: 3725 seconds gives minute 62 and hour 1, then minute 2 and second 3725 - 3600 -
        // 120 = 5, printed 01:02:05.
        int second = seconds - hour * 3600 - Minute * 60;
        time = padZero(hour) + ":" + padZero(Minute) + ":" + padZero(second);
        return time;
    }


    public static String padZero(int number) {
        String str = "";
        // Pads only 0 to 9; negatives and values of two or more digits print unchanged.
        if (number >= 0 && number < 10) {
            str += "0" + Integer.toString(number);
        } else {
            str += number;
        }
        return str;
    }


    public static String getCurrentTimeString() {
        // Same yyyyMMddHHmmss layout that getTimeAgo parses, in the default time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sDateFormat.format(new Date());

        return date;
    }

    /**
     * 获取字符串长度（包括全半角）
     */
    public static int getDisplayLength(String s) {
        int iCnt = 0;
        int len = s.length();
        for (int i = 0; i < len; i++) {
            String tempS = s.substring(i, i + 1);
            if (tempS.matches("[\u0391-\uFFE5]")) {
                iCnt = iCnt + 2;
            } else {
                iCnt = iCnt + 1;
            }
        }

        return iCnt;
    }

    /**
     * 判断手机号是否合法
     */
    public static boolean isMobileNumber(String s) {
        boolean flag = true;
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        // matches requires the whole string to be exactly 11 digits, so a prefix, a space or a
        // plus sign fails.
        String rex = "\\d{11}";
        flag = s.matches(rex);
        return flag;
    }


    public static String formatNumberWan(int num, Context context) {
        String res = "";
        // Values are shown in units of ten thousand, followed by the localized unit text. The
        // decimal string is cut to a fixed length, not rounded: 12345 gives "1.2345" cut to
        // "1.23", and 1500 gives "0.15".
        if (num >= 1000 && num < 1000000) {
            res = num / 10000.0 + "";
            if (res.length() > 4) {
                res = res.substring(0, 4);
            }
            res += context.getString(R.string.strid_common_number_ten_thousand);

        } else if (num >= 1000000 && num < 10000000) {
            // 2500000 gives "250.0" cut to "250". From ten million the first four chars are kept,
            // so 12345678 gives "1234". Below 1000, including negatives, the plain number is
            // returned.
            res = (num / 10000.0 + "").substring(0, 3) + context.getString(R.string.strid_common_number_ten_thousand);
        } else if (num >= 10000000) {
            res = (num / 10000.0 + "").substring(0, 4) + context.getString(R.string.strid_common_number_ten_thousand);
        } else {
            res += num;
        }

        return res;
    }


    public static String getFormattedString(@StringRes int id, Object... args) {
        String value = App.getAppContext().getString(id);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (args != null && args.length > 0) {
            for (int i = 0, length = args.length; i < length; i++) {
                // Arguments are turned into their String form inside the passed array. Patterns
                // containing {0} then go through MessageFormat and others through String.format. A
                // formatting exception is printed and leaves the raw resource text.
                args[i] = args[i] + "";
            }
            try {
                if (value.contains("{0}")) {
                    value = MessageFormat.format(value, args);
                } else {
                    value = String.format(value, args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // U+2028 is the Unicode line separator; it is stripped from every result.
        return value.replace("\u2028","");
    }


    public static int getHourOfDay(long time) {
        int hour = 0;
        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Input is epoch seconds, scaled to milliseconds. The hour comes from Date.getHours in
            // the default time zone, and 0 is returned if anything throws.
            Date date = new Date(time * 1000L);

            format.format(date);

            hour = date.getHours();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hour;
    }


    public static String formatTimeShort(long time) {
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date date = new Date(time * 1000L);

            result = format.format(date);

            // The HH:mm clock text is kept unless the gap is under a day, in which case a relative
            // phrase replaces it; 90 seconds ago gives the minute text with 1.
            double timeM = (Calendar.getInstance().getTimeInMillis() / 1000) - time;

            if (timeM / 60 < 1) {
                result = getFormattedString(R.string.strid_play_replay_justNow);
            } else if (timeM / 3600 < 1) {
                result = getFormattedString(R.string.strid_play_replay_minute_ago, (int) timeM / 60 + "");
            } else if (timeM / 3600 > 1 && timeM / (3600 * 24) < 1) {
                result = getFormattedString(R.string.strid_play_replay_hour_ago, (int) timeM / 3600 + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }


    public static String formatDateRelative(long time) {
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
            Date date = new Date(time * 1000L);
            Date currentDate = new Date();
            result = format.format(date);
            // Gaps under a day give "". Older timestamps in the current year give MM-dd, and those
            // from an earlier year keep yyyy-MM-dd.
            double timeM = (Calendar.getInstance().getTimeInMillis() / 1000) - time;

            if (timeM / 60 < 1) {
                result = "";
            } else if (timeM / 3600 < 1) {
                result = "";
            } else if (timeM / 3600 > 1 && timeM / (3600 * 24) < 1) {
                result = "";
            } else {
                if (currentDate.getYear() == date.getYear()) {
                    result = format1.format(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static SpannableString buildColoredSpan(@StringRes int fullTextId, @StringRes int colorTextId, @ColorInt int color) {
        String originalText = getFormattedString(fullTextId);
        String changedText = getFormattedString(colorTextId);
        SpannableString spannableString = new SpannableString(originalText);
        // Only the first occurrence of the coloured text gets the span. If that text is absent,
        // the full text is returned uncoloured.
        int start = originalText.indexOf(changedText);
        int count = changedText.length();

        if (start >= 0 && (start + count) <= originalText.length()) {
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static String removeLineBreaks(String inputStr) {
        if (inputStr == null) {
            return "";
        }
        String dest = "";
        if (inputStr != null) {
            // Removes every tab, carriage return and newline, then trims leading and trailing
            // whitespace.
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(inputStr);
            dest = m.replaceAll("");
        }
        return dest.trim();
    }


    public static String formatCountLocalized(int count) {
        String num = "";
        // Only non-Chinese locales get the K form; Chinese locales always see the full number.
        if (LocaleEnvironment.isNotChineseLanguage()) {
            if (count < 10000) {
                num = count + "";
            } else {
                // Rounds to tenths of a thousand: 12345 / 100 = 123.45, plus 0.5 truncates to 123,
                // printed 12.3K. 12000 gives 120, printed 12K with no decimal. Counts under 10000
                // stay plain.
                double u = count / 100f;
                int a = (int) (u + 0.5);
                if (a % 10 == 0) {
                    num = (a / 10) + "K";
                } else {
                    num = (a / 10f) + "K";
                }
            }
        } else {
            num = count + "";
        }


        return num;
    }


    public static String formatCountK(int count) {
        String num = "";
        if (count < 10000) {
            num = count + "";
        } else {
            // Same rounding as formatCountLocalized without the locale check, e.g. 15960 gives
            // 160, printed 16K.
            double u = count / 100f;
            int a = (int) (u + 0.5);

            if (a % 10 == 0) {
                num = (a / 10) + "K";
            } else {
                num = (a / 10f) + "K";
            }
        }

        return num;
    }


    public static CharSequence trimSequence(CharSequence s) {
        int start = 0;
        int end = s.length();

        // Character.isWhitespace decides what is trimmed; an all-whitespace input gives an empty
        // subsequence.
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            ++start;
        }
        while (start < end && Character.isWhitespace(s.charAt(end - 1))) {
            --end;
        }

        return s.subSequence(start, end);
    }


    /**
     * 将秒转换成HH:mm:ss
     */
    public static String formatSecondsHms(long time) {
        String value = "";
        if (time <= 0) {
            return value;
        }
        // Example: 3725 gives 1:02:05. Hours are neither padded nor capped, and zero or negative
        // input gives "".
        long hour = time / 60 / 60;
        long min = time % 3600 / 60;
        long second = time % 3600 % 60;
        value = String.format("%d:%02d:%02d", hour, min, second);

        return value;
    }


    /**
     * 获取语音数据的带icon的String
     */
    public static SpannableString buildDurationSpan(long time, Drawable likeIcon, Drawable lockIcon, Drawable unreadIcon, int color) {
        SpannableString span = new SpannableString("");

        if (time > 0) {
            // The text is minutes, apostrophe, two-digit seconds, apostrophe, so 125 gives
            // "2'05'". lockIcon and unreadIcon must be non-null whenever time is positive.
            String min_sp = time / 60 + "";
            String second_sp = String.format("%02d", time % 60);
            span = new SpannableString(min_sp + "'" + second_sp + "'");
            // ImageSpan measures and draws from the drawable's bounds, so the bounds are set to
            // the intrinsic size before the spans are built.
            lockIcon.setBounds(0, 0, lockIcon.getIntrinsicWidth(), lockIcon.getIntrinsicHeight());
            unreadIcon.setBounds(0, 0, unreadIcon.getIntrinsicWidth(), unreadIcon.getIntrinsicHeight());

            AlignImageSpan lockIcon_span = new AlignImageSpan(lockIcon, 3);
            AlignImageSpan unreadIcon_span = new AlignImageSpan(unreadIcon, 3);

            // The first apostrophe is drawn as the lock icon and the last character as the unread
            // icon. The colour span then covers the whole string.
            span.setSpan(lockIcon_span, min_sp.length(), min_sp.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(unreadIcon_span, span.length() - 1, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }


        return span;


    }


    public static String formatTimestamp(long time) {
        return TimeFormatter.formatTime(time);
    }


    /**
     * 居中对齐的Drawable
     *
     */
    public static class CenteredImageSpan extends ImageSpan {

        /**
         * @param b ：要对齐中间的Drawable
         */
        public CenteredImageSpan(Drawable b) {
            super(b);
        }

        /**
         * 获取对齐中间Drawable的宽度大小
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Sets the line metrics to the drawable's height centred on the text's middle, so a
            // tall icon grows the line evenly above and below. Example: ascent -20 and descent 5
            // give fontHeight 25 and centerY -8; a 40 px drawable then sets ascent and top to -28,
            // and descent and bottom to 12. The width reported is the right edge of the bounds.
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.descent - fmPaint.ascent;
                int drHeight = rect.bottom - rect.top;
                int centerY = fmPaint.ascent + fontHeight / 2;

                fm.ascent = centerY - drHeight / 2;
                fm.top = fm.ascent;
                fm.bottom = centerY + drHeight / 2;
                fm.descent = fm.bottom;
            }
            return rect.right;
        }

        /**
         * 绘制图片
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            // save and restore keep the translate from affecting later drawing on the canvas.
            canvas.save();
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            // y is the baseline, so y + descent - fontHeight / 2 is the text's vertical middle.
            // The drawable is shifted up by half its height so that its centre sits there.
            int centerY = y + fmPaint.descent - fontHeight / 2;
            int transtY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
            canvas.translate(x, transtY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

}
