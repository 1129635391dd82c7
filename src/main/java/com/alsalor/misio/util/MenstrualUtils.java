/*
 * Works out where a date falls in a fixed 28-day cycle anchored on a stored period range (first
 * and last day in SelectedDays), and turns that into label text, booleans, remaining-day counts
 * and a one-shot alarm time. Each date method checks the same cases in the same order. First it
 * checks whether the date is inside the stored range. Next it checks a window of one to three days
 * after the last day, or up to nine days before the first day. Last it uses the cycle position,
 * which is the absolute day difference to the first day modulo 28. scheduleOnceAlarm reads the
 * stored range, computes today's cycle position and hands the time from computeNextAlarmTime to
 * AlarmUtils, while cancelOnceAlarm removes the same alarm by its id and action.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.view.CalendarListview.CalendarUtils;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter.CalendarDay;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter.SelectedDays;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 计算健康相关的工具类
 */
public class MenstrualUtils {

    public final static String TAG = MenstrualUtils.class.getSimpleName();

    /**
     * Shared pattern used by scheduleOnceAlarm and computeNextAlarmTime to log alarm times;
     * isInPeriod builds its own formatter with the same pattern.
     */
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 设置今日所处经期类型
     */
    public static void setMenstrualText(Context context, SelectedDays<CalendarDay> days, TextView mensType, TextView mensNextText) {
        // Nothing is set when context is null; the strings themselves come from
        // App.getAppContext(), not from this context.
        if (context != null) {
            CalendarDay today = new CalendarDay();
            // Signed day difference between today and the first stored day, truncated to int; its
            // absolute value modulo 28 is the cycle position used by the later branches.
            int days1 = (int) CalendarUtils.getDayDifference(today, days.getFirst());
            // Inside the stored range the difference to the first day is zero or more and to the
            // last day zero or less, and the text shows the period day number, e.g. a difference
            // of 2 gives day 3.
            if (CalendarUtils.getDayDifference(today, days.getFirst()) >= 0 && CalendarUtils.getDayDifference(today, days.getLast()) <= 0) {
                mensType.setText(App.getAppContext().getString(R.string.strid_health_health_menstrual_type_1));
                mensNextText.setText(StringUtils.getFormattedString(R.string.strid_health_health_menstrual_day, Math.abs(days1) % 28 + 1));
            } else if ((CalendarUtils.getDayDifference(today, days.getLast())) > 0 && (CalendarUtils.getDayDifference(today, days.getLast()) <= 3) || (CalendarUtils.getDayDifference(today, days.getFirst()) < 0 && Math.abs(CalendarUtils.getDayDifference(today, days.getFirst())) <= 9)) {
                // Reached for a difference to the last day of 1 to 3, or a negative difference to
                // the first day of at most 9 in size; the count is -days1 when days1 is negative,
                // otherwise 28 minus the cycle position, e.g. days1 = -6 shows 6.
                mensType.setText(App.getAppContext().getString(R.string.strid_health_health_menstrual_type_2));
                mensNextText.setText(StringUtils.getFormattedString(R.string.strid_health_health_next_menstrual, days1 < 0 ? -days1 : 28 - (Math.abs(days1) % 28)));
            } else if (Math.abs(days1) % 28 < 5) {
                // Outside those windows the range repeats every 28 days: cycle positions 0 to 4
                // count as period days again, e.g. days1 = 30 gives position 2 and day 3.
                mensType.setText(App.getAppContext().getString(R.string.strid_health_health_menstrual_type_1));
                mensNextText.setText(StringUtils.getFormattedString(R.string.strid_health_health_menstrual_day, Math.abs(days1) % 28 + 1));
            } else if ((Math.abs(days1) % 28 > 5 && Math.abs(days1) % 28 <= 7) || (28 - (Math.abs(days1) % 28)) <= 9) {
                // Positions 6 and 7, or any position with 9 or fewer days left to 28 (19 to 27),
                // use the second label with 28 minus the position, e.g. position 22 shows 6.
                mensType.setText(App.getAppContext().getString(R.string.strid_health_health_menstrual_type_2));
                mensNextText.setText(StringUtils.getFormattedString(R.string.strid_health_health_next_menstrual, (28 - (Math.abs(days1) % 28)) + ""));
            } else {
                // Other positions get the third label, still showing the days left until position
                // 28, e.g. position 12 shows 16.
                mensType.setText(App.getAppContext().getString(R.string.strid_health_health_menstrual_type_3));
                mensNextText.setText(StringUtils.getFormattedString(R.string.strid_health_health_next_menstrual, (28 - (Math.abs(days1) % 28)) + ""));
            }
        }
    }

