/*
 * Declares one callback for showing an image path in an ImageView.
 */
package com.alsalor.misio.widget.imgcrop;

import android.widget.ImageView;

public interface ImgLoader {
    void onPresentImage(ImageView imageView, String path, int reqWidth);
}
