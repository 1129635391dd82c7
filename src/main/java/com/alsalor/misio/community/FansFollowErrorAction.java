/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and passes it to SeftFansActivity.followTaskError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class FansFollowErrorAction implements Action1 {
    private static final FansFollowErrorAction instance = new FansFollowErrorAction();

    private FansFollowErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftFansActivity.followTaskError((Throwable) o);
    }
}