    /**
     * 设置经期天数或距下次经期天数的文字
     */
    public static void setMenstrualNextText(Context context, SelectedDays<CalendarDay> days, TextView mensType, TextView mensNextText) {
        if (context != null) {
            CalendarDay today = new CalendarDay();
            int days1 = (int) CalendarUtils.getDayDifference(today, days.getFirst());
            // Same branch order and arithmetic as setMenstrualText, but only the count text is
            // written, using the sidebar strings, and each count is passed as a string.
            if (CalendarUtils.getDayDifference(today, days.getFirst()) >= 0 && CalendarUtils.getDayDifference(today, days.getLast()) <= 0) {
                mensNextText.setText(StringUtils.getFormattedString(R.string.strid_sidebar_settings_menstrual_day, (Math.abs(days1) % 28 + 1) + ""));
            } else if (CalendarUtils.getDayDifference(today, days.getLast()) > 0 && (CalendarUtils.getDayDifference(today, days.getLast()) <= 3) || (CalendarUtils.getDayDifference(today, days.getFirst()) < 0 && Math.abs(CalendarUtils.getDayDifference(today, days.getFirst())) <= 9)) {
                mensNextText.setText(StringUtils.getFormattedString(R.string.strid_sidebar_settings_next_menstrual, (days1 < 0 ? -days1 : 28 - (Math.abs(days1) % 28)) + ""));
            } else if (Math.abs(days1) % 28 < 5) {
                mensNextText.setText(StringUtils.getFormattedString(R.string.strid_sidebar_settings_menstrual_day, (Math.abs(days1) % 28 + 1) + ""));
            } else if ((Math.abs(days1) % 28 > 5 && Math.abs(days1) % 28 <= 7) || (28 - (Math.abs(days1) % 28)) <= 9) {
                mensNextText.setText(StringUtils.getFormattedString(R.string.strid_sidebar_settings_next_menstrual, (28 - (Math.abs(days1) % 28)) + ""));
            } else {
                mensNextText.setText(StringUtils.getFormattedString(R.string.strid_sidebar_settings_next_menstrual, (28 - (Math.abs(days1) % 28)) + ""));
            }
            // Both views are made visible after every branch, while mensType keeps whatever text
            // it already had.
            mensType.setVisibility(View.VISIBLE);
            mensNextText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断经期
     */
    public static boolean isInPeriodToday(SelectedDays<CalendarDay> days) {
        // Uses the current time from Calendar.getInstance(), so the result follows the device
        // clock and default time zone.
        return isInPeriod(Calendar.getInstance(), days);
    }

    /**
     * 判断经期
     */
    public static boolean isInPeriod(Calendar calendar, SelectedDays<CalendarDay> days) {
        // Wraps the given Calendar as a CalendarDay so it can be compared with the stored range
        // through CalendarUtils.
        CalendarDay calendarDay = new CalendarDay(calendar);
        int days1 = (int) CalendarUtils.getDayDifference(calendarDay, days.getFirst());
        // A new formatter is made on each call and used only for the debug messages.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        AppLogger.debug(TAG, "isInPeriod:days1:" + days1 + "[" + sdf.format(calendarDay.getDate()) + "]" + CalendarUtils.getDayDifference(calendarDay, days.getFirst()) + ":" + CalendarUtils.getDayDifference(calendarDay, days.getLast()));
        // Inside the stored range returns true; a date in the following near window returns false
        // even when its cycle position is below 5.
        if (CalendarUtils.getDayDifference(calendarDay, days.getFirst()) >= 0 && CalendarUtils.getDayDifference(calendarDay, days.getLast()) <= 0) {
            AppLogger.debug(TAG, "isInPeriod:days2:" + "[" + sdf.format(calendarDay.getDate()) + "]" + CalendarUtils.getDayDifference(calendarDay, days.getFirst()) + ":" + CalendarUtils.getDayDifference(calendarDay, days.getLast()));
            return true;
        } else if ((CalendarUtils.getDayDifference(calendarDay, days.getLast())) > 0 && (CalendarUtils.getDayDifference(calendarDay, days.getLast()) <= 3) || (CalendarUtils.getDayDifference(calendarDay, days.getFirst()) < 0 && Math.abs(CalendarUtils.getDayDifference(calendarDay, days.getFirst())) <= 9)) {
            return false;
        } else if (Math.abs(days1) % 28 < 5) {
            // Outside the near window, cycle positions 0 to 4 repeat the period, e.g. a difference
            // of 57 gives 57 % 28 = 1 and true.
            AppLogger.debug(TAG, "isInPeriod:days3:" + Math.abs(days1) % 28);
            return true;
        } else if ((Math.abs(days1) % 28 > 5 && Math.abs(days1) % 28 <= 7) || (28 - (Math.abs(days1) % 28)) <= 9) {
            return false;
        }
        // Any other position falls through to false.
        return false;
    }

    /**
     * 得到本次经期剩余天数，不在经期时返回-1
     */
    public static int getDaysUntilPeriod(Calendar calendar, SelectedDays<CalendarDay> days) {
        CalendarDay calendarDay = new CalendarDay(calendar);
        int days1 = (int) CalendarUtils.getDayDifference(calendarDay, days.getFirst());

        if (CalendarUtils.getDayDifference(calendarDay, days.getFirst()) >= 0 && CalendarUtils.getDayDifference(calendarDay, days.getLast()) <= 0) {
            // Inside the range the count includes today: a difference of -2 to the last day gives
            // 2 + 1 = 3, and the last day itself gives 1.
            return (int) Math.ceil(Math.abs(CalendarUtils.getDayDifference(calendarDay, days.getLast()))) + 1;
        } else if ((CalendarUtils.getDayDifference(calendarDay, days.getLast())) > 0 && (CalendarUtils.getDayDifference(calendarDay, days.getLast()) <= 3) || (CalendarUtils.getDayDifference(calendarDay, days.getFirst()) < 0 && Math.abs(CalendarUtils.getDayDifference(calendarDay, days.getFirst())) <= 9)) {
            // -1 marks each date that isInPeriod reports as false.
            return -1;
        } else if (Math.abs(days1) % 28 < 5) {
            // A repeated cycle assumes a five-day period, e.g. position 3 returns 5 - 3 = 2 and
            // position 0 returns 5.
            return 5 - Math.abs(days1) % 28;
        } else if ((Math.abs(days1) % 28 > 5 && Math.abs(days1) % 28 <= 7) || (28 - (Math.abs(days1) % 28)) <= 9) {
            return -1;
        }
        return -1;
    }

    /**
     * 经期闹钟
     */
    public static void scheduleOnceAlarm(Context context) {
        // A null context skips both scheduling and cancelling.
        if (context != null) {
            // The stored value holds the first day in characters 0 to 7 and the last day in
            // characters 8 to 15, each parsed by CalendarUtils.parseCalendarDay.
            String lastperiod = AccountStore.readLastPeriod();
            // With no stored range, an earlier alarm is removed instead of a new one being set.
            if (TextUtils.isEmpty(lastperiod)) {
                cancelOnceAlarm(context);
            } else {
                try {
                    SelectedDays<CalendarDay> days = new SelectedDays<>();
                    days.setFirst(CalendarUtils.parseCalendarDay(lastperiod.substring(0, 8)));
                    days.setLast(CalendarUtils.parseCalendarDay(lastperiod.substring(8, 16)));
                    // Today's cycle position, 0 to 27, e.g. a difference of 40 days gives 12, so
                    // computeNextAlarmTime targets 14 days ahead.
                    long time = computeNextAlarmTime(Math.abs((int) CalendarUtils.getDayDifference(new CalendarDay(), days.getFirst())) % 28);
                    Log.d(MenstrualUtils.TAG, DATE_FORMAT.format(new Date(time)));
                    AlarmUtils.scheduleOnceAlarm(0, "com.alsalor.misio.util.alarm.period.ONCE", time);
                } catch (Exception e) {
                    // A value shorter than 16 characters or a parse failure only prints the stack
                    // trace, and no alarm is set in this call.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 取消经期闹钟
     */
    public static void cancelOnceAlarm(Context context) {
        // Uses the same request code 0 and action string as scheduleOnceAlarm so it targets that
        // alarm.
        AlarmUtils.cancelAlarm(0, "com.alsalor.misio.util.alarm.period.ONCE");
    }

    /**
     * 计算下一个闹钟时间戳
     */
    public static long computeNextAlarmTime(int days) {
        //定一个时间
        Calendar calendar = Calendar.getInstance();
        // Positions 26 and 27 are the ones where the target may still be today; every branch fires
        // at 08:30 local time.
        if (days == 27 || days == 26) {
            final int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            final int nowMinute = calendar.get(Calendar.MINUTE);
            // Before 08:30 the alarm is set for today at 08:30, e.g. at 07:10 with position 27.
            if ((nowHour < 8) || ((nowHour == 8) && (nowMinute < 30))) {
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 30);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 8, 30, 0);
                AppLogger.debug(TAG, "startOnceAlarm:caculatePeriod:1:" + DATE_FORMAT.format(calendar.getTime()));
            } else {
                // From 08:30 on, position 26 moves to tomorrow (position 27) and position 27 moves
                // 27 days ahead, which is position 26 of the next cycle.
                calendar.add(Calendar.DAY_OF_MONTH, days == 26 ? 1 : 27);
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 30);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                AppLogger.debug(TAG, "startOnceAlarm:caculatePeriod:2:" + DATE_FORMAT.format(calendar.getTime()));
            }
        } else {
            // Positions 0 to 25 jump to the day whose position is 26, e.g. position 10 adds 16
            // days.
            calendar.add(Calendar.DAY_OF_MONTH, 26 - days);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            AppLogger.debug(TAG, "startOnceAlarm:caculatePeriod:3:" + DATE_FORMAT.format(calendar.getTime()));
        }
        // Returned as epoch milliseconds for AlarmUtils.
        return calendar.getTimeInMillis();
    }
}
