/*
 * Posts a status-bar notification with a given title while the app is in the background. A single
 * instance built from the application context holds the NotificationManager. showNotification uses
 * one fixed id, so each notification replaces the previous one. Tapping it starts
 * NotifyClickActivity with OPER set to OPER_OPEN_MSG_LIST.
 */
package com.alsalor.misio.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.util.EasyUtils;
import com.alsalor.misio.NotifyClickActivity;

public class NotificationHelper
{

    private static final String TAG = "NotificationManager";
    private static NotificationHelper instance = null;
    /**
     * Used both as the notify id and as the PendingIntent request code.
     */
    private static int NOTIFICATION_ID = 341;
    private Context context;
    private NotificationManager notificationManager = null;

    private NotificationHelper(Context context)
    {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance(Context context)
    {
        synchronized (NotificationHelper.class)
        {
            if (instance == null)
            {
                synchronized (NotificationHelper.class)
                {
                    // The application context is stored so no Activity is retained; only the first
                    // caller's context is used, and later arguments are ignored.
                    instance = new NotificationHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void showNotification(String title)
    {
        boolean isForeground = EasyUtils.isAppRunningForeground(context);
        // Nothing is posted while the app is in the foreground.
        if (!isForeground)
        {
            try
            {
                PackageManager pm = context.getPackageManager();
                String appName = (String) pm.getApplicationLabel(context.getApplicationInfo());
                String packageName = context.getApplicationInfo().packageName;
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                Intent intent = new Intent(context, NotifyClickActivity.class);
                intent.putExtra("OPER", "OPER_OPEN_MSG_LIST");
                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this
                // request code instead of keeping the old ones.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification status = new NotificationCompat.Builder(context).setSmallIcon(context.getApplicationInfo().icon).setSound(alarmSound)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(appName).setTicker(title).setContentText(title)
                    .setContentIntent(pendingIntent).build();

                notificationManager.notify(NOTIFICATION_ID, status);
            }
            catch (Exception e)
            {
                // Any failure while building or posting is logged, and no notification appears.
                e.printStackTrace();
            }
        }
    }
}
