/*
 * Success callback that casts each result to BaseMsg and calls actionReplyResult on the
 * TopicEditActivity captured by create.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class ReplyResultConsumer implements Action1 {
    private final TopicEditActivity activity;

    private ReplyResultConsumer(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final TopicEditActivity activity) {
        return new ReplyResultConsumer(activity);
    }

    @Override
    public void call(final Object baseMsg) {
        // This calls the held activity's own instance method rather than a static helper, so a
        // null activity would throw NullPointerException here.
        this.activity.actionReplyResult((BaseMsg) baseMsg);
    }
}
