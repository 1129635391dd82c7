/*
 * Action1 keeping one SettingsActivity from create; each call casts the emitted value to BaseMsg
 * and passes both to SettingsActivity._lambda$settingInfoUpDataTask$0. A value of another type
 * throws ClassCastException before the handler runs.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SettingsActivitySettingInfoUpdateSuccessAction implements Action1 {
    private final  SettingsActivity activity;

    private SettingsActivitySettingInfoUpdateSuccessAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SettingsActivity activity) {
        return new SettingsActivitySettingInfoUpdateSuccessAction(activity);
    }

    @Override public void call(Object value) {
         SettingsActivity._lambda$settingInfoUpDataTask$0(this.activity, (BaseMsg) value);
    }
}
