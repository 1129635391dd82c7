/*
 * Rx single-item callback that casts each emitted item to BaseMsg and hands it, together with the
 * presenter captured at creation, to a static method of NMessageSettingPresenterImpl.
 */
package com.alsalor.misio.nmessage.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MsgConsumer implements Action1 {

    private final NMessageSettingPresenterImpl presenter;

    private MsgConsumer(NMessageSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NMessageSettingPresenterImpl presenter) {
        return new MsgConsumer(presenter);
    }

    @Override
    public void call(Object msg) {
        NMessageSettingPresenterImpl.access$10500(presenter, (BaseMsg) msg);
    }
}
