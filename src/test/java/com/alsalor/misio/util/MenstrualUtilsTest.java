package com.alsalor.misio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter.CalendarDay;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter.SelectedDays;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;

/** The period prediction J17 rests on: a 28-day cycle from the last recorded period, five period days. */
@RunWith(AppTestRunner.class)
public class MenstrualUtilsTest {

    private static SelectedDays<CalendarDay> period(int firstDaysAgo, int lastDaysAgo) {
        SelectedDays<CalendarDay> days = new SelectedDays<>();
        days.setFirst(new CalendarDay(day(-firstDaysAgo)));
        days.setLast(new CalendarDay(day(-lastDaysAgo)));
        return days;
    }

    private static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    @Test
    public void todayIsPlacedInTheCycle() {
        // inside the recorded days: the days left include today
        assertTrue(MenstrualUtils.isInPeriodToday(period(2, -2)));
        assertEquals(3, MenstrualUtils.getDaysUntilPeriod(day(0), period(2, -2)));
        // just after the recorded days: over
        assertFalse(MenstrualUtils.isInPeriodToday(period(6, 2)));
        assertEquals(-1, MenstrualUtils.getDaysUntilPeriod(day(0), period(6, 2)));
        // 28 days on the next period is predicted to start (five days), ten days on it is not
        assertTrue(MenstrualUtils.isInPeriodToday(period(28, 24)));
        assertEquals(5, MenstrualUtils.getDaysUntilPeriod(day(0), period(28, 24)));
        assertFalse(MenstrualUtils.isInPeriodToday(period(38, 34)));
    }

    @Test
    public void aFewDaysBeforeTheRecordedPeriodTheCountdownShowsThoseDays() {
        TextView type = new TextView(App.getAppContext()), next = new TextView(App.getAppContext());
        MenstrualUtils.setMenstrualText(App.getAppContext(), period(-3, -7), type, next);
        assertEquals("Next period in 3 days", next.getText().toString());
    }

    @Test
    public void theReminderIsSetForTwoDaysBeforeTheNextPeriod() {
        Calendar expected = day(24);
        expected.set(Calendar.HOUR_OF_DAY, 8);
        expected.set(Calendar.MINUTE, 30);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), MenstrualUtils.computeNextAlarmTime(2));
        // on day 26 or 27 it is 08:30 today, or a later day once that has passed: never in the past
        assertTrue(MenstrualUtils.computeNextAlarmTime(26) > System.currentTimeMillis());
        assertTrue(MenstrualUtils.computeNextAlarmTime(27) > System.currentTimeMillis());
    }
}
