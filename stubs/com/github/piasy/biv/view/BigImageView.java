// Replaces BigImageViewer (com.github.piasy.biv.view, Piasy): a frame around the served
// SubsamplingScaleImageView; showImage fetches the image through BigImageViewer's loader into a file and
// shows it tiled.
package com.github.piasy.biv.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.ImageLoader;

import java.io.File;

public class BigImageView extends FrameLayout {

    private final SubsamplingScaleImageView imageView;
    private ImageSaveCallback imageSaveCallback;
    private Uri currentUri;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new SubsamplingScaleImageView(context, attrs);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SubsamplingScaleImageView getSSIV() {
        return imageView;
    }

    /** Kept for a later save of the shown image; this view offers no save, so it is never called. */
    public void setImageSaveCallback(ImageSaveCallback callback) {
        imageSaveCallback = callback;
    }

    public void showImage(final Uri uri) {
        currentUri = uri;
        BigImageViewer.imageLoader().loadImage(uri, new ImageLoader.Callback() {
            @Override
            public void onCacheHit(File image) {
                if (uri.equals(currentUri)) {
                    imageView.setImage(ImageSource.uri(Uri.fromFile(image)));
                }
            }

            @Override
            public void onFail(Exception error) {
                error.printStackTrace();
            }
        });
    }
}
