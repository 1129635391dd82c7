/*
 * RxJava error handler that casts the emitted value to Throwable and forwards it, along with the
 * SeftFollowingActivity captured by create, to SeftFollowingActivity.followingListError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class FollowingListErrorAction implements Action1 {
    private final SeftFollowingActivity activity;

    private FollowingListErrorAction(SeftFollowingActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SeftFollowingActivity activity) {
        return new FollowingListErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        SeftFollowingActivity.followingListError(activity, (Throwable) o);
    }
}
