/*
 * Rx mapping function bound to one MatchAvatarCache. It converts each emitted List through
 * owner.toAvatars; an item that is not a List fails the cast.
 */
package com.alsalor.misio.util;

import java.util.List;

import rx.functions.Func1;

final class ListMapFunc
        implements Func1
{

    private final MatchAvatarCache owner;

    private ListMapFunc(final MatchAvatarCache owner)
    {
        this.owner = owner;
    }

    public static Func1 create(final MatchAvatarCache owner)
    {
        return new ListMapFunc(owner);
    }

    @Override
    public Object call(final Object param1)
    {
        return owner.toAvatars((List) param1);
    }

}
