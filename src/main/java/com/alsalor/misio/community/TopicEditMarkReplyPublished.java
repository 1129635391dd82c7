package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Routes results to markPublished. Using TopicEditMarkTopicPublished in its place would send each
 * result to the other handler.
 */
final class TopicEditMarkReplyPublished implements Action1 {
    private final TopicEditActivity activity;

    private TopicEditMarkReplyPublished(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final TopicEditActivity activity) {
        return new TopicEditMarkReplyPublished(activity);
    }

    @Override
    public void call(final Object result) {
        TopicEditActivity.markPublished(this.activity, (BaseMsg) result);
    }
}
