package com.alsalor.misio.widget.imgcrop;

import rx.functions.Action0;

/**
 * Rx completion callback that runs dismissLoading for the captured activity each time call fires.
 */
final class CropCompleteAction implements Action0 {
    private final ImageCropActivity activity;

    private CropCompleteAction(ImageCropActivity activity) {
        this.activity = activity;
    }

    // Static factory method
    public static Action0 create(ImageCropActivity activity) {
        return new CropCompleteAction(activity);
    }

    @Override
    public void call() {
        ImageCropActivity.dismissLoading(activity);
    }
}
