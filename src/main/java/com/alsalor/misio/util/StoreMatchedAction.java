package com.alsalor.misio.util;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands each emitted List, with the bound cache, to MatchAvatarCache.addCachedAvatars. A value that is
 * not a List fails the cast.
 */
final class StoreMatchedAction
        implements Action1
{

    private final MatchAvatarCache owner;

    private StoreMatchedAction(final MatchAvatarCache owner)
    {
        this.owner = owner;
    }

    public static Action1 create(final MatchAvatarCache owner)
    {
        return new StoreMatchedAction(owner);
    }

    @Override
    public void call(final Object param1)
    {
        MatchAvatarCache.addCachedAvatars(owner, (List) param1);
    }

}
