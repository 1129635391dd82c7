/*
 * A stateless RxJava Action1 that hands each Throwable to the static
 * HomeActivity.logLocalThemeError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class HomeLoadThemesCacheErrorAction implements Action1 {
    /**
     * Created once when the class initializes, and shared by every caller.
     */
    private static final HomeLoadThemesCacheErrorAction instance = new HomeLoadThemesCacheErrorAction();

    private HomeLoadThemesCacheErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        HomeActivity.logLocalThemeError((Throwable) obj);
    }
}
