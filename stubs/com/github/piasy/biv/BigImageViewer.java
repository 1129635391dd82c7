// Replaces BigImageViewer (com.github.piasy.biv, Piasy): holds the image loader every BigImageView uses.
package com.github.piasy.biv;

import com.github.piasy.biv.loader.ImageLoader;

/**
 * Holds one loader for the whole process; imageLoader throws until initialize has set it.
 */
public final class BigImageViewer {

    private static volatile ImageLoader sImageLoader;

    private BigImageViewer() {
    }

    public static void initialize(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader imageLoader() {
        if (sImageLoader == null) {
            throw new IllegalStateException("You must initialize BigImageViewer before use it!");
        }
        return sImageLoader;
    }
}
