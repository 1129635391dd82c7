/*
 * Action1 that keeps one MessageWorkoutActivity from create; each call casts the emitted value to
 * BaseMsg and passes both to MessageWorkoutActivity._lambda$settingInfoUpDataTask$0. A value of
 * another type throws ClassCastException before the handler runs.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MessageWorkoutActivitySettingInfoUpdateSuccessAction implements Action1 {
    private final  MessageWorkoutActivity activity;

    private MessageWorkoutActivitySettingInfoUpdateSuccessAction(MessageWorkoutActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MessageWorkoutActivity activity) {
        return new MessageWorkoutActivitySettingInfoUpdateSuccessAction(activity);
    }

    @Override public void call(Object value) {
         MessageWorkoutActivity._lambda$settingInfoUpDataTask$0(this.activity, (BaseMsg) value);
    }
}
