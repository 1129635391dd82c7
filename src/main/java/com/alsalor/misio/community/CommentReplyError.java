/*
 * Error callback that forwards each Throwable to the static CommentActivity._lambda$replyTask$8,
 * which takes no activity, so one shared instance serves every subscription.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class CommentReplyError implements Action1 {
    private static final CommentReplyError INSTANCE = new CommentReplyError();

    private CommentReplyError() {
    }

    public static Action1 getInstance() {
        // Returns the same object on every call.
        return CommentReplyError.INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        CommentActivity._lambda$replyTask$8((Throwable) throwable);
    }
}
