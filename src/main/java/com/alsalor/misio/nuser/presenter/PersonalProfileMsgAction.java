/*
 * Captures one NPersonalProfilePresenterImpl at creation and passes it with each message to the
 * static handleMsg. Unlike the shared PersonalProfileErrorAction, a new instance is needed for
 * each presenter.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class PersonalProfileMsgAction implements Action1<BaseMsg> {
    private final NPersonalProfilePresenterImpl presenter;

    private PersonalProfileMsgAction(NPersonalProfilePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<BaseMsg> create(NPersonalProfilePresenterImpl presenter){
        return new PersonalProfileMsgAction(presenter);
    }

    @Override
    public void call(BaseMsg arg1) {
        NPersonalProfilePresenterImpl.handleMsg(presenter, arg1);
    }
}
