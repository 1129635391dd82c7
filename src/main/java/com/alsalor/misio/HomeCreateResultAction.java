/*
 * Binds a HomeActivity into an RxJava Action1. Each BaseMsg received is forwarded, with that
 * activity, to HomeActivity.handleHealthResult.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class HomeCreateResultAction implements Action1 {
    private final HomeActivity activity;

    private HomeCreateResultAction(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    public static Action1 create(HomeActivity homeActivity) {
        return new HomeCreateResultAction(homeActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast to BaseMsg throws ClassCastException for any other argument type.
        HomeActivity.handleHealthResult(this.activity, (BaseMsg) obj);
    }
}
