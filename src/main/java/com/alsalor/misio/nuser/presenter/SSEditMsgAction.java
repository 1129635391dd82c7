/*
 * Captures one NPersonalProfileSSEditPresenterImpl at creation. Each BaseMsg from the stream goes
 * to the static onSsEditMsg together with that presenter, unchanged and unchecked, so a new
 * instance is needed for each presenter.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SSEditMsgAction implements Action1<BaseMsg> {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditMsgAction(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<BaseMsg> create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditMsgAction(presenter);
    }

    @Override
    public void call(BaseMsg arg1) {
        NPersonalProfileSSEditPresenterImpl.onSsEditMsg(presenter, arg1);
    }
}
