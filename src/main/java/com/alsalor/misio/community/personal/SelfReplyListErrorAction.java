/*
 * Error callback for the reply list request, passing only the Throwable to a static
 * SeftReplyFragment handler.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class SelfReplyListErrorAction implements Action1 {
    /**
     * One eager, stateless instance serves every caller.
     */
    private static final SelfReplyListErrorAction instance = new SelfReplyListErrorAction();

    private SelfReplyListErrorAction() {
        // Do nothing
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o1) {
        SeftReplyFragment._lambda$getReplys$5((Throwable) o1);
    }
}
