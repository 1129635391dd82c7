/*
 * Single shared error callback that forwards each Throwable to the static
 * HistoryNotificationsActivity._lambda$notificationsCountTask$8 and keeps no state of its own.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class NotificationsCountError implements Action1 {
    private static final NotificationsCountError INSTANCE;

    static {
        // Built once when the class initializes; getInstance returns this same object every time.
        INSTANCE = new NotificationsCountError();
    }

    private NotificationsCountError() {
    }

    public static Action1 getInstance() {
        return NotificationsCountError.INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        HistoryNotificationsActivity._lambda$notificationsCountTask$8((Throwable) throwable);
    }
}
