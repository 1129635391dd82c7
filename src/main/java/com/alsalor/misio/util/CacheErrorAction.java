/*
 * Shared, stateless Rx error handler that prints the stack trace of each Throwable it receives;
 * any other item fails the cast.
 */
package com.alsalor.misio.util;

import rx.functions.Action1;

final class CacheErrorAction
        implements Action1
{

    private static final CacheErrorAction INSTANCE = new CacheErrorAction();

    private CacheErrorAction()
    {
    }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(final Object obj)
    {
        ((Throwable) obj).printStackTrace();
    }

}
