/*
 * Schedules and cancels a repeating wake-up broadcast to AlarmReceiver through AlarmManager, and
 * inspects the services the system reports as running. The alarm is identified by the receiver
 * component, the action string and request code 0, so startRepeatingAlarm and cancelAlarm must
 * keep those three in step. The service helpers are static and read only ActivityManager.
 */
package com.alsalor.misio.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alsalor.misio.receiver.AlarmReceiver;

import java.util.List;

public class AlarmScheduler {

    /**
     * Context used by startRepeatingAlarm; cancelAlarm takes its own context parameter, which
     * hides this field.
     */
    private Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    /**
     * startDate is a wall-clock time in epoch milliseconds and interval the repeat period in
     * milliseconds; RTC_WAKEUP wakes the device when the alarm is due. The PendingIntent uses
     * request code 0 and flags 0, so repeat calls reuse it and AlarmManager replaces the earlier
     * alarm instead of adding a second one.
     */
    public void startRepeatingAlarm(long startDate, long interval) {
        Log.i("tag", "准备发送广播");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("con.natification.alarm");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        Log.i("tag", startDate + " -------- " + alarmManager.toString());
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startDate, interval, pendingIntent);
    }

    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // must match the intent used in startRepeatingAlarm
        intent.setAction("con.natification.alarm");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }



    /**
     * Asks for at most 1000 running services and returns true as soon as one belongs to
     * packageName. A SecurityException from the system gives false.
     */
    public static boolean isAppServiceRunning(Context context, String packageName) {
        try {
            List<ActivityManager.RunningServiceInfo> serviceList
                    = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1000);
            for (ActivityManager.RunningServiceInfo info:serviceList) {
                if (info.service.getPackageName().compareTo(packageName) == 0) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * True if any entry's service class name equals clz exactly; an empty list gives false.
     */
    private static boolean containsServiceClass(List<ActivityManager.RunningServiceInfo> services,
                                                String clz) {
        boolean result = false;
        for (int i = 0; i < services.size(); i++) {
            ActivityManager.RunningServiceInfo rs = services.get(i);
            if (clz.equals(rs.service.getClassName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static String joinServiceClassNames(List<ActivityManager.RunningServiceInfo> services) {
        String names = "";
        for (int i = 0; i < services.size(); i++) {
            names += services.get(i).service.getClassName() + " /n";
        }
        return names;
    }

}
