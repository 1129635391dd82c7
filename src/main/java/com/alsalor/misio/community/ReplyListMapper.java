/*
 * Func1 that casts each emitted value to a raw List and emits, as the next downstream value,
 * TopicEditActivity.createReplyObservable's result for that list and the activity captured by
 * create.
 */
package com.alsalor.misio.community;

import java.util.List;

import rx.functions.Func1;

final class ReplyListMapper implements Func1 {
    private final TopicEditActivity activity;

    private ReplyListMapper(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(final TopicEditActivity activity) {
        return new ReplyListMapper(activity);
    }

    @Override
    public Object call(final Object list) {
        // Raw List: the element types are not checked at this point.
        return TopicEditActivity.createReplyObservable(this.activity, (List) list);
    }
}
