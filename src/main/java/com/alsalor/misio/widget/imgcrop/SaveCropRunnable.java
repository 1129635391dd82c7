/*
 * Wraps a fragment and a target URI in a Runnable, so the crop call can be posted to the crop
 * view's queue and run later through AvatarCropFragment.cropImage.
 */
package com.alsalor.misio.widget.imgcrop;

import android.net.Uri;

final class SaveCropRunnable implements Runnable {

    private final AvatarCropFragment fragment;
    private final Uri uri;

    public static Runnable create(AvatarCropFragment fragment, Uri uri) {
        return new SaveCropRunnable(fragment, uri);
    }

    private SaveCropRunnable(AvatarCropFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void run() {
        AvatarCropFragment.cropImage(fragment, uri);
    }
}
