/*
 * RxJava error handler that casts each emitted value to Throwable and passes it, with the
 * CommentActivity captured by create, to CommentActivity.handleCommentError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class CommentTaskErrorAction implements Action1 {
    private final CommentActivity activity;

    private CommentTaskErrorAction(CommentActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CommentActivity activity) {
        return new CommentTaskErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        CommentActivity.handleCommentError(activity, (Throwable) o);
    }
}
