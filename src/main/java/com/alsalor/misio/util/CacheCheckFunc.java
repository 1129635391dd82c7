package com.alsalor.misio.util;

import rx.functions.Func1;

/**
 * Returns the result of MatchAvatarCache.checkAvatarCached for each emitted AvatarEntry, using the
 * bound cache.
 */
final class CacheCheckFunc
        implements Func1
{
    private final MatchAvatarCache owner;

    private CacheCheckFunc(final MatchAvatarCache owner)
    {
        this.owner = owner;
    }

    public static Func1 create(final MatchAvatarCache owner)
    {
        return new CacheCheckFunc(owner);
    }

    @Override
    public Object call(final Object item)
    {
        return MatchAvatarCache.checkAvatarCached(owner, (MatchAvatarCache.AvatarEntry) item);
    }

}
