package com.alsalor.misio.util;

import rx.functions.Action1;

/**
 * Passes its fixed flag and each emitted AvatarEntry to MatchAvatarCache.access$11000; any other
 * item type fails the cast.
 */
final class BooleanArgAction
        implements Action1
{

    private final boolean flag;

    private BooleanArgAction(final boolean flag)
    {
        this.flag = flag;
    }

    public static Action1 create(final boolean flag)
    {
        return new BooleanArgAction(flag);
    }

    @Override
    public void call(final Object item)
    {
        MatchAvatarCache.access$11000(flag, (MatchAvatarCache.AvatarEntry) item);
    }

}
