/*
 * A stateless RxJava Action1 that passes each Throwable to the static
 * HomeActivity.ignoreHeartBeatError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class HomeHeartBeatErrorAction implements Action1 {
    /**
     * Built once at class initialization; every create call returns it.
     */
    private static final HomeHeartBeatErrorAction instance = new HomeHeartBeatErrorAction();

    private HomeHeartBeatErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        HomeActivity.ignoreHeartBeatError((Throwable) obj);
    }
}
