/*
 * A single shared Action1 with no state. It casts each emitted value to Throwable and passes it to
 * the static NHealthTabFragment.onSettingInfoError, without any fragment instance.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class SettingErrorAction implements Action1 {
    private static final SettingErrorAction INSTANCE = new SettingErrorAction();

    private SettingErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        NHealthTabFragment.onSettingInfoError((Throwable) obj);
    }
}
