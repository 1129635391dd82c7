package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Stateless shared instance that hands each message to transferQueryAllMonsterErrorMsg and returns
 * nothing.
 */
final class MsgActionNoArg3 implements Action1<BaseMsg> {
    private static final MsgActionNoArg3 INSTANCE = new MsgActionNoArg3();

    public static Action1<BaseMsg> instance() {
        return INSTANCE;
    }

    private MsgActionNoArg3() {
    }

    @Override
    public void call(BaseMsg msg) {
        PersonalProfileDataCenter.transferQueryAllMonsterErrorMsg(msg);
    }
}
