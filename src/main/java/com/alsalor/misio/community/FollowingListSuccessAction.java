/*
 * RxJava value handler that casts each emitted value to BaseMsg and forwards it, with the
 * SeftFollowingActivity captured by create, to SeftFollowingActivity.followingListSuccess; another
 * type throws ClassCastException.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class FollowingListSuccessAction implements Action1 {
    private final SeftFollowingActivity activity;

    private FollowingListSuccessAction(SeftFollowingActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SeftFollowingActivity activity) {
        return new FollowingListSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        SeftFollowingActivity.followingListSuccess(activity, (BaseMsg) o);
    }
}
