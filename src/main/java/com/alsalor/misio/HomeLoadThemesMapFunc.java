/*
 * A stateless RxJava Func1 that maps each BaseMsg through the static HomeActivity.filterThemeMsg
 * and returns that result as Object.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class HomeLoadThemesMapFunc implements Func1 {
    /**
     * Shared single instance, since the function holds no state.
     */
    private static final HomeLoadThemesMapFunc instance = new HomeLoadThemesMapFunc();

    private HomeLoadThemesMapFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return HomeActivity.filterThemeMsg((BaseMsg) obj);
    }
}
