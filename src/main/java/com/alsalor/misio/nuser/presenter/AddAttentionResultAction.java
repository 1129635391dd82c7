package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Unlike the shared detail message actions, this one carries its presenter, and onAttentionResult
 * receives it with each message.
 */
final class AddAttentionResultAction implements Action1<BaseMsg> {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private AddAttentionResultAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<BaseMsg> create(NPersonalProfileDetailPresenterImpl presenter){
        return new AddAttentionResultAction(presenter);
    }
    @Override
    public void call(BaseMsg arg1) {
        NPersonalProfileDetailPresenterImpl.onAttentionResult(presenter, arg1);
    }
}
