/*
 * Binds a HomeActivity into an RxJava Action1. Each List received goes, with that activity, to
 * HomeActivity.applyRemoteThemes.
 */
package com.alsalor.misio;

import java.util.List;

import rx.functions.Action1;

final class HomeLoadThemesResultAction implements Action1 {
    private final HomeActivity activity;

    private HomeLoadThemesResultAction(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    public static Action1 create(HomeActivity homeActivity) {
        return new HomeLoadThemesResultAction(homeActivity);
    }

    @Override
    public void call(Object obj) {
        // The raw List cast checks only the collection type, not its elements.
        HomeActivity.applyRemoteThemes(this.activity, (List) obj);
    }
}
