package com.alsalor.misio.util;

import rx.functions.Action1;

/**
 * Passes its fixed flag and each emitted AvatarEntry to MatchAvatarCache.logCachedState; any other
 * item type fails the cast.
 */
final class CachedStateLogAction
        implements Action1
{

    private final boolean flag;

    private CachedStateLogAction(final boolean flag)
    {
        this.flag = flag;
    }

    public static Action1 create(final boolean flag)
    {
        return new CachedStateLogAction(flag);
    }

    @Override
    public void call(final Object item)
    {
        MatchAvatarCache.logCachedState(flag, (MatchAvatarCache.AvatarEntry) item);
    }

}
