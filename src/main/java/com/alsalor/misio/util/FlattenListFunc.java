/*
 * Shared, stateless Rx mapping function that turns each emitted List into an Observable of its
 * elements, so one list emission becomes one emission per element.
 */
package com.alsalor.misio.util;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class FlattenListFunc
        implements Func1
{

    private static final FlattenListFunc INSTANCE = new FlattenListFunc();

    private FlattenListFunc()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(final Object param1)
    {
        return Observable.from((Iterable) (List) param1);
    }

}
