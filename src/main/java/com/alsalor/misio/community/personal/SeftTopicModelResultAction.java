/*
 * Result callback for SeftTopicFragment's topic model request. It passes each emitted BaseMsg,
 * with the captured fragment, to _lambda$topicModelTask$3.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftTopicModelResultAction implements Action1 {
    private final SeftTopicFragment fragment;

    private SeftTopicModelResultAction(SeftTopicFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SeftTopicFragment fragment) {
        return new SeftTopicModelResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The raw Object must be a BaseMsg or the cast throws.
        SeftTopicFragment._lambda$topicModelTask$3(fragment, (BaseMsg) o);
    }
}
