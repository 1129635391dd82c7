/*
 * Process-wide bitmap memory cache, held in a single eagerly created instance and keyed by string.
 * Entries are measured in KiB against a limit of one sixteenth of the maximum heap, and the least
 * recently used bitmaps are evicted first.
 */
package com.alsalor.misio.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 2.内存LruCache方式
 * 维护一个LinkedHashMap
 * set和get操作
 */
public class BitmapMemoryCache {
    public static final String TAG = "LruBitmapCacheGlobal";

    private static BitmapMemoryCache INSTANCE = new BitmapMemoryCache();

    private LruCache<String, Bitmap> cache;

    public static BitmapMemoryCache getInstance() {
        return INSTANCE;
    }

    private BitmapMemoryCache() {
        //init caches
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 16; //KiB  固定为最大堆内存的1/16
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Returns KiB so the unit matches cacheSize; a bitmap smaller than 1 KiB counts as
                // 0.
                return value.getByteCount() / 1024;
            }
        };

    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null && cache != null) {
            // First write wins: an existing entry for the key is kept, not replaced. This lookup
            // also marks that entry as recently used.
            if (this.get(key) == null) {
                cache.put(key, bitmap);
            }
        }
    }

    public Bitmap get(String key) {
        return cache != null ? cache.get(key) : null;
    }

    /**
     * Clears all cached bitmaps.
     */
    public void clear() {
        cache.evictAll();
    }


}
