package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Passes each message, with the captured presenter, to onDeleteResult. No status or null check is
 * made on the message here.
 */
final class SSEditMsgAction2 implements Action1<BaseMsg> {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditMsgAction2(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<BaseMsg> create(NPersonalProfileSSEditPresenterImpl presenter) {
        return new SSEditMsgAction2(presenter);
    }

    @Override
    public void call(BaseMsg arg1) {
        NPersonalProfileSSEditPresenterImpl.onDeleteResult(presenter, arg1);
    }
}
