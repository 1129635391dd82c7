/*
 * Adapts an RxJava error callback to CommentActivity: each emitted Object is cast to Throwable and
 * sent, along with the activity captured by create, to
 * CommentActivity._lambda$CreateCommentTask$4.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class CommentCreateError implements Action1 {
    private final CommentActivity activity;

    private CommentCreateError(final CommentActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final CommentActivity activity) {
        return new CommentCreateError(activity);
    }

    @Override
    public void call(final Object throwable) {
        // A value that is not a Throwable fails this cast with ClassCastException.
        CommentActivity._lambda$CreateCommentTask$4(this.activity, (Throwable) throwable);
    }
}
