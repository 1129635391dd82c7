/*
 * RxJava value handler that casts each emitted value to BaseMsg and hands it, with the
 * SeftFansActivity captured by create, to SeftFansActivity.followerSuccess; another type throws
 * ClassCastException.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class FansFollowerSuccessAction implements Action1 {
    private final SeftFansActivity activity;

    private FansFollowerSuccessAction(SeftFansActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SeftFansActivity activity) {
        return new FansFollowerSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        SeftFansActivity.followerSuccess(activity, (BaseMsg) o);
    }
}
