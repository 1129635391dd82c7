/*
 * Error callback that casts each emitted Object to Throwable and forwards it, with the
 * CommentActivity captured by create, to CommentActivity._lambda$cnmentDeleteListTask$6.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class CommentDeleteError implements Action1 {
    private final CommentActivity activity;

    private CommentDeleteError(final CommentActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final CommentActivity activity) {
        return new CommentDeleteError(activity);
    }

    @Override
    public void call(final Object throwable) {
        // CommentDeleteSuccess sends results for the same activity to
        // CommentActivity._lambda$cnmentDeleteListTask$5.
        CommentActivity._lambda$cnmentDeleteListTask$6(this.activity, (Throwable) throwable);
    }
}
