/*
 * Shared Action1 with no fields that casts each value to Throwable and passes it to the static
 * NChatFragment._lambda$greetIt$9.
 */
package com.alsalor.misio.im.dialog2;

import rx.functions.Action1;

final class GreetItErrorAction implements Action1 {
    private static final GreetItErrorAction INSTANCE = new GreetItErrorAction();

    private GreetItErrorAction() {
    }

    /**
     * Always returns the same instance.
     */
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        NChatFragment._lambda$greetIt$9((Throwable) value);
    }
}
