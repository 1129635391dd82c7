/*
 * Success callback that casts each result to BaseMsg and forwards it, with the captured
 * CommentActivity, to CommentActivity._lambda$cnmentDeleteListTask$5.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class CommentDeleteSuccess implements Action1 {
    private final CommentActivity activity;

    /**
     * Private, so instances come only from create; the activity reference is final and kept for
     * the whole life of the callback.
     */
    private CommentDeleteSuccess(final CommentActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final CommentActivity activity) {
        return new CommentDeleteSuccess(activity);
    }

    @Override
    public void call(final Object result) {
        CommentActivity._lambda$cnmentDeleteListTask$5(this.activity, (BaseMsg) result);
    }
}
