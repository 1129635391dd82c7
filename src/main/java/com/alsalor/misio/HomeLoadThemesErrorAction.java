/*
 * A stateless RxJava Action1 that passes each Throwable to the static HomeActivity.logThemeError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class HomeLoadThemesErrorAction implements Action1 {
    /**
     * One instance, built at class initialization, is returned by every create call.
     */
    private static final HomeLoadThemesErrorAction instance = new HomeLoadThemesErrorAction();

    private HomeLoadThemesErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        HomeActivity.logThemeError((Throwable) obj);
    }
}
