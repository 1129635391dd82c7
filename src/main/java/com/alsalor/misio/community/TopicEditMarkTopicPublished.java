package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Routes results to markPublishedTopic. TopicEditMarkReplyPublished has the same shape but routes
 * to markPublished, so do not swap them.
 */
final class TopicEditMarkTopicPublished implements Action1 {
    private final TopicEditActivity activity;

    private TopicEditMarkTopicPublished(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final TopicEditActivity activity) {
        return new TopicEditMarkTopicPublished(activity);
    }

    @Override
    public void call(final Object result) {
        TopicEditActivity.markPublishedTopic(this.activity, (BaseMsg) result);
    }
}
