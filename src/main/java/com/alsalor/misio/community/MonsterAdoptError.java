/*
 * Shared, stateless error callback that only prints each Throwable's stack trace; nothing else is
 * notified.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class MonsterAdoptError implements Action1 {
    private static final MonsterAdoptError INSTANCE;

    static {
        // Created once in the static initializer, when the class is first initialized.
        INSTANCE = new MonsterAdoptError();
    }

    private MonsterAdoptError() {
    }

    public static Action1 getInstance() {
        return MonsterAdoptError.INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
