/*
 * Shared stateless action that passes each received message to
 * PersonalProfileDataCenter.removeMyMonsterFrom.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MsgActionNoArg implements Action1<BaseMsg> {
    private static final MsgActionNoArg INSTANCE = new MsgActionNoArg();

    public static Action1<BaseMsg> instance() {
        return INSTANCE;
    }

    /**
     * Private so instance() is the only source.
     */
    private MsgActionNoArg() {
    }

    @Override
    public void call(BaseMsg msg) {
        PersonalProfileDataCenter.removeMyMonsterFrom(msg);
    }
}
