/*
 * Drives the workout-reminder screen and the alarm receiver in Robolectric, against a backend
 * reached through the app's own REST client. The first test signs a user in and waits for the
 * screen to show the server's settings. It then picks a rate and checks the scheduled alarm's
 * action and, after pausing, the settings read back from the server; switching off must clear the
 * alarm and the server's flag. The second test calls the receiver with the same alarm action while
 * it changes local workout records and the stored period, counting shadow notifications after each
 * call.
 */
package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.model.HealthModel;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.receiver.AlarmReceiver;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AlarmUtils;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import com.hyphenate.easeui.EaseUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** J18: workout reminders get a new rate (the server keeps it, the kegel alarm is set) and are switched off; when the alarm reminds. */
@RunWith(AppTestRunner.class)
public class MessageWorkoutActivityTest {

    /**
     * Reads the signed-in account's settings from the server with a blocking call, using the token
     * and device code currently stored, so each call sees the latest saved state; the await polls
     * below rely on that.
     */
    private static SettingModel held() {
        return RetrofitHelper.getSettingInfoApi().settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data;
    }

    @Test
    public void aNewRateIsKeptAndSwitchingOffCancelsTheAlarm() throws Exception {
        TestUsers.signIn("13800000181", "Ann");
        ActivityController<MessageWorkoutActivity> c = Robolectric.buildActivity(MessageWorkoutActivity.class).setup();
        MessageWorkoutActivity screen = c.get();
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(am);
        // the settings arrive from the server before the switch listens
        TextView time = (TextView) screen.findViewById(R.id.message_workout_time);
        // Polls until the time label has text, which the test takes as the sign that the loaded
        // settings are on screen.
        AppTestRunner.await(() -> time.getText().length() > 0);
        screen.findViewById(R.id.message_workout_view5).performClick();
        // The next alarm held by the shadow manager must carry the once-only kegel action, read
        // from its PendingIntent's saved intent.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmUtils.ACTION_KGE_ONCE, shadowOf(alarm.operation).getSavedIntent().getAction());
        c.pause();
        // Checked only after pausing the screen; the test expects the view5 choice to give a rate
        // of 3, with the reminder time kept at 20:00.
        AppTestRunner.await(() -> held().motion_remind_rate == 3);
        assertEquals("20:00", held().motion_remind_time);

        // switched off: the alarm goes and the server keeps it off
        c.resume();
        screen.findViewById(R.id.message_workout).performClick();
        // No alarm left in the shadow manager shows that switching off cancelled the one set
        // above, not just that no new one was added.
        assertEquals(null, alarms.getNextScheduledAlarm());
        c.pause();
        AppTestRunner.await(() -> held().motion_remind == 0);
    }

    /**
     * Counts every notification the shadow NotificationManager holds; posted ones stay counted
     * until cancelled.
     */
    private static int shown(Context app) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    /**
     * Today's date as digits only, fixed once when the class loads; Locale.US keeps the digits
     * ASCII whatever the default locale is.
     */
    private static final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());

    private static RecordModel workout(int id, int daysAgo) {
        RecordModel r = new RecordModel();
        r.setId(id);
        // Creation time in Unix seconds, daysAgo days before now; for daysAgo 2 that is now minus
        // 172800. The long multiplier keeps the product from overflowing int.
        r.setClient_created_at(String.valueOf(System.currentTimeMillis() / 1000 - daysAgo * 86400L));
        return r;
    }

    private static HealthModel period(String days) {
        HealthModel p = new HealthModel();
        // Wraps the given JSON array as the menstrual entry of the record, stamped with the
        // current time in seconds.
        p.record = "{\"menstrual\":" + days + "}";
        p.recorded_at = String.valueOf(System.currentTimeMillis() / 1000);
        return p;
    }

    @Test
    public void theKegelReminderWaitsForADayWithoutWorkoutOutsideThePeriod() throws Exception {
        TestUsers.signIn("13800000182", "Ann");
        Application app = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(AlarmUtils.ACTION_KGE_ONCE);
        // the app in the background: no screen (of this or an earlier test) left in front
        ReflectionHelpers.<List<?>>getField(EaseUI.getInstance(), "activities").clear();
        App.getActivityList().clear();
        // no workout ever: nothing to remind of
        new AlarmReceiver().onReceive(app, alarm);
        assertEquals(0, shown(app));
        // last trained two days ago: reminded, opening the health tab
        HealthDao dao = new HealthDao(app).open();
        // A workout two days old: the receiver must post exactly one reminder, whose content
        // intent opens NotifyKgeClickActivity.
        dao.insertRecord(workout(1, 2));
        new AlarmReceiver().onReceive(app, alarm);
        assertEquals(1, shown(app));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotifyKgeClickActivity.class.getName(),
                shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // Clears that reminder so the zero counts that follow measure only what later receiver
        // calls post.
        nm.cancelAll();
        // during the period: no reminder
        AccountStore.saveLocalPeriod(period("[\"" + today + today + "\"]"));
        new AlarmReceiver().onReceive(app, alarm);
        assertEquals(0, shown(app));
        // trained today: no reminder
        AccountStore.saveLocalPeriod(period("[]"));
        dao.insertRecord(workout(2, 0));
        dao.close();
        new AlarmReceiver().onReceive(app, alarm);
        assertEquals(0, shown(app));
    }
}
