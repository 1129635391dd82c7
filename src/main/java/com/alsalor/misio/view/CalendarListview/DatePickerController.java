/*
 * Callback contract through which the month list reports taps, range creation and deletion to its
 * host, supplies the maximum year, and hands over the full range list for saving.
 */
package com.alsalor.misio.view.CalendarListview;

import java.util.List;

public interface DatePickerController {

    /**
     * 选取日期回调
     */
    void onDayOfMonthSelected(int year, int month, int day);

    /**
     * 删除选中的时间
     */

    void onDateRangeDelete(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    /**
     * 时间段被选取回调
     */

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);


    /**
     * 获取最大年数
     */
    int getMaxYear();

    void saveDataList(List<SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>> data);

}
