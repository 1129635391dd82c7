/*
 * Loads bitmaps by URL through three layers. It checks an in-memory LruCache first, then a file in
 * the app cache directory, and finally starts a download on a pool of 5 threads. A download result
 * reaches the caller only as a Handler message: MSG_LOAD_SUCCESS carries the bitmap in obj and the
 * list position in arg1, while MSG_LOAD_FAILED carries neither. A successful download is then
 * written to disk and to memory, so later getBitmap calls for that URL are served from cache.
 * Messages are handled on the thread the supplied Handler is bound to.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    public static final int MSG_LOAD_SUCCESS = 100;
    public static final int MSG_LOAD_FAILED = 101;
    private LruCache<String, Bitmap> memoryCache;
    private File cacheDir;
    private ExecutorService executor;
    private Handler handler;

    public ImageLoader(Context context, Handler handler) {
        this.handler = handler;
        // The value is in bytes, not KiB, to match sizeOf below. For a 256 MiB heap the cache
        // holds about 32 MiB of bitmaps.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            //计算一个bitmap所占用的内存
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        cacheDir = context.getCacheDir();
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Returns null when a download has just been queued; the bitmap then arrives later through the
     * handler. Repeated misses for the same URL each queue another task.
     */
    public Bitmap getBitmap(String url, int position) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap == null) {
            bitmap = loadFromDisk(url);
            if (bitmap == null) {
                startDownload(url, position);
            }
        }
        //  bitmap 不为null时，说明不是第一次下载；若bitmap为空说明是第一次下载，还没
        // 设置到memoryCache中
        return bitmap;
    }

    private void startDownload(String url, int position) {
        executor.execute(new DownloadTask(url, position));
    }

    private Bitmap loadFromDisk(String url) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                String fileName = Md5Utils.md5(url);
                // The file name is the last 22 of the 32 hex characters of the MD5 of the URL.
                // saveToDisk must derive the name the same way.
                fileName = fileName.substring(10);
                File file = new File(cacheDir, fileName);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // If decodeFile returns null, LruCache.put rejects the null value with an
                    // exception. The catch below absorbs that exception, and the method returns
                    // null.
                    memoryCache.put(url, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private void saveToDisk(String url, Bitmap bitmap) {
        try {
            String fileName = Md5Utils.md5(url);
            fileName = fileName.substring(10);
            File file = new File(cacheDir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The bitmap is re-encoded as JPEG at quality 100, whatever format was downloaded.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载图片的异步任务
     */
    class DownloadTask implements Runnable {
        private String url;
        private int position;

        public DownloadTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                URL mUrl = new URL(url);
                connection = (HttpURLConnection) mUrl.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                // Both timeouts are 5000 ms. A timeout throws, which the catch turns into
                // MSG_LOAD_FAILED.
                int resultCode = connection.getResponseCode();
                if (resultCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    Bitmap b = BitmapFactory.decodeStream(is);
                    is.close();
                    if (b == null) {
                        handler.obtainMessage(MSG_LOAD_FAILED).sendToTarget();
                        return;
                    }
                    Message msg = new Message();
                    msg.what = MSG_LOAD_SUCCESS;
                    msg.obj = b;
                    msg.arg1 = position;
                    // The message is sent before the disk write and the cache put. A getBitmap
                    // call made while handling this message can therefore miss both caches and
                    // queue another download.
                    handler.sendMessage(msg);
                    saveToDisk(url, b);
                    memoryCache.put(url, b);
                } else {
                    handler.obtainMessage(MSG_LOAD_FAILED).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(MSG_LOAD_FAILED).sendToTarget();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
