package com.alsalor.misio.util;

import rx.functions.Func1;

/**
 * Shared stateless function. Each value must be an rx.observables.GroupedObservable, or the cast fails.
 */
final class FlattenGroupFunc
        implements Func1
{
    private static final FlattenGroupFunc INSTANCE = new FlattenGroupFunc();

    private FlattenGroupFunc()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(final Object obj)
    {
        return MatchAvatarCache.flattenGroup((rx.observables.GroupedObservable) obj);
    }

}
