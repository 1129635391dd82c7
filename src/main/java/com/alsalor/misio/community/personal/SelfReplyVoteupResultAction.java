/*
 * Result callback for the reply vote-up request. It passes only the emitted BaseMsg to a static
 * SeftReplyFragment handler, with no fragment.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SelfReplyVoteupResultAction implements Action1 {
    /**
     * Since no fragment is captured, one eager instance serves every subscription.
     */
    private static final SelfReplyVoteupResultAction instance = new SelfReplyVoteupResultAction();

    private SelfReplyVoteupResultAction() {
        // Do nothing
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftReplyFragment._lambda$voteupReplyTask$6((BaseMsg) o);
    }
}
