package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Routes results to markPublishedTopic. TopicPrimarySuccess has the same shape but routes to
 * markPublished, so do not swap them.
 */
final class TopicSecondarySuccess implements Action1 {
    private final TopicEditActivity activity;

    private TopicSecondarySuccess(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final TopicEditActivity activity) {
        return new TopicSecondarySuccess(activity);
    }

    @Override
    public void call(final Object result) {
        TopicEditActivity.markPublishedTopic(this.activity, (BaseMsg) result);
    }
}
