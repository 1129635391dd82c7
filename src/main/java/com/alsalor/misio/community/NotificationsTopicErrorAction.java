/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and forwards it to NotificationsReplyActivity.onTopicError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class NotificationsTopicErrorAction implements Action1 {
    private static final NotificationsTopicErrorAction instance = new NotificationsTopicErrorAction();

    private NotificationsTopicErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NotificationsReplyActivity.onTopicError((Throwable) o);
    }
}
