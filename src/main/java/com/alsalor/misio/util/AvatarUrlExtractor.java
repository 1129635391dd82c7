/*
 * Key function for distinct(): it casts each item to an AvatarEntry and returns its avatarUrl, so
 * entries sharing a URL count as duplicates.
 */
package com.alsalor.misio.util;

import rx.functions.Func1;

final class AvatarUrlExtractor implements Func1 {

    private static final AvatarUrlExtractor INSTANCE = new AvatarUrlExtractor();

    private AvatarUrlExtractor() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((MatchAvatarCache.AvatarEntry)o).avatarUrl;
    }
}
