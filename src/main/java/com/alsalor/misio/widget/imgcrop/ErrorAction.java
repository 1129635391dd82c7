/*
 * Rx error callback that casts each item to Throwable and passes it, with the captured activity,
 * to onSaveFailed.
 */
package com.alsalor.misio.widget.imgcrop;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    private final ImageCropActivity activity;

    private ErrorAction(ImageCropActivity activity) {
        this.activity = activity;
    }

    // Static factory method
    public static Action1 create(ImageCropActivity activity) {
        return new ErrorAction(activity);
    }

    @Override
    public void call(Object p0) {
        // A non-Throwable item throws ClassCastException before onSaveFailed runs.
        ImageCropActivity.onSaveFailed(activity, (Throwable) p0);
    }
}
