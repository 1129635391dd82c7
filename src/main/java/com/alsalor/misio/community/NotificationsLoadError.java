/*
 * Shared error callback that forwards each Throwable to the static
 * HistoryNotificationsActivity._lambda$getNotifications$6; it keeps no state, so one instance
 * covers every subscription.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class NotificationsLoadError implements Action1 {
    private static final NotificationsLoadError INSTANCE;

    static {
        INSTANCE = new NotificationsLoadError();
    }

    private NotificationsLoadError() {
    }

    public static Action1 getInstance() {
        return NotificationsLoadError.INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        // A non-Throwable argument fails the cast with ClassCastException.
        HistoryNotificationsActivity._lambda$getNotifications$6((Throwable) throwable);
    }
}
