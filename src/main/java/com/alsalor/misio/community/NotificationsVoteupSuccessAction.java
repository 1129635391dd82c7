/*
 * Stateless RxJava value handler, kept as one shared instance, that casts each emitted value to
 * BaseMsg and forwards it to NotificationsReplyActivity.onVoteupSuccess without any activity
 * reference.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class NotificationsVoteupSuccessAction implements Action1 {
    private static final NotificationsVoteupSuccessAction instance = new NotificationsVoteupSuccessAction();

    private NotificationsVoteupSuccessAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NotificationsReplyActivity.onVoteupSuccess((BaseMsg) o);
    }
}
