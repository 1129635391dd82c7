/*
 * Static helpers that schedule one-shot and repeating broadcasts to AlarmReceiver, cancel them,
 * and check the device maker. Each alarm is keyed by its action plus a caller-chosen startId,
 * which is used as the PendingIntent request code, so cancelAlarm must be given the same pair.
 * Each scheduled intent also carries its intended trigger time under EXTRA_TRIGGER_AT_MILLIS.
 */
package com.alsalor.misio.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alsalor.misio.receiver.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmUtils {
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_REPEAT = 2;


    public static final String PREF_KEY_ALARM_PERIOD_LAST = "SP_KEY_ALARM_PERIOD_LAST";

    public static final String ACTION_REPEAT = "com.alsalor.misio.util.alarm.period.REPEAT";
    public static final String ACTION_ONCE = "com.alsalor.misio.util.alarm.period.ONCE";
    public static final String ACTION_KGE_ONCE = "com.alsalor.misio.util.alarm.kge.ONCE";
    public static final String ACTION_LIKE_RESERVATION_ONCE = "com.alsalor.misio.util.alarm.like.reservation.ONCE";
    /**
     * Extra key under which both schedule methods store the planned trigger time in epoch
     * milliseconds.
     */
    public static final String EXTRA_TRIGGER_AT_MILLIS = "triggerAtMillis";
    public static final String MANUFACTURER_XIAOMI = "xiaomi";

    private static final String LOG_TAG = "AlarmUtils";


    /**
     * Because of FLAG_UPDATE_CURRENT, a second call with the same startId and action reuses the
     * PendingIntent, replaces its extras and moves the alarm to the new startDate. The API level
     * picks the most exact call available: from Android 6.0 setExactAndAllowWhileIdle also fires
     * in idle (Doze) mode, from 4.4 it uses setExact, and before that plain set, which is exact on
     * those versions.
     */
    public static void scheduleOnceAlarm(final int startId, String action, long startDate) {
        final Context context = App.getAppContext();
        String logstr = "startOnceAlarm:" + action + ">>>" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(startDate));
        AppLogger.debug(LOG_TAG, logstr);

        AlarmManager alarmManager = getAlarmManager(context);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_TRIGGER_AT_MILLIS, startDate);
        intent.setAction(action);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, startId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Android 6.0以上支持
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startDate, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, startDate, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, startDate, pendingIntent);
        }
    }

    /**
     * Below API 19 this registers a true repeating alarm every interval milliseconds that wakes
     * the device. From API 19 it instead makes one setWindow delivery at startDate with a
     * zero-length window and the non-wakeup RTC type, so interval is only logged on that path and
     * no repeat is registered.
     */
    public static void scheduleRepeatingAlarm(final int startId, String action, long startDate, long interval) {
        final Context context = App.getAppContext();
        String logstr = "startRepeatingAlarm:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(startDate));
        AppLogger.debug(LOG_TAG, logstr);
        AppLogger.debug(LOG_TAG, "intensity_training_m=" + interval);
        AlarmManager alarmManager = getAlarmManager(context);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_TRIGGER_AT_MILLIS, startDate);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, startId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setWindow(
                    AlarmManager.RTC,
                    startDate,
                    0,
                    pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startDate,
                    interval, pendingIntent);
        }
    }

    /**
     * Rebuilds the intent with the same component, action and request code as the schedule methods
     * so that AlarmManager.cancel matches the alarm; extras and flags do not take part in that
     * match. FLAG_CANCEL_CURRENT also cancels the stored PendingIntent itself.
     */
    public static void cancelAlarm(final int startId, String action) {
        final Context context = App.getAppContext();

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, startId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Case-insensitive compare of Build.MANUFACTURER with MANUFACTURER_XIAOMI; a null manufacturer
     * gives false.
     */
    public static boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER;
        return MANUFACTURER_XIAOMI.equalsIgnoreCase(manufacturer);
    }

    /**
     * Launches an explicit activity in another package by component name. startActivity throws
     * ActivityNotFoundException if that component is not installed, so callers must be ready for
     * it.
     */
    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }
}
