/*
 * Shared stateless action that hands each received message to
 * PersonalProfileDataCenter.transferQueryAllMonsterErrorMsg; instance() returns the single object.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class AllMonsterErrorMsgAction implements Action1<BaseMsg> {
    private static final AllMonsterErrorMsgAction INSTANCE = new AllMonsterErrorMsgAction();

    public static Action1<BaseMsg> instance() {
        return INSTANCE;
    }

    /**
     * Private so no other instance can be made.
     */
    private AllMonsterErrorMsgAction() {
    }

    @Override
    public void call(BaseMsg msg) {
        PersonalProfileDataCenter.transferQueryAllMonsterErrorMsg(msg);
    }
}
