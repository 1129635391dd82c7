/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and forwards it to SeftFansActivity.followerError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class FansFollowerErrorAction implements Action1 {
    private static final FansFollowerErrorAction instance = new FansFollowerErrorAction();

    private FansFollowerErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftFansActivity.followerError((Throwable) o);
    }
}
