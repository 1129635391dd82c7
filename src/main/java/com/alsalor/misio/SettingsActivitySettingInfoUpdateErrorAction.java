/*
 * One shared Action1 for the update error path; each value is cast to Throwable and passed to
 * SettingsActivity._lambda$settingInfoUpDataTask$1, with no activity held.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class SettingsActivitySettingInfoUpdateErrorAction implements Action1 {
    private static final  SettingsActivitySettingInfoUpdateErrorAction INSTANCE = new  SettingsActivitySettingInfoUpdateErrorAction();

    private SettingsActivitySettingInfoUpdateErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         SettingsActivity._lambda$settingInfoUpDataTask$1((Throwable) value);
    }
}
