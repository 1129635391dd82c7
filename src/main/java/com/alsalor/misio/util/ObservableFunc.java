package com.alsalor.misio.util;

import rx.functions.Func1;

/**
 * Shared stateless function. Each value must be an rx.observables.d, or the cast fails.
 */
final class ObservableFunc
        implements Func1
{
    private static final ObservableFunc INSTANCE = new ObservableFunc();

    private ObservableFunc()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(final Object obj)
    {
        return MatchAvatarCache.access$10900((rx.observables.d) obj);
    }

}
