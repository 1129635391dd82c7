/*
 * One shared Action1 for this error path; each value is cast to Throwable and handed to
 * MessageWorkoutActivity._lambda$settingnInfoTask$3, and a value of another type throws
 * ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class MessageWorkoutActivitySettingInfoErrorAction implements Action1 {
    private static final  MessageWorkoutActivitySettingInfoErrorAction INSTANCE = new  MessageWorkoutActivitySettingInfoErrorAction();

    private MessageWorkoutActivitySettingInfoErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         MessageWorkoutActivity._lambda$settingnInfoTask$3((Throwable) value);
    }
}
