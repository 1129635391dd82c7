package com.alsalor.misio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alsalor.misio.community.model.Rgba;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco image view the lists and profiles use: loads an url or a drawable, optionally decoded
 * at a small size, with a placeholder picture while loading.
 */
public class ExtendImageView extends SimpleDraweeView {

    private static final int SMALL_SIZE = 300;

    private boolean filterStyle;

    public ExtendImageView(Context context) {
        super(context);
    }

    public ExtendImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadUrl(String url) {
        load(TextUtils.isEmpty(url) ? null : Uri.parse(url), false, false, null);
    }

    /**
     * Loads url with placeholderRes shown until it arrives; color is the picture's main colour
     * the server gives along with the url. autoPlay starts animated pictures.
     */
    public void loadUrl(String url, Rgba color, int placeholderRes, boolean autoPlay) {
        getHierarchy().setPlaceholderImage(placeholderRes);
        load(TextUtils.isEmpty(url) ? null : Uri.parse(url), autoPlay, false, null);
    }

    /**
     * As loadUrl, decoded at thumbnail size.
     */
    public void loadUrlToSmall(String url, Rgba color, int placeholderRes, boolean autoPlay) {
        getHierarchy().setPlaceholderImage(placeholderRes);
        load(TextUtils.isEmpty(url) ? null : Uri.parse(url), autoPlay, true, null);
    }

    public void loadToSmall(String url, ControllerListener<? super ImageInfo> listener) {
        load(TextUtils.isEmpty(url) ? null : Uri.parse(url), false, true, listener);
    }

    public void loadDrawable(int resId) {
        load(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), false, false, null);
    }

    public void loadDrawable(int resId, ControllerListener<? super ImageInfo> listener, boolean autoPlay) {
        load(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), autoPlay, false, listener);
    }

    /**
     * Greys the picture while it is pressed.
     */
    public void enableFilterStyle() {
        filterStyle = true;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        Drawable drawable = getDrawable();
        if (filterStyle && drawable != null) {
            if (pressed) {
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            } else {
                drawable.clearColorFilter();
            }
        }
    }

    private void load(Uri uri, boolean autoPlay, boolean small, ControllerListener<? super ImageInfo> listener) {
        ImageRequest request = null;
        if (uri != null) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
            if (small) {
                int w = getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : SMALL_SIZE;
                int h = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : SMALL_SIZE;
                builder.setResizeOptions(new ResizeOptions(w, h));
            }
            request = builder.build();
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(autoPlay)
                .setControllerListener(listener)
                .setOldController(getController())
                .build());
    }

    /**
     * True when the picture at uri is already in the memory or disk cache. Otherwise it is fetched
     * into the disk cache, onCached runs on the main thread once it is there, and false is
     * returned.
     */
    public static Boolean hasCachedAndNotCacheIt(Uri uri, final Runnable onCached) {
        ImagePipeline pipeline = Fresco.getImagePipeline();
        if (pipeline.isInBitmapMemoryCache(uri) || pipeline.isInDiskCacheSync(uri)) {
            return true;
        }
        DataSource<Void> dataSource = pipeline.prefetchToDiskCache(ImageRequest.fromUri(uri), null);
        dataSource.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                if (dataSource.isFinished() && onCached != null) {
                    new Handler(Looper.getMainLooper()).post(CachedImageRunnable.create(onCached));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
        return false;
    }

    /**
     * Body of the step CachedImageRunnable posts: runs the caller's runnable.
     */
    static void runCachedCallback(Runnable runnable) {
        runnable.run();
    }
}
