/*
 * Holds one eagerly created instance that getInstance always returns; the private constructor
 * stops any other instance being made, so every caller shares this one.
 */
package com.alsalor.misio.util;

import rx.functions.Action0;

/**
 * Shared stateless action that only calls MatchAvatarCache.logSubscribe.
 */
final class SubscribeLogAction
        implements Action0
{

    private static final SubscribeLogAction INSTANCE = new SubscribeLogAction();

    private SubscribeLogAction()
    {
    }

    public static Action0 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call()
    {
        MatchAvatarCache.logSubscribe();
    }

}
