/*
 * Binds a HomeActivity into an RxJava Action1 that receives Long ticks. Each tick is forwarded,
 * with the activity, to HomeActivity.onHeartBeatTick.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class HomeHeartBeatAction implements Action1 {
    private final HomeActivity activity;

    private HomeHeartBeatAction(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    public static Action1 create(HomeActivity homeActivity) {
        return new HomeHeartBeatAction(homeActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast needs a Long; if the source emits another type, a ClassCastException results.
        HomeActivity.onHeartBeatTick(this.activity, (Long) obj);
    }
}
