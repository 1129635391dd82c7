/*
 * Shared stateless Action1 that casts each value to Throwable and hands it to
 * RegisterActivity.settingInfoError; a non-Throwable throws ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class RegisterActivitySettingInfoErrorAction implements Action1 {
    private static final  RegisterActivitySettingInfoErrorAction INSTANCE = new  RegisterActivitySettingInfoErrorAction();

    private RegisterActivitySettingInfoErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         RegisterActivity.settingInfoError((Throwable) value);
    }
}
