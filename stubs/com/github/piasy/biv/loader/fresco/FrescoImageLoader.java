// Replaces BigImageViewer's Fresco loader (com.github.piasy.biv.loader.fresco, Piasy): initialises Fresco and
// fetches an image's encoded bytes through its pipeline into a file in the app's cache folder.
package com.github.piasy.biv.loader.fresco;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.github.piasy.biv.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fetches an image's encoded bytes through the Fresco pipeline, copies them into a file in the
 * cache folder's biv directory, and reports the file or the failure on the main thread. with is
 * the only way to build one, and it initialises Fresco first.
 */
public final class FrescoImageLoader implements ImageLoader {

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FrescoImageLoader(Context appContext) {
        this.appContext = appContext;
    }

    public static FrescoImageLoader with(Context appContext, ImagePipelineConfig imagePipelineConfig) {
        Fresco.initialize(appContext, imagePipelineConfig);
        return new FrescoImageLoader(appContext.getApplicationContext());
    }

    @Override
    public void loadImage(final Uri uri, final Callback callback) {
        DataSource<CloseableReference<PooledByteBuffer>> source =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), null);
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                if (ref == null) {
                    fail(callback, new IllegalStateException("No image data for " + uri));
                    return;
                }
                try {
                    File dir = new File(appContext.getCacheDir(), "biv");
                    dir.mkdirs();
                    // Unlike the library, which returns Fresco's own disk-cache file, this copies
                    // the bytes to a file named by the hex hash of the URI string, and each load
                    // overwrites it.
                    final File file = new File(dir, Integer.toHexString(uri.toString().hashCode()) + ".img");
                    InputStream in = new PooledByteBufferInputStream(ref.get());
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCacheHit(file);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, e);
                } finally {
                    CloseableReference.closeSafely(ref);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                Throwable t = dataSource.getFailureCause();
                fail(callback, t instanceof Exception ? (Exception) t : new Exception(t));
            }
        }, CallerThreadExecutor.getInstance());
    }

    private void fail(final Callback callback, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(e);
            }
        });
    }
}
