package com.alsalor.misio.util;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands each emitted List, with the bound cache, to MatchAvatarCache.access$10400. A value that is
 * not a List fails the cast.
 */
final class ListConsumerAction
        implements Action1
{

    private final MatchAvatarCache owner;

    private ListConsumerAction(final MatchAvatarCache owner)
    {
        this.owner = owner;
    }

    public static Action1 create(final MatchAvatarCache owner)
    {
        return new ListConsumerAction(owner);
    }

    @Override
    public void call(final Object param1)
    {
        MatchAvatarCache.access$10400(owner, (List) param1);
    }

}
