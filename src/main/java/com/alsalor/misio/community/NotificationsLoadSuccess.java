/*
 * Success callback that casts each value to BaseMsg and passes it, with the
 * HistoryNotificationsActivity given to create, to
 * HistoryNotificationsActivity._lambda$getNotifications$5.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class NotificationsLoadSuccess implements Action1 {
    private final HistoryNotificationsActivity activity;

    private NotificationsLoadSuccess(final HistoryNotificationsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final HistoryNotificationsActivity activity) {
        return new NotificationsLoadSuccess(activity);
    }

    @Override
    public void call(final Object result) {
        // Whatever stage comes before this subscriber must emit a BaseMsg, or this cast throws.
        HistoryNotificationsActivity._lambda$getNotifications$5(this.activity, (BaseMsg) result);
    }
}
