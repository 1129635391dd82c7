// Replaces BigImageViewer (com.github.piasy.biv.loader, Piasy): fetches an image into a local file.
package com.github.piasy.biv.loader;

import android.net.Uri;

import java.io.File;

public interface ImageLoader {

    void loadImage(Uri uri, Callback callback);

    /** Called on the main thread. */
    interface Callback {
        void onCacheHit(File image);

        void onFail(Exception error);
    }
}
