/*
 * Success callback that casts each result to BaseMsg and calls actionTopCreate on the
 * TopicEditActivity given to create.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class TopicEditCreateResult implements Action1 {
    private final TopicEditActivity activity;

    private TopicEditCreateResult(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final TopicEditActivity activity) {
        return new TopicEditCreateResult(activity);
    }

    @Override
    public void call(final Object result) {
        // Because this is an instance call, a null activity throws NullPointerException here
        // rather than at creation.
        this.activity.actionTopCreate((BaseMsg) result);
    }
}
