/*
 * Passes each BaseMsg unchanged and unchecked, together with the presenter captured at creation,
 * to the static onDeleteResult. Any status check is therefore made in that handler, not here.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SSEditDeleteResultAction implements Action1<BaseMsg> {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditDeleteResultAction(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<BaseMsg> create(NPersonalProfileSSEditPresenterImpl presenter) {
        return new SSEditDeleteResultAction(presenter);
    }

    @Override
    public void call(BaseMsg arg1) {
        NPersonalProfileSSEditPresenterImpl.onDeleteResult(presenter, arg1);
    }
}
