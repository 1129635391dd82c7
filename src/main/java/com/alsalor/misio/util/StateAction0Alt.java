package com.alsalor.misio.util;

import rx.functions.Action0;

/**
 * Shared stateless action that only calls MatchAvatarCache.access$11400.
 */
final class StateAction0Alt
        implements Action0
{

    private static final StateAction0Alt INSTANCE = new StateAction0Alt();

    private StateAction0Alt()
    {
    }

    public static Action0 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call()
    {
        MatchAvatarCache.access$11400();
    }

}
