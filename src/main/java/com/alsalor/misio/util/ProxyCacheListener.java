/*
 * A single shared CacheListener that passes every cache progress report, with its cache file, URL
 * and percentage available, straight to App._lambda$getProxyUrl$0.
 */
package com.alsalor.misio.util;

import com.danikula.videocache.CacheListener;

import java.io.File;

final class ProxyCacheListener implements CacheListener {
    private static final ProxyCacheListener INSTANCE = new ProxyCacheListener();

    private ProxyCacheListener() {
    }

    public static CacheListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        App._lambda$getProxyUrl$0(cacheFile,
                url,
                percentsAvailable);
    }
}
