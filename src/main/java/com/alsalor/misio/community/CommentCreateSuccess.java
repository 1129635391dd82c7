/*
 * Success callback that casts each emitted result to BaseMsg and passes it, with the
 * CommentActivity captured by create, to CommentActivity._lambda$CreateCommentTask$3.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class CommentCreateSuccess implements Action1 {
    private final CommentActivity activity;

    private CommentCreateSuccess(final CommentActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final CommentActivity activity) {
        return new CommentCreateSuccess(activity);
    }

    @Override
    public void call(final Object result) {
        // A value that is not a BaseMsg throws ClassCastException here; null passes the cast
        // unchanged.
        CommentActivity._lambda$CreateCommentTask$3(this.activity, (BaseMsg) result);
    }
}
