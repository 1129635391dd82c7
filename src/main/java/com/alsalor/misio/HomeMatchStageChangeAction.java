/*
 * Binds a HomeActivity into an RxJava Action1. Each BaseMsg is forwarded, with that activity, to
 * HomeActivity.applyMatchStage.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class HomeMatchStageChangeAction implements Action1 {
    private final HomeActivity activity;

    private HomeMatchStageChangeAction(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    public static Action1 create(HomeActivity homeActivity) {
        return new HomeMatchStageChangeAction(homeActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-BaseMsg argument fails this cast with ClassCastException before the activity code
        // runs.
        HomeActivity.applyMatchStage(this.activity, (BaseMsg) obj);
    }
}
