package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

/**
 * Stateless shared instance. Each item must be a BaseMsg, or the cast throws ClassCastException.
 */
final class MsgToResultFunc3 implements Func1 {
    private static final MsgToResultFunc3 INSTANCE = new MsgToResultFunc3();

    public static Func1 instance() {
        return INSTANCE;
    }

    private MsgToResultFunc3() {
    }

    @Override
    public Object call(Object msg) {
        return PersonalProfileDataCenter.postExpandMonsterApi((BaseMsg) msg);
    }
}
