/*
 * Downloads an image through the Fresco pipeline as encoded bytes and writes them to a new,
 * randomly named file in a target directory. downloadImage builds the request and subscribes a
 * DataSubscriber. The caller learns the outcome only through the Callback: onSuccess gets the
 * written File, and onFail gets a write error, a pipeline failure or a cancellation. The
 * subscriber methods run inline on whichever thread delivers the result, because
 * CallerThreadExecutor executes them directly.
 */
package com.alsalor.misio.community.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.alsalor.misio.util.AppLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

public class ImgOptions {

    public static final String TAG = "ImgOptions";

    /**
     * Receives the download outcome; onSuccess is handed a File, although the parameter is typed
     * as Object.
     */
    public interface Callback {

        void onSuccess(Object outFile);

        void onFail(Throwable throwable);
    }

    public static void downloadImage(final Context context, String imgUrl, final String destDir, final Callback callback) {

        Uri uri = null;
        try {
            uri = Uri.parse(imgUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parse failure leaves uri null, and the call then ends without notifying the callback.
        if (uri == null) {
            return;
        }




        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false)
                .build();
        // fetchEncodedImage yields the undecoded bytes, so the saved file keeps the source's
        // original format.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, context);
        dataSource.subscribe(new DataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> result = dataSource.getResult();
                PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(result.get());

                FileOutputStream outputStream = null;
                try {
                    // The extension comes from sniffing the stream's header: a JPEG gives "jpg",
                    // which is stored as ".jpg", while an unrecognized format yields an empty
                    // extension and becomes ".unknown".
                    String imageFormat = ImageFormatChecker.getImageFormat(inputStream).getFileExtension();
                    if (!TextUtils.isEmpty(imageFormat)) {
                        imageFormat = "." + imageFormat;
                    } else {
                        imageFormat = ".unknown";
                    }
                    File file = new File(destDir);
                    // Creates the whole directory chain if it is missing; the result of mkdirs is
                    // not checked, so a failure surfaces when FileOutputStream throws.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // A random UUID name keeps repeated downloads into the same directory from
                    // overwriting each other.
                    file = new File(file, UUID.randomUUID().toString() + imageFormat);
                    outputStream = new FileOutputStream(file);
                    IOUtils.copy(inputStream, outputStream);

                    if (callback != null) {
                        AppLogger.debug(TAG, "outFile:" + file);
                        callback.onSuccess(file);
                    }
                } catch (Throwable e) {
                    // Any throwable from sniffing, creating or copying goes to onFail instead of
                    // propagating into the pipeline.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(e);
                    }
                } finally {
                    // Release runs whether or not the copy succeeded: first both streams, then the
                    // pooled buffer reference, then the data source.
                    closeQuietly(inputStream);
                    closeQuietly(outputStream);
                    CloseableReference.closeSafely(result);
                    dataSource.close();
                }
            }

            @Override
            public void onFailure(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (callback != null) {
                    callback.onFail(new Exception("onFailure"));
                }
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (callback != null) {
                    callback.onFail(new Exception("cancel"));
                }
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }


    /**
     * Closes a possibly null resource and swallows any exception that close throws.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
