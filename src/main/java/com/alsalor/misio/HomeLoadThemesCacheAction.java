/*
 * Binds a HomeActivity into an RxJava Action1. Each List received is passed, with the activity, to
 * HomeActivity.applyLocalThemes.
 */
package com.alsalor.misio;

import java.util.List;

import rx.functions.Action1;

final class HomeLoadThemesCacheAction implements Action1 {
    private final HomeActivity activity;

    private HomeLoadThemesCacheAction(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    public static Action1 create(HomeActivity homeActivity) {
        return new HomeLoadThemesCacheAction(homeActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast is to the raw List type, so element types are not checked here and a mismatch
        // surfaces only in the target.
        HomeActivity.applyLocalThemes(this.activity, (List) obj);
    }
}
