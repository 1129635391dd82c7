/*
 * Success callback that casts each result to BaseMsg and forwards it, with the
 * HistoryNotificationsActivity captured by create, to
 * HistoryNotificationsActivity._lambda$notificationsCountTask$7.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class NotificationsCountSuccess implements Action1 {
    private final HistoryNotificationsActivity activity;

    private NotificationsCountSuccess(final HistoryNotificationsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final HistoryNotificationsActivity activity) {
        return new NotificationsCountSuccess(activity);
    }

    @Override
    public void call(final Object result) {
        // Its error counterpart, NotificationsCountError, takes no activity.
        HistoryNotificationsActivity._lambda$notificationsCountTask$7(this.activity, (BaseMsg) result);
    }
}
