/*
 * Stateless RxJava error handler, kept as a single shared instance, that casts the emitted value
 * to Throwable and forwards it to SeftFollowingActivity.followTaskError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class FollowingFollowErrorAction implements Action1 {
    private static final FollowingFollowErrorAction instance = new FollowingFollowErrorAction();

    private FollowingFollowErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftFollowingActivity.followTaskError((Throwable) o);
    }
}
