/*
 * Downloads images through Glide, keeps local copies and can publish them to the device gallery.
 * loadBytes returns a whole image as bytes, checking ImageFileCache before the network and filling
 * it afterwards. downloadImageSync copies a Glide download into a file named by the URL's MD5
 * hash, so a later call for the same URL reuses that file. saveImage runs that download on an Rx
 * I/O thread and, when asked to save, inserts the file into MediaStore and requests a media scan
 * on the main thread.
 */
package com.alsalor.misio.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.alsalor.misio.util.Md5Utils;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ImageFileCache;
import com.alsalor.misio.util.AppLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseImagePresenter<T> {

    T target;
    public static final String TAG = "BasePresenter";

    public BaseImagePresenter(T target) {
        this.target = target;
    }

    /**
     * Prefers the app-specific external files directory and falls back to a hidden folder under
     * shared external storage when getExternalFilesDir returns null; missing directories are
     * created.
     */
    public File getCacheDir() {
        File file = App.getAppContext().getExternalFilesDir(null);
        if (file == null) {
            file = new File(Environment.getExternalStorageDirectory(), ".misio/Pic/");
        }
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Static, so it needs no presenter instance. Any exception is logged and null is returned, so
     * callers must check for null rather than expect an empty array.
     */
    public static byte[] loadBytes(String path) {
        byte[] s = null;
        try {
            File fImage;
            if (ImageFileCache.contains(path)) {
                fImage = new File(ImageFileCache.getPath(path));
            } else {
                // full-size download
                fImage = Glide.with(App.getAppContext()).load(path).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            }
            FileInputStream inputStream = new FileInputStream(fImage);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Copies in 1 KB chunks into a growing array, so the whole image ends up held in
            // memory.
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(temp)) != -1) {
                outputStream.write(temp, 0, len);
            }
            inputStream.close();
            outputStream.close();

            s = outputStream.toByteArray();

            // Only new entries are stored, so a path already cached is never rewritten with these
            // bytes.
            if (!ImageFileCache.contains(path)) {
                ImageFileCache.put(path, s);
            }
        } catch (Exception e) {
            Log.i("subscribeOn", "Exception === " + e.toString());
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Returns the cached file, the newly written file, or null on any failure; Glide's blocking
     * get() means this too must run off the main thread.
     */
    public File downloadImageSync(String url, File cachePath) {
        File fileCache = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            if (cachePath == null) {
                cachePath = new File(App.getAppContext().getExternalCacheDir(), "/pic/");
            }
            if (!cachePath.exists()) {
                cachePath.mkdirs();
            }
            // The name is the MD5 of the URL, so the same URL always maps to the same file, e.g. a
            // second save of one image takes the cache branch.
            fileCache = new File(cachePath, Md5Utils.md5(url));
            if (!fileCache.exists()) {
                File cacheFile = Glide.with(App.getAppContext()).load(url)
                        .downloadOnly(500, 500).get();
                AppLogger.debug(TAG, "downloadImageSync-from-net");
                if (cacheFile != null) {
                    bis = new BufferedInputStream(new FileInputStream(cacheFile));
                    bos = new BufferedOutputStream(new FileOutputStream(fileCache));
                    byte[] buffer = new byte[512];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    bos.flush();
                } else {
                    return null;
                }
            } else {
                AppLogger.debug(TAG, "downloadImageSync-from-cache");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure mid-copy leaves a partial file; deleting it stops the next call from
            // taking it as a valid cache hit.
            if (fileCache != null && fileCache.exists()) {
                fileCache.delete();
            }
            return null;
        } finally {
            // Runs on success, on the early null return and after errors, so both streams are
            // always released.
            closeQuietly(bos);
            closeQuietly(bis);
        }
        return fileCache;
    }

    /**
     * Fire-and-forget: nothing is returned, and a failure only prints a stack trace. With save
     * true the file goes to getCacheDir and is published; with save false it only lands in the
     * external cache.
     */
    public void saveImage(final String url, final boolean save) {
        Observable.just(url)
                .map(new Func1<String, String>() {
                    public String toFileUri(String url) {
                        String fileUri = null;
                        if (!TextUtils.isEmpty(url)) {
                            File file = downloadImageSync(url, save ? getCacheDir() : null);
                            if (file != null) {
                                try {
                                    if (save) {
                                        // A FileNotFoundException from insertImage is printed and
                                        // the file URI is still returned.
                                        MediaStore.Images.Media.insertImage(App.getAppContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                    }
                                    AppLogger.debug(TAG, "saveFile:" + file + "...exist?" + file.exists());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                fileUri = "file://" + file.getPath();
                            }
                        }
                        return fileUri;
                    }

                    @Override
                    public String call(String sUrl) {
                        return toFileUri(sUrl);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    // Runs on the main thread; skipped when no file was produced (null URI) or
                    // when save is false.
                    void scanMedia(String url) {
                        if (url != null && save) {
                            App.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
                        }
                    }

                    @Override
                    public void call(String s) {
                        scanMedia(s);
                    }
                }, new Action1<Throwable>() {
                    void printError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void call(Throwable throwable) {
                        printError(throwable);
                    }

                });
    }

    /**
     * Close errors are swallowed so cleanup in a finally block never replaces the method's own
     * result or exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
