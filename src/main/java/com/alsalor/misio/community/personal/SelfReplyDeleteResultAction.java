/*
 * Result callback for the reply delete request. It forwards each emitted BaseMsg, with the
 * fragment captured by create, to _lambda$replyDelete$8.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SelfReplyDeleteResultAction implements Action1 {
    private final SeftReplyFragment fragment;

    private SelfReplyDeleteResultAction(SeftReplyFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SeftReplyFragment fragment) {
        return new SelfReplyDeleteResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not a BaseMsg fails this cast with ClassCastException.
        SeftReplyFragment._lambda$replyDelete$8(fragment,(BaseMsg) o);
    }
}
