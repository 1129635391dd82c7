/*
 * Error callback for the topic vote-up request, handing only the Throwable to a static
 * SeftTopicFragment handler.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class SeftTopicVoteupErrorAction implements Action1 {
    /**
     * One eager instance is shared because call needs no fragment or other state.
     */
    private static final SeftTopicVoteupErrorAction instance = new SeftTopicVoteupErrorAction();

    private SeftTopicVoteupErrorAction() {
        // Do nothing
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftTopicFragment._lambda$voteupTopicTask$6((Throwable) o);
    }
}
