/*
 * Error callback for the reply vote-up request, handing only the Throwable to a static
 * SeftReplyFragment handler.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class SelfReplyVoteupErrorAction implements Action1 {
    /**
     * One eager instance is shared because call keeps no state.
     */
    private static final SelfReplyVoteupErrorAction instance = new SelfReplyVoteupErrorAction();

    private SelfReplyVoteupErrorAction() {
        // Do nothing
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftReplyFragment._lambda$voteupReplyTask$7((Throwable) o);
    }
}
