/*
 * No-argument Action0: every call runs TopicEditActivity.dismissTopicLoading for the activity
 * captured by create; ReplyCompleteAction does the same with dismissReplyLoading.
 */
package com.alsalor.misio.community;

import rx.functions.Action0;

final class TopicEditFinish implements Action0 {
    private final TopicEditActivity activity;

    private TopicEditFinish(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(final TopicEditActivity activity) {
        return new TopicEditFinish(activity);
    }

    @Override
    public void call() {
        TopicEditActivity.dismissTopicLoading(this.activity);
    }
}
