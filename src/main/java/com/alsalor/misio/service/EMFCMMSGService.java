/*
 * Turns each Firebase message that has a data payload into a local notification that shows the
 * payload's alert value; messages with an empty data map are ignored.
 */
package com.alsalor.misio.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NotificationHelper;

public class EMFCMMSGService extends FirebaseMessagingService {

    private static final String TAG = "EMFCMMSGService";

    public EMFCMMSGService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            // Map.get gives null when the payload has no alert key, and that null is passed on to
            // the notification.
            String content = message.getData().get("alert");
            AppLogger.info(TAG, "onMessageReceived: " + content);
            NotificationHelper.getInstance(this).showNotification(content);
        }
    }
}
