/*
 * Rx single-item callback that casts each item to BaseMsg and passes it, with the presenter
 * captured at creation, to a static method of NMessageSettingPresenterImpl, a different one from
 * the method MsgConsumer calls.
 */
package com.alsalor.misio.nmessage.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class UpdateMsgConsumer implements Action1 {
    private final NMessageSettingPresenterImpl presenter;

    private UpdateMsgConsumer(NMessageSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NMessageSettingPresenterImpl presenter) {
        return new UpdateMsgConsumer(presenter);
    }

    @Override
    public void call(Object msg) {
        NMessageSettingPresenterImpl.access$11400(
          presenter, (BaseMsg) msg);
    }
}
