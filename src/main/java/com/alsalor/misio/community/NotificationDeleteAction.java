/*
 * Success callback bound to one int position; it forwards each BaseMsg, with the
 * HistoryNotificationsActivity and that position, to
 * HistoryNotificationsActivity._lambda$delNotification$2.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class NotificationDeleteAction implements Action1 {
    private final HistoryNotificationsActivity activity;
    /**
     * The primitive is copied at creation, so it stays fixed whatever changes before the result
     * arrives; for example, position 3 is still passed as 3.
     */
    private final int position;

    private NotificationDeleteAction(final HistoryNotificationsActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Action1 create(final HistoryNotificationsActivity activity, final int position) {
        return new NotificationDeleteAction(activity, position);
    }

    @Override
    public void call(final Object result) {
        HistoryNotificationsActivity._lambda$delNotification$2(this.activity, this.position, (BaseMsg) result);
    }
}
