/*
 * Shared, stateless error callback that forwards each Throwable to the static
 * HistoryNotificationsActivity._lambda$delNotification$3; it holds no activity or position, so one
 * instance serves every subscription.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class NotificationDeleteError implements Action1 {
    private static final NotificationDeleteError INSTANCE;

    static {
        INSTANCE = new NotificationDeleteError();
    }

    private NotificationDeleteError() {
    }

    public static Action1 getInstance() {
        return NotificationDeleteError.INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        HistoryNotificationsActivity._lambda$delNotification$3((Throwable) throwable);
    }
}
