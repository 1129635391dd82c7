/*
 * Result callback for the reply list request. It passes each emitted BaseMsg, with the captured
 * fragment, to _lambda$getReplys$4.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SelfReplyListResultAction implements Action1 {
    private final SeftReplyFragment fragment;

    private SelfReplyListResultAction(SeftReplyFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SeftReplyFragment fragment) {
        return new SelfReplyListResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The raw Object must be a BaseMsg or the cast throws.
        SeftReplyFragment._lambda$getReplys$4(fragment, (BaseMsg) o);
    }
}
