/*
 * Single shared error callback that forwards each Throwable to the static
 * HistoryNotificationsActivity._lambda$readAllNotification$1; unlike NotificationsReadAllSuccess,
 * it keeps no activity reference.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class NotificationsReadAllError implements Action1 {
    private static final NotificationsReadAllError INSTANCE;

    static {
        // Assigned once, in the static initializer.
        INSTANCE = new NotificationsReadAllError();
    }

    private NotificationsReadAllError() {
    }

    public static Action1 getInstance() {
        return NotificationsReadAllError.INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        HistoryNotificationsActivity._lambda$readAllNotification$1((Throwable) throwable);
    }
}
