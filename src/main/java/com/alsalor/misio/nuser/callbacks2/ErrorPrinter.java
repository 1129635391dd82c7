/*
 * Shared, stateless Rx error callback that casts the value to Throwable and prints its stack
 * trace; handleFollowResult uses it for a failed local profile load.
 */
package com.alsalor.misio.nuser.callbacks2;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {

    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        Throwable error = (Throwable) object;
        error.printStackTrace();
    }
}
