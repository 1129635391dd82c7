/*
 * RxJava Func1 that turns an emitted ImageUpload into whatever
 * TopicEditActivity.buildTopicContentItem returns, using the int array and ContentItem fixed at
 * creation; that return value becomes the next downstream value.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.ImageUpload;
import com.alsalor.misio.community.view.ContentEditor;

import rx.functions.Func1;

final class ImageUploadMapper implements Func1 {
    /**
     * The array reference is stored as passed, so writes to that same array from elsewhere are
     * visible to this mapper.
     */
    private final int[] indexes;
    private final ContentEditor.ContentItem item;

    private ImageUploadMapper(final int[] indexes, final ContentEditor.ContentItem item) {
        this.indexes = indexes;
        this.item = item;
    }

    public static Func1 create(final int[] indexes, final ContentEditor.ContentItem item) {
        return new ImageUploadMapper(indexes, item);
    }

    @Override
    public Object call(final Object upload) {
        return TopicEditActivity.buildTopicContentItem(this.indexes, this.item, (ImageUpload) upload);
    }
}
