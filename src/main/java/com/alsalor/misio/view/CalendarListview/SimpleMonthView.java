/*
 * Draws one calendar month as a grid of day numbers. On that grid it shades date ranges from a
 * supplied list, projects a repeating 28-day band from the latest range's start, and can ring one
 * chosen guide day with a dashed circle. A host calls setMonthParams first to fix the month, year,
 * week start and row height; that call derives the leading blank cells and row count that
 * onMeasure uses. setDataList sorts the ranges and keeps the latest range's first and last days.
 * onDraw hands off to drawMonthNums, and a finished touch is mapped back to a day through
 * getDayFromLocation before it reaches the click listener.
 */
package com.alsalor.misio.view.CalendarListview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import com.alsalor.misio.R;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DisplayUtil;

import java.security.InvalidParameterException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SimpleMonthView extends View {

    private static final String TAG = SimpleMonthView.class.getSimpleName();
    public static final String VIEW_PARAMS_HEIGHT = "height";
    public static final String VIEW_PARAMS_MONTH = "month";
    public static final String VIEW_PARAMS_YEAR = "year";
    public static final String VIEW_PARAMS_SELECTED_BEGIN_DAY = "selected_begin_day";
    public static final String VIEW_PARAMS_SELECTED_LAST_DAY = "selected_last_day";
    public static final String VIEW_PARAMS_SELECTED_BEGIN_MONTH = "selected_begin_month";
    public static final String VIEW_PARAMS_SELECTED_LAST_MONTH = "selected_last_month";
    public static final String VIEW_PARAMS_SELECTED_BEGIN_YEAR = "selected_begin_year";
    public static final String VIEW_PARAMS_SELECTED_LAST_YEAR = "selected_last_year";
    public static final String VIEW_PARAMS_WEEK_START = "week_start";
    /**
     * Alpha 255 is fully opaque, so the range and background circles fully cover whatever lies
     * beneath them.
     */
    private static final int SELECTED_CIRCLE_ALPHA = 255;
    private static final int Future_ALPHA = 255;
    /**
     * Although static, this is rewritten by every constructor call, so all instances share the
     * value set by the view built most recently.
     */
    protected static int DEFAULT_HEIGHT = 199;
    protected static final int DEFAULT_NUM_ROWS = 6;
    /**
     * These static sizes are filled from each constructor's attribute array, so the last view
     * constructed decides the header, text and circle sizes for every instance.
     */
    protected static int MONTH_HEADER_SIZE;
    protected static int DAY_SELECTED_CIRCLE_SIZE;
    protected static int DAY_SEPARATOR_WIDTH = 1;
    protected static int MINI_DAY_NUMBER_TEXT_SIZE;
    /**
     * Floor applied to a row height passed through setMonthParams, so a tiny or negative value
     * cannot collapse the grid.
     */
    protected static int MIN_HEIGHT = 10;
    protected static int MONTH_LABEL_TEXT_SIZE;
    protected static int MONTH_DAY_LABEL_TEXT_SIZE;
    protected int mWidth;
    protected Paint mSelectedCirclePaint;
    protected Paint mDataListCirclePaint;
    protected Paint mDayBgCirclePaint;
    protected Paint mFutureCirclePaint;
    protected Paint mMonthDayLabelPaint;
    protected Paint mMonthNumPaint;
    protected Paint mMonthTitleBGPaint;
    protected Paint mMonthTitlePaint;
    protected int mCurrentDayTextColor;
    protected int mMonthTextColor;
    protected int mDayTextColor;
    protected int mDayNumColor;
    protected int mSunDayNumColor;
    protected int mPreviousDayColor;
    protected int mDataListDayColor;
    protected int mSelectedDaysColor;
    protected int mMonthTitleBGColor;
    protected int mDayBgColor;
    protected int mFutureDayBgColor;
    protected Boolean mDrawRect;
    protected int mPadding = 0;
    private final StringBuilder mStringBuilder;
    protected boolean mHasToday = false;
    protected boolean mIsPrev = false;
    /**
     * A value of -1 means no selection. drawMonthNums reorders the begin and last fields only when
     * both days are set.
     */
    protected int mSelectedBeginDay = -1;
    protected int mSelectedLastDay = -1;
    protected int mSelectedBeginMonth = -1;
    protected int mSelectedLastMonth = -1;
    protected int mSelectedBeginYear = -1;
    protected int mSelectedLastYear = -1;
    /**
     * Day of month that matches the captured current date, or -1 when this month does not contain
     * it. It is set together with mHasToday in setMonthParams.
     */
    protected int mToday = -1;
    /**
     * Holds a java.util.Calendar day constant, where SUNDAY is 1 and SATURDAY is 7. findDayOffset
     * measures from this day.
     */
    protected int mWeekStart = Calendar.SUNDAY;
    protected int mNumDays = 7;
    /**
     * Starts at 7 only as a field default. setMonthParams replaces it with the number of days in
     * the month.
     */
    protected int mNumCells = mNumDays;
    protected int mYear;
    protected int mMonth;

    private final Calendar mDayLabelCalendar;
    private final Calendar mCalendar;
    /**
     * Captured once in the constructor. All later comparisons with the present date use that
     * moment.
     */
    final Time today;
    private final Boolean isPrevDayEnabled;

    private String mDayOfWeekTypeface;
    private String mMonthTitleTypeface;

    /**
     * Calendar.DAY_OF_WEEK of the 1st of the displayed month, with a value from 1 to 7, set by
     * setMonthParams.
     */
    private int mDayOfWeekStart = 0;

    protected int mRowHeight = DEFAULT_HEIGHT;
    /**
     * Starts at six rows. calculateNumRows replaces it in setMonthParams, and reuse resets it
     * before the next layout.
     */
    private int mNumRows = DEFAULT_NUM_ROWS;

    private OnGuideListener onGuideListener;

    private OnDayClickListener mOnDayClickListener;
    private final SimpleMonthAdapter.CalendarDay mTodayCalendar = new SimpleMonthAdapter.CalendarDay();
    /**
     * The day currently being drawn, replaced for every cell inside drawMonthNums.
     */
    private SimpleMonthAdapter.CalendarDay mNowCalendar;
    /**
     * First and last day of the last range after setDataList sorts the list. Both are null when
     * the list is null or empty.
     */
    private SimpleMonthAdapter.CalendarDay mLastStartDay;
    private SimpleMonthAdapter.CalendarDay mLastEndDay;
    private DateFormatSymbols mDateFormatSymbols = new DateFormatSymbols();
    /**
     * Counts the sampled pixel rows that come before the first coloured row of the bitmap measured
     * in the constructor.
     */
    int topOffset = 0;
    /**
     * 控制大圆内的白圆
     */
    int circleLayHeight = 0;

    /**
     * Reads colours and sizes from the attribute array by fixed index, each with a resource
     * fallback. It then measures a drawable to size the day circles and builds the paints. The
     * indices must match the order of the array the caller obtained.
     */
    public SimpleMonthView(Context context, TypedArray typedArray) {
        super(context);
        mContext = context;
        Resources resources = context.getResources();
        // Sets both the row height and the shared default to 66dp in pixels; at a density of 3
        // that is 198 px.
        DEFAULT_HEIGHT = mRowHeight = (int) DisplayUtil.dpToPx(resources, 66);
        mDayLabelCalendar = Calendar.getInstance();
        mCalendar = Calendar.getInstance();
        today = new Time(Time.getCurrentTimezone());//获取用户手机的时区信息
        today.setToNow();//切换到当前时间

        new SimpleMonthAdapter.CalendarDay();

        mDayOfWeekTypeface = "sans-serif";
        mMonthTitleTypeface = "sans-serif";

        // getColor returns the resource fallback when the attribute at that index is not defined
        // in the array.
        mCurrentDayTextColor = typedArray.getColor(0, resources.getColor(R.color.today));
        mMonthTextColor = typedArray.getColor(8, resources.getColor(R.color.normal_day));
        mDayTextColor = typedArray.getColor(9, resources.getColor(R.color.normal_day));
        mDayNumColor = typedArray.getColor(6, resources.getColor(R.color.normal_day));
        mSunDayNumColor = typedArray.getColor(7, resources.getColor(R.color.sunday));
        mPreviousDayColor = typedArray.getColor(3, resources.getColor(R.color.normal_day));
        mDataListDayColor = typedArray.getColor(4, resources.getColor(R.color.datalist_background));
        mSelectedDaysColor = typedArray.getColor(1, resources.getColor(R.color.selected_day_background));
        mMonthTitleBGColor = typedArray.getColor(2, resources.getColor(R.color.selected_day_text));
        mDayBgColor = typedArray.getColor(10, resources.getColor(R.color.app_bgcolor));
        mFutureDayBgColor = typedArray.getColor(5, resources.getColor(R.color.future_day_background));
        mDrawRect = typedArray.getBoolean(19, false);
        mStringBuilder = new StringBuilder(50);

        MINI_DAY_NUMBER_TEXT_SIZE = typedArray.getDimensionPixelSize(11, resources.getDimensionPixelSize(R.dimen.text_size_day));
        MONTH_LABEL_TEXT_SIZE = typedArray.getDimensionPixelSize(12, resources.getDimensionPixelSize(R.dimen.text_size_month));
        MONTH_DAY_LABEL_TEXT_SIZE = typedArray.getDimensionPixelSize(13, resources.getDimensionPixelSize(R.dimen.text_size_day_name));
        MONTH_HEADER_SIZE = typedArray.getDimensionPixelOffset(14, resources.getDimensionPixelOffset(R.dimen.header_month_height));
        DAY_SELECTED_CIRCLE_SIZE = typedArray.getDimensionPixelSize(15, resources.getDimensionPixelOffset(R.dimen.selected_day_radius));

        DAY_SELECTED_CIRCLE_SIZE = (int) (((mRowHeight / (DEFAULT_HEIGHT * 1.0f))) * DisplayUtil.dpToPx(resources, 40) / 2);

        // Measure the colored band of the background drawable to derive the circle size
        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sis_menstrual_behind_pink);
        // Samples the single pixel column five pixels in from the bitmap's right edge, top to
        // bottom.
        int rowOffset = b.getWidth() - 5;
        int pinkWidth = 0;
        for (int i = 0; i < b.getHeight(); i++) {
            int pixel = b.getPixel(rowOffset, i);
            // Splits the packed ARGB pixel into red, green and blue and ignores alpha. A row
            // counts as coloured only when all three channels are nonzero.
            int r = (0xff0000 & pixel) >> 16;
            int g = (0xff00 & pixel) >> 8;
            int blue = pixel & 0xff;
            if (r > 0 && g > 0 && blue > 0) {
                pinkWidth++;
            } else {
                // Rows before the first coloured row add to topOffset, while uncoloured rows after
                // it are ignored. For a 100-pixel column whose rows 10 to 89 are coloured,
                // pinkWidth is 80 and topOffset is 10.
                if (pinkWidth == 0) {
                    topOffset++;
                }
            }
        }
        // Frees the bitmap's pixel memory, so b must not be read after this point.
        b.recycle();
        // The circle radius is half the measured band height; an 80-pixel band gives a radius of
        // 40.
        DAY_SELECTED_CIRCLE_SIZE = (int) (pinkWidth / 2f);
        // Three dp in pixels. Inner background circles shrink by this much to leave a ring, and
        // the strips at the month's edges widen bands by the same amount.
        circleLayHeight = (int) DisplayUtil.dpToPx(resources, 3);
        // Defaults to true, which lets clicks and normal styling reach days before the present
        // date.
        isPrevDayEnabled = typedArray.getBoolean(17, true);
        // Must run after the colours and text sizes above are set, because the paints copy them
        // when created.
        initView();
    }


    /**
     * drawMonthNums ignores the first guide day whenever a second guide day is also set.
     */
    public void setGuideDayFirst(SimpleMonthAdapter.CalendarDay guideDayFirst) {
        this.guideDayFirst = guideDayFirst;
    }

    public void setGuideDaySecond(SimpleMonthAdapter.CalendarDay guideDaySecond) {
        this.guideDaySecond = guideDaySecond;
    }

    private SimpleMonthAdapter.CalendarDay guideDayFirst;
    private SimpleMonthAdapter.CalendarDay guideDaySecond;
    private List<SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>> datalist;
    private Context mContext;

    public void setOnGuideListener(OnGuideListener onGuideListener) {
        this.onGuideListener = onGuideListener;
    }


    /**
     * Returns the rounded-up quotient of leading blanks plus days over seven. For example, 5
     * blanks and 31 days give 36 / 7 = 5 with remainder 1, so 6 rows.
     */
    private int calculateNumRows() {
        int i1 = findDayOffset();
        int i2 = (i1 + this.mNumCells) / this.mNumDays;
        int j = i1 + mNumCells;
        int k = mNumDays;
        return i2 + (j % k > 0 ? 1 : 0);
    }

    /**
     * Centres each weekday label in a column whose half-width is i2, at x = i2 * (2j + 1) +
     * padding. The baseline sits half a label height above the header bottom. getShortWeekdays is
     * indexed by Calendar.DAY_OF_WEEK, which is why its array is read with the calendar's value.
     */
    private void drawMonthDayLabels(Canvas canvas) {
        int i1 = this.MONTH_HEADER_SIZE - this.MONTH_DAY_LABEL_TEXT_SIZE / 2;
        int i2 = (this.mWidth - this.mPadding * 2) / (2 * this.mNumDays);
        for (int j = 0; ; j++) {
            if (j >= this.mNumDays) {
                return;
            }
            int k = (j + this.mWeekStart) % this.mNumDays;
            int l = i2 * (1 + j * 2) + this.mPadding;
            this.mDayLabelCalendar.set(Calendar.DAY_OF_WEEK, k);
            canvas.drawText(this.mDateFormatSymbols.getShortWeekdays()[this.mDayLabelCalendar.get(Calendar.DAY_OF_WEEK)].toUpperCase(Locale.getDefault()), (float) l, (float) i1, this.mMonthDayLabelPaint);
        }
    }

    /**
     * Centres the month-and-year text horizontally, lowercases it, then uppercases only its first
     * character.
     */
    private void drawMonthTitle(Canvas canvas) {
        int i = (0 + (this.mWidth + 2 * this.mPadding)) / 2;
        int j = (0 + (this.MONTH_HEADER_SIZE - this.MONTH_DAY_LABEL_TEXT_SIZE)) / 2 + (this.MONTH_LABEL_TEXT_SIZE / 3);
        StringBuilder title = new StringBuilder(getMonthAndYearString().toLowerCase());
        title.setCharAt(0, Character.toUpperCase(title.charAt(0)));
        canvas.drawText(title.toString(), (float) i, (float) j, this.mMonthTitlePaint);
    }

    /**
     * Counts the blank cells before day 1, giving a value from 0 to 6. With the week starting
     * Monday (2) and the 1st on a Sunday (1), 1 < 2 gives 1 + 7 - 2 = 6 blanks.
     */
    private int findDayOffset() {
        int i = this.mDayOfWeekStart < this.mWeekStart ? this.mDayOfWeekStart + this.mNumDays : this.mDayOfWeekStart;
        return i - this.mWeekStart;
    }

    /**
     * Uses mCalendar's time as both range ends, so formatDateRange yields a single date shown as
     * month and year without a day number.
     */
    private String getMonthAndYearString() {
        mStringBuilder.setLength(0);
        long l = mCalendar.getTimeInMillis();
        int i = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR;
        return DateUtils.formatDateRange(getContext(), l, l, i);
    }

    private void onDayClick(SimpleMonthAdapter.CalendarDay calendarDay) {
        // Forwards the click unless past days are disabled and the day is earlier than today's day
        // within today's own month and year. Days in other months always pass this test.
        if ((this.mOnDayClickListener != null) && (isPrevDayEnabled || calendarDay.month != today.month || calendarDay.year != today.year || calendarDay.day >= today.monthDay)) {
            this.mOnDayClickListener.onDayClick(this, calendarDay);
        }
    }

    /**
     * android.text.format.Time.month counts from 0, matching the Calendar.MONTH numbering that
     * mMonth is set with.
     */
    private boolean sameDay(int day, Time today) {
        return (this.mYear == today.year) && (this.mMonth == today.month) && (day == today.monthDay);
    }

    /**
     * True for any earlier year, for an earlier month of the current year, or, when the month
     * number equals the current month, for a day before the current day.
     */
    private boolean prevDay(int day, Time today) {
        return (this.mYear < today.year) || (this.mYear == today.year && this.mMonth < today.month) || (this.mMonth == today.month && day < today.monthDay);
    }

    /**
     * Swaps the begin and last year, month and day as whole triples, so all three fields move
     * together.
     */
    protected void changeBeginDate() {
        int lastYear = mSelectedLastYear;
        int lastMonth = mSelectedLastMonth;
        int lastDay = mSelectedLastDay;
        mSelectedLastYear = mSelectedBeginYear;
        mSelectedLastMonth = mSelectedBeginMonth;
        mSelectedLastDay = mSelectedBeginDay;
        mSelectedBeginYear = lastYear;
        mSelectedBeginMonth = lastMonth;
        mSelectedBeginDay = lastDay;
    }

    /**
     * 是否第一行
     */
    boolean isFirstRow = false;

    /**
     * Stores a flag; drawMonthNums holds no statements for it.
     */
    public void isFirstRow(boolean isFirstRow) {
        this.isFirstRow = isFirstRow;
    }

    /**
     * Orders the selection, draws the month label and first separator, then walks day numbers in
     * column order. Each cell can get a range shape, a projected band, the number, a label and the
     * guide circle, drawn in that order. Later drawings paint over earlier ones.
     */
    protected void drawMonthNums(Canvas canvas) {
        // Compares by year, then month, then day, and swaps the whole selection when begin falls
        // after last.
        if (mSelectedBeginDay != -1 && mSelectedLastDay != -1) {
            if (mSelectedBeginYear > mSelectedLastYear) {
                changeBeginDate();
            } else if (mSelectedBeginYear == mSelectedLastYear && mSelectedBeginMonth > mSelectedLastMonth) {
                changeBeginDate();
            } else if (mSelectedBeginYear == mSelectedLastYear && mSelectedBeginMonth == mSelectedLastMonth && mSelectedBeginDay > mSelectedLastDay) {
                changeBeginDate();
            }
        }
        int j = DAY_SEPARATOR_WIDTH;

        // Baseline of the first row's numbers. For a text size of 42, row height 198 and header
        // 60, it is (42 + 198) / 2 - 1 + 60 - 7 = 172.
        int y = (MINI_DAY_NUMBER_TEXT_SIZE + this.mRowHeight) / 2 - j + this.MONTH_HEADER_SIZE - 7;
        // Half a column width. Cell centres sit at odd multiples of it; for a width of 1080 and no
        // padding it is 77, so the fourth column centre is 7 * 77 = 539.
        int i2 = (mWidth - mPadding * 2) / (mNumDays * 2);
        // One twentieth of the row height, used as the first separator's drop below the header
        // top; 198 / 20 truncates to 9.
        int rowHeight = (int) (this.mRowHeight / 20f);

        int findDayOffset = findDayOffset();
        int offset = 1;
        int dashLine = rowHeight;
        Rect dashRect = new Rect(0, dashLine, mWidth, dashLine + 1);
        // The first separator takes the title colour because it is drawn with this paint before
        // any cell sets its own colour.
        mMonthNumPaint.setColor(mMonthTitlePaint.getColor());
        if (!isFirstRow) {
        }

        // Left edge of day 1's circle. With 3 blanks, i2 of 77 and a radius of 40 it is 7 * 77 -
        // 40 = 499, clamped to 0 below.
        float x = (findDayOffset * 2 + 1) * i2 - DAY_SELECTED_CIRCLE_SIZE;

        if (x < 0) {
            x = 0;
        }
        dashLine = dashLine + MONTH_HEADER_SIZE;
        dashRect = new Rect((int) x, dashLine, mWidth, dashLine + 1);
        String mDate = "";
        // Date(year - 1900, month + 1, 0) normalises day 0 to the last day of mMonth. January uses
        // the pattern that includes the year, and other months use the month-only pattern.
        if (mMonth == 0) {
            mDate = new SimpleDateFormat(getContext().getString(R.string.strid_common_yyyyMM)).format(new Date(mYear - 1900, mMonth + 1, 0));
        } else {
            mDate = new SimpleDateFormat(getContext().getString(R.string.strid_common_MM)).format(new Date(mYear - 1900, mMonth + 1, 0));
        }
        // Centres the label over day 1's circle, with its baseline above the separator by half the
        // gap between header height and title text size.
        canvas.drawText(mDate, x + DAY_SELECTED_CIRCLE_SIZE, dashLine - (MONTH_HEADER_SIZE - MONTH_LABEL_TEXT_SIZE) / (2f), mMonthTitlePaint);
        canvas.drawRect(dashRect, mMonthNumPaint);
        // Loops over day numbers 1 to mNumCells while findDayOffset tracks the column, so the two
        // must advance together at the bottom of the loop.
        for (; ; ) {
            if (offset > this.mNumCells) {
                break;
            }

            // Centre x of the current column; with i2 of 77, column 0 is at 77 and column 6 at
            // 1001.
            int startX = i2 * (1 + findDayOffset * 2);

            mNowCalendar = new SimpleMonthAdapter.CalendarDay(this.mYear, this.mMonth, offset);
            // Day-of-week index for this cell. It is compared below with 0 and 6 for weekend
            // colouring, and with 4 to pick the guide callout's side.
            int mDay = CalendarUtils.getDayOfWeekIndex(mNowCalendar.getCalendar());
            boolean before = false;
            // Only the first range that classifies this day as first, last or between draws,
            // because of the break. before records that a shape covered the cell, which changes
            // weekend colouring and suppresses the list label below.
            if (datalist != null) {
                for (int i = 0; i < datalist.size(); i++) {
                    SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> mSelectedDays = datalist.get(i);
                    CalendarUtils.BetweenDayType beginDayDifference = CalendarUtils.getBetweenDayType(mNowCalendar, mSelectedDays);
                    // First day of a range: a filled circle plus a half-cell rectangle reaching
                    // right to join the next cell. A smaller background-coloured circle on top
                    // leaves a ring circleLayHeight wide.
                    if (beginDayDifference == CalendarUtils.BetweenDayType.ISFIRST) {
                        canvas.drawCircle(startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3, DAY_SELECTED_CIRCLE_SIZE, mDataListCirclePaint);
                        Rect rect = new Rect(startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 - DAY_SELECTED_CIRCLE_SIZE, startX + i2, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 + DAY_SELECTED_CIRCLE_SIZE);
                        canvas.drawRect(rect, mDataListCirclePaint);
                        canvas.drawCircle(startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3, DAY_SELECTED_CIRCLE_SIZE - circleLayHeight, mDayBgCirclePaint);
                        // On the month's last day, a circleLayHeight-wide strip past the right
                        // edge carries the band to the edge of the view.
                        if (offset == mNumCells) {
                            Rect tempR = new Rect(rect.right,
                                    rect.top - circleLayHeight, rect.right + circleLayHeight, rect.bottom + circleLayHeight);
                            canvas.drawRect(tempR, mDataListCirclePaint);
                        }
                        before = true;
                        break;
                    } else if (beginDayDifference == CalendarUtils.BetweenDayType.ISLAST) {
                        canvas.drawCircle(startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3, DAY_SELECTED_CIRCLE_SIZE, mDataListCirclePaint);
                        Rect rect = new Rect(startX - i2, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 - DAY_SELECTED_CIRCLE_SIZE, startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 + DAY_SELECTED_CIRCLE_SIZE);
                        canvas.drawRect(rect, mDataListCirclePaint);
                        canvas.drawCircle(startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3, DAY_SELECTED_CIRCLE_SIZE - circleLayHeight, mDayBgCirclePaint);
                        if (offset == 1) {
                            Rect tempR = new Rect(rect.left - circleLayHeight,
                                    rect.top - circleLayHeight, rect.left, rect.bottom + circleLayHeight);
                            canvas.drawRect(tempR, mDataListCirclePaint);
                        }
                        before = true;
                        break;
                    } else if (beginDayDifference == CalendarUtils.BetweenDayType.BETWWEN) {
                        Rect rect = new Rect(startX - i2, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 - DAY_SELECTED_CIRCLE_SIZE, startX + i2, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 + DAY_SELECTED_CIRCLE_SIZE);
                        canvas.drawRect(rect, mDataListCirclePaint);
                        if (offset == 1) {
                            Rect tempR = new Rect(rect.left - circleLayHeight,
                                    rect.top - circleLayHeight, rect.left, rect.bottom + circleLayHeight);
                            canvas.drawRect(tempR, mDataListCirclePaint);
                        } else if (offset == mNumCells) {
                            Rect tempR = new Rect(rect.right,
                                    rect.top - circleLayHeight, rect.right + circleLayHeight, rect.bottom + circleLayHeight);
                            canvas.drawRect(tempR, mDataListCirclePaint);
                        }
                        before = true;
                        break;
                    }
                }
            }
            if (mLastStartDay != null) {
                // Projected band: each day whose difference from the latest start is at least 28
                // is placed in the cycle by difference mod 28. 0 draws the start cap, 1 to 3 the
                // middle, 4 the end cap, and anything else only logs. For example, 56 gives a
                // start, 59 a middle, 60 an end and 61 nothing. It is not gated on before, so it
                // paints over list ranges.
                if (CalendarUtils.getDayDifference(mNowCalendar, mLastStartDay) >= 28) {
                    int total = 4;
                    int curPeriodDiffDays = (int) CalendarUtils.getDayDifference(mNowCalendar, mLastStartDay);
                    int last = (curPeriodDiffDays % 28);
                    if (last == 0) {
                        SimpleMonthAdapter.CalendarDay cal21 = new SimpleMonthAdapter.CalendarDay(this.mYear, this.mMonth, offset);
                        AppLogger.debug(TAG, cal21.month + "月" + cal21.day + "日 开始");
                        canvas.drawCircle(startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3, DAY_SELECTED_CIRCLE_SIZE, mFutureCirclePaint);
                        Rect rect = new Rect(startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 - DAY_SELECTED_CIRCLE_SIZE, startX + i2, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 + DAY_SELECTED_CIRCLE_SIZE);
                        canvas.drawRect(rect, mFutureCirclePaint);
                        canvas.drawCircle(startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3, DAY_SELECTED_CIRCLE_SIZE - circleLayHeight, mDayBgCirclePaint);
                        if (offset == mNumCells) {
                            Rect tempR = new Rect(rect.right,
                                    rect.top - circleLayHeight, rect.right + circleLayHeight, rect.bottom + circleLayHeight);
                            canvas.drawRect(tempR, mFutureCirclePaint);
                        }
                    } else if (last < total) {
                        AppLogger.debug(TAG, mNowCalendar.month + "月" + mNowCalendar.day + "日 中间");
                        Rect rect = new Rect(startX - i2, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 - DAY_SELECTED_CIRCLE_SIZE, startX + i2, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 + DAY_SELECTED_CIRCLE_SIZE);
                        canvas.drawRect(rect, mFutureCirclePaint);
                        if (offset == 1) {
                            Rect tempR = new Rect(rect.left - circleLayHeight,
                                    rect.top - circleLayHeight, rect.left, rect.bottom + circleLayHeight);
                            canvas.drawRect(tempR, mFutureCirclePaint);

                        } else if (offset == mNumCells) {
                            Rect tempR = new Rect(rect.right,
                                    rect.top - circleLayHeight, rect.right + circleLayHeight, rect.bottom + circleLayHeight);
                            canvas.drawRect(tempR, mFutureCirclePaint);
                        }
                    } else if (last == total) {
                        AppLogger.debug(TAG, mNowCalendar.month + "月" + mNowCalendar.day + "日 结束");
                        canvas.drawCircle(startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3, DAY_SELECTED_CIRCLE_SIZE, mFutureCirclePaint);
                        Rect rect = new Rect(startX - i2, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 - DAY_SELECTED_CIRCLE_SIZE, startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3 + DAY_SELECTED_CIRCLE_SIZE);
                        canvas.drawRect(rect, mFutureCirclePaint);
                        canvas.drawCircle(startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3, DAY_SELECTED_CIRCLE_SIZE - circleLayHeight, mDayBgCirclePaint);
                        if (offset == 1) {
                            Rect tempR = new Rect(rect.left - circleLayHeight,
                                    rect.top - circleLayHeight, rect.left, rect.bottom + circleLayHeight);
                            canvas.drawRect(tempR, mFutureCirclePaint);
                        }
                    } else {
                        AppLogger.debug(TAG, mNowCalendar.month + "月" + mNowCalendar.day + "日   距最后一个" + curPeriodDiffDays + "天   " + last);
                    }
                }
            }
            //过去的日期不可用时变色
            if (!isPrevDayEnabled && (prevDay(offset, today)) && today.month == this.mMonth && today.year == this.mYear) {
                // Paint state carries over between cells, so each of the three branches sets the
                // colour, typeface and underline flag anew.
                mMonthNumPaint.setColor(mPreviousDayColor);
                mMonthNumPaint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                mMonthNumPaint.setFlags(mMonthNumPaint.getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            } else if (this.mHasToday && this.mToday == offset) {
                mMonthNumPaint.setColor(mCurrentDayTextColor);
                mMonthNumPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mMonthNumPaint.setFlags(mMonthNumPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
            } else {
                mMonthNumPaint.setFlags(mMonthNumPaint.getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                if ((mDay == 0) || (mDay == 6)) {
                    // Weekend indices 0 and 6 use the Sunday colour unless a range shape covered
                    // the cell, in which case they use the normal colour.
                    mMonthNumPaint.setColor(before ? mDayNumColor : mSunDayNumColor);
                } else {
                    mMonthNumPaint.setColor(mDayNumColor);
                }
                mMonthNumPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // Drawn after all shapes so the number sits on top. The centred alignment set in
            // initView makes startX the text's centre.
            canvas.drawText(String.format("%d", offset), startX, y, mMonthNumPaint);
            AppLogger.debug(TAG, "sded:" + mLastStartDay + ":" + mLastEndDay);
            // Draws the label 40 px below the number when the difference from the latest start is
            // at most 14, the latest range ended before this day, and the absolute difference mod
            // 28 is 14. The paint colour is swapped and restored so later range fills keep their
            // colour.
            if (mLastStartDay != null && CalendarUtils.getDayDifference(mLastStartDay, mNowCalendar) <= 14) {
                if (mLastEndDay != null && mLastEndDay.getCalendar().before(mNowCalendar.getCalendar())) {
                    if (Math.abs(CalendarUtils.getDayDifference(mLastStartDay, mNowCalendar)) % 28 == 14) {
                        int minusColor = mDataListCirclePaint.getColor();
                        mDataListCirclePaint.setColor(Color.parseColor("#fd829f"));
                        canvas.drawText(mContext.getString(R.string.strid_health_period_pairuan), startX, y + 40, mDataListCirclePaint);
                        mDataListCirclePaint.setColor(minusColor);
                    }
                }
            }
            // Applies the same label rule to each range's first day, for days before that first
            // day, and only on cells where no range shape was drawn.
            if (datalist != null && datalist.size() > 0) {
                for (int i = 0; i < datalist.size(); i++) {
                    SimpleMonthAdapter.CalendarDay c5 = datalist.get(i).getFirst();
                    SimpleMonthAdapter.CalendarDay c6 = datalist.get(i).getLast();
                    if (c5 != null && c6 != null) {
                        if (CalendarUtils.getDayDifference(c5, mNowCalendar) <= 14) {
                            if (mNowCalendar.getCalendar().before(c5.getCalendar())) {
                                if (Math.abs(CalendarUtils.getDayDifference(c5, mNowCalendar)) % 28 == 14) {
                                    if (before == false) {
                                        int minusColor = mDataListCirclePaint.getColor();
                                        mDataListCirclePaint.setColor(Color.parseColor("#fd829f"));
                                        canvas.drawText(mContext.getString(R.string.strid_health_period_pairuan), startX, y + 40, mDataListCirclePaint);
                                        mDataListCirclePaint.setColor(minusColor);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A set second guide day takes precedence, and the first guide day is checked only
            // when no second one is set.
            int offsetDay = 0;
            if (guideDaySecond != null) {
                offsetDay = 1;
            } else if (guideDayFirst != null) {
                offsetDay = 0;
            }
            if (offsetDay == 1) {
                // Matches by exact millisecond time from getDate, so both days must produce
                // identical instants for the circle to appear.
                if ((guideDaySecond != null
                        && guideDaySecond.getDate().getTime() == mNowCalendar.getDate().getTime())) {
                    drawGuideDashCircle(canvas, startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3);
                    // Reports a point in the parent's coordinates at the circle's top. It lies one
                    // radius left of centre for day indices below 4 and one radius right
                    // otherwise, with isLeftHalf carrying the same test.
                    if (onGuideListener != null)
                        onGuideListener.onGuideSecond(getLeft() + startX + (mDay < 4 ? -DAY_SELECTED_CIRCLE_SIZE : DAY_SELECTED_CIRCLE_SIZE), getTop() + y - DAY_SELECTED_CIRCLE_SIZE, mDay < 4);
                }
            } else {
                if ((guideDayFirst != null
                        && guideDayFirst.getDate().getTime() == mNowCalendar.getDate().getTime())) {
                    drawGuideDashCircle(canvas, startX, y - MINI_DAY_NUMBER_TEXT_SIZE / 3);
                    if (onGuideListener != null)
                        onGuideListener.onGuideFirst(getLeft() + startX + (mDay < 4 ? -DAY_SELECTED_CIRCLE_SIZE : DAY_SELECTED_CIRCLE_SIZE), getTop() + y - DAY_SELECTED_CIRCLE_SIZE, mDay < 4);
                }
            }
            // Advancing past the seventh column moves the baseline and separator down one row,
            // draws a full-width separator in the Sunday colour, and restarts at column 0.
            findDayOffset++;

            if (findDayOffset == this.mNumDays) {
                y += this.mRowHeight;
                dashLine += this.mRowHeight;
                dashRect = new Rect(0, dashLine, mWidth, dashLine + 1);
                mMonthNumPaint.setColor(mSunDayNumColor);
                canvas.drawRect(dashRect, mMonthNumPaint);
                findDayOffset = 0;
            }
            offset++;
        }
    }


    /**
     * Inverts the grid layout. For a width of 1080, header 60, row 198 and 3 blanks, a tap at
     * (600, 300) gives row 240 / 198 = 1 and column 600 * 7 / 1080 = 4. The day is then 4 - 3 + 1
     * + 7 = 9. Taps in the header truncate toward zero and land in the first row.
     */
    public SimpleMonthAdapter.CalendarDay getDayFromLocation(float x, float y) {
        int padding = this.mPadding;
        if ((x < padding) || (x > this.mWidth - this.mPadding)) {
            return null;
        }
        int dayStart = (int) (y - MONTH_HEADER_SIZE) / this.mRowHeight;
        int day = (int) ((x - padding) * this.mNumDays / (this.mWidth - padding - this.mPadding));
        day -= findDayOffset();
        day++;
        day += dayStart * this.mNumDays;

        // Returns null for blank leading or trailing cells and for a month index outside 0 to 11.
        if (mMonth <= 11 && mMonth >= 0 && CalendarUtils.getDaysInMonth(mMonth, mYear) >= day && day >= 1) {
            return new SimpleMonthAdapter.CalendarDay(this.mYear, this.mMonth, day);
        } else {
            return null;
        }

    }


    /**
     * Builds every paint from fields already set in the constructor. Centred text alignment means
     * every drawText x passed in this class is a centre.
     */
    protected void initView() {
        mMonthTitlePaint = new Paint();
        mMonthTitlePaint.setFakeBoldText(true);
        mMonthTitlePaint.setAntiAlias(true);
        mMonthTitlePaint.setTextSize(MONTH_LABEL_TEXT_SIZE);
        mMonthTitlePaint.setTypeface(Typeface.create(mMonthTitleTypeface, Typeface.BOLD));
        mMonthTitlePaint.setColor(mSunDayNumColor);
        mMonthTitlePaint.setTextAlign(Paint.Align.CENTER);
        mMonthTitlePaint.setStyle(Paint.Style.FILL);

        mMonthTitleBGPaint = new Paint();
        mMonthTitleBGPaint.setFakeBoldText(true);
        mMonthTitleBGPaint.setAntiAlias(true);
        mMonthTitleBGPaint.setColor(mMonthTitleBGColor);
        mMonthTitleBGPaint.setTextAlign(Paint.Align.CENTER);
        mMonthTitleBGPaint.setStyle(Paint.Style.FILL);

        mSelectedCirclePaint = new Paint();
        mSelectedCirclePaint.setFakeBoldText(true);
        mSelectedCirclePaint.setAntiAlias(true);
        mSelectedCirclePaint.setColor(mSelectedDaysColor);
        mSelectedCirclePaint.setTextAlign(Paint.Align.CENTER);
        mSelectedCirclePaint.setStyle(Paint.Style.FILL);
        mSelectedCirclePaint.setAlpha(SELECTED_CIRCLE_ALPHA);

        mDataListCirclePaint = new Paint();
        mDataListCirclePaint.setFakeBoldText(true);
        mDataListCirclePaint.setAntiAlias(true);
        // Integer division runs first, so a day text size of 42 gives 28 and 40 gives 26.
        mDataListCirclePaint.setTextSize(MINI_DAY_NUMBER_TEXT_SIZE / 3 * 2);
        mDataListCirclePaint.setColor(mDataListDayColor);
        mDataListCirclePaint.setTextAlign(Paint.Align.CENTER);
        mDataListCirclePaint.setStyle(Paint.Style.FILL);
        mDataListCirclePaint.setAlpha(SELECTED_CIRCLE_ALPHA);

        mFutureCirclePaint = new Paint();
        mFutureCirclePaint.setFakeBoldText(true);
        mFutureCirclePaint.setAntiAlias(true);
        mFutureCirclePaint.setColor(mFutureDayBgColor);
        mFutureCirclePaint.setTextAlign(Paint.Align.CENTER);
        mFutureCirclePaint.setStyle(Paint.Style.FILL);
        mFutureCirclePaint.setAlpha(Future_ALPHA);

        mDayBgCirclePaint = new Paint();
        mDayBgCirclePaint.setFakeBoldText(true);
        mDayBgCirclePaint.setAntiAlias(true);
        mDayBgCirclePaint.setColor(mDayBgColor);
        mDayBgCirclePaint.setTextAlign(Paint.Align.CENTER);
        mDayBgCirclePaint.setStyle(Paint.Style.FILL);
        mDayBgCirclePaint.setAlpha(SELECTED_CIRCLE_ALPHA);

        mMonthDayLabelPaint = new Paint();
        mMonthDayLabelPaint.setAntiAlias(true);
        mMonthDayLabelPaint.setTextSize(MONTH_DAY_LABEL_TEXT_SIZE);
        mMonthDayLabelPaint.setColor(mDayTextColor);
        mMonthDayLabelPaint.setTypeface(Typeface.create(mDayOfWeekTypeface, Typeface.NORMAL));
        mMonthDayLabelPaint.setStyle(Paint.Style.FILL);
        mMonthDayLabelPaint.setTextAlign(Paint.Align.CENTER);
        mMonthDayLabelPaint.setFakeBoldText(true);

        mMonthNumPaint = new Paint();
        mMonthNumPaint.setAntiAlias(true);
        mMonthNumPaint.setTextSize(MINI_DAY_NUMBER_TEXT_SIZE);
        mMonthNumPaint.setStyle(Paint.Style.FILL);
        mMonthNumPaint.setTextAlign(Paint.Align.CENTER);
        mMonthNumPaint.setFakeBoldText(false);
    }

    /**
     * Builds a fresh stroke paint 2dp wide on each call. Each dash and gap pair spans one ninth of
     * the circumference, split 60/40. For a radius of 40 that is 27 px, dashed 16.2 on and 10.8
     * off. The radius is inset by the stroke width so the ring stays inside the day circle.
     */
    void drawGuideDashCircle(Canvas canvas, int x, int y) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FF5371"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        int lineWidth = (int) DisplayUtil.dpToPx(getResources(), 2);
        int dashLineLength = (int) (2 * Math.PI * DAY_SELECTED_CIRCLE_SIZE / 9);
        paint.setStrokeWidth(lineWidth);
        float[] pattern = {dashLineLength * 0.6f, dashLineLength * 0.4f};
        DashPathEffect pathEffect = new DashPathEffect(pattern, lineWidth);
        paint.setPathEffect(pathEffect);
        canvas.drawCircle(x, y, DAY_SELECTED_CIRCLE_SIZE - lineWidth, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the grid is drawn here; the title and weekday-label methods are not called from
        // onDraw.
        drawMonthNums(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width from the spec but ignores the height spec. The height is rows * row
        // height + header, for example 6 * 198 + 60 = 1248.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = mRowHeight * this.mNumRows + MONTH_HEADER_SIZE;
        setMeasuredDimension(w, h);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // mWidth stays 0 until the first size change, so drawing and hit-testing depend on layout
        // having happened.
        mWidth = w;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the gesture stream coming, so ACTION_UP arrives.
        // Only ACTION_UP is turned into a click.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SimpleMonthAdapter.CalendarDay calendarDay = getDayFromLocation(event.getX(), event.getY());
            if (calendarDay != null)
                onDayClick(calendarDay);
        }
        return true;
    }

    /**
     * Restores the six-row default and requests layout. setMonthParams then recomputes the row
     * count for the new month.
     */
    public void reuse() {
        mNumRows = DEFAULT_NUM_ROWS;
        requestLayout();
    }

    /**
     * Collections.sort reorders the caller's own list in place using the ranges' natural ordering.
     * The view keeps that same list reference. No redraw is requested here.
     */
    public void setDataList(List<SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>> datalist) {
        if (datalist != null && datalist.size() > 0) {
            Collections.sort(datalist);
            mLastStartDay = datalist.get(datalist.size() - 1).getFirst();
            mLastEndDay = datalist.get(datalist.size() - 1).getLast();
        } else {
            mLastStartDay = null;
            mLastEndDay = null;
        }
        this.datalist = datalist;
    }

    public void setMonthParams(HashMap<String, Integer> params) {
        // Throws only when neither the month key nor the year key is present.
        if (!params.containsKey(VIEW_PARAMS_MONTH) && !params.containsKey(VIEW_PARAMS_YEAR)) {
            throw new InvalidParameterException("You must specify month and year for this view");
        }
        // Keeps the whole parameter map as the view's tag.
        setTag(params);
        if (params.containsKey(VIEW_PARAMS_HEIGHT)) {
            mRowHeight = params.get(VIEW_PARAMS_HEIGHT);
            if (mRowHeight < MIN_HEIGHT) {
                mRowHeight = MIN_HEIGHT;
            }
        }
        if (params.containsKey(VIEW_PARAMS_SELECTED_BEGIN_DAY)) {
            mSelectedBeginDay = params.get(VIEW_PARAMS_SELECTED_BEGIN_DAY);
        }
        if (params.containsKey(VIEW_PARAMS_SELECTED_LAST_DAY)) {
            mSelectedLastDay = params.get(VIEW_PARAMS_SELECTED_LAST_DAY);
        }
        if (params.containsKey(VIEW_PARAMS_SELECTED_BEGIN_MONTH)) {
            mSelectedBeginMonth = params.get(VIEW_PARAMS_SELECTED_BEGIN_MONTH);
        }
        if (params.containsKey(VIEW_PARAMS_SELECTED_LAST_MONTH)) {
            mSelectedLastMonth = params.get(VIEW_PARAMS_SELECTED_LAST_MONTH);
        }
        if (params.containsKey(VIEW_PARAMS_SELECTED_BEGIN_YEAR)) {
            mSelectedBeginYear = params.get(VIEW_PARAMS_SELECTED_BEGIN_YEAR);
        }
        if (params.containsKey(VIEW_PARAMS_SELECTED_LAST_YEAR)) {
            mSelectedLastYear = params.get(VIEW_PARAMS_SELECTED_LAST_YEAR);
        }
        mMonth = params.get(VIEW_PARAMS_MONTH);
        mYear = params.get(VIEW_PARAMS_YEAR);

        mHasToday = false;
        mToday = -1;

        // The calendar keeps its time of day. Only month, year and day are changed so that
        // DAY_OF_WEEK reflects the 1st of the displayed month.
        mCalendar.set(Calendar.MONTH, mMonth);
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mDayOfWeekStart = mCalendar.get(Calendar.DAY_OF_WEEK);

        //设置周起始日期
        if (params.containsKey(VIEW_PARAMS_WEEK_START)) {
            mWeekStart = params.get(VIEW_PARAMS_WEEK_START);
        } else {
            // Falls back to the locale's first weekday of mCalendar when no week start is
            // supplied.
            mWeekStart = mCalendar.getFirstDayOfWeek();
        }
        mNumCells = CalendarUtils.getDaysInMonth(mMonth, mYear);
        // Finds which day, if any, matches the captured current date. mIsPrev is rewritten on
        // every pass, so it ends holding the result for the month's last day.
        for (int i = 0; i < mNumCells; i++) {
            final int day = i + 1;
            if (sameDay(day, today)) {
                mHasToday = true;
                mToday = day;
            }
            mIsPrev = prevDay(day, today);
        }

        // Must follow the week-start and day-count updates, because the row count depends on both.
        // No layout is requested here.
        mNumRows = calculateNumRows();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }


    /**
     * Receives the view and the tapped day after the past-day rule in onDayClick allows it.
     */
    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView simpleMonthView, SimpleMonthAdapter.CalendarDay calendarDay);
    }

    /**
     * Both callbacks give the callout point in the parent's coordinates, and whether the guide day
     * falls in the left half of the week.
     */
    public interface OnGuideListener {
        void onGuideFirst(float x, float y, boolean isLeftHalf);

        void onGuideSecond(float x, float y, boolean isLeftHalf);
    }

}
