/*
 * Success callback that casts each result to BaseMsg and passes it, with the TopicEditActivity
 * given to create, to TopicEditActivity.handleWaveBeans.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class TopicWaveBeansSuccess implements Action1 {
    /**
     * Final, so each instance is tied to exactly one activity.
     */
    private final TopicEditActivity activity;

    private TopicWaveBeansSuccess(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final TopicEditActivity activity) {
        return new TopicWaveBeansSuccess(activity);
    }

    @Override
    public void call(final Object result) {
        TopicEditActivity.handleWaveBeans(this.activity, (BaseMsg) result);
    }
}
