/*
 * Runs from doOnTerminate at the end of a match load, after success or error, to cut the cache's
 * pending avatars to one per URL.
 */
package com.alsalor.misio.util;

import rx.functions.Action0;

final class RefreshAction implements Action0 {

    private final MatchAvatarCache cache;

    private RefreshAction(MatchAvatarCache cache) {
        this.cache = cache;
    }

    public static Action0 create(MatchAvatarCache cache) {
        return new RefreshAction(cache);
    }

    @Override
    public void call() {
        cache.distinctPending();
    }
}
