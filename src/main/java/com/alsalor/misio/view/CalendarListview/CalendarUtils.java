package com.alsalor.misio.view.CalendarListview;

import java.util.Calendar;

/**
 * Date helpers for the month list. Months are zero-based Calendar constants throughout.
 */
public class CalendarUtils {

	public enum BetweenDayType {
		NOTIN, BETWWEN_THREE, BETWWEN_FOUR, ISFIRST, ISFIRST_NEXT, ISLAST, BETWWEN;

	}

	/**
	 * Month must be a zero-based Calendar constant; any other value throws. Example: FEBRUARY
	 * gives 29 for year 2000 but 28 for year 1900.
	 */
	public static int getDaysInMonth(int month, int year) {
		switch (month) {
			case Calendar.JANUARY:
			case Calendar.MARCH:
			case Calendar.MAY:
			case Calendar.JULY:
			case Calendar.AUGUST:
			case Calendar.OCTOBER:
			case Calendar.DECEMBER:
				return 31;
			case Calendar.APRIL:
			case Calendar.JUNE:
			case Calendar.SEPTEMBER:
			case Calendar.NOVEMBER:
				return 30;
			case Calendar.FEBRUARY:
				return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
			default:
				throw new IllegalArgumentException("Invalid Month");
		}
	}

	// Zero-based day-of-week index, never below 0
	public static int getDayOfWeekIndex(Calendar dayCalendar) {
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so this maps Sunday to 0 and Saturday to 6.
		int day = dayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (day < 0) {
			return 0;
		}
		return day;
	}

	/**
	 * 判断所选日期和已选日期段的关系
	 */
	public static BetweenDayType getBetweenDayType(SimpleMonthAdapter.CalendarDay selectedCalendar,
	                                               SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
		// Both ends of the range must be non-null. All three values are midnight timestamps from
		// getDate.
		double selectedTime = (double) selectedCalendar.getDate().getTime();
		double startTime = (double) selectedDays.getFirst().getDate().getTime();
		double endTime = (double) selectedDays.getLast().getDate().getTime();
		if (startTime <= selectedTime && selectedTime <= endTime) {
			// A one-day range (first equals last) reports ISFIRST, because that check comes first.
			if (selectedTime == startTime) {
				return BetweenDayType.ISFIRST;
			} else if (selectedTime == endTime) {
				return BetweenDayType.ISLAST;
			} else {
				return BetweenDayType.BETWWEN;
			}
		} else {
			// diff1 > 0 means the day lies before the range start, and diff2 > 0 means it lies
			// after the end. getDayDifference gives whole days, so 1 to 3 days away gives
			// BETWWEN_THREE.
			int diff1 = (int)getDayDifference(selectedDays.getFirst(),selectedCalendar);
			int diff2 = (int)getDayDifference(selectedCalendar,selectedDays.getLast());
			if ((diff1>0&&diff1<4) || (diff2>0&&diff2<4)){
				return BetweenDayType.BETWWEN_THREE;
			}else{
				return BetweenDayType.NOTIN;
			}

		}
	}


	/**
	 * Expects exactly 8 characters as yyyyMMdd and converts the month to zero-based. Example:
	 * "20160305" gives year 2016, month 2, day 5. Null or another length returns null; non-digits
	 * throw NumberFormatException.
	 */
	public static SimpleMonthAdapter.CalendarDay parseCalendarDay(String date) {
		if (date != null && date.length() == 8) {
			return new SimpleMonthAdapter.CalendarDay(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8)));
		} else {
			return null;
		}
	}


	/**
	 * 两个日期之间相差的天数
	 */
	public static double getDayDifference(SimpleMonthAdapter.CalendarDay beginCalendar, SimpleMonthAdapter.CalendarDay endCalendar) {
		// Returns begin minus end in days, so the result is positive when begin is later. Example:
		// begin on the 5th and end on the 3rd gives 2.0. The result is rounded to whole days, so a
		// daylight-saving shift (a 23 or 25 hour day) still counts as one day.
		double beginTime = beginCalendar.getDate().getTime();
		double endTime = endCalendar.getDate().getTime();

		return Math.round((beginTime - endTime) / (1000 * 60 * 60 * 24));
	}


}
