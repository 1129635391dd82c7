/*
 * Shared stateless Action1 that casts each value to Throwable and hands it to
 * SettingsActivity._lambda$settingnInfoTask$3; a non-Throwable throws ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class SettingsActivitySettingInfoErrorAction implements Action1 {
    private static final  SettingsActivitySettingInfoErrorAction INSTANCE = new  SettingsActivitySettingInfoErrorAction();

    private SettingsActivitySettingInfoErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         SettingsActivity._lambda$settingnInfoTask$3((Throwable) value);
    }
}
