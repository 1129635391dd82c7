/*
 * RxJava handler that casts each emitted value to BaseMsg and passes it to
 * NotificationsReplyActivity.onTopicSuccess, together with the activity and text fixed when create
 * built this instance, so each distinct text needs a new handler.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class NotificationsTopicSuccessAction implements Action1 {
    private final NotificationsReplyActivity activity;
    private final String text;

    private NotificationsTopicSuccessAction(NotificationsReplyActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static Action1 create(NotificationsReplyActivity activity, String text) {
        return new NotificationsTopicSuccessAction(activity, text);
    }

    @Override
    public void call(Object o) {
        NotificationsReplyActivity.onTopicSuccess(activity, text, (BaseMsg) o);
    }
}
