/*
 * Error callback for the reply delete request, handing only the Throwable to a static
 * SeftReplyFragment handler.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class SelfReplyDeleteErrorAction implements Action1 {
    /**
     * One eager instance is shared because call uses no per-subscriber state.
     */
    private static final SelfReplyDeleteErrorAction instance = new SelfReplyDeleteErrorAction();

    private SelfReplyDeleteErrorAction() {
        // Do nothing
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftReplyFragment._lambda$replyDelete$9((Throwable) o);
    }
}
