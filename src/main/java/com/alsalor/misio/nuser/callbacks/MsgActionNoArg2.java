package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Stateless shared instance that passes each message to removeAdopt and returns nothing.
 */
final class MsgActionNoArg2 implements Action1<BaseMsg> {
    private static final MsgActionNoArg2 INSTANCE = new MsgActionNoArg2();

    public static Action1<BaseMsg> instance() {
        return INSTANCE;
    }

    private MsgActionNoArg2() {
    }

    @Override
    public void call(BaseMsg msg) {
        PersonalProfileDataCenter.removeAdopt(msg);
    }
}
