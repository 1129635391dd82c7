/*
 * No-argument RxJava Action0: each call runs TopicEditActivity.dismissReplyLoading on the activity
 * captured by create.
 */
package com.alsalor.misio.community;

import rx.functions.Action0;

final class ReplyCompleteAction implements Action0 {
    private final TopicEditActivity activity;

    private ReplyCompleteAction(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(final TopicEditActivity activity) {
        return new ReplyCompleteAction(activity);
    }

    @Override
    public void call() {
        TopicEditActivity.dismissReplyLoading(this.activity);
    }
}
