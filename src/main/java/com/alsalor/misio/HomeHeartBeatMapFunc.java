/*
 * Binds a HomeActivity into an RxJava Func1. Each Long is mapped through
 * HomeActivity.fetchNotifyMessages with that activity, and the result is returned as Object.
 */
package com.alsalor.misio;

import rx.functions.Func1;

final class HomeHeartBeatMapFunc implements Func1 {
    private final HomeActivity activity;

    private HomeHeartBeatMapFunc(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    public static Func1 create(HomeActivity homeActivity) {
        return new HomeHeartBeatMapFunc(homeActivity);
    }

    @Override
    public Object call(Object obj) {
        // The cast to Long fails with ClassCastException if the upstream emits any other type.
        return HomeActivity.fetchNotifyMessages(this.activity, (Long) obj);
    }
}
