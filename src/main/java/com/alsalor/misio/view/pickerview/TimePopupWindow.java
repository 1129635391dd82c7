/*
 * Builds a popup in code: a confirm label above a row of NumberPicker wheels, two for hours and
 * minutes or three for year, month and day. showAtLocation loads the wheels from a Date before
 * showing. The confirm click turns the wheel values back into a Date through getPicked, passes it
 * to the listener if one is set, and dismisses. The type given to the constructor decides both
 * which wheels appear and how their values are read, and it cannot change later.
 */
package com.alsalor.misio.view.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsalor.misio.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom popup with wheels for a date (year, month, day) or a time of day (hours, minutes); the
 * confirm button hands the picked Date to the OnTimeSelectListener and closes the popup.
 */
public class TimePopupWindow extends PopupWindow {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type type;
    private final NumberPicker first;
    private final NumberPicker second;
    private final NumberPicker third;
    private OnTimeSelectListener listener;

    public TimePopupWindow(Context context, Type type) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.type = type;
        LinearLayout root = (LinearLayout) getContentView();
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView confirm = new TextView(context);
        confirm.setText(R.string.strid_common_ok);
        confirm.setGravity(Gravity.END);
        // 12 dp in pixels, so at density 2 the padding is 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(pad, pad, pad, pad);
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        first = new NumberPicker(context);
        second = new NumberPicker(context);
        third = new NumberPicker(context);
        wheels.addView(first);
        wheels.addView(second);
        if (type == Type.YEAR_MONTH_DAY) {
            // The third wheel is only added for dates. For times it is created but never laid out
            // or read.
            wheels.addView(third);
            first.setMinValue(1900);
            first.setMaxValue(2100);
            second.setMinValue(1);
            second.setMaxValue(12);
            third.setMinValue(1);
            // Day may go up to 31 in every month, and getPicked caps it at the picked month's real
            // length.
            third.setMaxValue(31);
        } else {
            first.setMinValue(0);
            first.setMaxValue(23);
            second.setMinValue(0);
            second.setMaxValue(59);
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSelect(getPicked());
                }
                dismiss();
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Years offered by the date wheels, e.g. 1940 to 2000.
     */
    public void setRange(int startYear, int endYear) {
        // Only the first wheel changes. With HOURS_MINS that wheel holds hours, not years.
        first.setMinValue(startYear);
        first.setMaxValue(endYear);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the popup with the wheels set to date (now when null).
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        if (type == Type.YEAR_MONTH_DAY) {
            first.setValue(calendar.get(Calendar.YEAR));
            // Calendar months start at 0, so one is added for the wheel and subtracted again in
            // getPicked.
            second.setValue(calendar.get(Calendar.MONTH) + 1);
            third.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            first.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            second.setValue(calendar.get(Calendar.MINUTE));
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private Date getPicked() {
        Calendar calendar = Calendar.getInstance();
        // Clearing unsets every field, so a picked date comes out as midnight of that day in the
        // default time zone.
        calendar.clear();
        if (type == Type.YEAR_MONTH_DAY) {
            // Day 1 is set first so getActualMaximum reports the picked month's length. A pick of
            // 31 in February becomes 28 or 29.
            calendar.set(first.getValue(), second.getValue() - 1, 1);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(third.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            // Times take today's date at the moment confirm is tapped, with seconds and
            // milliseconds zeroed.
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR_OF_DAY, first.getValue());
            calendar.set(Calendar.MINUTE, second.getValue());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar.getTime();
    }
}
