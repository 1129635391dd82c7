/*
 * Routes a notification according to the app's state. If the app is running with home in its
 * stack, a calendar request opens the calendar at once. Otherwise the request is left in the
 * shared static BaseNavProcess.status, and the app is restarted if it is not running.
 */
package com.alsalor.misio.util;

import android.content.Context;

import com.alsalor.misio.CalendarActivity;
import com.alsalor.misio.HomeActivity;

public class NotifyNavProcess extends BaseNavProcess {
    public static final String NOTIFY_TAG = "NotifyProcess";

    /**
     * Decides whether a notification navigates now or is stored in BaseNavProcess.status to be acted on
     * later. If the app is not running, the status is stored before the restart.
     */
    public static void handleNotification(final Context context, final Status status) {
        AppLogger.debug(NOTIFY_TAG, "np:process:-->start");
        if (CommunityPushProcess.isAppRunning()) {
            AppLogger.debug(NOTIFY_TAG, "np:process:-->end:app-start");
            if (CommunityPushProcess.isHomeActivityInStack()) {
                AppLogger.debug(NOTIFY_TAG, "np:process:-->end:app-contain-home");
                if (status == Status.TO_CALENDAR) {
                    AppLogger.debug(NOTIFY_TAG, "np:process:-->end:app-to-calendar");
                    CommunityPushProcess.PushNavigator.startActivitySafely(context,
                            null, false, CalendarActivity.class);

                } else if (status == Status.TO_HEALTH) {
                    // TO_HEALTH is stored only when HomeActivity is on top; otherwise status keeps
                    // its previous value.
                    if (CommunityPushProcess.getTopActivity() instanceof HomeActivity) {
                        BaseNavProcess.status = status;
                    }
                } else {
                    AppLogger.debug(NOTIFY_TAG, "np:process:-->end:app-to-else");
                    // Any status other than calendar or health clears pending navigation to NONE.
                    BaseNavProcess.status = Status.NONE;
                }
            } else {
                AppLogger.debug(NOTIFY_TAG, "np:process:-->end:app-contain-not-home");
                // With the app running but no home in the stack, the status is stored and no
                // screen is opened.
                BaseNavProcess.status = status;
            }
        } else {
            AppLogger.debug(NOTIFY_TAG, "np:process:-->end:app-not-start");
            // Status is set before the restart, so it is already in place when the restarted app
            // starts.
            BaseNavProcess.status = status;
            CommunityPushProcess.PushNavigator.restartApp(context);
        }
        AppLogger.debug(NOTIFY_TAG, "np:process:-->end");
    }

}
