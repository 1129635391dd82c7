/*
 * Action1 bound to the MessageWorkoutActivity given to create; each call casts the value to
 * BaseMsg and passes that activity and the value to
 * MessageWorkoutActivity._lambda$settingnInfoTask$2, so results reach the instance they were built
 * for.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MessageWorkoutActivitySettingInfoSuccessAction implements Action1 {
    private final  MessageWorkoutActivity activity;

    private MessageWorkoutActivitySettingInfoSuccessAction(MessageWorkoutActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MessageWorkoutActivity activity) {
        return new MessageWorkoutActivitySettingInfoSuccessAction(activity);
    }

    @Override public void call(Object value) {
         MessageWorkoutActivity._lambda$settingnInfoTask$2(this.activity, (BaseMsg) value);
    }
}
