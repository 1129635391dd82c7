package com.alsalor.misio.community;

import com.alsalor.misio.community.view.ContentEditor;

import rx.functions.Func1;

/**
 * Maps one ContentEditor.ContentItem through toReplyContentObservable. The returned object becomes the next
 * downstream value, so its type must suit the consumer.
 */
final class ContentItemMapper implements Func1 {
    private final TopicEditActivity activity;

    private ContentItemMapper(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(final TopicEditActivity activity) {
        return new ContentItemMapper(activity);
    }

    @Override
    public Object call(final Object item) {
        return TopicEditActivity.toReplyContentObservable(this.activity, (ContentEditor.ContentItem) item);
    }
}
