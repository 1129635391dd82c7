/*
 * Binds a CollectTopicFragment into an RxJava Action1 that expects Throwable values. Each one is
 * forwarded, with the fragment, to CollectTopicFragment._lambda$voteupTopicTask$4.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class CollectTopicVoteupErrorAction implements Action1 {
    private final CollectTopicFragment fragment;

    private CollectTopicVoteupErrorAction(CollectTopicFragment collectTopicFragment) {
        this.fragment = collectTopicFragment;
    }

    public static Action1 create(CollectTopicFragment collectTopicFragment) {
        return new CollectTopicVoteupErrorAction(collectTopicFragment);
    }

    @Override
    public void call(Object obj) {
        // The cast assumes this action sits where errors arrive; a non-Throwable argument raises
        // ClassCastException.
        CollectTopicFragment._lambda$voteupTopicTask$4(this.fragment, (Throwable) obj);
    }
}
