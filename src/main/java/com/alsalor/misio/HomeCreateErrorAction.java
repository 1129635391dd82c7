/*
 * A stateless RxJava Action1 that hands each Throwable to the static HomeActivity.logError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class HomeCreateErrorAction implements Action1 {
    /**
     * Created once at class initialization and shared by all callers.
     */
    private static final HomeCreateErrorAction instance = new HomeCreateErrorAction();

    private HomeCreateErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        HomeActivity.logError((Throwable) obj);
    }
}
