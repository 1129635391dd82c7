/*
 * Holds one eagerly created instance that getInstance always returns; the private constructor
 * stops any other instance being made, so every caller shares this one.
 */
package com.alsalor.misio.util;

import rx.functions.Action0;

/**
 * Shared stateless action that only calls MatchAvatarCache.logTerminate.
 */
final class TerminateLogAction
        implements Action0
{

    private static final TerminateLogAction INSTANCE = new TerminateLogAction();

    private TerminateLogAction()
    {
    }

    public static Action0 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call()
    {
        MatchAvatarCache.logTerminate();
    }

}
