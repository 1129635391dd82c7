/*
 * Adapts the crop library's save-complete callback into a call to
 * ImageCropActivity.saveCroppedImage, passing along the activity captured at creation and the
 * output URI.
 */
package com.alsalor.misio.widget.imgcrop;

import android.net.Uri;

import com.steelkiwi.cropiwa.CropIwaView;

final class CropSaveListener implements CropIwaView.CropSaveCompleteListener {

    private final ImageCropActivity activity;


    public static CropIwaView.CropSaveCompleteListener create(ImageCropActivity activity) {
        return new CropSaveListener(activity);
    }

    private CropSaveListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCroppedRegionSaved(Uri outputUri) {
        ImageCropActivity.saveCroppedImage(activity, outputUri);
    }
}
