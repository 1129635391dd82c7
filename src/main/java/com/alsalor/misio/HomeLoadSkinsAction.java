/*
 * A stateless RxJava Action1 that forwards each BaseMsg to the static HomeActivity.handleSkinList.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class HomeLoadSkinsAction implements Action1 {
    /**
     * A single shared instance, created at class initialization.
     */
    private static final HomeLoadSkinsAction instance = new HomeLoadSkinsAction();

    private HomeLoadSkinsAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        HomeActivity.handleSkinList((BaseMsg) obj);
    }
}
