/*
 * Success callback that casts each result to BaseMsg and forwards it, with the
 * HistoryNotificationsActivity captured by create, to
 * HistoryNotificationsActivity._lambda$readAllNotification$0.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class NotificationsReadAllSuccess implements Action1 {
    /**
     * Final reference, so an instance always reports to the activity it was created for.
     */
    private final HistoryNotificationsActivity activity;

    private NotificationsReadAllSuccess(final HistoryNotificationsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final HistoryNotificationsActivity activity) {
        return new NotificationsReadAllSuccess(activity);
    }

    @Override
    public void call(final Object result) {
        HistoryNotificationsActivity._lambda$readAllNotification$0(this.activity, (BaseMsg) result);
    }
}
