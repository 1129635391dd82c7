/*
 * Stateless shared action passing each received message to
 * PersonalProfileDataCenter.transferQueryLikeApiErrorMsg; instance() returns the single object.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class LikeApiErrorMsgAction implements Action1<BaseMsg> {
    private static final LikeApiErrorMsgAction INSTANCE = new LikeApiErrorMsgAction();

    public static Action1<BaseMsg> instance() {
        return INSTANCE;
    }

    /**
     * Private so INSTANCE stays the only one.
     */
    private LikeApiErrorMsgAction() {
    }

    @Override
    public void call(BaseMsg msg) {
        PersonalProfileDataCenter.transferQueryLikeApiErrorMsg(msg);
    }
}
