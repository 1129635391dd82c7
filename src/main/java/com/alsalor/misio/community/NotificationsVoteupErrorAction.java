/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and forwards it to NotificationsReplyActivity.onVoteupError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class NotificationsVoteupErrorAction implements Action1 {
    private static final NotificationsVoteupErrorAction instance = new NotificationsVoteupErrorAction();

    private NotificationsVoteupErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NotificationsReplyActivity.onVoteupError((Throwable) o);
    }
}
