/*
 * Adapter for a 24-month scrolling calendar in which the user marks, extends, shortens and deletes
 * day ranges. Each bound month view receives its year and month, the endpoints of the highlighted
 * range, the shared range list and the current guide days. A tap goes from the month view through
 * onDayClick and onDayTapped into setSelectedDay. That method edits datalist and the highlight,
 * advances a one-time guide, saves the list through the controller and redraws every month. The
 * controller must also be a CalendarActivity, since it is cast to one for the guide.
 */
package com.alsalor.misio.view.CalendarListview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.alsalor.misio.CalendarActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.util.VdiskPreferences;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.ViewHolder> implements SimpleMonthView.OnDayClickListener {

    protected static final int MONTHS_IN_YEAR = 12;
    private final Context mContext;
    private final TypedArray typedArray;
    private final DatePickerController mController;
    private final Calendar calendar;

    /**
     * Range currently highlighted. Its endpoints are often the very CalendarDay objects held by a
     * datalist entry, and both are null when nothing is highlighted.
     */
    private final SelectedDays<CalendarDay> selectedDays;
    private final Integer firstMonth;
    private final Integer lastMonth;
    /**
     * Shared list of saved ranges. setSelectedDay edits it in place, and the same list is handed
     * to every month view and to the controller.
     */
    private List<SelectedDays<CalendarDay>> datalist;
    /**
     * Today's date, used to refuse days in the future as range starts.
     */
    private CalendarDay mTodayCalendar;

    private VdiskPreferences sp = new VdiskPreferences();

    public SimpleMonthAdapter(Context context, DatePickerController controller, TypedArray typedArray, List<SelectedDays<CalendarDay>> datalist) {
        this.typedArray = typedArray;
        calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        // Styled attribute indices 20 and 21 are read by position. firstMonth defaults to the
        // current month and decides which month appears at position 0.
        firstMonth = typedArray.getInt(20, calendar.get(Calendar.MONTH));
        lastMonth = typedArray.getInt(21, (calendar.get(Calendar.MONTH) - 1) % MONTHS_IN_YEAR);
        selectedDays = new SelectedDays<>();
        mContext = context;
        this.mController = controller;
        this.datalist = datalist;
        mTodayCalendar = new CalendarDay();
        init();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView v = new SimpleMonthView(mContext, typedArray);
        // Every month view reports guide events straight to the controller, so the controller must
        // be a CalendarActivity or this cast throws ClassCastException.
        v.setOnGuideListener((CalendarActivity) mController);
        ViewHolder vh = new ViewHolder(v, this);//自定义的ViewHolder
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // -1 tells the month view that the matching range endpoint is missing.
        int beginYear = -1;
        int lastDayYear = -1;
        int startMonth = -1;
        int endMonth = -1;
        int startDay = -1;
        int endDay = -1;
        SimpleMonthView v = holder.simpleMonthView;
        v.isFirstRow((position == 0));
        HashMap<String, Integer> drawingParams = new HashMap<String, Integer>();
        // Position 0 is firstMonth of the previous year. Example with firstMonth 3 at position 9:
        // 3+9 = 12 gives month 0, and the carry 12/12 = 1 gives year = 0 + current - 1 + 1, which
        // is January of the current year.
        int month = (firstMonth + (position % MONTHS_IN_YEAR)) % MONTHS_IN_YEAR;
        int year = position / MONTHS_IN_YEAR + calendar.get(Calendar.YEAR) - 1 + ((firstMonth + (position % MONTHS_IN_YEAR)) / MONTHS_IN_YEAR);
        if (selectedDays.getFirst() != null) {
            beginYear = selectedDays.getFirst().year;
            startMonth = selectedDays.getFirst().month;
            startDay = selectedDays.getFirst().day;
        }
        if (selectedDays.getLast() != null) {
            lastDayYear = selectedDays.getLast().year;
            endMonth = selectedDays.getLast().month;
            endDay = selectedDays.getLast().day;
        }
        v.reuse();
        drawingParams.put("selected_begin_year", beginYear);
        drawingParams.put("selected_last_year", lastDayYear);
        drawingParams.put("selected_begin_month", startMonth);
        drawingParams.put("selected_last_month", endMonth);
        drawingParams.put("selected_begin_day", startDay);
        drawingParams.put("selected_last_day", endDay);
        drawingParams.put("year", year);
        drawingParams.put("month", month);
        // Comes from the default-locale Calendar, so the week start follows the device locale.
        drawingParams.put("week_start", calendar.getFirstDayOfWeek());
        v.setMonthParams(drawingParams);
        v.setDataList(datalist);
        v.setGuideDayFirst(calendarDayGuide);
        v.setGuideDaySecond(calendarDayGuideSecound);
        v.invalidate();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Fixed at 24 months, two years, which matches the position-to-month mapping in
        // onBindViewHolder.
        return 24;
    }

    protected void init() {
        // When boolean attribute index 18 is true, today is tapped on creation, which runs the
        // full tap path including the controller callbacks.
        if (typedArray.getBoolean(18, false)) {
            onDayTapped(new CalendarDay(System.currentTimeMillis()));
        }

    }

    @Override
    public void onDayClick(SimpleMonthView simpleMonthView, CalendarDay day) {
        if (day != null) {
            onDayTapped(day);
        }
    }

    /**
     * Guide target days. The first is set to the day after the highlighted end and the second to
     * two days before that end; while either is set, taps on any other day are ignored.
     */
    CalendarDay calendarDayGuide, calendarDayGuideSecound;

    /**
     * The controller hears of every tap before validation, including taps that setSelectedDay then
     * refuses.
     */
    protected void onDayTapped(CalendarDay day) {
        mController.onDayOfMonthSelected(day.year, day.month, day.day);
        setSelectedDay(day);
    }

    public void setSelectedDay(CalendarDay day) {
        boolean isDo = false;
        // getDayDifference(day, today) > 0 means the day is after today. Outside the guide, future
        // days are refused at once; during the guide, the same check is repeated only when a new
        // range would be created.
        if (CalendarUtils.getDayDifference(day, mTodayCalendar) > 0 && calendarDayGuide == null && calendarDayGuideSecound == null) {
            Toast.makeText(mContext, mContext.getString(R.string.strid_health_period_violation_operation_1), Toast.LENGTH_SHORT).show();
            return;
        } else if (calendarDayGuideSecound != null ? CalendarUtils.getDayDifference(calendarDayGuideSecound, day) != 0 :
                calendarDayGuide != null && CalendarUtils.getDayDifference(calendarDayGuide, day) != 0) {
            return;
        }
        // The first range the day falls in or near decides the action and ends the loop; ranges
        // the day is neither in nor near are skipped.
        for (SelectedDays selectedDay : datalist) {
            CalendarUtils.BetweenDayType type = CalendarUtils.getBetweenDayType(day, selectedDay);
            if (type == CalendarUtils.BetweenDayType.NOTIN) {
                continue;
            } else if (type == CalendarUtils.BetweenDayType.BETWWEN_THREE) {
                // A positive differenceAfter counts days past the end, and a negative
                // differnceBefore counts days before the start.
                int differenceAfter = (int) CalendarUtils.getDayDifference(day, (CalendarDay) selectedDay.getLast());
                int differnceBefore = (int) CalendarUtils.getDayDifference(day, (CalendarDay) selectedDay.getFirst());
                // Day just before the start: the start moves to it only if the day is at most 14
                // days from the end, and the tap is consumed either way. Example: end on the 20th
                // and a tap on the 6th gives 14, which is accepted.
                if (differnceBefore < 0 && Math.abs(differnceBefore) == 1) {
                    boolean isBetweenGround = !(Math.abs((int) CalendarUtils.getDayDifference(day, (CalendarDay) selectedDay.getLast())) > 14);
                    if (isBetweenGround) {
                        selectedDays.setFirst(day);
                        selectedDays.setLast((CalendarDay) selectedDay.getLast());
                        selectedDay.setFirst(day);

                    }
                    isDo = true;
                    break;
                } else if (differenceAfter == 1) {
                    if ((int) CalendarUtils.getDayDifference(day, (CalendarDay) selectedDay.getFirst()) > 14) {
                        Toast.makeText(mContext, mContext.getString(R.string.strid_health_period_violation_operation_2), Toast.LENGTH_SHORT).show();
                    } else {
                        boolean svae = true;
                        // The new end is also refused when it would land one to three days before
                        // the start of any range it relates to.
                        for (SelectedDays<CalendarDay> day1 : datalist) {
                            if (CalendarUtils.getBetweenDayType(day, day1) == CalendarUtils.BetweenDayType.NOTIN) {
                                continue;
                            }
                            int difference = (int) CalendarUtils.getDayDifference(day1.getFirst(), day);
                            if (difference > 0 && difference < 4) {
                                svae = false;
                                break;
                            }
                        }
                        if (svae) {
                            selectedDays.setFirst((CalendarDay) selectedDay.getFirst());
                            selectedDays.setLast(day);
                            selectedDay.setLast(day);
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.strid_health_period_violation_operation_2), Toast.LENGTH_SHORT).show();
                        }
                    }
                    isDo = true;
                    break;
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.strid_health_period_violation_operation_2), Toast.LENGTH_SHORT).show();
                    isDo = true;
                    break;
                }

            } else if (type == CalendarUtils.BetweenDayType.ISFIRST) {
                Toast.makeText(mContext, mContext.getString(R.string.strid_common_delete), Toast.LENGTH_SHORT).show();
                selectedDays.setFirst(null);
                selectedDays.setLast(null);
                datalist.remove(selectedDay);
                isDo = true;
                break;
            } else if (type == CalendarUtils.BetweenDayType.ISLAST) {
                selectedDays.setFirst((CalendarDay) selectedDay.getFirst());
                selectedDays.setLast((CalendarDay) selectedDay.getLast());
                isDo = true;
                break;
            } else if (type == CalendarUtils.BetweenDayType.BETWWEN) {
                selectedDays.setFirst((CalendarDay) selectedDay.getFirst());
                selectedDays.setLast(day);
                // 第一个时间不变
                selectedDay.setLast(day);
                isDo = true;
                break;
            }
            isDo = true;
        }
        // No range matched, so a new five-day range from day to day+4 is proposed.
        if (!isDo) {
            long lastTime = day.getDate().getTime();
            // A future day reaches this point only when a guide was active above.
            if (CalendarUtils.getDayDifference(day, mTodayCalendar) > 0) {
                Toast.makeText(mContext, mContext.getString(R.string.strid_health_period_violation_operation_1), Toast.LENGTH_SHORT).show();
                return;
            }
            Calendar lastCal = Calendar.getInstance();
            lastCal.setTimeInMillis(lastTime);
            lastCal.add(Calendar.DAY_OF_MONTH, 4);
            CalendarDay lastDay = new CalendarDay(lastCal);
            boolean isValite = true;
            // Only the first range that the proposed end lies in or near is checked, since every
            // path through the body breaks. If that range starts fewer than four days after the
            // proposed end, the end is pulled back to four days before that start, and the new
            // range is refused if this lands on day itself. Example: a tap 5 days before a start
            // gives end = start-1 with difference 1, which moves the end to start-4 = day+1.
            for (SelectedDays<CalendarDay> dayItem : datalist) {
                if (CalendarUtils.getBetweenDayType(lastDay, dayItem) == CalendarUtils.BetweenDayType.NOTIN) {
                    continue;
                }
                int difference = (int) CalendarUtils.getDayDifference(dayItem.getFirst(), lastDay);
                if (difference < 4) {
                    Calendar startCal = Calendar.getInstance();
                    startCal.setTime(dayItem.getFirst().getDate());
                    startCal.add(Calendar.DAY_OF_MONTH, -4);
                    lastDay = new CalendarDay(startCal);
                    if (CalendarUtils.getDayDifference(lastDay, day) != 0) {
                        break;
                    } else {
                        isValite = false;
                        break;
                    }

                }
                break;
            }
            if (isValite) {
                selectedDays.setFirst(day);
                selectedDays.setLast(lastDay);
                // The new entry shares its endpoint objects with the highlight and is appended at
                // the end of datalist without sorting.
                SelectedDays<CalendarDay> days = new SelectedDays<>();
                days.first = selectedDays.getFirst();
                days.last = selectedDays.getLast();
                datalist.add(days);
            }

        }
        // One-time guide advanced by successive taps until the preference is stored. It first
        // points at the day after the highlighted end. Once the end reaches that day, it points
        // two days before it. Once the end reaches that day too, the flag is saved, both guide
        // days are cleared and the guide is hidden.
        if (!sp.getBoolean("KEY_SP_CALENDAR_ISGUIDED", false)) {//如果没有显示过蒙板
            if (selectedDays != null && selectedDays.last != null) {//如果有选择日期
                // getCalendar returns the day's own Calendar, so the guide days are built on a
                // copy and the range endpoint is left unchanged.
                Calendar c1 = selectedDays.last.getCalendar();
                if (c1 != null && calendarDayGuide == null) {
                    Calendar c2 = Calendar.getInstance();
                    c2.setTime(c1.getTime());
                    c2.add(Calendar.DAY_OF_MONTH, 1);
                    calendarDayGuide = new CalendarDay(c2);
                } else if (c1 != null && calendarDayGuide != null && calendarDayGuideSecound == null) {
                    // Calendar.equals compares time and settings, so this matches once the
                    // highlighted end has become the first guide day.
                    if (calendarDayGuide.getCalendar().equals(c1)) {
                        Calendar c2 = Calendar.getInstance();
                        c2.setTime(c1.getTime());
                        c2.add(Calendar.DAY_OF_MONTH, -2);
                        calendarDayGuideSecound = new CalendarDay(c2);
                    }
                } else if (calendarDayGuide != null && calendarDayGuideSecound != null) {
                    if (calendarDayGuideSecound.getCalendar().equals(c1)) {
                        sp.putBoolean("KEY_SP_CALENDAR_ISGUIDED", true);
                        calendarDayGuide = null;
                        calendarDayGuideSecound = null;
                        ((CalendarActivity) mController).hideGuide();
                    }
                }
            }
        }
        // Runs for every tap that was not turned away by an early return, even one refused with a
        // toast, then redraws all months.
        mController.saveDataList(datalist);
        notifyDataSetChanged();
    }

    public SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    /**
     * A range given by its first and last day. compareTo orders ranges by first day and needs K to
     * be CalendarDay with a non-null first on both sides.
     */
    public static class SelectedDays<K> implements Serializable, Comparable<SelectedDays<K>> {
        private static final long serialVersionUID = 3942549765282708376L;
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }

        @Override
        public int compareTo(SelectedDays<K> another) {
            Calendar first = ((CalendarDay) this.first).getCalendar();
            Calendar another_first = ((CalendarDay) another.getFirst()).getCalendar();
            return first.compareTo(another_first);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleMonthView simpleMonthView;

        public ViewHolder(View itemView, SimpleMonthView.OnDayClickListener onDayClickListener) {
            super(itemView);
            simpleMonthView = (SimpleMonthView) itemView;
            simpleMonthView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            simpleMonthView.setClickable(true);
            simpleMonthView.setOnDayClickListener(onDayClickListener);
        }
    }

    /**
     * A date held as year, zero-based month and day of month. The Calendar field is only a lazily
     * created work object, reset to midnight of those fields whenever getCalendar or getDate runs.
     */
    public static class CalendarDay implements Serializable {
        private static final long serialVersionUID = -5456695978688356202L;
        private Calendar calendar;
        int year;
        int month;
        int day;

        /**
         * Returns the same instance on every call, so a later call or a caller's change alters
         * what earlier callers hold.
         */
        public Calendar getCalendar() {
            if (calendar == null) {
                calendar = Calendar.getInstance();
                calendar.set(Calendar.MILLISECOND, 0);
            }
            calendar.set(year, month, day, 0, 0, 0);
            return calendar;
        }

        public void setCalendar(Calendar calendar) {
            this.calendar = calendar;
        }

        public CalendarDay() {
            setTime(System.currentTimeMillis());
        }

        public CalendarDay(int year, int month, int day) {
            setDay(year, month, day);
        }

        public CalendarDay(long timeInMillis) {
            setTime(timeInMillis);
        }

        /**
         * Copies the three date fields only; the given Calendar is not kept.
         */
        public CalendarDay(Calendar calendar) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * The time in milliseconds is used only to read year, month and day, so the time of day is
         * dropped.
         */
        private void setTime(long timeInMillis) {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            calendar.setTimeInMillis(timeInMillis);
            calendar.set(Calendar.MILLISECOND, 0);
            month = this.calendar.get(Calendar.MONTH);
            year = this.calendar.get(Calendar.YEAR);
            day = this.calendar.get(Calendar.DAY_OF_MONTH);
        }

        public void set(CalendarDay calendarDay) {
            year = calendarDay.year;
            month = calendarDay.month;
            day = calendarDay.day;
        }

        public void setDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Midnight local time of the stored date, which getDayDifference subtracts to count days.
         */
        public Date getDate() {
            if (calendar == null) {
                calendar = Calendar.getInstance();
                calendar.set(Calendar.MILLISECOND, 0);
            }
            calendar.set(year, month, day, 0, 0, 0);
            return calendar.getTime();
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder(200);
            sb.append("{ year: ").append(year);
            sb.append(", month: ").append(month);
            sb.append(", day: ").append(day).append(" }");
            return sb.toString();
        }

    }

}
