package com.alsalor.misio.util;

import rx.functions.Action0;

/**
 * Shared stateless action that only calls MatchAvatarCache.access$11100.
 */
final class StateAction0
        implements Action0
{

    private static final StateAction0 INSTANCE = new StateAction0();

    private StateAction0()
    {
    }

    public static Action0 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call()
    {
        MatchAvatarCache.access$11100();
    }

}
