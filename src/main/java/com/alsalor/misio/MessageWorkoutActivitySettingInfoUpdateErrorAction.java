/*
 * Stateless shared Action1 for the update error path: each value is cast to Throwable and passed
 * to MessageWorkoutActivity._lambda$settingInfoUpDataTask$1, with no activity held.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class MessageWorkoutActivitySettingInfoUpdateErrorAction implements Action1 {
    private static final  MessageWorkoutActivitySettingInfoUpdateErrorAction INSTANCE = new  MessageWorkoutActivitySettingInfoUpdateErrorAction();

    private MessageWorkoutActivitySettingInfoUpdateErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         MessageWorkoutActivity._lambda$settingInfoUpDataTask$1((Throwable) value);
    }
}
