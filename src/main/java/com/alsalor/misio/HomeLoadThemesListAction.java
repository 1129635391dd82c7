/*
 * A stateless RxJava Action1 that forwards each List to the static HomeActivity.cacheRemoteThemes.
 */
package com.alsalor.misio;

import java.util.List;

import rx.functions.Action1;

final class HomeLoadThemesListAction implements Action1 {
    private static final HomeLoadThemesListAction instance = new HomeLoadThemesListAction();

    private HomeLoadThemesListAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // This is a raw List cast, so element types are unchecked here.
        HomeActivity.cacheRemoteThemes((List) obj);
    }
}
