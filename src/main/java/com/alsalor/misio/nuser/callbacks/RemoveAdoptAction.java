/*
 * Shared stateless action that passes each received message to
 * PersonalProfileDataCenter.removeAdopt.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class RemoveAdoptAction implements Action1<BaseMsg> {
    private static final RemoveAdoptAction INSTANCE = new RemoveAdoptAction();

    public static Action1<BaseMsg> instance() {
        return INSTANCE;
    }

    private RemoveAdoptAction() {
    }

    @Override
    public void call(BaseMsg msg) {
        PersonalProfileDataCenter.removeAdopt(msg);
    }
}
