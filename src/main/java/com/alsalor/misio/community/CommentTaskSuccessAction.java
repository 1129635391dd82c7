/*
 * RxJava value handler that casts each emitted value to BaseMsg and forwards it, with the
 * CommentActivity captured by create, to CommentActivity.handleCommentSuccess; a value of another
 * type throws ClassCastException.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class CommentTaskSuccessAction implements Action1 {
    private final CommentActivity activity;

    private CommentTaskSuccessAction(CommentActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CommentActivity activity) {
        return new CommentTaskSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        CommentActivity.handleCommentSuccess(activity, (BaseMsg) o);
    }
}
