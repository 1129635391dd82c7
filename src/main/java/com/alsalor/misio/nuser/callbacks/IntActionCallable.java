/*
 * Callable that stores an int and an action when created; only when call() runs does it pass both
 * to PersonalProfileDataCenter.queryMonsterListApi and return the result.
 */
package com.alsalor.misio.nuser.callbacks;

import java.util.concurrent.Callable;

import rx.functions.Action1;

final class IntActionCallable implements Callable {
    private final int value;
    private final Action1 action;

    private IntActionCallable(int value, Action1 action) {
        this.value = value;
        this.action = action;
    }

    /**
     * Returns a new holder on each call.
     */
    public static Callable create(int value, Action1 action) {
        return new IntActionCallable(value, action);
    }

    @Override
    public Object call() throws Exception {
        return PersonalProfileDataCenter.queryMonsterListApi(value, action);
    }
}
