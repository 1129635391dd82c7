/*
 * Error callback for SeftTopicFragment's topic model request. It forwards the Throwable and the
 * captured fragment to _lambda$topicModelTask$4.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class SeftTopicModelErrorAction implements Action1 {
    private final SeftTopicFragment fragment;

    private SeftTopicModelErrorAction(SeftTopicFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SeftTopicFragment fragment) {
        return new SeftTopicModelErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not a Throwable fails this cast.
        SeftTopicFragment._lambda$topicModelTask$4(fragment, (Throwable) o);
    }
}
