/*
 * RxJava value handler that casts each emitted value to BaseMsg and forwards it, with the
 * NotificationsReplyActivity captured by create, to NotificationsReplyActivity.onReplySuccess;
 * another type throws ClassCastException.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class NotificationsReplySuccessAction implements Action1 {
    private final NotificationsReplyActivity activity;

    private NotificationsReplySuccessAction(NotificationsReplyActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NotificationsReplyActivity activity) {
        return new NotificationsReplySuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        NotificationsReplyActivity.onReplySuccess(activity, (BaseMsg) o);
    }
}
