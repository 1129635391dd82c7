/*
 * Success callback that casts each result to BaseMsg and calls handleShoppingResult on the
 * MonsterAdopt given to create.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MonsterAdoptSuccess implements Action1 {
    private final MonsterAdopt adopt;

    private MonsterAdoptSuccess(final MonsterAdopt adopt) {
        this.adopt = adopt;
    }

    public static Action1 create(final MonsterAdopt adopt) {
        return new MonsterAdoptSuccess(adopt);
    }

    @Override
    public void call(final Object baseMsg) {
        // This is an instance call on the held object, so a null adopt would throw
        // NullPointerException here.
        this.adopt.handleShoppingResult((BaseMsg) baseMsg);
    }
}
