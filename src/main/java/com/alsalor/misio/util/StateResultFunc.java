package com.alsalor.misio.util;

import rx.functions.Func1;

/**
 * Returns the result of MatchAvatarCache.access$10500 for each emitted AvatarEntry, using the
 * bound cache.
 */
final class StateResultFunc
        implements Func1
{
    private final MatchAvatarCache owner;

    private StateResultFunc(final MatchAvatarCache owner)
    {
        this.owner = owner;
    }

    public static Func1 create(final MatchAvatarCache owner)
    {
        return new StateResultFunc(owner);
    }

    @Override
    public Object call(final Object item)
    {
        return MatchAvatarCache.access$10500(owner, (MatchAvatarCache.AvatarEntry) item);
    }

}
