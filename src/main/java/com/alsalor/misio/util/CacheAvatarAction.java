/*
 * For each cached AvatarEntry it parses the avatar URL and hands it to
 * ExtendImageView.hasCachedAndNotCacheIt, with a PendingAvatarCallback bound to this cache and
 * entry; the boolean result is ignored.
 */
package com.alsalor.misio.util;

import android.net.Uri;

import com.alsalor.misio.view.ExtendImageView;

import rx.functions.Action1;

final class CacheAvatarAction implements Action1 {

    private final MatchAvatarCache cache;

    private CacheAvatarAction(MatchAvatarCache cache) {
        this.cache = cache;
    }

    public static Action1 create(MatchAvatarCache cache) {
        return new CacheAvatarAction(cache);
    }

    @Override
    public void call(Object o) {
        ExtendImageView.hasCachedAndNotCacheIt(Uri.parse(((MatchAvatarCache.AvatarEntry)o).avatarUrl), PendingAvatarCallback.create(cache, (MatchAvatarCache.AvatarEntry)o));
    }
}
