package com.alsalor.misio.community;

import com.alsalor.misio.community.view.ContentEditor;

import rx.functions.Func1;

/**
 * Maps each ContentItem in the topic flow via toTopicContentObservable. ContentItemMapper does the same for
 * reply, so choose by flow.
 */
final class TopicContentMapper implements Func1 {
    private final TopicEditActivity activity;

    private TopicContentMapper(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(final TopicEditActivity activity) {
        return new TopicContentMapper(activity);
    }

    @Override
    public Object call(final Object item) {
        return TopicEditActivity.toTopicContentObservable(this.activity, (ContentEditor.ContentItem) item);
    }
}
