/*
 * Action1 bound to the SettingsActivity given to create; each call casts the value to BaseMsg and
 * passes the activity and value to SettingsActivity._lambda$settingnInfoTask$2, and other types
 * fail the cast.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SettingsActivitySettingInfoSuccessAction implements Action1 {
    private final  SettingsActivity activity;

    private SettingsActivitySettingInfoSuccessAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SettingsActivity activity) {
        return new SettingsActivitySettingInfoSuccessAction(activity);
    }

    @Override public void call(Object value) {
         SettingsActivity._lambda$settingnInfoTask$2(this.activity, (BaseMsg) value);
    }
}
