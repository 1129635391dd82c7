/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and forwards it to NotificationsReplyActivity.onReplyError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class NotificationsReplyErrorAction implements Action1 {
    private static final NotificationsReplyErrorAction instance = new NotificationsReplyErrorAction();

    private NotificationsReplyErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NotificationsReplyActivity.onReplyError((Throwable) o);
    }
}
