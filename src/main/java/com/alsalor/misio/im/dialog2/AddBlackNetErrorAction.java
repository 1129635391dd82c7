/*
 * Shared Action1 with no fields. It casts each emitted value to Throwable and passes it to the
 * static NChatFragment._lambda$addBlackNet$21.
 */
package com.alsalor.misio.im.dialog2;

import rx.functions.Action1;

final class AddBlackNetErrorAction implements Action1 {
    private static final AddBlackNetErrorAction INSTANCE = new AddBlackNetErrorAction();

    private AddBlackNetErrorAction() {
    }

    /**
     * Always returns the same instance.
     */
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        NChatFragment._lambda$addBlackNet$21((Throwable) value);
    }
}
