// Replaces AndroidVideoCache (com.danikula.videocache): no local proxy and no cache; getProxyUrl hands back the
// URL itself, which the player opens directly, so no listener is ever told of cached data.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
    }

    public void unregisterCacheListener(CacheListener cacheListener, String url) {
    }
}
