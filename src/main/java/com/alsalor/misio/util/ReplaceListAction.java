/*
 * Receives the deduplicated list from distinctPending() and replaces the contents of
 * pendingAvatars with it. Clearing first is safe because toList() built a separate list; both log
 * lines print that list's size.
 */
package com.alsalor.misio.util;

import java.util.List;

import rx.functions.Action1;

final class ReplaceListAction implements Action1 {
    private final MatchAvatarCache cache;

    private ReplaceListAction(MatchAvatarCache cache) {
        this.cache = cache;
    }

    public static Action1 create(MatchAvatarCache cache) {
        return new ReplaceListAction(cache);
    }

    @Override
    public void call(Object o) {
        List<MatchAvatarCache.AvatarEntry> tmp = ((List<MatchAvatarCache.AvatarEntry>)o);
        AppLogger.debug(MatchAvatarCache.TAG, "distinct:before:" + tmp.size());
        cache.pendingAvatars.clear();
        cache.pendingAvatars.addAll(tmp);
        AppLogger.debug(MatchAvatarCache.TAG, "distinct:after:" + tmp.size());
    }
}
