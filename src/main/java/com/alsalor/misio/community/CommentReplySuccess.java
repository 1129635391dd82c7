/*
 * Success callback that casts each result to BaseMsg and passes it, together with the
 * CommentActivity given to create, to CommentActivity._lambda$replyTask$7.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class CommentReplySuccess implements Action1 {
    private final CommentActivity activity;

    /**
     * Unlike CommentReplyError, this needs one instance per activity because the handler takes the
     * activity.
     */
    private CommentReplySuccess(final CommentActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final CommentActivity activity) {
        return new CommentReplySuccess(activity);
    }

    @Override
    public void call(final Object result) {
        CommentActivity._lambda$replyTask$7(this.activity, (BaseMsg) result);
    }
}
