/*
 * Error callback that casts each emitted Object to Throwable and passes it, with the
 * TopicEditActivity captured by create, to TopicEditActivity.onReplyError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class ReplyError implements Action1 {
    private final TopicEditActivity activity;

    private ReplyError(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final TopicEditActivity activity) {
        return new ReplyError(activity);
    }

    @Override
    public void call(final Object throwable) {
        // A non-Throwable value fails this cast with ClassCastException.
        TopicEditActivity.onReplyError(this.activity, (Throwable) throwable);
    }
}
