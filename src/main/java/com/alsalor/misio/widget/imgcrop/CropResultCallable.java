package com.alsalor.misio.widget.imgcrop;

import java.util.concurrent.Callable;

/**
 * Raw Callable: call returns whatever compressCroppedImage returns for the captured activity, and
 * its exceptions propagate.
 */
final class CropResultCallable implements Callable {
    private final ImageCropActivity activity;

    private CropResultCallable(ImageCropActivity activity) {
        this.activity = activity;
    }

    // Static factory method
    public static Callable create(ImageCropActivity activity) {
        return new CropResultCallable(activity);
    }

    @Override
    public Object call() throws Exception {
        return ImageCropActivity.compressCroppedImage(activity);
    }
}
