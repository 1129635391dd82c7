/*
 * Checks what happens when a period is marked and the calendar screen is left. The first test
 * saves a marked range through saveDataList and takes the screen through back, pause, stop and
 * destroy. It reads the stored last period, runs the sync service that leaving started and polls
 * the server until its calendar data contains that value. It then checks the scheduled reminder
 * alarm and sends that alarm's intent to AlarmReceiver, expecting one notification. The second
 * test changes the default time zone to one with a clock change and restores it in finally,
 * because other tests in the JVM read the same default.
 */
package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.receiver.AlarmReceiver;
import com.alsalor.misio.service.PeriodDataSynService;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AlarmUtils;
import com.alsalor.misio.util.MenstrualUtils;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.view.CalendarListview.DayPickerView;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter.CalendarDay;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter.SelectedDays;

import com.hyphenate.easeui.EaseUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** J17: a period marked in the calendar is kept and synced, and its reminder alarm ends in a notification. */
@RunWith(AppTestRunner.class)
public class CalendarActivityTest {

    /**
     * Uses the default time zone's calendar. For example, n = 30 gives the date 30 days before
     * today.
     */
    private static CalendarDay daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return new CalendarDay(c);
    }

    @Test
    public void aMarkedPeriodIsSyncedAndRemindedOf() throws Exception {
        TestUsers.signIn("13800000171", "Ann");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CalendarActivity> c = Robolectric.buildActivity(CalendarActivity.class).setup();
        AppTestRunner.await(() -> true);
        SelectedDays<CalendarDay> period = new SelectedDays<>();
        period.setFirst(daysAgo(30));
        period.setLast(daysAgo(26));
        List<SelectedDays<CalendarDay>> marked = new ArrayList<>();
        marked.add(period);
        // the month picker hands its ranges to the screen, which keeps them when left
        c.get().saveDataList(marked);
        c.get().findViewById(R.id.btn_back).performClick();
        // The stored period is read only after the screen has gone through the whole lifecycle.
        c.pause().stop().destroy();
        String last = AccountStore.readLastPeriod();
        // 16 characters means two eight-digit dates, year, month and day, as the second test's
        // expected value shows.
        assertEquals(16, last.length());

        // Under Robolectric a started service is only recorded, not run, so the test builds and
        // starts it itself with the recorded intent.
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(PeriodDataSynService.class.getName(), sync.getComponent().getClassName());
        // startCommand with flags 0 and start id 1.
        Robolectric.buildService(PeriodDataSynService.class, sync).create().startCommand(0, 1);
        // Each round makes a blocking server call, until the synced calendar data contains the
        // stored period string.
        AppTestRunner.await(() -> String.valueOf(RetrofitHelper.getHealthApi().calendarShowMore(AccountStore.getToken(),
                MiscUtils.getDeviceCode()).toBlocking().single().data).contains(last));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmUtils.ACTION_ONCE, fired.getAction());
        // The range began 30 days ago, and 30 % 28 = 2 is passed to computeNextAlarmTime. The
        // scheduled trigger time must equal that result.
        assertEquals(MenstrualUtils.computeNextAlarmTime(30 % 28), alarm.triggerAtTime);

        // the app in the background: no screen (of this or an earlier test) left in front
        ReflectionHelpers.<List<?>>getField(EaseUI.getInstance(), "activities").clear();
        new AlarmReceiver().onReceive(app, fired);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is shown, and tapping it opens NotifyClickActivity.
        assertEquals(1, shown.size());
        assertEquals(NotifyClickActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPeriodTappedBeforeTheClockGoesBackSpansFiveDays() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A zone with a daylight-saving change inside the picked span.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            TestUsers.signIn("13800000638", "Dora");
            ActivityController<CalendarActivity> c = Robolectric.buildActivity(CalendarActivity.class).setup();
            AppTestRunner.await(() -> true);
            // 1 November 2026 has 25 hours there: the 29th October to the 2nd November
            ((SimpleMonthAdapter) ((DayPickerView) c.get().findViewById(R.id.pickerView)).getAdapter())
                    .setSelectedDay(new CalendarDay(2026, Calendar.OCTOBER, 29));
            c.get().findViewById(R.id.btn_back).performClick();
            c.pause().stop().destroy();
            // 20261029 followed by 20261102: the first and last day joined as one string.
            assertEquals("2026102920261102", AccountStore.readLastPeriod());
        } finally {
            // Restored in finally so that a failed assertion cannot leave later tests in the other
            // zone.
            TimeZone.setDefault(zone);
        }
    }
}
