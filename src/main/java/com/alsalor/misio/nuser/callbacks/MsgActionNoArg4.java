package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Stateless shared instance that hands each message to transferQueryLikeApiErrorMsg and returns
 * nothing.
 */
final class MsgActionNoArg4 implements Action1<BaseMsg> {
    private static final MsgActionNoArg4 INSTANCE = new MsgActionNoArg4();

    public static Action1<BaseMsg> instance() {
        return INSTANCE;
    }

    private MsgActionNoArg4() {
    }

    @Override
    public void call(BaseMsg msg) {
        PersonalProfileDataCenter.transferQueryLikeApiErrorMsg(msg);
    }
}
