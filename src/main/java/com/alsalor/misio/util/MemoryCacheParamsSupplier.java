package com.alsalor.misio.util;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * 根据设备内存提供图片内存缓存参数
 */
public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private ActivityManager activityManager;

    @Override
    public MemoryCacheParams get() {
        return createMemoryCacheParams();
    }

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public MemoryCacheParams createMemoryCacheParams() {
        MemoryCacheParams ret = null;
        // Low level devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 the cache allows 256 entries, otherwise 56; the byte budget is the same
            // in both.
            ret = new MemoryCacheParams(computeCacheSize(),
                    256,  // Max entries in the cache.
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        } else {
            // Other devices
            ret = new MemoryCacheParams(computeCacheSize(), // Max total size of elements in the cache
                    56,                  // Max entries in the cache.
                    Integer.MAX_VALUE,   // Max entries in the eviction queue.
                    Integer.MAX_VALUE,   // Max length of eviction queue.
                    Integer.MAX_VALUE);  // Max cache entry size.
        }

        return ret;
    }

    /**
     * Computes the cache size from the memory class of the activity manager.
     *
     * @return the max cache memory size in bytes
     */
    private int computeCacheSize() {
        // getMemoryClass is in megabytes. Tiers: under 32 MB gets 4 MB, under 64 MB gets 6 MB, API
        // 9 or below gets 8 MB, else one sixth; 128 MB yields 134217728 / 6 = 22369621 bytes.
        final int memoryClassBytes = activityManager.getMemoryClass() * ByteConstants.MB;
        final int maxSize = Math.min(memoryClassBytes, Integer.MAX_VALUE);

        // Less than 32MB of total memory gets a 4MB cache.
        if (maxSize < 32 * ByteConstants.MB)
            return 4 * ByteConstants.MB;
        // Anything larger than 32MB and less than 64MB gets a 6 MB cache
        if (maxSize < 64 * ByteConstants.MB )
            return 6 * ByteConstants.MB;
        // API 9 and below gets an 8MB cache
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD)
            return 8 * ByteConstants.MB;
        // Otherwise one sixth of the memory class
        return maxSize / 6;
    }
}
