package com.alsalor.misio.widget.imgcrop;

import android.net.Uri;

import rx.functions.Action1;

final class SaveResultAction implements Action1 {
    private final ImageCropActivity activity;
    private final Uri uri;

    private SaveResultAction(ImageCropActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    // Static factory method
    public static Action1 create(ImageCropActivity activity, Uri uri) {
        return new SaveResultAction(activity, uri);
    }

    @Override
    public void call(Object p0) {
        // Each emitted item must be a String or null; anything else throws ClassCastException
        // before onSaveSuccess runs.
        ImageCropActivity.onSaveSuccess(activity, uri, (String) p0);
    }
}
