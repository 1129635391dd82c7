/*
 * Callable that keeps one int and, only when called, returns
 * PersonalProfileDataCenter.parseMonsterBeanIfNeed for it.
 */
package com.alsalor.misio.nuser.callbacks;

import java.util.concurrent.Callable;

final class IntCallable implements Callable {
    private final int value;

    private IntCallable(int value) {
        this.value = value;
    }

    public static Callable create(int value) {
        return new IntCallable(value);
    }

    @Override
    public Object call() throws Exception {
        return PersonalProfileDataCenter.parseMonsterBeanIfNeed(value);
    }
}
