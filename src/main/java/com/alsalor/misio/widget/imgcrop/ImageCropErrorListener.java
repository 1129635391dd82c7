package com.alsalor.misio.widget.imgcrop;

import com.steelkiwi.cropiwa.CropIwaView;

/**
 * Adapts CropIwaView.ErrorListener to the activity: every error is handed to onCropError
 * with the captured activity.
 */
final class ImageCropErrorListener implements CropIwaView.ErrorListener {
    private final ImageCropActivity activity;

    private ImageCropErrorListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    // Static factory method
    public static CropIwaView.ErrorListener create(ImageCropActivity activity) {
        return new ImageCropErrorListener(activity);
    }

    @Override
    public void onError(Throwable e) {
        ImageCropActivity.onCropError(activity, e);
    }
}
