package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AlarmUtils;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** J18: workout reminders get a new rate (the server keeps it, the kegel alarm is set) and are switched off. */
@RunWith(AppTestRunner.class)
public class MessageWorkoutActivityTest {

    private static SettingModel held() {
        return RetrofitHelper.getSettingInfoApi().settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data;
    }

    @Test
    public void aNewRateIsKeptAndSwitchingOffCancelsTheAlarm() throws Exception {
        HomeUser.logIn("13800000181");
        ActivityController<MessageWorkoutActivity> c = Robolectric.buildActivity(MessageWorkoutActivity.class).setup();
        MessageWorkoutActivity screen = c.get();
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(am);
        // the settings arrive from the server before the switch listens
        TextView time = (TextView) screen.findViewById(R.id.message_workout_time);
        AppTestRunner.await(() -> time.getText().length() > 0);
        screen.findViewById(R.id.message_workout_view5).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmUtils.ACTION_KGE_ONCE, shadowOf(alarm.operation).getSavedIntent().getAction());
        c.pause();
        AppTestRunner.await(() -> held().motion_remind_rate == 3);
        assertEquals("20:00", held().motion_remind_time);

        // switched off: the alarm goes and the server keeps it off
        c.resume();
        screen.findViewById(R.id.message_workout).performClick();
        assertEquals(null, alarms.getNextScheduledAlarm());
        c.pause();
        AppTestRunner.await(() -> held().motion_remind == 0);
    }
}
